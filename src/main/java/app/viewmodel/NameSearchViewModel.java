/*
 * Searches contacts by name and pages the matches. The constructor prepares one paging config and
 * a five-thread pool. Each searchByName call then builds a new ContactDataSourceFactory for its
 * term, turns it into paged LiveData, and stores the result in pagedNames as well as returning it.
 */
package app.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import app.booking.slot.Contact;
import app.data.paging.ContactDataSourceFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class NameSearchViewModel extends AndroidViewModel {

    public ContactDataSourceFactory searchFactory;
    public LiveData<PagedList<Contact>> pagedNames;
    public PagedList.Config pagingConfig;
    public Executor executor;

    public NameSearchViewModel(Application application) {
        super(application);

        if (7 == 0) {
            throw new IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0.");
        }
        // The config uses pages of seven, a prefetch of seven and a first load of 14 (7 * 2).
        // Placeholders are off, so the list grows only as pages arrive.
        pagingConfig = new PagedList.Config.Builder().setPageSize(7).setPrefetchDistance(7).setEnablePlaceholders(false)
                .setInitialLoadSizeHint(7 * 2).build();
        executor = Executors.newFixedThreadPool(5);
    }

    /**
     * Earlier results are not cleared, so an observer of a LiveData returned before keeps the old
     * term's matches while pagedNames points at the newest. The term is logged under the "morgan"
     * tag.
     */
    public LiveData<PagedList<Contact>> searchByName(String searchName) {
        LiveData<PagedList<Contact>> result;
        Log.d("morgan", "name2 " + searchName);
        searchFactory = new ContactDataSourceFactory(searchName);

        // set search keyword
        searchFactory.query = searchName;

        // Fetching uses the IO thread executor for both executor slots, not the five-thread pool in
        // executor.
        Executor ioExecutor = ArchTaskExecutor.getIOThreadExecutor();
        // pagingConfig is public. If it has been set to null since construction, this throws
        // IllegalArgumentException before any list is built.
        if (pagingConfig == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        }
        Executor mainThreadExecutor = ArchTaskExecutor.getMainThreadExecutor();
        result = new LivePagedListBuilder<>(searchFactory, pagingConfig).setFetchExecutor(ioExecutor).build();
        pagedNames = result;
        return result;
    }
}
