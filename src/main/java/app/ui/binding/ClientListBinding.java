/*
 * Binds the client list screen: it shows a progress bar while loading, otherwise switches between
 * the list and an empty-state layout according to whether clients exist, and also drives the
 * included toolbar binding. setHasClients and setLoading store their flag, set one dirty bit each
 * and request a rebind. executeBindings takes the pending bits under the lock, derives helper bits
 * from the two flags, writes only the views those bits cover and then runs the toolbar's bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrino.autoservicemanager.R;
import app.util.AppUtils;

public class ClientListBinding extends AbstractClientListBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout rootLayout;
    public final LinearLayout emptyStateLayout;
    // bits of the bindings still to be applied; all set until the first rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // Sized 9 to match the slot count passed to mapBindings. The toolbar include lands in slot
        // 5, which the constructor casts to ToolbarBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {5}, new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_box, 6);
        sViewsWithIds.put(R.id.tv_no_clients, 7);
        sViewsWithIds.put(R.id.tv_start_add_client, 8);
    }

    public ClientListBinding(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ClientListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 local field. The toolbar include is registered with setContainedBinding below
        // only when it is present.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[4]
            , (LinearLayout) bindings[2]
            , (ProgressBar) bindings[3]
            , (SearchView) bindings[6]
            , (ToolbarBinding) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            );
        this.recyclerView.setTag(null);
        this.listLayout.setTag(null);
        this.progressBar.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyStateLayout = (LinearLayout) bindings[1];
        this.emptyStateLayout.setTag(null);
        if (this.toolbar != null) {
            setContainedBinding(this.toolbar);
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit. It lies in every mask executeBindings() tests (0xa, 0xe, 0xc), so
                // each view is written on the first pass.
                mDirtyFlags = 0x8L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setHasClients(boolean HasClients) {
        this.mHasClients = HasClients;
        synchronized(this) {
            // Bit 0x2 marks hasClients as changed, and masks 0xa and 0xe in executeBindings pick
            // it up.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    @Override
    public void setLoading(boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            // Bit 0x4 marks loading as changed, and masks 0xe and 0xc pick it up.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean hasClients = mHasClients;
        boolean loading = mLoading;
        boolean recyclerViewVisible = false;
        // Empty-state visibility is taken from the original hasClients value here, before the list
        // branch below may overwrite the local hasClients, so this step must stay first.
        long hasClientsFlags = dirtyFlags & 0xaL;
        int emptyStateVisibility;
        if (hasClientsFlags != 0L) {
            if (hasClientsFlags != 0L) {
                if (hasClients) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if (hasClients) {
                emptyStateVisibility = View.GONE;
            } else {
                emptyStateVisibility = View.VISIBLE;
            }
        } else {
            emptyStateVisibility = 0;
        }
        // Bit 0x20 is added when not loading and 0x10 when loading. Only 0x20 lets noClients below
        // take the value !hasClients.
        long loadingFlags = dirtyFlags & 0xeL;
        boolean notLoading;
        if (loadingFlags != 0L) {
            notLoading = !loading;
            if (loadingFlags != 0L) {
                long withLoadingBit;
                long extraBit;
                if (notLoading) {
                    withLoadingBit = dirtyFlags | 0x20L;
                    extraBit = 128L;
                } else {
                    withLoadingBit = dirtyFlags | 0x10L;
                    extraBit = 64L;
                }
                dirtyFlags = withLoadingBit | extraBit;
            }
        } else {
            notLoading = false;
        }
        boolean noClients;
        if ((dirtyFlags & 0xa0L) != 0L) {
            if ((dirtyFlags & 0xaL) != 0L) {
                if (hasClients) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x20L) != 0L) {
                noClients = !hasClients;
            } else {
                noClients = false;
            }
        } else {
            noClients = false;
        }
        // While loading, both the list view and the list layout are hidden. When not loading,
        // listLayout follows hasClients and recyclerView follows noClients. Example:
        // setLoading(false) with hasClients true gives bits 0x4 and then 0x20. recyclerView is
        // hidden, listLayout is shown and the progress bar is hidden. The empty state is left as
        // it was, because 0xa is not set.
        long listFlags = dirtyFlags & 0xeL;
        if (listFlags != 0L) {
            if (!notLoading) {
                noClients = false;
            }
            if (!notLoading) {
                hasClients = false;
            }
            recyclerViewVisible = noClients;
        } else {
            // Outside the 0xe mask the list views are not written, so this value is not applied.
            hasClients = false;
        }
        if (listFlags != 0L) {
            AppUtils.setVisible(this.recyclerView, recyclerViewVisible);
            AppUtils.setVisible(this.listLayout, hasClients);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            AppUtils.setVisible(this.progressBar, loading);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.emptyStateLayout.setVisibility(emptyStateVisibility);
        }
        // The included toolbar runs its own pending bindings after this screen's views on every
        // pass.
        this.toolbar.executeBindingsInternal();
    }
}
