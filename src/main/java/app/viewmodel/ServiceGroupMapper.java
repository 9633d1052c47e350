package app.viewmodel;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;

import app.booking.model.Service;
import app.booking.model.detail.ServiceSelection;

/**
 * Copies appointmentCount and the group onto the service, changing the service object in
 * place.
 */
public final class ServiceGroupMapper implements Function {
    public static final ServiceGroupMapper instance = new ServiceGroupMapper();

    @Override
    public final Object apply(Object obj) {
        ServiceSelection serviceSelection = (ServiceSelection) obj;
        MutableLiveData liveData = new MutableLiveData();
        // A null selection returns the holder untouched; setValue is never called on it.
        if (serviceSelection != null) {
            Service service = serviceSelection.service;
            service.appointmentCount = serviceSelection.appointmentCount;
            service.group = serviceSelection.group;
            liveData.setValue(service);
        }
        return liveData;
    }
}
