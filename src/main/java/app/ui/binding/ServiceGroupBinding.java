/*
 * Binds a service group editing screen whose only bound state is the loading flag. setLoading
 * stores it, sets bit 0x1 and requests a rebind. executeBindings then shows the progress bar and
 * hides the list while loading, and does the reverse otherwise. Every other view is only looked up
 * and cast into the base class's fields. invalidateAll, called from the constructor, sets bit 0x2
 * so the first pass applies the visibility even if setLoading is never called.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.ClearableEditText;
import app.util.AppUtils;

public class ServiceGroupBinding extends AbstractServiceGroupBinding  {

    /**
     * Maps layout view ids to slots 3 to 14. The constructor also reads slots 0 to 2, and the
     * count 15 given to mapBindings covers every slot.
     */
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout mboundView0;
    // bits of the bindings still to be applied; all set until the first rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.btn_cancel, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.btn_save, 6);
        sViewsWithIds.put(R.id.tv_group_title_label, 7);
        sViewsWithIds.put(R.id.title_edittext, 8);
        sViewsWithIds.put(R.id.horizontal_divider_0, 9);
        sViewsWithIds.put(R.id.add_service_btn, 10);
        sViewsWithIds.put(R.id.horizontal_divider_1, 11);
        sViewsWithIds.put(R.id.horizontal_divider_2, 12);
        sViewsWithIds.put(R.id.delete_service_group, 13);
        sViewsWithIds.put(R.id.horizontal_divider_3, 14);
    }

    public ServiceGroupBinding(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private ServiceGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields. The slot indices here must match the id map above and the layout.
        super(bindingComponent, root, 0
            , (Button) bindings[10]
            , (Button) bindings[4]
            , (Button) bindings[6]
            , (Button) bindings[13]
            , (View) bindings[9]
            , (View) bindings[11]
            , (View) bindings[12]
            , (View) bindings[14]
            , (ProgressBar) bindings[1]
            , (RecyclerView) bindings[2]
            , (ClearableEditText) bindings[8]
            , (Toolbar) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            );
        this.progressBar.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setLoading(boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed together under the lock, so a setLoading call during the
        // pass is kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean notLoading = false;
        boolean loading = mLoading;
        // Mask 0x3 joins the setter bit 0x1 and the full-rebind bit 0x2. Example: after
        // setLoading(true) the progress bar is shown and the list hidden. With no change pending,
        // neither view is touched.
        long loadingFlags = dirtyFlags & 0x3L;
        if (loadingFlags != 0) {
                notLoading = !loading;
        }
        if (loadingFlags != 0) {
            AppUtils.setVisible(this.progressBar, loading);
            AppUtils.setVisible(this.recyclerView, notLoading);
        }
    }
}
