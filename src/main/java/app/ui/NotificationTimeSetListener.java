/*
 * Turns the picked hour and minute into milliseconds and stores them in the settings field that
 * matches the view which opened the picker. It then saves the settings and rebinds them.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.NotificationActivity;

import app.storage.ProfileStore;

import java.util.concurrent.TimeUnit;

public final class NotificationTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final NotificationActivity activity;
    public final View view;

    public NotificationTimeSetListener(NotificationActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // E.g. 1:30 gives 5,400,000 ms.
        long time = TimeUnit.MINUTES.toMillis(minute) + TimeUnit.HOURS.toMillis(hourOfDay);
        int id = view.getId();
        if (id == R.id.email_notification_time) {
            activity.settings.reminderMinutes = time;
        } else if (id == R.id.push_notification_time) {
            activity.settings.maxBookingAhead = time;
        } else if (id == R.id.sms_notification_time) {
            activity.settings.minBookingNotice = time;
        }
        // The settings are saved even when the view id matches none of the three fields.
        ProfileStore.instance.saveObject("settingsData", activity.settings, activity);
        // Rebinding refreshes the shown values from the updated settings.
        activity.binding.setSettings(activity.settings);
    }
}
