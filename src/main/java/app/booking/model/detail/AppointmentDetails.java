/*
 * Bundles an appointment with its client and its services; toString prints all three through their
 * own toString methods.
 */
package app.booking.model.detail;

import app.booking.model.Appointment;
import app.booking.model.Client;
import app.booking.model.Service;

import java.util.List;

public class AppointmentDetails {
    public Appointment appointment;
    public Client client;
    public List<Service> services;

    @Override
    public String toString() {
        return "AppointmentDetailed{"
                + "appointment=" + appointment
                + ", client=" + client
                + ", services=" + services
                + '}';
    }
}
