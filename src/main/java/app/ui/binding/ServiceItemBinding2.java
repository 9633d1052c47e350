/*
 * Abstract binding that carries one BookableService for a service card; it keeps no view
 * references, and subclasses implement setServiceSummary.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.booking.slot.BookableService;

public abstract class ServiceItemBinding2 extends ViewDataBinding {
    public BookableService serviceSummary;

    public ServiceItemBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setServiceSummary(BookableService serviceSummary);
}
