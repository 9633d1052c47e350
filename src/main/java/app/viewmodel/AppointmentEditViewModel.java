package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.booking.model.Appointment;
import app.booking.slot.Day;
import app.booking.slot.Settings;
import app.booking.slot.SlotStatus;
import app.booking.slot.TimeSlot;
import app.client.repo.AppointmentRepository;
import app.client.repo.AppointmentServiceRepository;
import app.client.repo.ClientRepository;
import app.data.paging.CalendarDataSourceFactory;
import app.storage.ProfileStore;
import b.e.e_2;
import b.p.a_2;
import b.p.s;
import b.t.f_2;
import b.t.h;
import b.t.h.b_2;
import com.elrino.beautymanager.BasicApp;

import java.util.List;
import java.util.Map;

/**
 * Holds the appointment being edited together with isNew, and builds the paged day list once at
 * construction.
 */
public class AppointmentEditViewModel extends a_2 {

    public ClientRepository staffRepository;
    public LiveData<h<Day>> pagedItems;
    // appointment data
    public Appointment appointment;
    public boolean isNew;
    // slots data
    public Day currentItem;
    public s<Day> selectedItem = new s<>();
    public s<List<TimeSlot>> selectedOptions = new s<>();
    public s<e_2<Long>> selectedIdsLive = new s<>();
    public s<Map<TimeSlot, SlotStatus>> optionStates = new s<>();
    // service and staff data
    public Settings settingsStore;
    public AppointmentRepository appointmentRepository;
    public AppointmentServiceRepository appointmentServiceRepository;

    public AppointmentEditViewModel(Application application, Appointment appointment, boolean isNew) {
        super(application);
        //appt data
        this.appointment = appointment;
        this.isNew = isNew;
        //slot data
        settingsStore = ProfileStore.getInstance(application).loadSettings();
        //staff and services data
        BasicApp basicApp = (BasicApp) application;
        // By type, getClientRepository gives the AppointmentRepository, getServiceRepository the
        // AppointmentServiceRepository and getWalletRepository the ClientRepository.
        appointmentRepository = basicApp.getClientRepository();
        appointmentServiceRepository = basicApp.getServiceRepository();
        staffRepository = basicApp.getWalletRepository();

        // create factory
        CalendarDataSourceFactory daysDataSourceFactory = new CalendarDataSourceFactory();

        // config
        if (7 == 0) {
            throw new IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0.");
        }
        // The arguments are 7, 7, false, 7 * 3 = 21 and Integer.MAX_VALUE, so the fourth value is
        // larger than the 14 used by the search view models.
        b_2 pagingConfig = new b_2(
                7, 7, false,
                7 * 3, Integer.MAX_VALUE
        );

        // get page and init live data
        f_2 builder = new f_2(
                b.c.a.a.a_2.e,
                null,
                daysDataSourceFactory,
                pagingConfig,
                b.c.a.a.a_2.d,
                b.c.a.a.a_2.e
        );
        // pagedItems is set only here, so every observer shares this one list.
        pagedItems = builder.b_4;
    }

}
