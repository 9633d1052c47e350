/*
 * Abstract base for an appointment list row binding. It keeps the services layout and services
 * text view, plus six public values (appointment, client name, phone, a host holder and two
 * visibility flags) that subclasses assign through the abstract setters. The click handler in
 * AppointmentItemBindingImpl reads appointment and fragmentHost from these fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.booking.model.Appointment;
import app.ui.ServiceHolder;

public abstract class AppointmentItemBinding extends ViewDataBinding {
    public Appointment appointment;
    public String clientName;
    public boolean detailsVisible;
    /**
     * Holder whose fragment starts the detail screen when the row is clicked.
     */
    public ServiceHolder fragmentHost;
    public String phone;
    public boolean phoneVisible;
    public final LinearLayout servicesLayout;
    public final TextView servicesText;

    public AppointmentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout servicesLayout, TextView servicesText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.servicesLayout = servicesLayout;
        this.servicesText = servicesText;
    }

    public abstract void setClientName(String clientName);

    public abstract void setPhone(String phone);

    public abstract void setFragmentHost(ServiceHolder fragmentHost);

    public abstract void setAppointment(Appointment appointment);

    public abstract void setPhoneVisible(boolean phoneVisible);

    public abstract void setDetailsVisible(boolean detailsVisible);
}
