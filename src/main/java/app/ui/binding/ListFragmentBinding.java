/*
 * Drives a list screen's visibility from two flags. The progress bar follows loading, and once
 * loading is false either the list or the empty layout gets a true visible flag, depending on
 * empty. The toolbar is an included layout with its own binding, so invalidation, pending checks
 * and every rebind pass are passed on to it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrino.autoservicemanager.R;
import app.util.AppUtils;

public class ListFragmentBinding extends ListBaseBinding {

    public final LinearLayout rootLayout;
    /**
     * Bits: 0x2 empty, 0x4 loading, 0x8 full rebind. Bits 0x10 to 0x80 are set only on the local
     * copy in executeBindings, to record which loading branch was taken.
     */
    public long mDirtyFlags = -1L;

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The toolbar layout is bound as an included binding in slot 4 of the root, and
        // tv_no_activities is mapped by id to slot 5, the empty text.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{4}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_no_activities, 5);
    }

    public ListFragmentBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private ListFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 1, (RecyclerView) objects[3], (LinearLayout) objects[1],
                (ProgressBar) objects[2], (ToolbarBinding) objects[4], (TextView) objects[5]);
        this.recyclerView.setTag(null);
        this.emptyLayout.setTag(null);
        this.progressBar.setTag(null);
        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag(null);
        // setContainedBinding makes this binding the container of the toolbar binding.
        setContainedBinding(this.toolbar);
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

        boolean empty = this.empty;
        boolean loading = this.loading;
        boolean showList = false;
        boolean notLoading;
        if ((dirtyFlags & 0xeL) != 0) {
            notLoading = !loading;
            if (notLoading) {
                dirtyFlags |= 0x20L;
                dirtyFlags |= 0x80L;
            } else {
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x40L;
            }
        } else {
            notLoading = false;
        }
        // notEmpty is computed only on the not-loading branch (bit 0x20); otherwise it starts
        // false.
        boolean notEmpty = (dirtyFlags & 0xa0L) != 0 && (dirtyFlags & 0x20L) != 0 ? !empty : false;
        boolean showEmpty;
        // Example: loading=false and empty=true gives showList false and showEmpty true.
        // loading=true makes both false, whatever empty is.
        if ((dirtyFlags & 0xeL) != 0) {
            if (!notLoading) {
                notEmpty = false;
            }
            // the empty view is only shown while not loading
            showEmpty = notLoading ? empty : false;
            showList = notEmpty;
        } else {
            showEmpty = false;
        }
        if ((dirtyFlags & 0xeL) != 0) {
            AppUtils.setVisible(this.recyclerView, showList);
            AppUtils.setVisible(this.emptyLayout, showEmpty);
        }
        // 0xc: the progress bar is updated only when loading or a full rebind is flagged, so
        // setEmpty alone leaves it untouched.
        if ((dirtyFlags & 0xcL) != 0) {
            AppUtils.setVisible(this.progressBar, loading);
        }
        // The toolbar binds on every pass of this binding, even when none of this binding's bits
        // are set.
        toolbar.executeBindingsInternal();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A rebind still pending on the toolbar counts as pending here too.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public void setEmpty(boolean Empty) {
        this.empty = Empty;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        this.requestRebind();
    }

    @Override
    public void setLoading(boolean Loading) {
        this.loading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        this.requestRebind();
    }
}
