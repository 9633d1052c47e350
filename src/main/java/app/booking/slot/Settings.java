/*
 * Holds booking and display preferences supplied through the constructor, plus a Context that
 * formatDuration resolves through TimeUtils.resolveContext to read plural string resources.
 * formatDuration splits a millisecond span into whole hours and leftover minutes, then renders
 * hours, minutes or both depending on which are nonzero, falling back to minutes.
 */
package app.booking.slot;

import android.content.Context;

import com.elrino.autoservicemanager.R;

import app.util.TimeUtils;

import java.util.Locale;

public class Settings {

    public long slotLength;
    public long openTime;
    public long reminderMinutes;
    public long minBookingNotice;
    public long maxBookingAhead;
    public Boolean use24HourFormat;

    public String language;
    public String currency;
    public String currencySymbol;
    public String timeFormat;
    public String weekStarts;
    public String startTime;
    public String endTime;

    public Locale locale;
    public boolean showPrices;
    public boolean allowOnlineBooking;

    public transient Context context;

    /**
     * Values are not checked or normalized.
     */
    public Settings(
            String language,
            String currency,
            String currencySymbol,
            String timeFormat,
            String weekStarts,
            String startTime,
            String endTime,
            long openTime,
            long slotLength,
            long slotCount,
            Locale locale,
            Boolean use24HourFormat,
            boolean showPrices,
            boolean allowOnlineBooking,
            long reminderMinutes,
            long minBookingNotice,
            long maxBookingAhead
    ) {
        this.language = language;
        this.currency = currency;
        this.currencySymbol = currencySymbol;
        this.timeFormat = timeFormat;
        this.weekStarts = weekStarts;
        this.startTime = startTime;
        this.endTime = endTime;
        this.openTime = openTime;
        this.slotLength = slotLength;
        this.locale = locale;
        this.use24HourFormat = use24HourFormat;
        this.showPrices = showPrices;
        this.allowOnlineBooking = allowOnlineBooking;
        this.reminderMinutes = reminderMinutes;
        this.minBookingNotice = minBookingNotice;
        this.maxBookingAhead = maxBookingAhead;
    }

    public String formatDuration(long millis) {
        // Seconds and milliseconds are truncated, so 119,999 ms counts as one minute.
        int minutes = (int) (millis / 1000 / 60);
        // For example, 5,400,000 ms is 90 minutes: hours 1, then minutes 90 % 60 = 30.
        int hours = minutes / 60;

        minutes = minutes % 60;

        // When both parts are nonzero, two plural strings are joined by a space, each chosen and
        // formatted by its own count.
        if (hours != 0 && minutes != 0) {
            return String.format(
                    TimeUtils.resolveContext(context).getResources().getQuantityString(R.plurals.less_minutes_time_format, hours, hours)
                            + " "
                            + TimeUtils.resolveContext(context).getResources().getQuantityString(R.plurals.less_hours_time_format, minutes, minutes)
            );
        } else if (hours != 0) {
            // Whole hours only; for example, 3,600,000 ms gives hours 1 and minutes 0.
            return String.format(
                    TimeUtils
                            .resolveContext(context)
                            .getResources()
                            .getQuantityString(R.plurals.less_minutes_time_format, hours, hours)
            );
        } else {
            // Covers spans under an hour, including those below a minute, which format with a
            // count of 0.
            return String.format(
                    TimeUtils
                            .resolveContext(context)
                            .getResources()
                            .getQuantityString(R.plurals.less_hours_time_format, minutes, minutes)
            );
        }
    }
}
