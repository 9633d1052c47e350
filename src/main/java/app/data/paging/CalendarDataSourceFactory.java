/*
 * Makes a new CalendarDataSource on each request from the paging library and posts it to liveData,
 * so each new source starts again from today.
 */
package app.data.paging;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import app.booking.slot.Day;

public class CalendarDataSourceFactory extends DataSource.Factory<Integer, Day> {
    public MutableLiveData<CalendarDataSource> liveData = new MutableLiveData<>();

    @Override
    public DataSource<Integer, Day> create() {
        CalendarDataSource dataSource = new CalendarDataSource();
        liveData.postValue(dataSource);

        return dataSource;
    }
}
