/*
 * Declares the view references and two state flags for a client list screen, leaving the setters
 * abstract. ClientListBinding fills these fields from its mapped views and implements both
 * setters. Each setter stores its value in mHasClients or mLoading, marks a dirty bit and requests
 * a rebind. That rebind then derives the list, empty-state and progress visibility from both
 * flags.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractClientListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final LinearLayout listLayout;
    public final ProgressBar progressBar;
    public final SearchView searchView;
    public final ToolbarBinding toolbar;
    public final TextView noClientsText;
    public final TextView startAddClientText;
    /**
     * Set through setHasClients so that a dirty bit is raised too. The subclass reads it again on
     * each rebind.
     */
    public boolean mHasClients;
    public boolean mLoading;

    public AbstractClientListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, LinearLayout listLayout, ProgressBar progressBar,
            SearchView searchView, ToolbarBinding toolbar, TextView noClientsText,
            TextView startAddClientText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.listLayout = listLayout;
        this.progressBar = progressBar;
        this.searchView = searchView;
        this.toolbar = toolbar;
        this.noClientsText = noClientsText;
        this.startAddClientText = startAddClientText;
    }

    public abstract void setHasClients(boolean hasClients);

    public abstract void setLoading(boolean loading);
}
