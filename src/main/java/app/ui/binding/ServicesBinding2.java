/*
 * Binds four values onto a list screen and its included toolbar binding: a search query, a sort
 * mode, an empty flag and a refreshing flag. Each setter stores its value, marks a dirty bit in
 * mDirtyFlags, notifies its property id and requests a rebind. executeBindings() then takes and
 * clears the bits under the lock and rewrites only the views whose bits are set. invalidateAll()
 * marks everything dirty and passes the call on to the included binding, and hasPendingBindings()
 * also counts that binding's pending state.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;


import com.elrino.autoservicemanager.R;
import app.util.AppUtils;

public class ServicesBinding2 extends ClientListBinding2  {

  /**
   * Layout index 0 includes toolbar_edit as binding slot 7; 11 is the total number of slots in the
   * mapped array.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(
        0
        , new String[] {"toolbar_edit"}
        , new int[] {7}
        , new int[] {com.elrino.autoservicemanager.R.layout.toolbar_edit});
    // Views that have ids but no bound expressions, mapped to slots 8 to 10 so the constructor can
    // pass them to the parent.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.search_box, 8);
    sViewsWithIds.put(R.id.tv_no_services, 9);
    sViewsWithIds.put(R.id.tv_start_services, 10);
  }
  // dirty bits: 0x2 search query, 0x4 sort mode, 0x8 empty visible, 0x10 refreshing, 0x20 everything
  public long mDirtyFlags = -1L;
  public final LinearLayout rootLayout;
  public final LinearLayout emptyStateLayout;
  public final LinearLayout contentLayout;

  public ServicesBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11,
        sIncludes, sViewsWithIds));
  }
  /**
   * Slots 0, 1 and 5 are kept in this class, and the other slots go to the parent constructor;
   * setTag(null) clears the layout tags used to find each bound view.
   */
  private ServicesBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (Button) bindings[6]
        , (LinearLayout) bindings[2]
        , (ProgressBar) bindings[3]
        , (SearchView) bindings[8]
        , (RecyclerView) bindings[4]
        , (ToolbarBinding2) bindings[7]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        );
    this.addButton.setTag(null);
    this.emptyLayout.setTag(null);
    this.progressBar.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.emptyStateLayout = (LinearLayout) bindings[1];
    this.emptyStateLayout.setTag(null);
    this.contentLayout = (LinearLayout) bindings[5];
    this.contentLayout.setTag(null);
    this.clientList.setTag(null);
    // the included toolbar binding is contained in this one
    if (this.searchBar != null) {
        setContainedBinding(this.searchBar);
    }
    // Tags the root with this binding so the binding can be looked up from the view later.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x20 instead of or-ing it replaces any pending bits; 0x20 lies inside the
        // 0x28, 0x38, 0x30, 0x24 and 0x22 masks, so every view is rewritten.
        mDirtyFlags = 0x20L;
    }
    this.searchBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A pending change in the included toolbar reports true even when this binding's own bits are
    // clear.
    if (searchBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setSearchQuery(String SearchQuery) {
    // The value is stored before the lock is taken and the bit set, so several setter calls before
    // the rebind merge into one executeBindings() pass.
    this.searchQuery = SearchQuery;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(16);
    requestRebind();
  }

  @Override
  public void setEmptyVisible(boolean EmptyVisible) {
    this.emptyVisible = EmptyVisible;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(30);
    requestRebind();
  }

  @Override
  public void setRefreshing(boolean Refreshing) {
    this.refreshing = Refreshing;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(32);
    requestRebind();
  }

  @Override
  public void setSortMode(int SortMode) {
    this.sortMode = SortMode;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(75);
    requestRebind();
  }

  @Override
  public void executeBindings() {
    // Bits are copied and cleared under the lock, so a setter running during this pass sets fresh
    // bits and schedules another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String SearchQuery = searchQuery;
    int SortMode = sortMode;
    boolean EmptyVisible = emptyVisible;
    boolean Refreshing = refreshing;
    int emptyStateVisibility = 0;

    // An empty flag of true gives emptyStateLayout GONE, and false gives VISIBLE; the 0x400 and
    // 0x800 bits are set only in the local copy.
    if ((dirtyFlags & 0x28L) != 0) {
        if ((dirtyFlags & 0x28L) != 0) {
            if(EmptyVisible) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }


        emptyStateVisibility = ((EmptyVisible) ? (View.GONE) : (View.VISIBLE));
    }
    // !Refreshing
    boolean NotRefreshing = false;

    if ((dirtyFlags & 0x38L) != 0) {
        NotRefreshing = !Refreshing;
        if ((dirtyFlags & 0x38L) != 0) {
            // 0x80, set only while not refreshing, is what lets the next block derive listVisible
            // from the empty flag.
            if(NotRefreshing) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
            }
        }
    }
    // add button and list are shown only while not refreshing and not empty
    boolean listVisible = false;

    if ((dirtyFlags & 0x280L) != 0) {
        if ((dirtyFlags & 0x28L) != 0) {
            if(EmptyVisible) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
        if ((dirtyFlags & 0x80L) != 0) {
            listVisible = !EmptyVisible;
        }
    }
    // Example: not refreshing and empty gives listVisible false and EmptyVisible true, so the add
    // button and list are hidden and the empty layout is shown; while refreshing, all three are
    // hidden, whatever the empty flag.
    if ((dirtyFlags & 0x38L) != 0) {
        if (!NotRefreshing) {
            listVisible = false;
        }
        // the empty layout is hidden while refreshing
        if (!NotRefreshing) {
            // Only the local copy is overwritten; emptyVisible keeps the value the setter stored.
            EmptyVisible = false;
        }
    }
    else {
        // None of the empty, refreshing or full bits is set on this path, so the views that use
        // these locals are left untouched below.
        EmptyVisible = false;
        listVisible = false;
    }

    if ((dirtyFlags & 0x38L) != 0) {
        AppUtils.setVisible(this.addButton, listVisible);
        AppUtils.setVisible(this.emptyLayout, EmptyVisible);
        AppUtils.setVisible(this.clientList, listVisible);
    }
    if ((dirtyFlags & 0x30L) != 0) {
        // The progress bar follows Refreshing directly and is rewritten only when the refreshing
        // bit or the full bit is set.
        AppUtils.setVisible(this.progressBar, Refreshing);
    }
    if ((dirtyFlags & 0x28L) != 0) {
        this.emptyStateLayout.setVisibility(emptyStateVisibility);
    }
    if ((dirtyFlags & 0x24L) != 0) {
        // sortMode is passed to setVisibility unchanged, so it must hold a View visibility
        // constant such as View.VISIBLE or View.GONE.
        this.contentLayout.setVisibility(SortMode);
    }
    if ((dirtyFlags & 0x22L) != 0) {
        this.searchBar.setTitle(SearchQuery);
    }
    // The included toolbar binding runs its own pending bindings at the end of every pass, even
    // when none of this binding's bits were set.
    this.searchBar.executeBindingsInternal();
  }
}
