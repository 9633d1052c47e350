/*
 * Loads the services of whichever service group id is put into selectedGroupId, using the service
 * repository from the application.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.booking.model.Service;
import app.client.repo.ServiceRepository;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import com.elrino.beautymanager.BasicApp;

import java.util.List;

public class GroupServicesViewModel extends AndroidViewModel {
    public final MutableLiveData<Long> selectedGroupId = new MutableLiveData<>();
    public final ServiceRepository serviceRepository;

    public GroupServicesViewModel(@NonNull Application application) {
        super(application);
        serviceRepository = ((BasicApp)application).getServiceRepository();
    }

    /**
     * Each call returns a new LiveData. When selectedGroupId changes, switchMap gets the new
     * group's source from ServiceGroupLoader and stops following the old one. Nothing is emitted
     * until an id has been set.
     */
    public LiveData<List<Service>> getServicesForGroup() {
        return Transformations.switchMap(selectedGroupId, new ServiceGroupLoader(this));
    }
}
