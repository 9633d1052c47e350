package app.ui;

import com.elrino.beautymanager.ui.AppointmentDateAndTimeActivity;

/*
 * Passes the paged list to the adapter of the appointment date and time screen
 */
public final class AppointmentTimeObserver implements androidx.lifecycle.Observer {

    public final AppointmentDateAndTimeActivity activity;

    public AppointmentTimeObserver(final AppointmentDateAndTimeActivity activty) {
        activity = activty;
    }

    @Override
    public void onChanged(final Object value) {
        // Each emitted value is cast to b.t.h and handed unchanged to the activity's adapter.
        final b.t.h pagedList = (b.t.h) value;
        activity.adapter.l(pagedList);
    }
}
