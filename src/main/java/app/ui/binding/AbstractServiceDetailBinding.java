/*
 * Holds a label TextView and two bound values, a FragmentRef and a GroupInfo, for a service detail
 * layout. Both setters are abstract, so a subclass decides how storing either value marks the
 * binding dirty and updates the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.booking.slot.GroupInfo;
import app.ui.FragmentRef;

public abstract class AbstractServiceDetailBinding extends ViewDataBinding {
    public final TextView labelText;
    public FragmentRef secondaryItem;
    public GroupInfo primaryItem;

    public AbstractServiceDetailBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
    }

    public abstract void setSecondaryItem(FragmentRef secondaryItem);

    public abstract void setPrimaryItem(GroupInfo primaryItem);
}
