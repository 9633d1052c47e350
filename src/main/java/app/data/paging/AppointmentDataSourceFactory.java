/*
 * Builds a fresh AppointmentDataSource each time the paging library asks for one, passing on the
 * stored query, client flag and client id, and publishes it through liveData so observers can
 * reach the current source.
 */
package app.data.paging;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

public class AppointmentDataSourceFactory extends DataSource.Factory {
    public MutableLiveData<AppointmentDataSource> liveData = new MutableLiveData<>();
    public Application application;
    public boolean byClient;
    public String query;
    public long clientId;

    public AppointmentDataSourceFactory(String query, Application application, boolean byClient, long clientId) {
        super();
        this.query = query;
        this.application = application;
        this.byClient = byClient;
        this.clientId = clientId;
    }

    @Override
    public DataSource create() {
        AppointmentDataSource dataSource = new AppointmentDataSource(this.application, this.query, this.byClient, this.clientId);
        // postValue hands the value to the main thread later, so observers may see the new source
        // only after create has returned.
        this.liveData.postValue(dataSource);
        return dataSource;
    }
}
