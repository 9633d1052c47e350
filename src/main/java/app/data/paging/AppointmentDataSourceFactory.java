package app.data.paging;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

/**
 * Each call builds a fresh AppointmentDataSource with the same filters and publishes it through
 * liveData.
 */
public class AppointmentDataSourceFactory extends DataSource.Factory {
    public MutableLiveData<AppointmentDataSource> liveData = new MutableLiveData<>();
    public Application application;
    public boolean byOwner;
    public String query;
    public long ownerId;

    public AppointmentDataSourceFactory(String query, Application application, boolean byOwner, long ownerId) {
        super();
        this.query = query;
        this.application = application;
        this.byOwner = byOwner;
        this.ownerId = ownerId;
    }

    @Override
    public DataSource create() {
        AppointmentDataSource dataSource = new AppointmentDataSource(this.application, this.query, this.byOwner, this.ownerId);
        this.liveData.postValue(dataSource);
        return dataSource;
    }
}
