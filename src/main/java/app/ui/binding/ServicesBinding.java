/*
 * Abstract data-binding base for a services screen. It holds a search view, a list, an empty-state
 * panel with two texts, an add button, two divider views, a progress bar and an included toolbar.
 * It also keeps empty and loading as public fields. ServicesFragmentBinding's setEmpty and
 * setLoading store these flags and mark them dirty, and its executeBindings combines them to
 * decide which of the list, the empty panel, the progress bar and its bottom bar are visible.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ServicesBinding extends ViewDataBinding {
    public final Button addButton;
    public final RecyclerView servicesList;
    public final LinearLayout emptyContainer;

    public final View firstDivider;
    public final View secondDivider;
    public final ProgressBar progressBar;
    public final SearchView searchView;
    public final ToolbarBinding toolbarBinding;
    public final TextView noContactsText;
    public final TextView startAddContactText;
    /**
     * Both flags default to false, so before any setter runs the screen is bound as not empty and
     * not loading.
     */
    public boolean empty;
    public boolean loading;
    public ServicesBinding(Object bindingComponent, View root, int localFieldCount
            , Button addButton
            , RecyclerView servicesList
            , LinearLayout emptyContainer
            , View firstDivider
            , View secondDivider
            , ProgressBar progressBar
            , SearchView searchView
            , ToolbarBinding toolbarBinding
            , TextView noContactsText
            , TextView startAddContactText
    ) {
        super(bindingComponent, root, localFieldCount );
        this.addButton= addButton;
        this.servicesList = servicesList;
        this.emptyContainer = emptyContainer;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.progressBar = progressBar;
        this.searchView = searchView;
        this.toolbarBinding = toolbarBinding;
        this.noContactsText = noContactsText;
        this.startAddContactText = startAddContactText;
    }
    public abstract void setEmpty(boolean empty);
    public abstract void setLoading(boolean loading);
}
