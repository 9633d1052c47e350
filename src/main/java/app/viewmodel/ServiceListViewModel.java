/*
 * Pages Appointment rows for a list. The constructor makes a five-thread fetch pool and a config
 * with pages of 5, a first load of 10, prefetch of 5 and no placeholders. search and loadAll both
 * build an AppointmentDataSourceFactory from the query, the byClient flag and the client id.
 * search keeps the given query as the factory's query. loadAll blanks it to "" and invalidates any
 * source the new factory already holds. The pool is shut down in onCleared.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import app.booking.model.Appointment;
import app.data.paging.AppointmentDataSource;
import app.data.paging.AppointmentDataSourceFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Each search or loadAll call builds a new factory and a new paged list and replaces
 * pagedAppointments. Observers must switch to the returned LiveData.
 */
public class ServiceListViewModel extends AndroidViewModel {
    public AppointmentDataSourceFactory dataSourceFactory;
    public Executor executor;
    public PagedList.Config pagedListConfig;
    public LiveData<PagedList<Appointment>> pagedAppointments;

    public ServiceListViewModel(Application application) {
        super(application);
        // A single pool is shared by every paged list this ViewModel builds, so replaced lists and
        // new ones fetch on the same threads.
        this.executor = Executors.newFixedThreadPool(5);
        // The paging library requires placeholders on or a prefetch distance above zero; here
        // prefetch is 5.
        if (5 == 0) {
            throw new IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0.");
        }
        this.pagedListConfig = new PagedList.Config.Builder().setPageSize(5).setPrefetchDistance(5).setEnablePlaceholders(false).setInitialLoadSizeHint(10).build();
    }

    /**
     * The returned LiveData starts loading only once observed. byClient and clientId go to the
     * factory unchanged.
     */
    public LiveData<PagedList<Appointment>> search(Application application, String query, boolean byClient, long clientId) {
        AppointmentDataSourceFactory appointmentDataSourceFactory = new AppointmentDataSourceFactory(query, application, byClient, clientId);
        this.dataSourceFactory = appointmentDataSourceFactory;
        appointmentDataSourceFactory.query = query;
        if (this.pagedListConfig == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        }
                LiveData<PagedList<Appointment>> liveData = new LivePagedListBuilder<>(appointmentDataSourceFactory, this.pagedListConfig).setFetchExecutor(this.executor).build();
        this.pagedAppointments = liveData;
        return liveData;
    }

    public LiveData<PagedList<Appointment>> loadAll(Application application, String query, boolean byClient, long clientId) {
        AppointmentDataSourceFactory appointmentDataSourceFactory = new AppointmentDataSourceFactory(query, application, byClient, clientId);
        this.dataSourceFactory = appointmentDataSourceFactory;
        // The query argument reaches only the constructor; the factory's query field is then
        // blanked, so the listing is not narrowed by text.
        appointmentDataSourceFactory.query = "";
        AppointmentDataSource dataSource = appointmentDataSourceFactory.liveData.getValue();
        // invalidate() is called only when the factory already holds a data source.
        if (dataSource != null) {
            dataSource.invalidate();
        }
        if (this.pagedListConfig == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        } else if (this.dataSourceFactory != null) {
                        // The list is built from the factory just stored, with the same config and
                        // fetch pool as search.
                        LiveData<PagedList<Appointment>> liveData = new LivePagedListBuilder<>(this.dataSourceFactory, this.pagedListConfig).setFetchExecutor(this.executor).build();
            this.pagedAppointments = liveData;
            return liveData;
        } else {
            throw new IllegalArgumentException("DataSource.Factory must be provided");
        }
    }

    @Override
    protected void onCleared() {
        // The screen is gone: the pool's threads end, and a page load that a late result would
        // still start is dropped, as no list shows it any more.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
        // newFixedThreadPool returns a ThreadPoolExecutor, which makes the cast hold. Without
        // DiscardPolicy, a task submitted after shutdown would throw RejectedExecutionException.
        pool.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        pool.shutdown();
    }
}
