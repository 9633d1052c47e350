/*
 * Binds a toolbar's title text. setTitle stores the string, marks bit 1 and requests a rebind, and
 * executeBindings later copies it into titleView. The dirty bits are swapped for zero under the
 * lock before use, so a title set during a pass schedules another pass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elrino.autoservicemanager.R;

public class ToolbarBindingImpl extends ToolbarBinding {
    /**
     * Bits: 1 title, 2 full rebind. The constructor's invalidateAll() replaces the initial all-ones value with
     * 2.
     */
    public long mDirtyFlags = -1L;

    public ToolbarBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The toolbar layout maps to two view slots: the Toolbar at 0 and the title view at 1.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    private ToolbarBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (Toolbar) bindings[0], (TextView) bindings[1]);
        toolbar.setTag(null);
        titleView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        String title;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        title = this.title;
        // Mask 3 covers title bit 1 and full bit 2, so both setTitle and invalidateAll refresh the
        // text; a null title clears it.
        if ((dirtyFlags & 3L) != 0)
            TextViewBindingAdapter.setText(titleView, title);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(67);
        requestRebind();
    }
}
