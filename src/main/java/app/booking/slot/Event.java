/*
 * A titled, tagged, dated entry, optionally styled and tied to a wallet record.
 */
package app.booking.slot;

import android.text.SpannableString;

import app.booking.model.WalletRecord;

import java.util.Date;
import java.util.List;

public class Event implements Comparable<Event> {
    public String title;
    public Date date;
    public List<String> tags;
    public SpannableString styledTitle;
    /** The wallet record this entry tells of, or null for other entries. */
    public WalletRecord walletRecord;

    public Event(String title, List<String> tags, Date date) {
        this.title = title;
        this.tags = tags;
        this.date = date;
    }

    @Override
    public int compareTo(Event e) {
        // Compares in reverse, so sorting puts later dates first; both dates must be non-null.
        return e.date.compareTo(this.date);
    }
}
