/*
 * Declares the view handles and the two state flags of an appointment list screen, with abstract
 * setters that AppointmentListBindingImpl implements. The constructor only stores the views it is
 * given. The subclass reads mEmpty and mLoading in its executeBindings() to decide which of the
 * list, content layout, progress bar and empty-state views are shown.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AppointmentListBinding extends ViewDataBinding {
    public final RecyclerView appointmentList;
    public final TextView emptySubtitle;
    public final TextView emptyTitle;
    public final LinearLayout contentLayout;
    public final ProgressBar progressBar;
    public final SearchView searchView;
    public final ToolbarBinding toolbarBinding;

    /**
     * Written by the subclass setters just before they set their dirty bits and request a rebind.
     */
    public boolean mEmpty;
    public boolean mLoading;

    public AppointmentListBinding(Object bindingComponent, View root, int localFieldCount,
        RecyclerView appointmentList, LinearLayout contentLayout, ProgressBar progressBar,
        SearchView searchView, ToolbarBinding toolbarBinding, TextView emptySubtitle,
        TextView emptyTitle) {
        super(bindingComponent, root, localFieldCount);
        this.appointmentList = appointmentList;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.searchView = searchView;
        this.toolbarBinding = toolbarBinding;
        this.emptySubtitle = emptySubtitle;
        this.emptyTitle = emptyTitle;
    }

    public abstract void setEmpty(boolean empty);

    public abstract void setLoading(boolean loading);}
