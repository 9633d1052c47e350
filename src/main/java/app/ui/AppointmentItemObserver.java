/*
 * Keeps one service of the appointment screen current. Each changed service replaces its equal
 * entry in the list, both adapters redraw that row, and the price total is recomputed.
 */
package app.ui;

import androidx.lifecycle.Observer;

import app.booking.slot.BookableService;
import app.booking.model.Service;

import com.elrino.beautymanager.ui.SingleAppointmentActivity;

public final class AppointmentItemObserver implements Observer<Service> {
    public final SingleAppointmentActivity activity;

    public AppointmentItemObserver(SingleAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Service service) {
        // indexOf matches by equals, so a service not in the list gives -1 and only the total
        // below is refreshed.
        int index = activity.services.indexOf(service);
        if (index >= 0) {
            activity.services.set(index, service);
            activity.servicesAdapter.notifyItemChanged(index);
            activity.summaryAdapter.notifyItemChanged(index);
        }
        // The total is the plain sum of every price, e.g. 20.0 and 35.5 give 55.5, and an empty
        // list gives 0.
        double total = 0;
        if (activity.services != null && activity.services.size() > 0) {
            for (BookableService item : activity.services) {
                total = total + item.getPrice();
            }
        }
        activity.totalLiveData.setValue(total);

    }
}
