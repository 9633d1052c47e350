package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.booking.model.Service;
import app.client.repo.ServiceRepository;
import b.h.b.f_2;
import b.p.a_2;
import b.p.s;
import com.elrino.beautymanager.BasicApp;

import java.util.List;

public class GroupServicesViewModel extends a_2 {
    public final s<Long> selectedGroupId = new s<>();
    public final ServiceRepository serviceRepository;

    public GroupServicesViewModel(@NonNull Application application) {
        super(application);
        serviceRepository = ((BasicApp)application).getAppointmentRepository();
    }

    /**
     * Each change to selectedGroupId maps to a new repository query. Each call returns a new
     * LiveData, so call it once and keep the result.
     */
    public LiveData<List<Service>> getServicesForGroup() {
        return f_2.V(selectedGroupId, groupId -> serviceRepository.getServicesForGroupLive(groupId));
    }
}
