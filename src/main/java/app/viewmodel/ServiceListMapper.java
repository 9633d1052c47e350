/*
 * Turns a list of ServiceSelection rows into a LiveData of Service objects, which the service
 * loaders use as their switchMap function. A null list gives a LiveData set to null.
 */
package app.viewmodel;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;

import app.booking.model.Service;
import app.booking.model.detail.ServiceSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies appointmentCount and the group onto every service in place. The output order
 * matches the input order.
 */
public final class ServiceListMapper implements Function {
    public static final ServiceListMapper instance = new ServiceListMapper();

    @Override
    public final Object apply(Object obj) {
        List<ServiceSelection> list = (List<ServiceSelection>) obj;
        MutableLiveData liveData = new MutableLiveData();
        if (list != null) {
            ArrayList arrayList = new ArrayList(list.size());
            for (ServiceSelection serviceSelection : list) {
                // Each row's service must be non-null, or this throws NullPointerException.
                Service service = serviceSelection.service;
                service.appointmentCount = serviceSelection.appointmentCount;
                service.group = serviceSelection.group;
                arrayList.add(service);
            }
            // setValue only works on the main thread, where switchMap calls this function.
            liveData.setValue(arrayList);
        } else {
            liveData.setValue(null);
        }
        return liveData;
    }
}
