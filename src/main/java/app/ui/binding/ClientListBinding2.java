package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the client list screen. The int sortMode range is not checked here.
 */
public abstract class ClientListBinding2 extends ViewDataBinding {
    public final Button addButton;
    public final RecyclerView clientList;
    public final TextView countText;
    public final LinearLayout emptyLayout;
    public final ProgressBar progressBar;
    public boolean emptyVisible;
    public boolean refreshing;
    public String searchQuery;
    /**
     * A nested binding for an included layout, held in place of a plain view.
     */
    public final ToolbarBinding2 searchBar;
    public final SearchView searchView;
    public int sortMode;
    public final TextView titleText;

    public ClientListBinding2(Object _bindingComponent, View _root, int _localFieldCount, Button button,
            LinearLayout linearLayout, ProgressBar progressBar2, SearchView searchView2,
            RecyclerView recyclerView, ToolbarBinding2 toolbarBinding2, TextView textView, TextView textView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = button;
        this.emptyLayout = linearLayout;
        this.progressBar = progressBar2;
        this.searchView = searchView2;
        this.clientList = recyclerView;
        this.searchBar = toolbarBinding2;
        this.titleText = textView;
        this.countText = textView2;
    }

    public abstract void setSearchQuery(String searchQuery2);

    public abstract void setRefreshing(boolean refreshing2);

    public abstract void setEmptyVisible(boolean emptyVisible2);

    public abstract void setSortMode(int sortMode2);
}
