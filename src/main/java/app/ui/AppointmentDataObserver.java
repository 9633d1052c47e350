/*
 * Hands each non-null paged list of appointments to an AppointmentLoader that runs on a thread of
 * its own.
 */
package app.ui;

import com.elrino.beautymanager.ui.AppointmentDateAndTimeActivity;

public final class AppointmentDataObserver implements androidx.lifecycle.Observer {

    public final AppointmentDateAndTimeActivity activity;

    public AppointmentDataObserver(final AppointmentDateAndTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(final Object value) {
        final androidx.paging.PagedList appointments = (androidx.paging.PagedList) value;

        // A null list is ignored, and every non-null emission starts a separate new thread.
        if (appointments != null) {
            new Thread(new AppointmentLoader(activity, appointments)).start();
        }
    }
}
