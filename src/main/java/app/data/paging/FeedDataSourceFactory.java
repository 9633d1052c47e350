package app.data.paging;

import android.app.Application;

import b.p.s;

public class FeedDataSourceFactory extends b.t.e_2.a_2 {
    public Application application;
    public s<FeedDataSource> liveData = new s<>();

    public FeedDataSourceFactory(Application application) {
        this.application = application;
    }

    /**
     * Every call builds a new data source, which reruns all queries, and publishes it through
     * liveData.
     */
    @Override
    public b.t.e_2 a() {
        FeedDataSource feedDataSource = new FeedDataSource(this.application);
        this.liveData.i(feedDataSource);
        return feedDataSource;
    }
}
