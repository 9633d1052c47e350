/*
 * Shows services with a check box, formatting duration and currency the same way ServiceAdapter
 * does. On each bind it attaches a row click listener and a checked-change listener built around
 * the adapter and the service. A non-null filterTag, set through the one-argument constructor,
 * makes every row's binding visibility GONE.
 */
package app.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.booking.slot.BookableService;
import app.storage.ProfileStore;
import app.ui.binding.CheckBaseBinding;
import app.util.TextHelper;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Service adapter presents the services with a check box for selection.
 */
public class ServiceSelectionAdapter extends RecyclerView.Adapter<ServiceSelectionAdapter.SelectionHolder> {
    public List<? extends BookableService> items;
    /**
     * Starts empty for each adapter instance.
     */
    public ArrayList<BookableService> selectedServices = new ArrayList<>();
    /**
     * Null with the no-argument constructor; any non-null value hides the bound element on every
     * row, whatever the tag's content.
     */
    public String filterTag;
    public Context context;

    public ServiceSelectionAdapter() {
        setHasStableIds(true);
    }

    public ServiceSelectionAdapter(String tag) {
        setHasStableIds(true);
        filterTag = tag;
        Log.e("SAA", "sas");
    }

    @Override
    public SelectionHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        CheckBaseBinding binding = (CheckBaseBinding) TextHelper.inflateBinding(viewGroup, R.layout.service_item_selection, viewGroup, false);
        context = viewGroup.getContext();
        return new SelectionHolder(binding);
    }

    @Override
    public void onBindViewHolder(SelectionHolder holder, int position) {
        BookableService service = items.get(position);

        // duration is in milliseconds
        int minutes = (int) service.getDuration() / 1000 / 60;
        // Same split as ServiceAdapter: 4,500,000 ms is 75 minutes, so hours is 1, minutes is 15
        // and time_format shows both.
        int hours = minutes / 60;
        minutes %= 60;
        // 3,600,000 ms gives hours 1 and minutes 0, so only the plural hour form is used; anything
        // under an hour uses the minutes form.
        if (hours == 0 || minutes == 0) {
            if (hours == 0) {
                holder.binding.setDescription(String.format(TextHelper.getStringResource(context, R.string.short_time_format_minutes),
                        minutes));
            } else {
                holder.binding.setDescription(String.format(TimeUtils.resolveContext(context).getResources()
                        .getQuantityString(R.plurals.less_minutes_time_format, hours, hours)));
            }
        } else {
            holder.binding.setDescription(String.format(TextHelper.getStringResource(context, R.string.time_format),
                            hours, minutes));
        }

        // Visibility is only ever set to GONE here and never set back, so a recycled row keeps
        // whatever value its binding already had.
        if (filterTag != null) {
            holder.binding.setVisibility(View.GONE);
        }

        holder.binding.setItem(service);
        holder.binding.setCurrency(" " + ProfileStore.instance.loadSettings().currency);

        // New listeners on each bind tie the row to its current holder and service.
        holder.itemView.setOnClickListener(new SelectionClickListener(holder));
        holder.binding.checkBox.setOnCheckedChangeListener(new SelectionCheckListener(this, service));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Stable ids come from the service ids.
        return items.get(position).getId();
    }

    public static class SelectionHolder extends RecyclerView.ViewHolder {
        public final CheckBaseBinding binding;

        public SelectionHolder(CheckBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
