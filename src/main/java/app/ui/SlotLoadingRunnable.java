/*
 * Starts a new thread that runs AppointmentSlotsBuilder for the given day and rows, keeping the
 * row scan off the thread that runs this runnable.
 */
package app.ui;

import app.booking.slot.Day;

import java.util.List;

public final class SlotLoadingRunnable implements Runnable {
    public final AppointmentTimelineFragment fragment;
    public final Day day;
    public final List rows;

    public SlotLoadingRunnable(AppointmentTimelineFragment fragment, Day day, List rows) {
        this.fragment = fragment;
        this.day = day;
        this.rows = rows;
    }

    @Override
    public void run() {
        new Thread(new AppointmentSlotsBuilder(fragment, day, rows)).start();
    }
}
