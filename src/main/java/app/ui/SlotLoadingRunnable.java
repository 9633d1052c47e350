package app.ui;

import app.booking.slot.Day;

import java.util.List;

public final class SlotLoadingRunnable implements Runnable {
    public final AppointmentTimelineFragment presenter;
    public final Day day;
    public final List slots;

    public SlotLoadingRunnable(AppointmentTimelineFragment presenter, Day day, List slots) {
        this.presenter = presenter;
        this.day = day;
        this.slots = slots;
    }

    @Override
    public void run() {
        // Each run starts its own thread, so results from overlapping runs may arrive in any
        // order.
        new Thread(new AppointmentSlotsBuilder(presenter, day, slots)).start();
    }
}
