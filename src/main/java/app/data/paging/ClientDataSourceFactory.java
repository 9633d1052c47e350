package app.data.paging;

import android.app.Application;

import b.p.s;

/**
 * Each call creates a fresh ClientDataSource for the stored filter and publishes it in liveData.
 */
public class ClientDataSourceFactory extends b.t.e_2.a_2 {
    public s<ClientDataSource> liveData = new s<>();
    public String filter;
    public Application application;

    public ClientDataSourceFactory(Application application, String filter) {
        super();
        this.filter = filter;
        this.application = application;
    }

    @Override
    public b.t.e_2 a() {
        ClientDataSource dataSource = new ClientDataSource(this.application, this.filter);
        this.liveData.i(dataSource);
        return dataSource;
    }
}
