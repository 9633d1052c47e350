/*
 * Stores each emitted time slot on the activity's appointment and binding, then refreshes the save
 * state.
 */
package app.ui;

import app.booking.slot.TimeSlot;

import com.elrino.beautymanager.ui.AddAppointmentActivity;

public final class AppointmentChangeObserver implements androidx.lifecycle.Observer {

    public final AddAppointmentActivity activity;

    public AppointmentChangeObserver(final AddAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(final Object value) {
        final TimeSlot timeSlot = (TimeSlot) value;
        // The slot is stored before updateSaveState runs, so that call sees the new value.
        this.activity.appointment.setSlot(timeSlot);
        this.activity.binding.setProfile(timeSlot);

        this.activity.updateSaveState();
    }
}
