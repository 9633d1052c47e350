/*
 * Declares a check-card binding holding a check box view and the item, description, visibility and
 * currency values. Subclasses implement the abstract setters to store each value and schedule a
 * rebind. CheckCardBinding passes visibility directly to the check box's setVisibility.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import app.booking.slot.BookableService;

public abstract class CheckBaseBinding extends ViewDataBinding {

    public final AppCompatCheckBox checkBox;
    public BookableService item;
    public String description;
    public int visibility;
    public String currency;

    public abstract void setItem(BookableService item);
    public abstract void setDescription(String description);
    public abstract void setVisibility(int visibility);
    public abstract void setCurrency(String currency);

    public CheckBaseBinding(Object bindingComponent, View view, int localFieldCount,
                          AppCompatCheckBox checkBox) {
        super(bindingComponent, view, localFieldCount);
        this.checkBox = checkBox;
    }
}
