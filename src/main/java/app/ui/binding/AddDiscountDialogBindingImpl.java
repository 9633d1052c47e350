/*
 * Concrete binding for the add-discount dialog. The constructor collects the dialog's views into
 * an eight-slot array, passes them to the base class, registers this binding on the root view and
 * schedules a full rebind. executeBindings only resets the dirty mask, so no view is written from
 * here. setPercentEnabled just stores the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.ClearableEditText;
import com.google.android.material.tabs.TabLayout;

public class AddDiscountDialogBindingImpl extends AddDiscountDialogBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.title_add_discount, 1);
        viewIdMap.put(R.id.discount_tabs, 2);
        viewIdMap.put(R.id.discount_viewpager, 3);
        viewIdMap.put(R.id.dialog_discount_type_spinner, 4);
        viewIdMap.put(R.id.et_discount, 5);
        viewIdMap.put(R.id.btn_ok, 6);
        viewIdMap.put(R.id.btn_cancel, 7);
    }

    public AddDiscountDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }

    /**
     * Each cast relies on the slot order fixed by viewIdMap, for example slot 7 is the Cancel
     * button and slot 6 the OK button; a layout whose view at a slot has another type makes
     * construction fail with ClassCastException.
     */
    private AddDiscountDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[7], (Button) bindings[6], (Spinner) bindings[4], (LinearLayout) bindings[0], (TabLayout) bindings[2], (ViewPager) bindings[3], (ClearableEditText) bindings[5], (TextView) bindings[1]);
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 2 is the full-rebind bit. executeBindings clears it, and hasPendingBindings then reports
        // false until the next invalidateAll.
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void setPercentEnabled(boolean percentEnabled) {
        this.percentEnabled = percentEnabled;
    }
}
