package app.data.paging;

import b.p.s;

/**
 * Each call creates a fresh ContactDataSource for the stored query and publishes it through
 * liveData.
 */
public class ContactDataSourceFactory extends b.t.e_2.a_2 {
    public s<ContactDataSource> liveData = new s<>();
    public String query;

    public ContactDataSourceFactory(String query) {
        super();
        this.query = query;
    }

    @Override
    public b.t.e_2 a() {
        ContactDataSource dataSource = new ContactDataSource(query);
        liveData.i(dataSource);
        return dataSource;
    }
}
