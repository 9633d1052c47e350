/*
 * Copies the date chosen in a DatePickerDialog into the client's date-of-birth calendar and shows
 * it in dobField using the activity's date format.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.elrino.beautymanager.ui.AddEditClientActivity;

import java.util.Calendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final AddEditClientActivity activity;

    public DateSetListener(AddEditClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        activity.dobCalendar.set(Calendar.YEAR, year);
        // DatePicker months start at 0, as Calendar.MONTH does, so the value is stored unchanged.
        activity.dobCalendar.set(Calendar.MONTH, month);
        activity.dobCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        activity.dobField.setText(activity.dateFormat.format(activity.dobCalendar.getTime()));
    }
}
