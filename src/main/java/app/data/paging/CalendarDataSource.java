/*
 * Produces an open-ended run of Day objects, fourteen per page, starting at the current time in
 * the saved locale. startMillis is shared by both loads. loadInitial resets it to now and moves it
 * forward one day per entry. loadRange carries on from where the last page stopped and ignores the
 * requested position, so each call simply yields the next fourteen days.
 */
package app.data.paging;

import android.text.format.DateUtils;

import androidx.paging.PositionalDataSource;

import app.booking.slot.Day;
import app.booking.slot.Settings;
import app.storage.ProfileStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarDataSource extends PositionalDataSource<Day> {

    public List<Day> days;
    public long startMillis;
    public Settings localeSettings;

    /**
     * ProfileStore.instance must already be set, because the locale settings are read once here.
     */
    public CalendarDataSource() {
        localeSettings = ProfileStore.instance.loadSettings();
    }

    @Override
    public void loadInitial(LoadInitialParams params, LoadInitialCallback<Day> callback) {

        startMillis = Calendar.getInstance(localeSettings.locale).getTimeInMillis();
        days = new ArrayList<>(14);

        for(int index = 0; index < 14; ++index) {
            days.add(new Day(new Date(startMillis), localeSettings.locale));
            // one day in milliseconds
            startMillis += DateUtils.DAY_IN_MILLIS;
        }

        // Reports position 0 and a total of 14, exactly the days just built.
        callback.onResult(days, 0, 14);
    }

    @Override
    public void loadRange(LoadRangeParams params, LoadRangeCallback<Day> callback) {
        days =new ArrayList<>(14);

        for(int index = 0; index < 14; ++index) {
            // For example, after loadInitial the next start is now plus 14 days, so the first
            // loadRange yields days 14 to 27 counted from now.
            long dayMillis = startMillis;
            startMillis = dayMillis + DateUtils.DAY_IN_MILLIS;
            days.add(new Day(new Date(dayMillis), localeSettings.locale));
        }

        callback.onResult(days);

    }
}
