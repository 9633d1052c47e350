package app.ui;

import android.app.DatePickerDialog;
import android.view.View;

import com.elrino.beautymanager.ui.AddEditClientActivity;

import java.util.Objects;

/**
 * Opens a date picker that starts on the date of birth currently held in dobCalendar.
 */
public final class DatePickerLauncher implements View.OnClickListener {
    public final AddEditClientActivity activity;
    public final DatePickerDialog.OnDateSetListener dateSetListener;

    public DatePickerLauncher(AddEditClientActivity addEditClientActivity, DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.activity = addEditClientActivity;
        this.dateSetListener = onDateSetListener;
    }

    @Override
    public final void onClick(View view) {
        AddEditClientActivity addEditClientActivity = this.activity;
        DatePickerDialog.OnDateSetListener onDateSetListener = this.dateSetListener;
        Objects.requireNonNull(addEditClientActivity);
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, which
        // is what DatePickerDialog expects.
        new DatePickerDialog(addEditClientActivity, onDateSetListener, addEditClientActivity.dobCalendar.get(1), addEditClientActivity.dobCalendar.get(2), addEditClientActivity.dobCalendar.get(5)).show();
    }
}
