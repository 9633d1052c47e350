/*
 * Applies a client chosen on the appointment screen. The client object and its id are stored on
 * the appointment being edited, then passed to the data binding for display.
 */
package app.ui;

import androidx.lifecycle.Observer;

import app.booking.model.Client;

import com.elrino.beautymanager.ui.SingleAppointmentActivity;

public final class ClientSelectionObserver implements Observer<Client> {
    public final SingleAppointmentActivity activity;

    public ClientSelectionObserver(SingleAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Client client) {
        // Keeps appointment.client and clientId in step. client must be non-null.
        activity.appointment.client = client;
        activity.appointment.clientId = client.id;
        activity.binding.setClient(client);
    }
}
