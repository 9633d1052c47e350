/*
 * Turns the picked hours and minutes into the activity's duration text and minute total, then
 * enables or disables saving.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.AddEditServiceActivity;
import app.util.TimeUtils;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final AddEditServiceActivity activity;
    public TimeSetListener(AddEditServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hours, int minutes) {
        // When one part is zero, only the other part is shown. For example, 2 hours and 0 minutes
        // uses less_minutes_time_format with 2, while 0 and 0 shows the less_hours_time_format
        // form with 0.
        if (hours == 0 || minutes == 0) {
            if (hours != 0) {
                activity.timeText
                        .setText(String.format(TimeUtils.resolveContext(activity).getResources()
                                .getQuantityString(R.plurals.less_minutes_time_format, hours, hours)));
            } else {
                activity.timeText
                        .setText(String.format(TimeUtils.resolveContext(activity).getResources()
                                .getQuantityString(R.plurals.less_hours_time_format, minutes, minutes)));
            }
        } else {
            // When both parts are nonzero, the two plural strings are joined with a space, e.g.
            // for 1 hour and 30 minutes.
            activity.timeText.setText(
                    String.format(
                            TimeUtils.resolveContext(activity).getResources()
                                    .getQuantityString(R.plurals.less_minutes_time_format, hours, hours)
                                    + " "
                                    + TimeUtils.resolveContext(activity).getResources()
                                            .getQuantityString(R.plurals.less_hours_time_format, minutes, minutes)));
        }

        // For example, 1 and 30 gives 90. A zero total disables saving; otherwise updateSaveState
        // decides.
        activity.durationMinutes = 60 * hours + minutes;

        if (activity.durationMinutes == 0) {
            activity.binding.setEnabled(false);
        } else {
            activity.updateSaveState();
        }
    }
}
