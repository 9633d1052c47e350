package app.data.paging;

import android.app.Application;

import b.p.s;

/**
 * Each call builds a fresh AppointmentDataSource with the same filters and publishes it through
 * liveData.
 */
public class AppointmentDataSourceFactory extends b.t.e_2.a_2 {
    public s<AppointmentDataSource> liveData = new s<>();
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
    public b.t.e_2 a() {
        AppointmentDataSource dataSource = new AppointmentDataSource(this.application, this.query, this.byOwner, this.ownerId);
        this.liveData.i(dataSource);
        return dataSource;
    }
}
