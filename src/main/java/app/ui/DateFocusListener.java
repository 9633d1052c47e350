/*
 * Manages the placeholder text of the date of birth field as focus moves. On focus, an empty field
 * gets the empty-date mask. On leaving, a field that still holds a mask letter or nothing is
 * cleared, and dobCalendar is reset to now.
 */
package app.ui;

import android.view.View;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.AddEditClientActivity;

import java.util.Calendar;

public final class DateFocusListener implements View.OnFocusChangeListener {
    public final AddEditClientActivity activity;

    public DateFocusListener(AddEditClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Leaving the field with an unfinished date mask (d/m/y placeholders) or nothing clears it
        if (!hasFocus && (activity.dobField.getText().toString().contains("d") || activity.dobField.getText().toString().contains("m")
                || activity.dobField.getText().toString().contains("y") || activity.dobField.getText().toString().isEmpty())) {
            activity.dobField.setText(null);
            // Resetting dobCalendar means a cleared field leaves no earlier date behind in it.
            activity.dobCalendar.setTime(Calendar.getInstance().getTime());
        } else if (hasFocus && activity.dobField.getText().toString().isEmpty()) {
            activity.dobField.setText(activity.getResources().getString(R.string.view_empty_date));
        }
    }
}
