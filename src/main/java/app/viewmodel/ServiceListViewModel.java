package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.booking.model.Appointment;
import app.data.paging.AppointmentDataSource;
import app.data.paging.AppointmentDataSourceFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Each search or loadAll call builds a new factory and a new paged list and replaces
 * pagedServices. Observers must switch to the returned LiveData.
 */
public class ServiceListViewModel extends b.p.a_2 {
    public AppointmentDataSourceFactory dataSourceFactory;
    public Executor executor;
    public b.t.h.b_2 pagedListConfig;
    public LiveData<b.t.h<Appointment>> pagedServices;

    public ServiceListViewModel(Application application) {
        super(application);
        this.executor = Executors.newFixedThreadPool(5);
        if (5 == 0) {
            throw new IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0.");
        }
        // This config is shared by every list built by search and loadAll.
        this.pagedListConfig = new b.t.h.b_2(5, 5, false, 10, Integer.MAX_VALUE);
    }

    /**
     * The query is passed to the factory's constructor and then also set on its query field.
     */
    public LiveData<b.t.h<Appointment>> search(Application application, String query, boolean flag, long id) {
        AppointmentDataSourceFactory appointmentDataSourceFactory = new AppointmentDataSourceFactory(query, application, flag, id);
        this.dataSourceFactory = appointmentDataSourceFactory;
        appointmentDataSourceFactory.query = query;
        b.t.h.b_2 config = this.pagedListConfig;
        if (config == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        }
        Executor backgroundExecutor = this.executor;
        b.t.f_2 builder = new b.t.f_2(backgroundExecutor, null, appointmentDataSourceFactory, config, b.c.a.a.a_2.d, backgroundExecutor);
        LiveData<b.t.h<Appointment>> liveData = builder.b_4;
        this.pagedServices = liveData;
        return liveData;
    }

    public LiveData<b.t.h<Appointment>> loadAll(Application application, String query, boolean flag, long id) {
        AppointmentDataSourceFactory appointmentDataSourceFactory = new AppointmentDataSourceFactory(query, application, flag, id);
        this.dataSourceFactory = appointmentDataSourceFactory;
        // The query is forced to "" whatever value was passed in.
        appointmentDataSourceFactory.query = "";
        AppointmentDataSource dataSource = appointmentDataSourceFactory.liveData.d();
        // b() is called only when the factory already holds a data source.
        if (dataSource != null) {
            dataSource.b();
        }
        AppointmentDataSourceFactory currentFactory = this.dataSourceFactory;
        b.t.h.b_2 config = this.pagedListConfig;
        if (config == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        } else if (currentFactory != null) {
            Executor backgroundExecutor = this.executor;
            b.t.f_2 builder = new b.t.f_2(backgroundExecutor, null, currentFactory, config, b.c.a.a.a_2.d, backgroundExecutor);
            LiveData<b.t.h<Appointment>> liveData = builder.b_4;
            this.pagedServices = liveData;
            return liveData;
        } else {
            throw new IllegalArgumentException("DataSource.Factory must be provided");
        }
    }
}
