package app.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;

import app.booking.slot.Contact;
import app.data.paging.ContactDataSourceFactory;
import b.p.a_2;
import b.t.f_2;
import b.t.h;
import b.t.h.b_2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class NameSearchViewModel extends a_2 {

    public ContactDataSourceFactory searchFactory;
    public LiveData<h<Contact>> pagedNames;
    public b_2 pagingConfig;
    public Executor executor;

    public NameSearchViewModel(Application application) {
        super(application);

        if (7 == 0) {
            throw new IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0.");
        }
        // The arguments are 7, 7, false, 7 * 2 = 14 and Integer.MAX_VALUE.
        pagingConfig = new b_2(
                7, 7, false,
                7 * 2, Integer.MAX_VALUE
        );
        executor = Executors.newFixedThreadPool(5);
    }

    /**
     * Each call replaces searchFactory and pagedNames with new instances, so observers of an
     * earlier result keep the old query.
     */
    public LiveData<h<Contact>> searchByName(String searchNmae) {
        LiveData<h<Contact>> result;
        Log.d("morgan", "name2 " + searchNmae);
        searchFactory = new ContactDataSourceFactory(searchNmae);

        // set search keyword
        searchFactory.query = searchNmae;

        // Fetching uses b.c.a.a.a_2.e for both executor slots, not the five-thread pool in
        // executor.
        Executor ioExecutor = b.c.a.a.a_2.e;
        if (pagingConfig == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        }
        Executor mainThreadExecutor = b.c.a.a.a_2.d;
        result = new f_2(ioExecutor, null, searchFactory, pagingConfig, mainThreadExecutor, ioExecutor).b_4;
        pagedNames = result;
        return result;
    }
}
