/*
 * Shows paged events with a sticky header per local day. getHeaderId gives every event the
 * midnight of its day, so consecutive events on one day share a header, which reads today,
 * yesterday or the formatted date. Rows show the event's tag-based title and its time of day. A
 * row for a wallet record opens that record's form, whose result goes back to fragment.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.ViewGroup;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.slot.Event;
import app.ui.LogListFragment;
import app.ui.binding.BaseLabelBinding;
import app.ui.binding.ContactItemBaseBinding;
import app.util.TextHelper;
import app.util.AppUtils;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.AddEditWalletRecordActivity;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

/**
 * Paged activity feed with a header per day. A row shows the event's description, its message and
 * its time; a wallet record's row opens the record's form.
 */
public class LogAdapter extends PagedListAdapter<Event, RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * The pager matches old and new items by title and date, then redraws a matched row only when
     * its title, tags or date changed.
     */
    public static final DiffUtil.ItemCallback<Event> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<Event>() {
                @Override
                public boolean areContentsTheSame(Event oldItem, Event newItem) {
                    return Objects.equals(oldItem.title, newItem.title)
                            && Objects.equals(oldItem.tags, newItem.tags)
                            && Objects.equals(oldItem.date, newItem.date);
                }

                @Override
                public boolean areItemsTheSame(Event oldItem, Event newItem) {
                    return Objects.equals(oldItem.title, newItem.title)
                            && Objects.equals(oldItem.date, newItem.date);
                }
            };

    public String language;
    public Context context;
    public Locale locale;
    /**
     * Receives the wallet record form's reply.
     */
    public LogListFragment fragment;

    public LogAdapter(String language, Context context, Locale locale) {
        super(DIFF_CALLBACK);
        this.language = language;
        this.context = context;
        this.locale = locale;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        BaseLabelBinding binding = (BaseLabelBinding) TextHelper.inflateBinding(parent,
                R.layout.activity_log_item_header, parent, false);
        return new HeaderViewHolder(binding);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        long time = getItem(position).date.getTime();
        String header;
        // An event at 23:00 yesterday plus 24 hours falls today, so it gets the yesterday label,
        // and anything older gets the date. 24 * 60 * 60 * 1000 is 86,400,000, which fits in an
        // int.
        if (DateUtils.isToday(time)) {
            // resolveContext supplies a context configured with the language chosen in the
            // settings, so the label uses that language.
            header = TimeUtils.resolveContext(context).getResources().getString(R.string.today);
        } else if (DateUtils.isToday(time + 24 * 60 * 60 * 1000)) {
            header = TimeUtils.resolveContext(context).getResources().getString(R.string.yesterday);
        } else {
            header = new SimpleDateFormat("MMM dd, yyyy", locale).format(getItem(position).date);
        }
        ((HeaderViewHolder) holder).binding.labelView.setText(header);
    }

    @Override
    public long getHeaderId(int position) {
        // Must stay consistent with the header text: both derive from the event's date, and every
        // event of one local day yields the same midnight value.
        return AppUtils.startOfDay(getItem(position).date).getTime();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContactItemBaseBinding binding = (ContactItemBaseBinding) TextHelper.inflateBinding(parent,
                R.layout.activity_log_item, parent, false);
        return new EventViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EventViewHolder eventHolder = (EventViewHolder) holder;
        Event event = getItem(position);
        // Same cache as in HistoryAdapter: the tags are joined with commas once and kept on the
        // event.
        if (event.styledTitle == null) {
            event.styledTitle = new SpannableString(TextUtils.join(", ", event.tags));
        }
        eventHolder.binding.setContact(event);
        // Only the time is shown, as the header already names the day.
        eventHolder.binding.setSubtitle(new SimpleDateFormat("HH:mm", locale).format(event.date));
        // Holders are recycled, so the listener is set or cleared on every bind. Without the null,
        // a row reused from a wallet record would still open that record.
        if (event.walletRecord != null) {
            eventHolder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(context, AddEditWalletRecordActivity.class);
                intent.putExtra("wallet_record", event.walletRecord);
                // fragment must be assigned before such a row is tapped, and the form's reply
                // comes back to it with request code 2.
                fragment.startActivityForResult(intent, 2);
            });
        } else {
            eventHolder.itemView.setOnClickListener(null);
        }
        eventHolder.binding.executePendingBindings();
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final BaseLabelBinding binding;

        public HeaderViewHolder(BaseLabelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class EventViewHolder extends RecyclerView.ViewHolder {

        public final ContactItemBaseBinding binding;

        public EventViewHolder(ContactItemBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
