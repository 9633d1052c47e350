package app.data.paging;

import b.t.m;

import app.booking.slot.Day;
import app.booking.slot.Settings;
import app.storage.ProfileStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarDataSource extends m<Day> {

    public List<Day> days;
    public long startMillis;
    public Settings localeSettings;

    public CalendarDataSource() {
        // The locale comes from profile settings loaded once, at construction.
        ProfileStore profileStore = ProfileStore.instance;
        localeSettings = profileStore.loadSettings();
    }

    @Override
    public void h(m.d_2 params, m.b_2<Day> callback) {

        // Starts from the current instant, so each Day keeps the current time of day.
        startMillis = Calendar.getInstance(localeSettings.locale).getTimeInMillis();
        // Every page is a fixed block of 14 days, whatever size is requested.
        days = new ArrayList<>(14);

        for(int index = 0; index < 14; ++index) {
            List<Day> dayList = days;
            Locale locale = localeSettings.locale;
            long dayMillis = startMillis;
            Date date = new Date(dayMillis);
            dayList.add(new Day(date, locale));
            // one day in milliseconds
            startMillis += 86400000L;
        }

        callback.b(days, 0, 14);
    }

    @Override
    public void i(m.g params, m.e_2<Day> callback) {
        days =new ArrayList<>(14);

        for(int index = 0; index < 14; ++index) {
            List<Day> dayList = days;

            Locale locale = localeSettings.locale;
            long dayMillis = startMillis;
            // startMillis continues from the previous page. After the first load it is now plus 14
            // days, so pages follow on without gaps.
            startMillis = dayMillis + 86400000L;
            Date date = new Date(dayMillis);
            dayList.add(new Day(date, locale));
        }

        callback.a(days);
    }
}
