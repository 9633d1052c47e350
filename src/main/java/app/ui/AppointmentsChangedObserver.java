/*
 * Observes the paged appointment list: it clears the loading flag, hands the list to the adapter,
 * then sets the empty state and flushes the pending bindings.
 */
package app.ui;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

public final class AppointmentsChangedObserver implements Observer {
    public final AppointmentListFragment fragment;

    public AppointmentsChangedObserver(AppointmentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        PagedList appointments = (PagedList) o;
        Log.d("jdoe", "myAppointments " + appointments.size());
        fragment.binding.setLoading(false);
        fragment.appointmentAdapter.submitList(appointments);
        if (appointments.size() == 0) {
            // An empty list shows the empty state only when no filter is active.
            fragment.binding.setEmpty(!fragment.filterActive);
        } else {
            fragment.binding.setEmpty(false);
        }
        fragment.binding.executePendingBindings();
    }
}
