/*
 * Abstract binding base holding a RecyclerView, an empty-state TextView and a visible flag. A
 * subclass implements setVisible to store the flag and choose between the two views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewBinding extends ViewDataBinding {

 public final RecyclerView list;
 public final TextView emptyText;
 public boolean visible;
    public RecyclerViewBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView list, TextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
        this.emptyText = emptyText;
    }
    public abstract void setVisible(boolean visible);
}
