/*
 * Abstract binding for a list screen, holding a RecyclerView, a nested toolbar binding and a title
 * string, with setTitle left for a subclass to implement.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBindingBase extends ViewDataBinding {

    public ListBindingBase(Object _bindingComponent_, View _root_, int _localFieldCount_,
                              FragmentContainerView searchView, RecyclerView list, ToolbarBinding toolbar) {
        super(_bindingComponent_, _root_, _localFieldCount_);
        this.list = list;
        this.toolbar = toolbar;
    }

    public String title;
    public final RecyclerView list;
    public final ToolbarBinding toolbar;


    public abstract void setTitle(String title);

}
