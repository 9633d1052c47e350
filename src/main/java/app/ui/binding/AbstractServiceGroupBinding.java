/*
 * Keeps the view references of a service group editing screen and one loading flag. The views are
 * fixed once the constructor runs. ServiceGroupBinding casts its mapped view slots into this
 * constructor and implements setLoading, which stores mLoading, raises a dirty bit and schedules a
 * rebind. That rebind shows the progress bar and hides the list while loading, and does the
 * reverse otherwise.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrino.beautymanager.ui.ClearableEditText;

public abstract class AbstractServiceGroupBinding extends ViewDataBinding {
    public final Button addButton;
    public final Button cancelButton;
    public final Button saveButton;
    public final Button deleteButton;
    public final View divider0;
    public final View divider1;
    public final View divider2;
    public final View divider3;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final ClearableEditText titleEdit;
    public final Toolbar toolbar;
    public final TextView groupTitleLabel;
    public final TextView titleText;
    /**
     * Holds the last value given to setLoading. The subclass reads it at rebind time, so a direct
     * write takes effect only when a later pass runs.
     */
    public boolean mLoading;

    public AbstractServiceGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button addButton, Button cancelButton, Button saveButton, Button deleteButton, View divider0,
            View divider1, View divider2, View divider3, ProgressBar progressBar, RecyclerView recyclerView,
            ClearableEditText titleEdit, Toolbar toolbar, TextView groupTitleLabel, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.deleteButton = deleteButton;
        this.divider0 = divider0;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleEdit = titleEdit;
        this.toolbar = toolbar;
        this.groupTitleLabel = groupTitleLabel;
        this.titleText = titleText;
    }

    public abstract void setLoading(boolean loading);
}
