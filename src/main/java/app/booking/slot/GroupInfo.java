/*
 * Read-only view of a group: its id, title and service count.
 */
package app.booking.slot;

public interface GroupInfo {
    long getId();

    String getTitle();

    int getServiceCount();
}
