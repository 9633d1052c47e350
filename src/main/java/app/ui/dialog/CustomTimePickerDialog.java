package app.ui.dialog;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * The time picker dialog of the working hours, the notification lead times and the service
 * duration, shown in the given theme.
 */
public class CustomTimePickerDialog extends TimePickerDialog {

    public CustomTimePickerDialog(Context context, int themeResId, OnTimeSetListener listener,
            int hourOfDay, int minute, boolean is24HourView) {
        super(context, themeResId, listener, hourOfDay, minute, is24HourView);
    }
}
