/*
 * Makes the timeline's seek bar visible again; TimelineRefresher hides it while rebuilding and
 * posts this runnable to the scroll view at the end.
 */
package app.ui;

import android.view.View;

public final class ShowTimelineRunnable implements Runnable {
    public final AppointmentTimelineFragment fragment;

    public ShowTimelineRunnable(AppointmentTimelineFragment appointmentTimelineFragment) {
        this.fragment = appointmentTimelineFragment;
    }

    @Override
    public final void run() {
        this.fragment.seekBar.setVisibility(View.VISIBLE);
    }
}
