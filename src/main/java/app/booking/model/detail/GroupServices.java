/*
 * Pairs a service group with a list of its services.
 */
package app.booking.model.detail;

import app.booking.model.Service;
import app.booking.model.ServiceGroup;

import java.util.List;

public class GroupServices {
    public ServiceGroup group;
    public List<Service> services;
}
