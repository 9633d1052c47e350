/*
 * Abstract base for the add-discount dialog binding. It keeps final references to the dialog's
 * title, tab strip, pager, amount field and OK and Cancel buttons, all passed in through the
 * constructor. It also holds a mutable percentEnabled flag, and subclasses must implement its
 * setter.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.elrino.beautymanager.ui.ClearableEditText;
import com.google.android.material.tabs.TabLayout;

public abstract class AddDiscountDialogBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final Button okButton;
    public final LinearLayout rootLayout;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public final ClearableEditText discountEditText;
    public final TextView titleText;
    public boolean percentEnabled;

    public AddDiscountDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button cancelButton, Button okButton, Spinner spinner, LinearLayout rootLayout, TabLayout tabLayout,
            ViewPager viewPager, ClearableEditText discountEditText, TextView titleText) {
        // The binding component, root and local field count go straight to ViewDataBinding; the
        // remaining view arguments only fill the final fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.discountEditText = discountEditText;
        this.titleText = titleText;
    }

    public abstract void setPercentEnabled(boolean percentEnabled);
}
