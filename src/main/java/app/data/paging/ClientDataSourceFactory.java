/*
 * Creates a ClientDataSource for the stored filter whenever the paging library asks for one and
 * posts it to liveData, so observers can reach the source that is currently serving pages.
 */
package app.data.paging;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import app.booking.model.Client;

public class ClientDataSourceFactory extends DataSource.Factory<Integer, Client> {
    public MutableLiveData<ClientDataSource> liveData = new MutableLiveData<>();
    public String filter;
    public Application application;

    public ClientDataSourceFactory(Application application, String filter) {
        super();
        this.filter = filter;
        this.application = application;
    }

    @Override
    public DataSource<Integer, Client> create() {
        ClientDataSource dataSource = new ClientDataSource(this.application, this.filter);
        this.liveData.postValue(dataSource);
        return dataSource;
    }
}
