/*
 * Holds one final reference to an appointment date and time activity and has no behavior of its
 * own.
 */
package app.ui;

import com.elrino.beautymanager.ui.AppointmentDateAndTimeActivity;

public final class AppointmentDateAndTimeHolder {
    public final AppointmentDateAndTimeActivity activity;

    public AppointmentDateAndTimeHolder(AppointmentDateAndTimeActivity activity) {
        this.activity = activity;
    }
}
