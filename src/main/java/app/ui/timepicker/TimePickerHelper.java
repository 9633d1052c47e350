/*
 * Shows a time-picker dialog for editing the start or end time held in a Settings object, opening
 * at the stored value. The constructor copies settings.openTime and settings.slotLength into
 * startMillis and endMillis. A rejected pick is rolled back to these copies. loadTimes turns the
 * stored milliseconds into the hour and minute fields in 24-hour form. showDialog then opens a
 * CustomTimePickerDialog at that time, with a TimePickerSetListener that writes the chosen time
 * back and a TimePickerShowListener that restyles the buttons. formatTime is shared with the set
 * listener for rendering saved times.
 */
package app.ui.timepicker;

import android.content.Context;
import android.os.Build;
import android.view.Window;

import app.booking.slot.Settings;
import app.ui.binding.SettingsBinding2;
import app.ui.dialog.CustomTimePickerDialog;
import app.util.AppUtils;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimePickerHelper {
    /**
     * Set by TimePickerSetListener to today's date at the picked hour and minute.
     */
    public Calendar calendar;
    public Context context;
    /**
     * The end time (settings.slotLength) as it was when this helper was built;
     * TimePickerSetListener restores it after an end time that is not later than the start.
     */
    public long endMillis;
    public SettingsBinding2 binding;
    public Settings settings;
    public SimpleDateFormat timeFormat12;
    public SimpleDateFormat timeFormat24;
    /**
     * hour and minute are filled by loadTimes and read by showDialog as the dialog's initial time,
     * always in 24-hour form.
     */
    public int hour;
    public int minute;
    /**
     * The start time (settings.openTime) as it was at construction, restored together with
     * endMillis after a rejected end time.
     */
    public long startMillis;

    public TimePickerHelper(Context context, Settings settings, SettingsBinding2 binding) {
        this.context = context;
        this.settings = settings;
        this.binding = binding;
        this.startMillis = settings.openTime;
        this.endMillis = settings.slotLength;
        this.timeFormat24 = new SimpleDateFormat("HH:mm", settings.locale);
        this.timeFormat12 = new SimpleDateFormat("hh:mm a", settings.locale);
        this.timeFormat24.setTimeZone(TimeZone.getTimeZone(String.valueOf(TimeZone.getDefault())));
        this.timeFormat12.setTimeZone(TimeZone.getTimeZone(String.valueOf(TimeZone.getDefault())));
    }

    /**
     * Uses the 12-hour pattern only when settings.timeFormat equals the _12am string; everything else
     * gets 24-hour.
     */
    public final String formatTime(long millis) {
        if (this.settings.timeFormat.equals(this.context.getResources().getString(R.string._12am))) {
            return this.timeFormat12.format(Long.valueOf(millis));
        }
        return this.timeFormat24.format(Long.valueOf(millis));
    }

    /**
     * The start value (openTime) is used when the title equals the enter_start_time string; any
     * other title uses slotLength. For example, "09:30" splits into hour 9 and minute 30.
     */
    public final void loadTimes(String title) {
        long millis = title.equals(TimeUtils.resolveContext(this.context).getResources().getString(R.string.enter_start_time)) ? this.settings.openTime : this.settings.slotLength;
        String twelveHourKey = this.context.getResources().getString(R.string._12am);
        String format = this.settings.timeFormat.equals(twelveHourKey) ? this.timeFormat12.format(Long.valueOf(millis)) : this.timeFormat24.format(Long.valueOf(millis));
        // a 12-hour string is converted to the 24-hour form before it is split into hour and minute
        if (format.length() > 5) {
            try {
                Date parsed = this.timeFormat12.parse(format);
                if (parsed != null) {
                    format = this.timeFormat24.format(parsed);
                } else {
                    if (title.equals(TimeUtils.resolveContext(this.context).getResources().getString(R.string.enter_start_time))) {
                        millis = 28800000;
                    } else {
                        millis = 64800000;
                    }
                    format = this.timeFormat24.format(Long.valueOf(millis));
                }
                String[] split = format.split(":");
                this.hour = Integer.parseInt(split[0]);
                this.minute = Integer.parseInt(split[1]);
            } catch (ParseException e) {
                // On a parse failure hour and minute keep whatever they held before, 0 on a fresh
                // helper.
                e.printStackTrace();
            }
        } else {
            String[] split = format.split(":");
            this.hour = Integer.parseInt(split[0]);
            this.minute = Integer.parseInt(split[1]);
        }
    }

    /**
     * Both branches load the same times; the branch only decides whether the dialog runs in
     * 24-hour mode, following the same _12am test as formatTime.
     */
    public void showDialog(String title) {
        boolean is24Hour;
        if (this.settings.timeFormat.equals(this.context.getResources().getString(R.string._12am))) {
            loadTimes(title);
            is24Hour = false;
        } else {
            loadTimes(title);
            is24Hour = true;
        }
        // The title is passed on so the listener can tell a start-time pick from an end-time pick.
        TimePickerSetListener timePickerSetListener = new TimePickerSetListener(this, title);
        CustomTimePickerDialog customTimePickerDialog = new CustomTimePickerDialog(this.context, R.style.CustomTimePicker, timePickerSetListener, this.hour, this.minute, is24Hour);
        customTimePickerDialog.setTitle(title);
        // The show listener must be attached before show() so it runs when the dialog appears.
        customTimePickerDialog.setOnShowListener(new TimePickerShowListener(this, customTimePickerDialog));
        customTimePickerDialog.show();
        // The window is adjusted after show(). On devices below API 23, AppUtils.fixDialog is
        // applied first.
        Window window = customTimePickerDialog.getWindow();
        if (window != null) {
            if (Build.VERSION.SDK_INT < 23) {
                AppUtils.fixDialog(customTimePickerDialog, this.context);
            }
            // Only the width changes, to the working_time_dialog_width dimension; the height keeps
            // the window's current value.
            window.setLayout(this.context.getResources().getDimensionPixelSize(R.dimen.working_time_dialog_width), window.getAttributes().height);
        }
    }
}
