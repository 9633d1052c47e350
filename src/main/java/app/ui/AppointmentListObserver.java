/*
 * Applies a new list of services to the appointment screen. Observers of the previous list are
 * dropped, and each new service is loaded and observed. A slot whose duration no longer matches is
 * cleared, and the list is then pushed into the appointment and both adapters.
 */
package app.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.booking.model.Service;

import com.elrino.beautymanager.ui.SingleAppointmentActivity;

import java.util.List;

public final class AppointmentListObserver implements Observer<List<Service>> {
    public final SingleAppointmentActivity activity;

    public AppointmentListObserver(SingleAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(List<Service> services) {
        activity.services = services;
        // The services of the list delivered before are no longer observed.
        for (LiveData<Service> serviceData : activity.serviceData)
            serviceData.removeObservers(activity);
        activity.serviceData.clear();
        if (services != null && services.size() > 0) {
            for (int i = 0; i < activity.services.size(); i++) {
                // serviceData is filled in list order, so index i here always pairs with
                // services.get(i).
                activity.serviceData.add(activity.appointmentViewModel.loadService(activity.services.get(i).id));
                activity.serviceData.get(i).observe(activity, new AppointmentItemObserver(activity));
            }
        } else {
            // With no services no item observer will fire to compute a total, so it is set to 0.0
            // here.
            activity.totalLiveData.setValue(0.0);
        }
        // Only checked once a date is set: when the appointment's duration differs from its slot's
        // duration, the slot is cleared on both the appointment and the binding.
        if (activity.appointment.date != null && activity.appointment.getDuration() != activity.appointment.getSlot().duration) {
            activity.appointment.setSlot(null);
            activity.binding.setSlot(null);
        }
        activity.appointment.setServices(activity.services);
        activity.slotLiveData.setValue(activity.appointment.getSlot());
        activity.servicesAdapter.items = activity.services;
        activity.servicesAdapter.notifyDataSetChanged();
        activity.summaryAdapter.items = activity.services;
        activity.summaryAdapter.notifyDataSetChanged();

    }
}
