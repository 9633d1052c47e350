/*
 * Binds empty and loading flags to a services screen and drives its included toolbar binding.
 * setEmpty sets dirty bit 0x2, setLoading sets 0x4, and invalidateAll sets 0x8 and also
 * invalidates the toolbar; each requests a rebind. executeBindings derives four visibilities from
 * the two flags: the progress bar follows loading, the list shows only when neither loading nor
 * empty, the empty panel shows only when empty and not loading, and the bottom bar is gone
 * whenever empty. It then calls the toolbar's own bindings on every pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

import com.elrino.autoservicemanager.R;
import app.util.AppUtils;

public class ServicesFragmentBinding extends ServicesBinding {
    public static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * -1 sets every bit until invalidateAll in the constructor narrows it to 0x8.
     */
    public long dirtyFlags = -1;


    public final LinearLayout rootLayout;

    public final LinearLayout bottomBar;
    public ServicesFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: INCLUDES puts the toolbar binding at 5, and VIEWS_WITH_IDS places the
        // search box, the dividers, the add button and the two empty-state texts at 6 through 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
    }
    private ServicesFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order for the base: 8 add button, 4 list, 2 empty panel, 7 and 9 dividers, 3
        // progress bar, 6 search view, 5 toolbar, 10 and 11 the empty-state texts. Slots 0 and 1
        // are kept here as the root and the bottom bar.
        super(bindingComponent, root, 1
                , (Button) bindings[8]
                , (RecyclerView) bindings[4]
                , (LinearLayout) bindings[2]
                , (View) bindings[7]
                , (View) bindings[9]
                , (ProgressBar) bindings[3]
                , (SearchView) bindings[6]
                , (ToolbarBinding) bindings[5]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
        );
        this.servicesList.setTag(null);
        this.emptyContainer.setTag(null);
        this.progressBar.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bottomBar = (LinearLayout) bindings[1];
        this.bottomBar.setTag(null);
        if (this.toolbarBinding != null) {
            setContainedBinding(this.toolbarBinding);
        }

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean empty = this.empty;
        boolean loading = this.loading;
        boolean listVisible = false;
        int bottomBarVisibility;
        boolean notLoading;
        boolean notEmpty;

        // 0xa is empty bit 0x2 plus full-refresh bit 0x8. The bottom bar is gone when empty and
        // visible otherwise, regardless of loading.
        if ((dirtyFlags & 0xaL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                if (empty) {
                        dirtyFlags |= 0x200;
                }
                else {
                        dirtyFlags |= 0x100;
                }
            }

                // read empty ? View.GONE : View.VISIBLE
                bottomBarVisibility = (empty) ? View.GONE : View.VISIBLE;
        } else {
            // This value is never applied, because the bottom bar is written only under the same
            // 0xa mask.
            bottomBarVisibility = 0;
        }
        // 0xe covers empty, loading and full refresh, since the list and empty-panel visibilities
        // depend on both flags.
        if ((dirtyFlags & 0xeL) != 0) {
            // read !loading
            notLoading = !loading;
            if ((dirtyFlags & 0xeL) != 0) {
                if (notLoading) {
                        // These bits record which loading branch was taken: 0x20 (not loading)
                        // lets the next step compute notEmpty, while 0x10 leaves it false.
                        dirtyFlags |= 0x20 | 0x80;
                }
                else {
                        dirtyFlags |= 0x10 | 0x40;
                }
            }
        } else {
            notLoading = false;
        }
        // Reached only when the previous step found loading false, so !empty is computed just for
        // the case where the list can show.
        if ((dirtyFlags & 0xa0L) != 0) {
                if ((dirtyFlags & 0xaL) != 0) {
                    if (empty) {
                            dirtyFlags |= 0x200;
                    }
                    else {
                            dirtyFlags |= 0x100;
                    }
                }
                if ((dirtyFlags & 0x20L) != 0) {
                    notEmpty = !empty;
                } else {
                    notEmpty = false;
                }
        } else {
            notEmpty = false;
        }
        // the list shows when not loading and not empty, the empty view when not loading and empty
        if ((dirtyFlags & 0xeL) != 0) {
            // While loading, both the list and the empty panel are hidden. From here on, the local
            // empty means "empty panel visible" rather than the bound flag.
            if (!notLoading) {
                notEmpty = false;
            }
            if (!notLoading) {
                empty = false;
            }
            // Examples: loading false and empty false give list true and panel false; loading
            // false and empty true give list false and panel true; loading true hides both.
            listVisible = notEmpty;
        } else {
            // Outside the 0xe mask the visibility writes are skipped, so this value is never
            // applied.
            empty = false;
        }
        if ((dirtyFlags & 0xeL) != 0) {
            AppUtils.setVisible(this.servicesList, listVisible);
            AppUtils.setVisible(this.emptyContainer, empty);
        }
        // 0xc is loading bit 0x4 plus full-refresh bit 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
            AppUtils.setVisible(this.progressBar, loading);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.bottomBar.setVisibility(bottomBarVisibility);
        }
        // Called on every pass regardless of this binding's own bits, so the toolbar gets its
        // chance to rebind as well.
        this.toolbarBinding.executeBindingsInternal();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit with 0x8, which all masks in executeBindings include.
                dirtyFlags = 0x8L;
        }
        // Also invalidates the included toolbar, so a full refresh covers its views.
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
        // Pending toolbar work counts as pending here, because executeBindings runs the toolbar's
        // bindings.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setEmpty(boolean Empty) {
        this.empty = Empty;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setLoading(boolean Loading) {
        this.loading = Loading;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public static final ViewDataBinding.IncludedLayouts INCLUDES =
            new ViewDataBinding.IncludedLayouts(12);

    static {
        // The toolbar include sits under view 0 and takes slot 5, with layout R.layout.toolbar.
        INCLUDES.setIncludes(0,
                new String[]{"toolbar"},
                new int[]{5},
                new int[]{R.layout.toolbar});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.search_box, 6);
        VIEWS_WITH_IDS.put(R.id.horizontal_divider_0, 7);
        VIEWS_WITH_IDS.put(R.id.add_service_btn, 8);
        VIEWS_WITH_IDS.put(R.id.horizontal_divider_1, 9);
        VIEWS_WITH_IDS.put(R.id.tv_no_contacts, 10);
        VIEWS_WITH_IDS.put(R.id.tv_start_add_contact, 11);
    }
}
