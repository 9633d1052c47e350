/*
 * A bookable span given by a start in epoch milliseconds and a duration, with a Calendar set to
 * the start. formatDate and toString read the current settings from ProfileStore.instance on each
 * call and store their locale in a static field shared by all slots. Slots sort by start.
 */
package app.booking.slot;

import android.util.Log;

import app.storage.ProfileStore;
import app.util.TimeUtils;
import app.util.AppUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class TimeSlot implements Serializable, Comparable<TimeSlot> {
    public long start;
    public long duration;

    public Calendar calendar;
    public static Locale locale;

    public TimeSlot(long start, long duration) {
        this.start = start;
        this.duration = duration;
        this.calendar = Calendar.getInstance();
        this.calendar.setTime(new Date(start));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj == null || obj.getClass() != this.getClass()) return false;
        // Calendar.equals also compares calendar parameters such as time zone, not just the
        // instant.
        return ((TimeSlot) obj).calendar.equals(calendar) && ((TimeSlot) obj).duration == duration;
    }

    @Override
    public int hashCode() {
        return Objects.hash(start, duration);
    }

    public String formatDate() {
        locale = ProfileStore.instance.loadSettings().locale;
        // This changes the default locale for the whole process, not just this call.
        Locale.setDefault(locale);

        Log.d("jdoe", "locale appointment time slot: " + locale);
        return new SimpleDateFormat("EEE - MMM d, yyyy", locale).format(calendar.getTime());
    }

    @Override
    public String toString() {
        locale = ProfileStore.instance.loadSettings().locale;
        // A timeFormat of "24H" selects "H:mm" and anything else selects "h:mm a"; a 9:00 start
        // with duration 1,800,000 gives "9:00 - 9:30".
        SimpleDateFormat formatter = new SimpleDateFormat(ProfileStore.instance.loadSettings().timeFormat.equals("24H") ? "H:mm" : "h:mm a", locale);
        return String.format("%s - %s",
                formatter.format(AppUtils.toDate(start)),
                formatter.format(AppUtils.toDate(start + duration)));
    }

    @Override
    public int compareTo(TimeSlot other) {
        return Long.compare(this.start, other.start);
    }
}
