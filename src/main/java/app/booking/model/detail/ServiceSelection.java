package app.booking.model.detail;

import app.booking.model.Service;
import app.booking.model.ServiceGroup;

/**
 * A chosen service with its quantity and owning group.
 */
public class ServiceSelection {
    public Service service;
    public int quantity;
    public ServiceGroup group;
}
