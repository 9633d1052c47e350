/*
 * Abstract base for a client list screen binding. It keeps final references to an add button, the
 * client RecyclerView, count and title texts, an empty-state layout, a progress bar, a search view
 * and a searchBar of type ToolbarBinding2. It also holds four public values (search query,
 * refreshing flag, empty-state flag and sort mode) that subclasses assign through the abstract
 * setters.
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

public abstract class ClientListBinding2 extends ViewDataBinding {
    public final Button addButton;
    public final RecyclerView clientList;
    public final TextView countText;
    public final LinearLayout emptyLayout;
    public final ProgressBar progressBar;
    public boolean emptyVisible;
    public boolean refreshing;
    public String searchQuery;
    public final ToolbarBinding2 searchBar;
    public final SearchView searchView;
    public int sortMode;
    public final TextView titleText;

    public ClientListBinding2(Object _bindingComponent, View _root, int _localFieldCount, Button addButton,
            LinearLayout emptyLayout, ProgressBar progressBar, SearchView searchView,
            RecyclerView clientList, ToolbarBinding2 searchBar, TextView titleText, TextView countText) {
        // Until a setter runs, the four value fields hold Java defaults: a null query, false flags
        // and sort mode 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.emptyLayout = emptyLayout;
        this.progressBar = progressBar;
        this.searchView = searchView;
        this.clientList = clientList;
        this.searchBar = searchBar;
        this.titleText = titleText;
        this.countText = countText;
    }

    public abstract void setSearchQuery(String searchQuery);

    public abstract void setRefreshing(boolean refreshing);

    public abstract void setEmptyVisible(boolean emptyVisible);

    public abstract void setSortMode(int sortMode);
}
