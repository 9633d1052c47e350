/*
 * Shows a bookable service on a card with title, price, subtitle and date text, and an action
 * button that passes the service to a selection callback. The service, title, description and
 * selection values are fields of the parent binding. The setters here store them, set a dirty bit
 * and request a rebind, and executeBindings applies only the changed parts. Compared with
 * CardItemBinding, the click listener goes on the action button rather than the card, and the
 * price is shown with nothing appended.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.booking.listener.ClickHandler;
import app.booking.slot.BookableService;
import app.ui.callbacks.ResultCallback;

import com.elrino.autoservicemanager.R;

public class ServiceCardBinding extends ImageButtonRowBinding implements ClickHandler.Callback {

    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView dateView;
    public final TextView priceView;
    public final CardView cardView;

    /**
     * Bits: 0x1 title, 0x2 selection, 0x4 description, 0x8 account, 0x10 full rebind. The
     * constructor's invalidateAll replaces the initial -1 with 0x10.
     */
    public long mDirtyFlags = -1L;

    public final View.OnClickListener clickListener;

    public ServiceCardBinding(DataBindingComponent bindingComponent, View view) {
        // Six bound views: the card at slot 0, the action button at 1, then title, subtitle, date
        // and price at 2 to 5.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, null));
    }

    private ServiceCardBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (ImageButton) objects[1]);
        super.actionButton.setTag(null);
        this.cardView = (CardView) objects[0];
        this.cardView.setTag(null);
        this.titleView = (TextView) objects[2];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) objects[3];
        this.subtitleView.setTag(null);
        this.dateView = (TextView) objects[4];
        this.dateView.setTag(null);
        this.priceView = (TextView) objects[5];
        this.priceView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int viewId, View v) {
        // Both fields are read at click time, so the current selection and account are used. A
        // null account is passed on as is, and a null selection drops the click.
        ResultCallback selection = this.selection;
        BookableService account = this.account;

        boolean hasSelection = selection != null ? true : false;
        if (hasSelection) {
            selection.accept(account);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        java.lang.String title = this.title;
        java.lang.String description = this.description;
        long accountId = 0L;
        String accountTitle = null;
        BookableService service = this.account;
        double accountPrice = 0.0;

        String accountPriceString = null;
        String accountCardTag = null;
        // 0x18 means an account change or a full rebind. A null account leaves id 0, price 0.0 and
        // title null, so the card tag becomes CardViewService0.
        if ((dirtyFlags & 0x18L) != 0) {
            if (service != null) {
                accountId = service.getId();
                accountPrice = service.getPrice();
                accountTitle = service.getTitle();
            }
            accountCardTag = "CardViewService" + (accountId);
            accountPriceString = priceView.getResources().getString(R.string.currency_format, accountPrice);
        }

        if ((dirtyFlags & 0x10L) != 0) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The button tag is the service id boxed as a Long, while the card tag is the String
            // built above.
            this.actionButton.setTag(accountId);
            this.cardView.setTag(accountCardTag);
            TextViewBindingAdapter.setText(this.titleView, accountTitle);
            TextViewBindingAdapter.setText(this.priceView, accountPriceString);
        }
        // The description goes to subtitleView and the title goes to dateView, each under its own
        // mask, 0x14 and 0x11.
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, description);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.dateView, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        this.requestRebind();
    }

    @Override
    public void setSelection(ResultCallback Selection) {
        this.selection = Selection;
        // Bit 0x2 appears in none of the masks in executeBindings, so a new selection changes no
        // view. onItemClick reads the field directly.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        this.requestRebind();
    }

    @Override
    public void setTitle(java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        this.requestRebind();
    }

    @Override
    public void setAccount(BookableService Account) {
        this.account = Account;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(49);
        this.requestRebind();
    }

    @Override
    public void setDescription(java.lang.String Description) {
        this.description = Description;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(62);
        this.requestRebind();
    }
}
