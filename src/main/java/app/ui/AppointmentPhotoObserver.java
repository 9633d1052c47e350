package app.ui;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.AddAppointmentActivity;

import app.booking.model.Appointment;
import app.booking.model.Client;

import java.io.File;

/**
 * Puts each emitted Client onto the appointment being edited, then shows that client's photo file
 * or a padded placeholder icon.
 */
public final class AppointmentPhotoObserver implements androidx.lifecycle.Observer {

    public final AddAppointmentActivity activity;

    public final int padding;

    public AppointmentPhotoObserver(AddAppointmentActivity activity, int padding) {
        this.activity = activity;
        this.padding = padding;
    }

    @Override
    public final void onChanged(Object o) {
        AddAppointmentActivity activity = this.activity;
        int padding = this.padding;
        Client client = (Client) o;
        c.d.a.l.u.k diskCacheStrategy = c.d.a.l.u.k.a;
        Appointment appointment = activity.appointment;
        // Both the object and its id are set, so the appointment's client and clientId never
        // disagree.
        appointment.client = client;
        appointment.clientId = client.id;
        activity.binding.setClient(client);
        c.d.a.g request;
        c.d.a.p.a_2<c.d.a.p.e_2> options;
        if (client.photoPath != null) {
            // setClient has just put this client on the binding, so this checks the same path as
            // client.photoPath.
            if (new File(activity.binding.mClient.photoPath).exists()) {
                // Padding is cleared for a real photo and set for the icon, so the view never
                // keeps the other case's inset.
                activity.binding.clientPhoto.setPadding(0, 0, 0, 0);
                request = c.d.a.b_2.f(activity).p(client.photoPath);
                options = new c.d.a.p.e_2();
            } else {
                // no photo file: show the placeholder icon instead
                activity.binding.clientPhoto.setPadding(padding, padding, padding, padding);
                request = c.d.a.b_2.f(activity).o(R.drawable.ic_users_wm);
                options = new c.d.a.p.e_2();
            }
        } else {
            activity.binding.clientPhoto.setPadding(padding, padding, padding, padding);
            request = c.d.a.b_2.f(activity).o(R.drawable.ic_users_wm);
            options = new c.d.a.p.e_2();
        }
        // Every branch feeds the same request and disk cache options, so only the source and
        // padding differ.
        request.b(options.e(diskCacheStrategy)).u(activity.binding.clientPhoto);
        activity.updateState();
    }
}
