/*
 * Makes a new FeedDataSource each time the paging library asks for one and posts it to liveData,
 * so observers can reach the data source that is currently in use.
 */
package app.data.paging;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

public class FeedDataSourceFactory extends DataSource.Factory {
    public Application application;
    public MutableLiveData<FeedDataSource> liveData = new MutableLiveData<>();

    public FeedDataSourceFactory(Application application) {
        this.application = application;
    }

    @Override
    public DataSource create() {
        // The database reads happen inside this constructor, so create must be called off the main
        // thread.
        FeedDataSource feedDataSource = new FeedDataSource(this.application);
        // postValue can be called from any thread, so observers receive the new source later on
        // the main thread.
        this.liveData.postValue(feedDataSource);
        return feedDataSource;
    }
}
