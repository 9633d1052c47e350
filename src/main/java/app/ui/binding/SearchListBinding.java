/*
 * Abstract data-binding base for a searchable list screen. It holds the progress bar, search view,
 * recycler and an included ToolbarBinding. It also holds a loading flag, which
 * SearchListFragmentBinding stores through setLoading and uses to choose whether the progress bar
 * or the recycler is shown.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchListBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final SearchView searchView;
    public final RecyclerView recycler;
    public final ToolbarBinding toolbarBinding;

    public boolean loading;
    public SearchListBinding(Object bindingComponent, View root, int localFieldCount
            , ProgressBar progressBar
            , SearchView searchView
            , RecyclerView recycler
            , ToolbarBinding toolbarBinding) {
        super(bindingComponent, root, localFieldCount );
        this.progressBar = progressBar;
        this.searchView = searchView;
        this.recycler = recycler;
        this.toolbarBinding = toolbarBinding;
    }
    public abstract void setLoading(boolean loading);
}
