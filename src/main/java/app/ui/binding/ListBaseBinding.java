/*
 * Declares a list screen binding: a RecyclerView, an empty-state layout with its text, a progress
 * bar and an included toolbar binding, plus loading and empty flags. Subclasses implement
 * setLoading and setEmpty to store each flag and rebind. ListFragmentBinding derives the visible
 * flags of the list, the empty view and the progress bar from these two values.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBaseBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final LinearLayout emptyLayout;
    public final ProgressBar progressBar;
    public final ToolbarBinding toolbar;
    public final TextView emptyText;

    public boolean loading;
    public boolean empty;

    public abstract void setLoading(boolean loading);
    public abstract void setEmpty(boolean empty);

    public ListBaseBinding(Object bindingComponent, View view, int localFieldCount,
                         RecyclerView recyclerView, LinearLayout emptyLayout, ProgressBar progressBar,
                         ToolbarBinding toolbar, TextView emptyText) {
        super(bindingComponent, view, localFieldCount);

        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
    }
}
