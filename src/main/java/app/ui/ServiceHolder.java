/*
 * A plain holder with no methods beyond its constructor, and its reference cannot be reassigned.
 */
package app.ui;

/**
 * Holds the fragment reference.
 */
public final class ServiceHolder {
    public final AppointmentListFragment fragment;

    public ServiceHolder(AppointmentListFragment fragment) {
        this.fragment = fragment;
    }
}
