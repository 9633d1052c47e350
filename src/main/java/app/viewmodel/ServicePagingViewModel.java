package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import app.booking.model.Client;
import app.data.paging.ClientDataSource;
import app.data.paging.ClientDataSourceFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class ServicePagingViewModel extends AndroidViewModel {

    public Executor executor;
    // Paging Config
    public PagedList.Config pagingConfig;
    // Loading Data
    public ClientDataSourceFactory dataSourceFactory;
    // Get Pages
    public LiveData<PagedList<Client>> pagedClients;

    public ServicePagingViewModel(@NonNull Application application) {
        super(application);

        // executor for fetching pages
        executor = Executors.newFixedThreadPool(5);

        if (7 == 0) {
            throw new IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0.");
        }
        // The arguments are 7, 7, false, 7 * 2 = 14 and Integer.MAX_VALUE, shared by every list
        // this view model builds.
        pagingConfig = new PagedList.Config.Builder().setPageSize(7).setPrefetchDistance(7).setEnablePlaceholders(false)
                .setInitialLoadSizeHint(7 * 2).build();

    }

    /**
     * Each call makes a new factory and LiveData and overwrites pagedClients, so observers of an
     * earlier result keep the old search.
     */
    public LiveData<PagedList<Client>> searchClients(Application application, String searchFilter) {
        // init data source factory
        dataSourceFactory = new ClientDataSourceFactory(application, searchFilter);

        // set search keyword to data source factory
        dataSourceFactory.filter = searchFilter;

        // get page
        LivePagedListBuilder<Integer, Client> builder = null;
        if (pagingConfig == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        }
        Executor mainThreadExecutor = ArchTaskExecutor.getMainThreadExecutor();
        // The same five-thread pool fills both executor slots, and every search shares it.
        builder = new LivePagedListBuilder<>(dataSourceFactory, pagingConfig).setFetchExecutor(executor);
        pagedClients = builder.build();
        return pagedClients;

    }

    /**
     * The keyword only reaches the factory constructor, because filter is then set to "" whatever
     * keyword was passed.
     */
    public LiveData<PagedList<Client>> resetClients(Application application, String keyword) {
        // init data source factory
        dataSourceFactory = new ClientDataSourceFactory(application, keyword);
        // clear search keyword of data source factory
        dataSourceFactory.filter = "";
        //get data source
        ClientDataSource source = dataSourceFactory.liveData.getValue();
        // invalidate() is only called when getValue() returns a source.
        if(source!=null)
            source.invalidate();

        if (pagingConfig == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        }
        if (dataSourceFactory== null) {
            throw new IllegalArgumentException("DataSource.Factory must be provided");
        }
        // get page
        LivePagedListBuilder<Integer, Client> builder = null;
        Executor mainThreadExecutor = ArchTaskExecutor.getMainThreadExecutor();
        builder = new LivePagedListBuilder<>(dataSourceFactory, pagingConfig).setFetchExecutor(executor);
        pagedClients = builder.build();
        return pagedClients;

    }

    @Override
    protected void onCleared() {
        // The screen is gone: the pool's threads end, and a page load that a late result would
        // still start is dropped, as no list shows it any more.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
        pool.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        pool.shutdown();
    }
}
