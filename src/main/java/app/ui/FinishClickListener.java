/*
 * Finishes the given appointment date and time activity on any click of the view it is set on.
 */
package app.ui;

import android.view.View;

import com.elrino.beautymanager.ui.AppointmentDateAndTimeActivity;

public final class FinishClickListener implements View.OnClickListener {

    public final AppointmentDateAndTimeActivity activity;

    public FinishClickListener(final AppointmentDateAndTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
