/*
 * Opens a 24-hour TimePickerDialog preset from one of three millisecond durations in the
 * activity's settings, chosen by the clicked view's id. The picked time comes back through a
 * NotificationTimeSetListener bound to the same view.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.NotificationActivity;

import java.util.concurrent.TimeUnit;
import app.util.AppUtils;

public final class NotificationTimeClickListener implements View.OnClickListener {
    public final NotificationActivity activity;

    public NotificationTimeClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NotificationTimeSetListener listener = new NotificationTimeSetListener(activity, view);
        int id = view.getId();
        if (id == R.id.email_notification_time) {
            // The conversion truncates to whole minutes; if no id matches, totalMinutes keeps its
            // earlier value.
            activity.totalMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(activity.settings.reminderMinutes);
        } else if (id == R.id.push_notification_time) {
            activity.totalMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(activity.settings.maxBookingAhead);
        } else if (id == R.id.sms_notification_time) {
            activity.totalMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(activity.settings.minBookingNotice);
        }
        int totalMinutes = activity.totalMinutes;
        // Splits the minutes into hour and minute, e.g. 90 minutes gives 1 and 30.
        activity.hour = totalMinutes / 60;
        activity.minute = totalMinutes % 60;
        TimePickerDialog dialog = new TimePickerDialog(activity, R.style.CustomTimePicker, listener, activity.hour, activity.minute, true);
        // Tints the dialog's buttons once it is shown.
        dialog.setOnShowListener(new ButtonColorDialogListener(activity, dialog));
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            if (Build.VERSION.SDK_INT < 23) {
                AppUtils.fixDialog(dialog, activity);
            }
            // The width is set from a dimension after show, while the window's current height is
            // kept.
            window.setLayout(activity.getResources().getDimensionPixelSize(R.dimen.time_dialog_width),
                    window.getAttributes().height);
        }
    }
}
