/*
 * Receives the time picked in the dialog and turns it into milliseconds since midnight. It writes
 * that value into the helper's Settings as openTime for the start title or slotLength for the end
 * title. Only an end-time pick reaches storage. If the end is later than the start, a freshly
 * loaded stored Settings takes both times and their formatted strings, is saved under
 * "settingsData" and is handed to the binding. Otherwise startMillis and endMillis from the helper
 * are put back, a toast is shown, and those restored values are saved and bound. A start-time pick
 * changes only the in-memory settings until an end time is accepted.
 */
package app.ui.timepicker;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;
import android.widget.Toast;

import app.booking.slot.Settings;
import app.storage.ProfileStore;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class TimePickerSetListener implements TimePickerDialog.OnTimeSetListener {
    public final TimePickerHelper controller;
    /**
     * The dialog title, compared with the enter_start_time and enter_end_time strings; a title
     * matching neither changes nothing but controller.calendar.
     */
    public final String timeKey;

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        Objects.requireNonNull(controller);
        Calendar calendar = Calendar.getInstance();
        controller.calendar = calendar;
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        controller.calendar.set(Calendar.MINUTE, minute);
        new SimpleDateFormat("HH:mm", controller.settings.locale).format(controller.calendar.getTime());
        boolean valid = false;
        if (timeKey.equals(TimeUtils.resolveContext(controller.context).getResources().getString(R.string.enter_start_time))) {
            // Example: 9:30 gives 30 × 60000 + 9 × 3600000 = 1800000 + 32400000 = 34200000 ms.
            controller.settings.openTime = TimeUnit.MINUTES.toMillis((long) minute) + TimeUnit.HOURS.toMillis((long) hourOfDay) + 0;
        } else if (timeKey.equals(TimeUtils.resolveContext(controller.context).getResources().getString(R.string.enter_end_time))) {
            controller.settings.slotLength = TimeUnit.MINUTES.toMillis((long) minute) + TimeUnit.HOURS.toMillis((long) hourOfDay) + 0;
            long startTime = controller.settings.openTime;
            // the end time must be later than the start time, otherwise the previous values are restored
            if (controller.settings.slotLength <= startTime) {
                // The rollback uses the values from when the helper was built, so a start time
                // picked earlier with this helper is discarded too. For example, start 32400000
                // (9:00) and end 28800000 (8:00) is rejected, and so is an end equal to the start.
                controller.settings.openTime = controller.startMillis;
                controller.settings.slotLength = controller.endMillis;
                Context context = controller.context;
                Toast.makeText(context, TimeUtils.resolveContext(context).getResources().getString(R.string.enter_correct_data), Toast.LENGTH_SHORT).show();
            } else {
                valid = true;
            }
            if (valid) {
                // Stored settings are reloaded so only the four time fields are replaced and any
                // other saved fields keep their stored values.
                Settings storedSettings = ProfileStore.instance.loadSettings();
                storedSettings.startTime = controller.formatTime(controller.settings.openTime);
                storedSettings.openTime = controller.settings.openTime;
                storedSettings.endTime = controller.formatTime(controller.settings.slotLength);
                storedSettings.slotLength = controller.settings.slotLength;
                ProfileStore.instance.saveObject("settingsData", storedSettings, controller.context);
                // The screen's settings take the saved times too, so its next save keeps them.
                controller.settings.startTime = storedSettings.startTime;
                controller.settings.endTime = storedSettings.endTime;
                // The binding receives the stored copy, not the helper's own Settings object.
                controller.binding.setSettings(storedSettings);
                return;
            }
            // After a rejected pick, the restored values are saved and passed on, so storage and
            // binding match the previous times.
            controller.settings.startTime = controller.formatTime(controller.startMillis);
            controller.settings.openTime = controller.startMillis;
            controller.settings.endTime = controller.formatTime(controller.endMillis);
            controller.settings.slotLength = controller.endMillis;
            ProfileStore.instance.saveObject("settingsData", controller.settings, controller.context);
            controller.binding.setSettings(controller.settings);
        }
    }

    public TimePickerSetListener(TimePickerHelper timePickerHelper, String key) {
        this.controller = timePickerHelper;
        this.timeKey = key;
    }
}
