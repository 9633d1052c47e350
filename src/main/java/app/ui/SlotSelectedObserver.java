/*
 * Stores a newly selected time slot on the activity's appointment and in its binding, so the model
 * and the shown slot stay the same.
 */
package app.ui;

import com.elrino.beautymanager.ui.SingleAppointmentActivity;

import app.booking.slot.TimeSlot;

public final class SlotSelectedObserver implements androidx.lifecycle.Observer {
    public final SingleAppointmentActivity activity;

    public SlotSelectedObserver(SingleAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        TimeSlot slot = (TimeSlot) o;
        activity.appointment.setSlot(slot);
        activity.binding.setSlot(slot);
    }
}
