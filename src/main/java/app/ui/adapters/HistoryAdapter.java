/*
 * Binds a list of events, assigned directly to items, to rows of the activity log item layout. It
 * reuses LogAdapter's EventViewHolder, so both lists share one row binding. Unlike LogAdapter it
 * has no day headers, so each row shows the full date instead of the time.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.booking.slot.Event;
import app.ui.binding.ContactItemBaseBinding;
import app.util.TextHelper;

import com.elrino.autoservicemanager.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Plain list of feed events, given whole through items. A row shows the event's description, its
 * message and its date.
 */
public class HistoryAdapter extends RecyclerView.Adapter<LogAdapter.EventViewHolder> {

    /**
     * Stays null until assigned, and getItemCount then reports zero rows.
     */
    public List<Event> items;
    public String language;
    public Locale locale;
    public Context context;

    public HistoryAdapter(String language, Locale locale, Context context) {
        this.language = language;
        this.locale = locale;
        this.context = context;
    }

    @Override
    public LogAdapter.EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LogAdapter.EventViewHolder((ContactItemBaseBinding) TextHelper.inflateBinding(parent,
                R.layout.activity_log_item, parent, false));
    }

    @Override
    public void onBindViewHolder(LogAdapter.EventViewHolder holder, int position) {
        Event event = items.get(position);
        // The tag list is joined once and cached on the event, so tags a and b become the title
        // "a, b", and later binds reuse it.
        if (event.styledTitle == null) {
            event.styledTitle = new SpannableString(TextUtils.join(", ", event.tags));
        }
        holder.binding.setContact(event);
        // The pattern gives a month abbreviation, a two-digit day and the year in the given
        // locale.
        holder.binding.setSubtitle(new SimpleDateFormat("MMM dd, yyyy", locale).format(event.date));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
