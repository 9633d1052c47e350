/*
 * Declares the binding for a service card with three nullable values (a subtitle, a service and a
 * description), each paired with an abstract setter that a subclass implements.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.booking.slot.BookableService;

public abstract class ServiceCardBinding2 extends ViewDataBinding {
    public ServiceCardBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setSubtitle(@Nullable String subtitle);

    @Nullable
    public String subtitle;

    public abstract void setService(@Nullable BookableService service);

    @Nullable
    public BookableService service;

    public abstract void setDescription(@Nullable String description);

    @Nullable
    public String description;
}
