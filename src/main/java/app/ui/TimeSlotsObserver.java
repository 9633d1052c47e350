package app.ui;

import java.util.List;
import java.util.Objects;

/**
 * Reacts to the list of available slots. The "slots" field actually holds the timeline's table
 * rows.
 */
public final class TimeSlotsObserver implements androidx.lifecycle.Observer {
    public final AppointmentTimelineFragment fragment;
    public final List slots;

    public TimeSlotsObserver(AppointmentTimelineFragment appointmentTimelineFragment, List list) {
        this.fragment = appointmentTimelineFragment;
        this.slots = list;
    }

    @Override
    public final void onChanged(Object obj) {
        List list2 = (List) obj;
        Objects.requireNonNull(fragment);
        // A null or empty list only turns scrolling back on and does not redraw the timeline.
        if (list2 == null || list2.size() == 0) {
            fragment.binding.setScrollEnabled(true);
        } else {
            fragment.binding.setScrollEnabled(false);
            // The redraw is posted to the table's queue, so it runs after the observer returns.
            fragment.table.post(new TimelineRefresher(fragment, slots, list2));
        }
    }
}
