/*
 * Reacts to a client being picked for the appointment being edited. It attaches the client to the
 * activity's appointment and puts it on the data binding. It then loads either the client's photo
 * file or a placeholder icon into the photo view, and finally asks the activity to refresh its
 * save state. The padding given at construction insets the placeholder icon and is set to zero
 * when a real photo fills the view. Every Glide request here uses the no-disk-cache strategy, so a
 * changed file at the same path is not served from Glide's disk cache.
 */
package app.ui;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.AddAppointmentActivity;

import app.booking.model.Appointment;
import app.booking.model.Client;

import java.io.File;

public final class AppointmentPhotoObserver implements androidx.lifecycle.Observer {

    public final AddAppointmentActivity activity;

    public final int padding;

    public AppointmentPhotoObserver(AddAppointmentActivity activity, int padding) {
        this.activity = activity;
        this.padding = padding;
    }

    @Override
    public final void onChanged(Object o) {
        // A null value passes the cast but throws NullPointerException when client.id is read
        // below.
        Client client = (Client) o;
        com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE;
        Appointment appointment = activity.appointment;
        // The client object and its id are stored together so that both fields of the appointment
        // name the same client.
        appointment.client = client;
        appointment.clientId = client.id;
        activity.binding.setCategory(client);
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request;
        com.bumptech.glide.request.RequestOptions options;
        if (client.photoFilePath != null) {
            // setCategory has just put this client on the binding, so this checks the same path as
            // client.photoFilePath.
            if (new File(activity.binding.category.photoFilePath).exists()) {
                activity.binding.clientPhoto.setPadding(0, 0, 0, 0);
                request = com.bumptech.glide.Glide.with(activity).load(client.photoFilePath);
                options = new com.bumptech.glide.request.RequestOptions();
            } else {
                // no photo file: show the placeholder icon instead
                activity.binding.clientPhoto.setPadding(padding, padding, padding, padding);
                request = com.bumptech.glide.Glide.with(activity).load(R.drawable.ic_users_wm);
                options = new com.bumptech.glide.request.RequestOptions();
            }
        } else {
            activity.binding.clientPhoto.setPadding(padding, padding, padding, padding);
            request = com.bumptech.glide.Glide.with(activity).load(R.drawable.ic_users_wm);
            options = new com.bumptech.glide.request.RequestOptions();
        }
        // Whichever branch ran, the chosen source goes through the same no-disk-cache options into
        // clientPhoto.
        request.apply(options.diskCacheStrategy(diskCacheStrategy)).into(activity.binding.clientPhoto);
        // Called last, after the appointment holds its client, so the save state reflects the new
        // selection.
        activity.updateSaveState();

    }
}
