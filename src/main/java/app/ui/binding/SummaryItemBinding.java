/*
 * Fills a summary row with an ID label, a cleared detail text and a plus-signed amount in the
 * income color, and attaches a row click listener. It binds no variables of its own. invalidateAll
 * sets dirty bit 0x8, which each mask in executeBindings (0x9, 0xa, 0xb) includes, so a full
 * refresh writes every view. Each text is built from constants: the label is "ID 0" and the amount
 * formats 0.0 with a leading plus sign.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.booking.listener.ClickHandler;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elrino.autoservicemanager.R;

public class SummaryItemBinding extends AbstractPlainBinding implements ClickHandler.Callback {
    /**
     * -1 marks every bit dirty until invalidateAll in the constructor narrows it to 0x8.
     */
    public long mDirtyFlags = -1;
    public final LinearLayout rootLayout;
    public final TextView idText;
    public final TextView detailText;
    public final TextView amountText;
    public final View.OnClickListener clickListener;
    public SummaryItemBinding(DataBindingComponent bindingComponent, View root) {
        // With no include or id tables, the four slots are the root row, the ID text, the detail
        // text and the amount text, in that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }
    private SummaryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No views are passed to the base; it takes only the component, the root and a local field
        // count of 0.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.idText = (TextView) bindings[1];
        this.idText.setTag(null);
        this.detailText = (TextView) bindings[2];
        this.detailText.setTag(null);
        this.amountText = (TextView) bindings[3];
        this.amountText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // ClickHandler reports position 1 to onItemClick.
        clickListener = new ClickHandler(this, 1);

        // Sets 0x8 so the first rebind writes every view and installs the click listener.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // read "ID " + 0
        java.lang.String idLabel = ((dirtyFlags & 0x9L) != 0) ? "ID " + 0L : null;
        int amountColor;
        java.lang.String sign;

        // 0xb covers bits 0x1, 0x2 and 0x8. The sign is "+" whenever this block runs, and the
        // color is looked up only when 0xa (0x2 or 0x8) is set.
        if ((dirtyFlags & 0xbL) != 0) {
                if ((dirtyFlags & 0xaL) != 0) {
                    dirtyFlags = dirtyFlags | 0x10L;
                }
                if ((dirtyFlags & 0xbL) != 0) {
                    dirtyFlags = dirtyFlags | 0x40L | 0x100L;
                }
                // getColorFromResource resolves R.color.income_number through amountText's
                // context.
                amountColor = ((dirtyFlags & 0xaL) != 0) ? ViewDataBinding.getColorFromResource(this.amountText, R.color.income_number) : 0;
                sign = "+";
        } else {
            amountColor = 0;
            sign = null;
        }
        // Example: after invalidateAll the flags are 0x8, so amountFlags is 0x8 and the amount is
        // "+" followed by R.string.currency_format applied to 0.0.
        long amountFlags = dirtyFlags & 0xbL;
        // "+" followed by the formatted amount
        java.lang.String amount = (amountFlags != 0)
                ? sign +
                java.lang.String.format(this.amountText.getResources().getString(R.string.currency_format), Double.valueOf(0.0))
                : null;

        // The listener is set only under 0x8, the full-refresh bit.
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // With flags 0x8 the label is "ID " plus 0L, which gives "ID 0".
            TextViewBindingAdapter.setText(this.idText, idLabel);
            // The detail text is set to null, which clears it on each write under 0x9.
            TextViewBindingAdapter.setText(this.detailText, null);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.amountText.setTextColor(amountColor);
        }
        if (amountFlags != 0) {
            TextViewBindingAdapter.setText(this.amountText, amount);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onItemClick(int position, View item) {
    }
}
