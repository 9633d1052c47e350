/*
 * Tells the activity's adapter that its whole data set changed, so every visible row is rebound
 * when this Runnable runs.
 */
package app.ui;

import com.elrino.beautymanager.ui.AppointmentDateAndTimeActivity;

public final class ActivityRefresher implements Runnable {
    public final AppointmentDateAndTimeActivity activity;

    public ActivityRefresher(AppointmentDateAndTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
