package app.booking.model.detail;

import app.booking.model.Service;
import app.booking.model.ServiceGroup;

/**
 * A service with the number of appointments that use it (appointmentCount) and its owning group.
 */
public class ServiceSelection {
    public Service service;
    public int appointmentCount;
    public ServiceGroup group;
}
