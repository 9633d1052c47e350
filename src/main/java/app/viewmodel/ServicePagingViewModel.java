package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.booking.model.Client;
import app.data.paging.ClientDataSource;
import app.data.paging.ClientDataSourceFactory;
import b.p.a_2;
import b.t.f_2;
import b.t.h;
import b.t.h.b_2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ServicePagingViewModel extends a_2 {

    public Executor executor;
    // Paging Config
    public b_2 pagingConfig;
    // Loading Data
    public ClientDataSourceFactory dataSourceFactory;
    // Get Pages
    public LiveData<h<Client>> pagedServices;

    public ServicePagingViewModel(@NonNull Application application) {
        super(application);

        // executor for fetching pages
        executor = Executors.newFixedThreadPool(5);

        if (7 == 0) {
            throw new IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0.");
        }
        // The arguments are 7, 7, false, 7 * 2 = 14 and Integer.MAX_VALUE, shared by every list
        // this view model builds.
        pagingConfig = new b_2(
                7, 7, false,
                7 * 2, Integer.MAX_VALUE
        );

    }

    /**
     * Each call makes a new factory and LiveData and overwrites pagedServices, so observers of an
     * earlier result keep the old search.
     */
    public LiveData<h<Client>> searchServices(Application application, String searchFilter) {
        // init data source factory
        dataSourceFactory = new ClientDataSourceFactory(application, searchFilter);

        // set search keyword to data source factory
        dataSourceFactory.filter = searchFilter;

        // get page
        f_2 builder = null;
        if (pagingConfig == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        }
        Executor mainThreadExecutor = b.c.a.a.a_2.d;
        // The same five-thread pool fills both executor slots, and every search shares it.
        builder = new f_2(executor, null, dataSourceFactory, pagingConfig, mainThreadExecutor, executor);
        pagedServices = builder.b_4;
        return pagedServices;

    }

    /**
     * The keyword only reaches the factory constructor, because filter is then set to "" whatever
     * keyword was passed.
     */
    public LiveData<h<Client>> resetServices(Application application, String keyword) {
        // init data source factory
        dataSourceFactory = new ClientDataSourceFactory(application, keyword);
        // clear search keyword of data source factory
        dataSourceFactory.filter = "";
        //get data source
        ClientDataSource source = dataSourceFactory.liveData.d();
        // b() is only called when d() returns a source.
        if(source!=null)
            source.b();

        if (pagingConfig == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        }
        if (dataSourceFactory== null) {
            throw new IllegalArgumentException("DataSource.Factory must be provided");
        }
        // get page
        f_2 builder = null;
        Executor mainThreadExecutor = b.c.a.a.a_2.d;
        builder = new f_2(executor, null, dataSourceFactory, pagingConfig, mainThreadExecutor, executor);
        pagedServices = builder.b_4;
        return pagedServices;

    }

}
