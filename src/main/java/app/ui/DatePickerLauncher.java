/*
 * On a click, opens a date picker preset to the year, month and day held in the client activity's
 * dobCalendar, and reports the picked date to the listener given at construction. Calendar.MONTH
 * is zero-based, the same as DatePickerDialog expects, so it is passed unchanged.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.view.View;

import com.elrino.beautymanager.ui.AddEditClientActivity;

import java.util.Calendar;
import java.util.Objects;

public final class DatePickerLauncher implements View.OnClickListener {
    public final AddEditClientActivity activity;
    public final DatePickerDialog.OnDateSetListener dateSetListener;

    public DatePickerLauncher(AddEditClientActivity addEditClientActivity, DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.activity = addEditClientActivity;
        this.dateSetListener = onDateSetListener;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        new DatePickerDialog(activity, dateSetListener, activity.dobCalendar.get(Calendar.YEAR), activity.dobCalendar.get(Calendar.MONTH), activity.dobCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
