/*
 * Puts the option picked from a dialog list into the activity's contactNumber; only the first two
 * positions are handled, and any other position changes nothing.
 */
package app.ui;

import android.content.DialogInterface;

import com.elrino.beautymanager.ui.SingleAppointmentActivity;

public final class OptionPickListener implements DialogInterface.OnClickListener {
    public final SingleAppointmentActivity activity;
    public final String[] options;

    public OptionPickListener(SingleAppointmentActivity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.contactNumber.setValue(options[0]);
        } else if (which == 1) {
            activity.contactNumber.setValue(options[1]);
        }
    }
}
