/*
 * Edits appointments and their services. It reads one service as live data, writes an
 * appointment's changes together with its wallet record and service links, and lists the service
 * groups. The repositories come from the application, a BasicApp, and are set once in the
 * constructor.
 */
package app.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;

import app.booking.model.Appointment;
import app.booking.model.Service;
import app.booking.model.ServiceGroup;
import app.client.repo.AppointmentRepository;
import app.client.repo.AppointmentServiceRepository;
import app.client.repo.ServiceRepository;
import app.client.repo.WalletRecordRepository;
import app.data.dao.ServiceDao_Impl;
import app.data.dao.ServiceWithGroupQuery;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Transformations;
import androidx.room.RoomSQLiteQuery;
import com.elrino.beautymanager.BasicApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class AppointmentViewModel extends AndroidViewModel {

    public ServiceRepository serviceRepository;
    public AppointmentRepository appointmentRepository;
    public WalletRecordRepository walletRecordRepository;
    public AppointmentServiceRepository appointmentServiceRepository;

    public AppointmentViewModel(Application application) {
        super(application);
        BasicApp basicApp = (BasicApp) application;
        appointmentRepository = basicApp.getAppointmentRepository();
        appointmentServiceRepository = basicApp.getAppointmentServiceRepository();
        walletRecordRepository = basicApp.getWalletRecordRepository();
        serviceRepository = basicApp.getServiceRepository();
    }

    /**
     * The hand-built query takes the service row and a count of its rows in
     * appointment_service_join as service_count. The tracker's LiveData runs the query again
     * whenever service_groups, appointment_service_join or services changes. The map hands
     * observers only the wrapper's service. The cast requires the DAO to be a ServiceDao_Impl.
     */
    public LiveData<Service> loadService(long id) {
        ServiceDao_Impl serviceDao = (ServiceDao_Impl) serviceRepository.database.serviceDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT *, (SELECT count(*) FROM appointment_service_join WHERE services.id = appointment_service_join.serviceId) AS service_count FROM services WHERE id = ?",
                1);
        query.bindLong(1, id);
        return Transformations.map(serviceDao.database.getInvalidationTracker().createLiveData(new String[]{"service_groups", "appointment_service_join", "services"}, true,
                new ServiceWithGroupQuery(serviceDao, query)), selection -> selection.service);
    }

    /**
     * The update and the join deletion run as AsyncTasks, so this returns without waiting for
     * them. The wallet record gets the total price minus the discount: a total of 50 with a
     * discount of 10 records 40. Old service joins are deleted before linkServices adds the
     * current ones.
     */
    public void updateAppointment(Appointment appointment) {
        new AppointmentRepository.UpdateAppointmentTask(appointmentRepository.database.appointmentDao()).execute(new Appointment[]{appointment});
        //update reminder based on the updated fields
        walletRecordRepository.updateByAppointmentId(appointment.getServiceNames(), appointment.getTotalPrice() - appointment.discount, appointment.date, appointment.appointmentId);
        Log.d("morgan", "Appointment update completed");
        //clear and insert again services
        new AppointmentServiceRepository.DeleteJoinsTask(appointmentServiceRepository.database.appointmentServiceJoinDao()).execute(new Long[]{Long.valueOf(appointment.appointmentId)});
        appointmentServiceRepository.linkServices(appointment);

    }

    /**
     * Blocks the calling thread until the task's result arrives. A failure or a null result both
     * give an empty list, so callers never get null.
     */
    public List<ServiceGroup> getServiceGroups() {
        List<ServiceGroup> list;
        try {
            list = new ServiceRepository.LoadServiceGroupsTask(serviceRepository.database.serviceGroupDao()).execute(new Void[0]).get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            list = null;
        }
        return list == null ? new ArrayList<>() : list;
    }
}
