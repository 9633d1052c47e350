/*
 * Passes each new Day from the timeline's selectedItem LiveData to a SlotLoadingRunnable, posted
 * on the timeline table together with the shared rows list.
 */
package app.ui;

import app.booking.slot.Day;

import java.util.List;

public final class AppointmentsObserver implements androidx.lifecycle.Observer {
    public final AppointmentTimelineFragment fragment;
    public final List rows;

    public AppointmentsObserver(AppointmentTimelineFragment appointmentTimelineFragment, List rows) {
        this.fragment = appointmentTimelineFragment;
        this.rows = rows;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.table.post(new SlotLoadingRunnable(this.fragment, (Day) obj, this.rows));
    }
}
