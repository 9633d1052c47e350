package app.data.paging;

import b.p.s;

import app.booking.slot.Day;

/**
 * Each call creates a new CalendarDataSource and publishes it through liveData.
 */
public class CalendarDataSourceFactory extends b.t.e_2.a_2<Integer, Day> {
    public s<CalendarDataSource> liveData = new s<>();

    @Override
    public b.t.e_2<Integer, Day> a() {
        CalendarDataSource dataSource = new CalendarDataSource();
        liveData.i(dataSource);
        return dataSource;
    }
}
