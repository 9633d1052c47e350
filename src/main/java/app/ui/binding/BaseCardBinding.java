/*
 * Declares the common card binding: an action button view plus item, subtitle, description and
 * callback values that subclasses store and apply in their own setters. The constructor passes the
 * binding component, root view and local field count to ViewDataBinding and keeps the button.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import app.booking.slot.BookableService;
import app.ui.callbacks.ResultCallback;

public abstract class BaseCardBinding extends ViewDataBinding {
    
    public final ImageButton actionButton;
    public String subtitle;
    public String description;
    public BookableService item;
    public ResultCallback callback;

    public abstract void setItem(BookableService item);
    public abstract void setSubtitle(String subtitle);
    public abstract void setDescription(String description);
    public abstract void setCallback(ResultCallback callback);

    public BaseCardBinding(Object bindingComponent, View view, int localFieldCount, ImageButton actionButton) {
        super(bindingComponent, view, localFieldCount);
        this.actionButton = actionButton;
    }
}
