package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.booking.model.Appointment;
import app.ui.ServiceHolder;

/**
 * Item binding for one appointment row. phoneVisible and detailsVisible drive view visibility, and
 * fragmentHost is read only when the card is clicked.
 */
public abstract class AppointmentItemBinding extends ViewDataBinding {
    public Appointment appointment;
    public String clientName;
    public boolean detailsVisible;
    public ServiceHolder fragmentHost;
    public String phone;
    public boolean phoneVisible;
    /**
     * Supplied by the constructor from the inflated layout. These two views are not bound
     * variables.
     */
    public final LinearLayout servicesLayout;
    public final TextView servicesText;

    public AppointmentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout layout, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.servicesLayout = layout;
        this.servicesText = textView;
    }

    public abstract void setClientName(String clientName2);

    public abstract void setPhone(String phone2);

    public abstract void setFragmentHost(ServiceHolder fragmentHost2);

    public abstract void setAppointment(Appointment appointment2);

    public abstract void setPhoneVisible(boolean phoneVisible2);

    public abstract void setDetailsVisible(boolean detailsVisible2);
}
