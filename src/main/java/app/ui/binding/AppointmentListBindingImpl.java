/*
 * Binds two booleans, empty and loading, to the visibility of an appointment screen's views and
 * runs an included toolbar binding on each pass. A setter stores its value, sets its dirty bit and
 * calls requestRebind(). executeBindings() later swaps the bits out under the lock and updates
 * only the views whose masks overlap them. The list's visibility is computed as !loading &&
 * !empty, the content layout's as !loading && empty, and the progress bar's follows loading.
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

/**
 * Bits: 0x8 full refresh, 0x4 loading, 0x2 empty. Bits 0x10 to 0x200 are set only inside executeBindings(), to
 * record which side of a condition was taken.
 */
public class AppointmentListBindingImpl extends AppointmentListBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots: the toolbar layout is included inside the view at slot 0, and its
        // binding is stored at slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {5},
            new int[] {R.layout.toolbar});
        // Views located by id rather than by binding tag go into slots 6 to 8, which feed the
        // search view and the two text views of the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_box, 6);
        sViewsWithIds.put(R.id.tv_no_appointments, 7);
        sViewsWithIds.put(R.id.tv_start_add_appointment, 8);
    }
    // views
    public final LinearLayout toolbarContainer;
    public final LinearLayout emptyStateLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll() replaces this with the
     * full-refresh bit alone.
     */
    public long dirtyFlags = -1L;

    public AppointmentListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private AppointmentListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (RecyclerView) bindings[4],
                (LinearLayout) bindings[2],
                (ProgressBar) bindings[3],
                (SearchView) bindings[6],
                (ToolbarBinding) bindings[5],
                (TextView) bindings[7],
                (TextView) bindings[8]);
        this.appointmentList.setTag(null);
        this.contentLayout.setTag(null);
        this.progressBar.setTag(null);
        this.toolbarContainer = (android.widget.LinearLayout) bindings[0];
        this.toolbarContainer.setTag(null);
        this.emptyStateLayout = (android.widget.LinearLayout) bindings[1];
        this.emptyStateLayout.setTag(null);
        if (this.toolbarBinding != null) {
            setContainedBinding(this.toolbarBinding);
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    // Pushes the changed variables to the views and the included toolbar.
    @Override
    public void executeBindings() {
        long dirtyFlags = 0l;
        // Copying and clearing the bits under the lock keeps a setter that runs during this pass
        // from being lost, because it sets its bit again for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0l;
        }
        boolean empty = this.mEmpty;
        boolean loading = this.mLoading;
        // !loading && !empty
        boolean listVisible = false;
        long emptyDirty = dirtyFlags & 0xaL;
        // empty ? GONE : VISIBLE
        int emptyStateVisibility;
        if (emptyDirty != 0) {
            if (emptyDirty != 0) {
                if (empty) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            emptyStateVisibility = ((empty) ? (View.GONE) : (View.VISIBLE));
        }
        else {
            emptyStateVisibility = 0;
        }
        // 0xe adds the loading bit, so a change to either flag, or a full refresh, recomputes the
        // list and content visibility.
        long stateDirty = dirtyFlags & 0xeL;
        boolean notLoading;
        if (stateDirty != 0) {
            notLoading = !loading;
            if (stateDirty != 0) {
                if (notLoading) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
        }
        else {
            notLoading = false;
        }
        boolean notEmpty;
        if ((dirtyFlags & 0xa0L) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                if (empty) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            // Bits 0x20 and 0x80 are set just above when notLoading is true, so in that case this
            // yields !empty.
            notEmpty = ((dirtyFlags & 0x20L) != 0) ? !empty : false;
        }
        else {
            notEmpty = false;
        }
        // !loading && empty
        boolean contentVisible;
        // Worked case: loading false and empty true give notLoading true and notEmpty false, so
        // the list is hidden and contentLayout is shown. With loading true, both are forced to
        // false.
        if ((dirtyFlags & 0xeL) != 0) {
            if (!notLoading) {
                notEmpty = false;
            }
            contentVisible = notLoading ? empty : false;
            listVisible = notEmpty;
        }
        else {
            contentVisible = false;
        }
        if ((dirtyFlags & 0xeL) != 0) {

            AppUtils.setVisible(this.appointmentList, listVisible);
            AppUtils.setVisible(this.contentLayout, contentVisible);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The progress bar follows loading directly, under the loading bit or a full refresh.
            AppUtils.setVisible(this.progressBar, loading);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The layout is hidden when empty is true and visible when empty is false.
            this.emptyStateLayout.setVisibility(emptyStateVisibility);
        }
        // Runs the toolbar's own pass on every call, whichever bits were set here.
        this.toolbarBinding.executeBindingsInternal();
    }

    // Marks every variable as changed, also in the toolbar, and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    // Tells whether this binding or the toolbar still has changes to apply.
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setEmpty(boolean Empty) {
        this.mEmpty = Empty;
        synchronized(this) {
            // Bit 0x2 reaches the empty-state layout and, through mask 0xe, the list and the
            // content layout.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }
    @Override
    public void setLoading(boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            // Bit 0x4 reaches the progress bar and, through mask 0xe, the list and the content
            // layout.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        requestRebind();
    }

}
