/*
 * Binds a row of a content layout with one label. Its only view operation clears the label: any
 * pass with bit 0x1 or 0x2 set calls setText with null. invalidateAll sets 0x2 from the
 * constructor, so the first pass always blanks the label.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elrino.autoservicemanager.R;

public class SimpleRowBinding extends BaseLabelBinding {

    public final LinearLayout contentLayout;

    /**
     * 0x2 is the full-rebind bit, and this class has no setters that set any other bit.
     */
    public long mDirtyFlags = -1L;

    public SimpleRowBinding(DataBindingComponent bindingComponent, View view) {
        // Two bound views: the root LinearLayout at slot 0 and the label at slot 1.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    private SimpleRowBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (TextView) objects[1]);
        this.contentLayout = (LinearLayout) objects[0];
        this.contentLayout.setTag(null);
        super.labelView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.labelView, null);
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
            mDirtyFlags = 0x2L;
        }
        this.requestRebind();
    }
}
