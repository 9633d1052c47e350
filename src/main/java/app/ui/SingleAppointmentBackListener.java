/*
 * Sends a click on the view it is attached to through the SingleAppointmentActivity's
 * onBackPressed, so it acts like the system back key.
 */
package app.ui;

import android.view.View;

import com.elrino.beautymanager.ui.SingleAppointmentActivity;

public final class SingleAppointmentBackListener implements View.OnClickListener {
    public final SingleAppointmentActivity activity;

    public SingleAppointmentBackListener(SingleAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
