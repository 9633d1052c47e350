package app.viewmodel;

import app.booking.model.Service;
import app.booking.model.detail.ServiceSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies quantity into sortOrder and sets the group on every service in place. The output order
 * matches the input order.
 */
public final class ServiceListMapper implements b.c.a.c.a_2 {
    public static final ServiceListMapper instance = new ServiceListMapper();

    @Override
    public final Object apply(Object obj) {
        List<ServiceSelection> list = (List<ServiceSelection>) obj;
        b.p.s liveData = new b.p.s();
        if (list != null) {
            ArrayList arrayList = new ArrayList(list.size());
            for (ServiceSelection serviceSelection : list) {
                Service service = serviceSelection.service;
                service.sortOrder = serviceSelection.quantity;
                service.group = serviceSelection.group;
                arrayList.add(service);
            }
            liveData.k(arrayList);
        } else {
            liveData.k(null);
        }
        return liveData;
    }
}
