/*
 * Receives the list of available slots for the timeline. A null or empty list sets the binding's
 * scroll flag to true and does nothing more. A non-empty list sets the flag to false and posts a
 * TimelineRefresher with the rows and slots onto the table.
 */
package app.ui;

import java.util.List;
import java.util.Objects;

/**
 * Reacts to the list of available slots. The "rows" field holds the timeline's table rows.
 */
public final class TimeSlotsObserver implements androidx.lifecycle.Observer {
    public final AppointmentTimelineFragment fragment;
    public final List rows;

    public TimeSlotsObserver(AppointmentTimelineFragment appointmentTimelineFragment, List rows) {
        this.fragment = appointmentTimelineFragment;
        this.rows = rows;
    }

    @Override
    public final void onChanged(Object obj) {
        List slots = (List) obj;
        Objects.requireNonNull(fragment);
        if (slots == null || slots.size() == 0) {
            fragment.binding.setScrollEnabled(true);
        } else {
            fragment.binding.setScrollEnabled(false);
            fragment.table.post(new TimelineRefresher(fragment, rows, slots));
        }
    }
}
