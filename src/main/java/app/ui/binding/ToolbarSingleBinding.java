/*
 * Binds a single toolbar. The label becomes the back button's text, the hint the accent button's
 * text, the income flag the accent button's color, the position its visibility, and the subtitle
 * the subtitle view's text. Other bindings include it and push values through the setters, each of
 * which stores the value, sets a bit (1 hint, 2 income, 4 position, 8 label, 32 subtitle, 64 full
 * refresh) and requests a rebind. executeBindings clears the bits under the lock and touches only
 * the views whose masks match.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elrino.autoservicemanager.R;

public class ToolbarSingleBinding extends ToolbarBindingBase {

    /**
     * Overwritten with 64 by the constructor's invalidateAll.
     */
    public long dirtyFlags = -1L;


    public ToolbarSingleBinding(DataBindingComponent bindingComponent, View root) {
        // There is no include list and no id map; all four views come from binding tags: slot 0
        // toolbar, 1 back button, 2 subtitle text, 3 accent button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private ToolbarSingleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (Button) bindings[3]
                , (Toolbar) bindings[0]
                , (TextView) bindings[2]
        );
        backButton.setTag(null);
        accentButton.setTag(null);
        toolbar.setTag(null);
        subtitleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String hintString = this.hint;
        boolean income = this.income;
        int position = this.position;
        String labelStr = this.label;
        String subtitleString = this.subtitle;
        long dirtyFlagsAnd66 = dirtyFlags & 66L;
        int colorAccent = 0;
        // Mask 66 means the income bit or the full-refresh bit.
        if ((dirtyFlagsAnd66 != 0L)) {
            if ((dirtyFlagsAnd66 != 0L)) {
                if (income) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }
            }
            // The color is resolved through the accent button's own resources: colorPrimary when
            // income is true, inactiveGray otherwise; for example setIncome(false) sets bit 2 and
            // the button turns gray.
            colorAccent = getColorFromResource(accentButton, income ? R.color.colorPrimary : R.color.inactiveGray);
        }
        long dirtyFlagsAnd68 = dirtyFlags & 68L;
        boolean firstPosition = false;
        if ((dirtyFlagsAnd68 != 0L)) {
            // For example, setPosition(2) sets bit 4, mask 68 matches, firstPosition is false and
            // the accent button becomes GONE; a later setPosition(0) shows it again.
            firstPosition = position == 0;
            if ((dirtyFlagsAnd68 != 0L)) {
                if (firstPosition) {
                    dirtyFlags |= 1024L;
                } else {
                    dirtyFlags |= 512L;
                }
            }
        }
        // Mask 96 means subtitle or full refresh, and mask 72 means label or full refresh.
        long dirtyFlagsAnd96 = dirtyFlags & 96L;
        long dirtyFlagsAnd72 = dirtyFlags & 72L;
        if ((dirtyFlagsAnd72 != 0L)) {
            TextViewBindingAdapter.setText(backButton, labelStr);
        }
        // Mask 65 means hint or full refresh.
        if ((dirtyFlags & 65L) != 0L) {
            TextViewBindingAdapter.setText(accentButton, hintString);
        }
        // colorAccent is computed under this same mask, so its 0 default is never applied to the
        // button.
        if ((dirtyFlags & 66L) != 0L) {
            {
                accentButton.setTextColor(colorAccent);
            }
        }
        if ((dirtyFlags & 68L) != 0L) {
            {
                // The accent button is only visible at position 0
                int visibility = firstPosition ? View.VISIBLE : View.GONE;
                accentButton.setVisibility(visibility);
            }
        }
        if ((dirtyFlagsAnd96 != 0L)) {
            TextViewBindingAdapter.setText(subtitleText, subtitleString);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting exactly 64 drops any earlier pending bits, but every mask in executeBindings
            // includes 64, so all views are still rewritten.
            this.dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public void setIncome(boolean income) {
        this.income = income;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(31);
        requestRebind();
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(56);
        requestRebind();
    }

    @Override
    public void setHint(String hint) {
        this.hint = hint;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(59);
        requestRebind();
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            dirtyFlags |= 32L;
        }
        notifyPropertyChanged(70);
        requestRebind();
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(75);
        requestRebind();
    }

}
