package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.booking.slot.Event;
import app.data.paging.FeedDataSourceFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Builds the paged event list once, when the view model is created. Paging work runs on a pool of
 * five threads.
 */
public class ClientListViewModel extends b.p.a_2 {
    public FeedDataSourceFactory database;
    public Executor executor;
    public LiveData<b.t.h<Event>> pagedClients;

    public ClientListViewModel(Application application) {
        super(application);
        this.database = new FeedDataSourceFactory(application);
        // The constant is 10, so this never throws; the message states the rule the check guards.
        if (10 == 0) {
            throw new IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0.");
        }
        b.t.h.b_2 config = new b.t.h.b_2(10, 10, false, 20, Integer.MAX_VALUE);
        this.executor = Executors.newFixedThreadPool(5);
        FeedDataSourceFactory feedDataSourceFactory = this.database;
        if (feedDataSourceFactory == null) {
            throw new IllegalArgumentException("DataSource.Factory must be provided");
        }
        Executor backgroundExecutor = this.executor;
        Executor mainExecutor = b.c.a.a.a_2.d;
        // The same pool is passed in both executor positions; mainExecutor is the only other
        // executor.
        b.t.f_2 builder = new b.t.f_2(backgroundExecutor, null, feedDataSourceFactory, config, mainExecutor, backgroundExecutor);
        this.pagedClients = builder.b_4;
    }
}
