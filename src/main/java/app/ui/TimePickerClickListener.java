/*
 * Opens a custom time picker preset to the service's current duration; the chosen time goes to a
 * TimeSetListener for the same activity.
 */
package app.ui;

import android.view.View;
import android.view.Window;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.AddEditServiceActivity;

import app.ui.dialog.CustomTimePickerDialog;

public final class TimePickerClickListener implements View.OnClickListener {
    public final AddEditServiceActivity activity;
    public TimePickerClickListener(AddEditServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TimeSetListener listener = new TimeSetListener(activity);
        int hour = 0;
        int minute = 0;
        // A stored duration is split into hours and minutes, e.g. 90 becomes 1 and 30; a zero
        // duration leaves the picker at 0 and 0.
        if (activity.durationMinutes != 0) {
            hour = activity.durationMinutes / 60;
            minute = activity.durationMinutes % 60;
        }

        final CustomTimePickerDialog dialog = new CustomTimePickerDialog(activity, R.style.CustomTimePicker,
                listener, hour, minute, true);

        dialog.setOnShowListener(new TimePickerShowListener(activity, dialog));

        dialog.show();
        Window window = dialog.getWindow();
        // After the dialog is shown, its width is set from time_dialog_width while the current
        // height is kept.
        if (window != null) {
            int width = activity.getResources().getDimensionPixelSize(R.dimen.time_dialog_width);
            int height = window.getAttributes().height;
            window.setLayout(width, height);
        }
    }
}
