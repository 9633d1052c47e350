package app.ui;

import com.elrino.beautymanager.ui.AppointmentDateAndTimeActivity;

/*
 * Passes the paged list to the adapter of the appointment date and time screen
 */
public final class AppointmentTimeObserver implements androidx.lifecycle.Observer {

    public final AppointmentDateAndTimeActivity activity;

    public AppointmentTimeObserver(final AppointmentDateAndTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(final Object value) {
        // Each emitted value is cast to PagedList and handed unchanged to the activity's adapter.
        final androidx.paging.PagedList pagedList = (androidx.paging.PagedList) value;
        activity.adapter.submitList(pagedList);

    }
}
