/*
 * Creates a ContactDataSource for the stored query whenever the paging library asks for one, and
 * posts it to liveData. Each new source opens its own contacts cursor in its constructor.
 */
package app.data.paging;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import app.booking.slot.Contact;

public class ContactDataSourceFactory extends DataSource.Factory<Integer, Contact> {
    public MutableLiveData<ContactDataSource> liveData = new MutableLiveData<>();
    public String query;

    public ContactDataSourceFactory(String query) {
        super();
        this.query = query;
    }

    @Override
    public DataSource<Integer, Contact> create() {
        ContactDataSource dataSource = new ContactDataSource(query);
        liveData.postValue(dataSource);
        return dataSource;
    }
}
