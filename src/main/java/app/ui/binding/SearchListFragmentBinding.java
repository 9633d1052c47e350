/*
 * Binds the loading flag of a search list screen and drives an included toolbar binding.
 * setLoading stores the flag, sets dirty bit 0x2 and requests a rebind; invalidateAll sets 0x4 and
 * also invalidates the toolbar. executeBindings shows the progress bar while loading and the
 * recycler otherwise. It then calls the toolbar's own bindings on every pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

import com.elrino.autoservicemanager.R;
import app.util.AppUtils;

public class SearchListFragmentBinding extends SearchListBinding {
    public static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Starts at -1 until invalidateAll in the constructor replaces it with 0x4.
     */
    public long dirtyFlags = -1L;

    public final LinearLayout rootLayout;

    public SearchListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // INCLUDES makes mapBindings place the included toolbar's binding in slot 3, and
        // VIEWS_WITH_IDS puts the search box in slot 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    private SearchListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ProgressBar) bindings[2]
                , (SearchView) bindings[4]
                , (RecyclerView) bindings[1]
                , (ToolbarBinding) bindings[3]
        );
        this.progressBar.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recycler.setTag(null);
        if (this.toolbarBinding != null) {
            // Registers the toolbar as a binding contained in this one.
            setContainedBinding(this.toolbarBinding);
        }

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        boolean notLoading = false;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean loading = this.loading;

        // 0x6 is loading bit 0x2 plus full-refresh bit 0x4. With loading true the progress bar
        // gets true and the recycler false; with loading false it is the reverse.
        if ((dirtyFlags & 0x6L) != 0) {


                // read !loading
                notLoading = (loading) ? false : true;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            AppUtils.setVisible(this.progressBar,(loading));
            AppUtils.setVisible(this.recycler,(notLoading));
        }
        // Called unconditionally, so the toolbar binding gets its chance to rebind on every pass
        // of this one, even when none of this binding's bits were set.
        this.toolbarBinding.executeBindingsInternal();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x4.
                dirtyFlags = 0x4L;
        }
        // Invalidating the toolbar as well means a full refresh of this screen also rewrites the
        // toolbar's views.
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, because this binding runs the
        // toolbar's bindings itself.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLoading(boolean Loading) {
        this.loading = Loading;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public static final ViewDataBinding.IncludedLayouts INCLUDES =
            new ViewDataBinding.IncludedLayouts(5);

    static {
        // The toolbar include sits under the view at index 0 and takes binding slot 3, with layout
        // R.layout.toolbar.
        INCLUDES.setIncludes(0,
                new String[]{"toolbar"},
                new int[]{3},
                new int[]{R.layout.toolbar});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.search_box, 4);
    }
}
