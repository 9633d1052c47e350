/*
 * Binds a dialog layout that has no variables. It only maps the title, OK and Cancel views by id
 * and tracks one dirty bit, so a rebind does no view work. invalidateAll sets the bit,
 * executeBindings clears it, and hasPendingBindings reports whether a pass is still due.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrino.autoservicemanager.R;

public class CopyFromFreeDialogBinding extends DialogCopyBinding {

    /**
     * Maps layout view ids to slots in the mapBindings array: title at 1, OK at 2 and Cancel at 3.
     * Slot 0 is the root layout.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_copy_from_free_to_pro, 1);
        sViewsWithIds.put(R.id.btn_ok, 2);
        sViewsWithIds.put(R.id.btn_cancel, 3);
    }

    public long mDirtyFlags = -1L;

    public CopyFromFreeDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private CopyFromFreeDialogBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // The arguments follow DialogCopyBinding's parameter order, cancel before OK, so slot 3 is
        // passed before slot 2.
        super(bindingComponent, root, 0,
                (Button) objects[3],
                (Button) objects[2],
                (LinearLayout) objects[0],
                (TextView) objects[1]);
        this.contentLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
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
            mDirtyFlags = 0x1L;
        }
        this.requestRebind();
    }
}
