/*
 * Converts a list of GroupServices rows into a LiveData holding their ServiceGroup objects, in
 * input order. Each group gets its services list attached in place. A null list gives a LiveData
 * set to null.
 */
package app.viewmodel;

import app.booking.model.ServiceGroup;
import app.booking.model.detail.GroupServices;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public final class StaffListMapper implements Function {
    public static final StaffListMapper instance = new StaffListMapper();

    @Override
    public final Object apply(Object obj) {
        List<GroupServices> list = (List<GroupServices>) obj;
        MutableLiveData liveData = new MutableLiveData();
        if (list != null) {
            ArrayList arrayList = new ArrayList(list.size());
            for (GroupServices groupServices : list) {
                ServiceGroup serviceGroup = groupServices.group;
                // Each row's group must be non-null; the group object is changed and reused, not
                // copied.
                serviceGroup.services = groupServices.services;
                arrayList.add(serviceGroup);
            }
            // setValue only works on the main thread, so this function must run there.
            liveData.setValue(arrayList);
        } else {
            liveData.setValue(null);
        }
        return liveData;
    }
}
