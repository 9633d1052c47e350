package app.ui;

/**
 * Holds the fragment reference, stored in the field named service.
 */
public final class ServiceHolder {
    public final AppointmentListFragment service;

    public ServiceHolder(AppointmentListFragment service) {
        this.service = service;
    }
}
