/*
 * One calendar day with its appointments and display labels, ordered by date.
 */
package app.booking.slot;

import app.booking.model.Appointment;
import app.util.TimeUtils;
import app.util.AppUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Day implements Serializable, Comparable<Day> {
    public Date date;
    public List<Appointment> appointments;
    public int dayOfMonth;
    public String fullLabel;
    public String weekdayShort;

    public Day() {
        // Defaults to today in English.
        this(new Date(), Locale.ENGLISH);
    }

    @Override
    public int compareTo(Day day) {
        // Needs non-null dates on both days.
        return this.date.compareTo(day.date);
    }

    public Day(Date date, Locale locale) {
        // The stored date goes through AppUtils.startOfDay (start of day), while the labels below format the
        // date as given.
        this.date = AppUtils.startOfDay(date);
        // EE gives the short weekday name and d the day number, which is parsed to an int; the
        // long label joins weekday, month, day and year.
        this.weekdayShort = new SimpleDateFormat("EE", locale).format(date);
        this.dayOfMonth = Integer.parseInt(new SimpleDateFormat("d", locale).format(date));
        this.fullLabel = new SimpleDateFormat("EEEE - MMMM d, yyyy", locale).format(date);
    }

    @Override
    public String toString() {
        return fullLabel;
    }
}
