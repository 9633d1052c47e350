/*
 * Contract that Appointment uses to sum durations and Service implements with its fields.
 */
package app.booking.slot;

public interface BookableService {
    long getDuration();

    double getPrice();

    long getId();

    long getGroupId();

    String getTitle();
}
