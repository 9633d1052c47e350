/*
 * Declares a binding for an appointment card with selected and enabled flags. TimerCardBinding
 * uses these flags to pick the card colour, the elevation and the visible flags of its text and
 * icon views.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.booking.model.Appointment;

public abstract class TimerBaseBinding extends ViewDataBinding {

    public boolean selected;

    public Appointment item;

    public boolean enabled;

    public abstract void setItem(Appointment item);
    public abstract void setSelected(boolean selected);
    public abstract void setEnabled(boolean enabled);

    public TimerBaseBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
