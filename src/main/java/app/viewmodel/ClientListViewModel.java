/*
 * Exposes events as a paged LiveData built from a FeedDataSourceFactory. Pages hold 10 items, the
 * first load asks for 20, loading starts 10 items before the end, and placeholders are off. Page
 * loads run on a five-thread pool owned by this ViewModel, which onCleared shuts down. The
 * LiveData starts loading only once something observes it.
 */
package app.viewmodel;

import android.app.Application;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import app.booking.slot.Event;
import app.data.paging.FeedDataSourceFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class ClientListViewModel extends AndroidViewModel {
    public FeedDataSourceFactory dataSourceFactory;
    public Executor executor;
    public LiveData<PagedList<Event>> pagedEvents;

    public ClientListViewModel(Application application) {
        super(application);
        this.dataSourceFactory = new FeedDataSourceFactory(application);
        // The paging library requires placeholders on or a prefetch distance above zero; here
        // prefetch is 10.
        if (10 == 0) {
            throw new IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0.");
        }
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(10).setPrefetchDistance(10).setEnablePlaceholders(false).setInitialLoadSizeHint(20).build();
        this.executor = Executors.newFixedThreadPool(5);
        if (this.dataSourceFactory == null) {
            throw new IllegalArgumentException("DataSource.Factory must be provided");
        }
        Executor mainExecutor = ArchTaskExecutor.getMainThreadExecutor();
        // Only the fetch executor is set; results are still delivered on the library's default
        // main-thread executor.
        LivePagedListBuilder builder = new LivePagedListBuilder(this.dataSourceFactory, config).setFetchExecutor(this.executor);
        this.pagedEvents = builder.build();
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
