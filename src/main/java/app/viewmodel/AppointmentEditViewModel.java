/*
 * Holds the state of one appointment edit screen: the appointment being edited, whether it is new,
 * stored slot settings, three repositories taken from the application, and a paged list of days to
 * pick from. The constructor builds all of this once. The selection fields start empty and are
 * left for the screen to set and observe.
 */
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
import androidx.collection.LongSparseArray;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import com.elrino.beautymanager.BasicApp;

import java.util.List;
import java.util.Map;

public class AppointmentEditViewModel extends AndroidViewModel {

    public ClientRepository clientRepository;
    public LiveData<PagedList<Day>> pagedItems;
    // appointment data
    public Appointment appointment;
    public boolean isNew;
    // slots data
    public Day currentItem;
    /**
     * selectedItem, selectedOptions, selectedIdsLive and optionStates are made with the
     * no-argument constructor, so they hold no value and observers receive nothing until something
     * sets them.
     */
    public MutableLiveData<Day> selectedItem = new MutableLiveData<>();
    public MutableLiveData<List<TimeSlot>> selectedOptions = new MutableLiveData<>();
    public MutableLiveData<LongSparseArray<Long>> selectedIdsLive = new MutableLiveData<>();
    public MutableLiveData<Map<TimeSlot, SlotStatus>> optionStates = new MutableLiveData<>();
    // service and staff data
    public Settings settings;
    public AppointmentRepository appointmentRepository;
    public AppointmentServiceRepository appointmentServiceRepository;

    /**
     * The application must be a BasicApp, or the cast below throws ClassCastException. Settings
     * are read from ProfileStore here, when the view model is built.
     */
    public AppointmentEditViewModel(Application application, Appointment appointment, boolean isNew) {
        super(application);
        //appt data
        this.appointment = appointment;
        this.isNew = isNew;
        //slot data
        settings = ProfileStore.getInstance(application).loadSettings();
        //staff and services data
        BasicApp basicApp = (BasicApp) application;
        appointmentRepository = basicApp.getAppointmentRepository();
        appointmentServiceRepository = basicApp.getAppointmentServiceRepository();
        clientRepository = basicApp.getClientRepository();

        // create factory
        CalendarDataSourceFactory daysDataSourceFactory = new CalendarDataSourceFactory();

        // config
        if (7 == 0) {
            throw new IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0.");
        }
        // Days load seven per page with a prefetch of seven, and the first load asks for 21 days
        // (7 * 3). With placeholders off, the list grows only as pages arrive. A max size of
        // Integer.MAX_VALUE keeps loaded pages from being dropped.
        PagedList.Config pagingConfig = new PagedList.Config.Builder()
                .setPageSize(7).setPrefetchDistance(7).setEnablePlaceholders(false)
                .setInitialLoadSizeHint(7 * 3).setMaxSize(Integer.MAX_VALUE)
                .build();

        // get page and init live data
        // pagedItems is set only here, so every observer shares this one list.
        pagedItems = new LivePagedListBuilder<>(daysDataSourceFactory, pagingConfig)
                .setFetchExecutor(androidx.arch.core.executor.ArchTaskExecutor.getIOThreadExecutor()).build();

    }

}
