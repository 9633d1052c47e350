package app.ui;

import android.util.Log;

/**
 * Updates the appointment list and its loading and empty states each time a new list is emitted.
 */
public final class AppointmentsChangedObserver implements b.p.t {
    public final AppointmentListFragment presenter;

    public AppointmentsChangedObserver(AppointmentListFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(Object o) {
        b.t.h listingResponse = (b.t.h) o;
        Log.d("jdoe", "myAppointments " + listingResponse.size());
        presenter.binding.setLoading(false);
        presenter.adapter.l(listingResponse);
        // An empty result shows the empty state only outside search mode, so a search with no hits
        // does not show it.
        if (listingResponse.size() == 0) {
            presenter.binding.setEmpty(!presenter.searchMode);
        } else {
            presenter.binding.setEmpty(false);
        }
        presenter.binding.e();
    }
}
