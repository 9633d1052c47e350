/*
 * Gives service groups as LiveData, either all of them or those whose title contains a search
 * term. Each list is passed through ClientListMapper.instance before observers see it.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import app.booking.model.ServiceGroup;
import app.client.repo.ServiceRepository;
import app.data.dao.GroupsWithServicesLoader;
import app.data.dao.ServiceGroupDaoImpl;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Transformations;
import com.elrino.beautymanager.BasicApp;

import java.util.List;

public class ServiceGroupViewModel extends AndroidViewModel {
    public final ServiceRepository serviceRepository;

    public ServiceGroupViewModel(@NonNull Application application) {
        super(application);
        serviceRepository = ((BasicApp)application).getServiceRepository();
    }

    /**
     * switchMap hands each new list from the repository to ClientListMapper.instance, and
     * observers see that mapper's LiveData.
     */
    public LiveData<List<ServiceGroup>> getServiceGroups() {
        return Transformations.switchMap(serviceRepository.getServiceGroups(), ClientListMapper.instance);
    }

    /**
     * Wrapping the term in % makes LIKE match it anywhere in the title: "nail" becomes "%nail%"
     * and matches "Gel nails". A % or _ typed in the term also acts as a wildcard. Results are
     * sorted by title, and the query runs again when services or service_groups changes.
     */
    public LiveData<List<ServiceGroup>> searchServiceGroups(String searchStr) {
        String pattern = "%" + searchStr + "%";
        ServiceGroupDaoImpl groupDao = (ServiceGroupDaoImpl) serviceRepository.database.serviceGroupDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM service_groups WHERE title LIKE ? ORDER BY title ASC", 1);
        if (pattern == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, pattern);
        }
        return Transformations.switchMap(groupDao.database.getInvalidationTracker().createLiveData(new String[]{"services", "service_groups"}, true, new GroupsWithServicesLoader(groupDao, query)), ClientListMapper.instance);
    }

}
