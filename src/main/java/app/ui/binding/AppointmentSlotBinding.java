/*
 * Declares the binding for one selectable day button: the button view plus four values, namely an
 * action handler, the Day shown, and highlighted and selected flags, each with an abstract setter
 * that a subclass implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.booking.slot.Day;
import app.ui.AppointmentDateAndTimeHolder;

public abstract class AppointmentSlotBinding extends ViewDataBinding {
    @NonNull
    public final Button slotButton;

    public AppointmentSlotBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button slotButton, CardView slot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.slotButton = slotButton;
    }

    public abstract void setActionHandler(@Nullable AppointmentDateAndTimeHolder actionHandler);

    @Nullable
    public AppointmentDateAndTimeHolder actionHandler;

    public abstract void setAppointment(@Nullable Day appointment);

    @Nullable
    public Day appointment;

    /**
     * Both flags are primitives, so they read false until their setters run.
     */
    public abstract void setHighlighted(boolean highlighted);

    public boolean highlighted;

    public abstract void setSelected(boolean selected);

    public boolean selected;
}
