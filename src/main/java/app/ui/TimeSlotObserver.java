/*
 * Stores each chosen time slot on the appointment and sets it as the activity's RESULT_OK reply
 * under time_slot. The activity is not finished here, so the latest result is what the caller gets
 * when it later finishes.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Observer;

import app.booking.slot.TimeSlot;

import com.elrino.beautymanager.ui.AppointmentDateAndTimeActivity;

public final class TimeSlotObserver implements Observer<TimeSlot> {
    public final AppointmentDateAndTimeActivity activity;

    public TimeSlotObserver(AppointmentDateAndTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(TimeSlot timeSlot) {
        activity.appointment.setSlot(timeSlot);
        Intent replyIntent = new Intent();
        replyIntent.putExtra("time_slot", timeSlot);
        activity.setResult(Activity.RESULT_OK, replyIntent);
    }
}
