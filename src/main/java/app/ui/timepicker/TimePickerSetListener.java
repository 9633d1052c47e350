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

/**
 * Applies a picked time to the helper's settings. timeKey must equal one of the two title strings
 * below, otherwise the pick is ignored.
 */
public final class TimePickerSetListener implements TimePickerDialog.OnTimeSetListener {
    public final TimePickerHelper controller;
    public final String timeKey;

    /**
     * Times are stored as milliseconds since midnight, e.g. 09:30 gives 32,400,000 + 1,800,000 =
     * 34,200,000.
     */
    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        TimePickerHelper timePickerHelper = this.controller;
        String key = this.timeKey;
        Objects.requireNonNull(timePickerHelper);
        Calendar instance = Calendar.getInstance();
        timePickerHelper.calendar = instance;
        instance.set(Calendar.HOUR_OF_DAY, hourOfDay);
        timePickerHelper.calendar.set(Calendar.MINUTE, minute);
        new SimpleDateFormat("HH:mm", timePickerHelper.settings.locale).format(timePickerHelper.calendar.getTime());
        boolean valid = false;
        if (key.equals(TimeUtils.resolveContext(timePickerHelper.context).getResources().getString(R.string.enter_start_time))) {
            // A start time is only kept in memory here. It is saved together with the end time
            // once an end time is accepted.
            timePickerHelper.settings.openTime = TimeUnit.MINUTES.toMillis((long) minute) + TimeUnit.HOURS.toMillis((long) hourOfDay) + 0;
        } else if (key.equals(TimeUtils.resolveContext(timePickerHelper.context).getResources().getString(R.string.enter_end_time))) {
            // slotLength holds the picked end time, and it is checked against openTime, which may
            // be an unsaved start pick.
            timePickerHelper.settings.slotLength = TimeUnit.MINUTES.toMillis((long) minute) + TimeUnit.HOURS.toMillis((long) hourOfDay) + 0;
            long startTime = timePickerHelper.settings.openTime;
            // the end time must be later than the start time, otherwise the previous values are restored
            if (timePickerHelper.settings.slotLength <= startTime) {
                // An equal or earlier end time restores both values captured when the helper was
                // created.
                timePickerHelper.settings.openTime = timePickerHelper.startMillis;
                timePickerHelper.settings.slotLength = timePickerHelper.endMillis;
                Context context = timePickerHelper.context;
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, TimeUtils.resolveContext(context).getResources().getString(R.string.enter_correct_data), 0).show();
            } else {
                valid = true;
            }
            if (valid) {
                // Both times are copied onto freshly loaded stored settings, so that object's
                // other fields keep their saved values.
                Settings loadSettings = ProfileStore.instance.loadSettings();
                loadSettings.startTime = timePickerHelper.formatTime(timePickerHelper.settings.openTime);
                loadSettings.openTime = timePickerHelper.settings.openTime;
                loadSettings.endTime = timePickerHelper.formatTime(timePickerHelper.settings.slotLength);
                loadSettings.slotLength = timePickerHelper.settings.slotLength;
                ProfileStore.instance.saveObject("settingsData", loadSettings, timePickerHelper.context);
                // The screen's settings take the saved times too, so its next save keeps them.
                timePickerHelper.settings.startTime = loadSettings.startTime;
                timePickerHelper.settings.endTime = loadSettings.endTime;
                timePickerHelper.listener.setSettings(loadSettings);
                return;
            }
            // After a rejected pick, the restored values are saved and passed on, so storage and
            // listener match the previous times.
            timePickerHelper.settings.startTime = timePickerHelper.formatTime(timePickerHelper.startMillis);
            timePickerHelper.settings.openTime = timePickerHelper.startMillis;
            timePickerHelper.settings.endTime = timePickerHelper.formatTime(timePickerHelper.endMillis);
            timePickerHelper.settings.slotLength = timePickerHelper.endMillis;
            ProfileStore.instance.saveObject("settingsData", timePickerHelper.settings, timePickerHelper.context);
            timePickerHelper.listener.setSettings(timePickerHelper.settings);
        }
    }

    public TimePickerSetListener(TimePickerHelper timePickerHelper, String key) {
        this.controller = timePickerHelper;
        this.timeKey = key;
    }
}
