/*
 * Shows bookable services as cards. Each card has a duration subtitle, the settings currency as
 * its description, a delete callback on the binding and a select action on the action button.
 * Callers assign items directly, and a null list gives zero rows; stable ids come from each
 * service's id. context is captured from the parent in onCreateViewHolder and used for string
 * lookups during binding.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import app.booking.slot.BookableService;
import app.storage.ProfileStore;
import app.ui.binding.BaseCardBinding;
import app.ui.callbacks.ResultCallback;
import app.util.TextHelper;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;

import java.util.List;

/**
 * Service adapter presents the services.
 */
public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceHolder> {
    /**
     * ServiceDiffCallback reads this as the old list, so it must still hold the previous list
     * while a diff is computed.
     */
    public List<? extends BookableService> items;
    public final ResultCallback deleteActions;
    public final ResultCallback selectActions;
    /**
     * Taken from the parent view group whenever a view is created; binding reads it, so a holder
     * must be created before any bind.
     */
    public Context context;

    public ServiceAdapter(ResultCallback deleteActions, ResultCallback selectActions) {
        this.deleteActions = deleteActions;
        this.selectActions = selectActions;
        setHasStableIds(true);
    }

    @Override
    public ServiceHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseCardBinding binding = (BaseCardBinding) TextHelper.inflateBinding(viewGroup, R.layout.service_item, viewGroup, false);
        binding.setCallback(deleteActions);
        context = viewGroup.getContext();
        return new ServiceHolder(binding);
    }

    @Override
    public void onBindViewHolder(ServiceHolder holder, int position) {
        BookableService service = items.get(position);

        // duration is in milliseconds
        int minutes = (int) service.getDuration() / 1000 / 60;
        // The duration in milliseconds becomes whole minutes, then hours plus leftover minutes:
        // 5,400,000 ms gives 90 minutes, so hours is 1, minutes is 30 and time_format shows both.
        int hours = minutes / 60;
        minutes %= 60;
        // Only one unit is shown when either part is zero. 1,800,000 ms gives hours 0 and the
        // minutes format with 30. 7,200,000 ms gives hours 2, minutes 0 and the plural hour form.
        // A zero duration shows 0 minutes.
        if (hours == 0 || minutes == 0) {
            if (hours == 0) {
                holder.binding.setSubtitle(String.format(TextHelper.getStringResource(context, R.string.short_time_format_minutes),
                        minutes));
            } else {
                holder.binding.setSubtitle(String.format(TimeUtils.resolveContext(context).getResources()
                        .getQuantityString(R.plurals.less_minutes_time_format, hours, hours)));
            }
        } else {
            holder.binding.setSubtitle(String.format(TextHelper.getStringResource(context, R.string.time_format),
                    hours, minutes));
        }

        // Settings are loaded again for every row that is bound.
        holder.binding.setDescription(" " + ProfileStore.instance.loadSettings().currency);

        holder.binding.setItem(service);
        // A new listener is made on each bind, so the button acts on the service now bound at this
        // position.
        holder.binding.actionButton.setOnClickListener(new ServiceClickListener(this, service));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // The stable id is the service id, so ids must be unique within items.
        return items.get(position).getId();
    }

    public static class ServiceHolder extends RecyclerView.ViewHolder {
        public final BaseCardBinding binding;

        public ServiceHolder(BaseCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            ImageButton imageButton = binding.getRoot().findViewById(R.id.delete_service);
        }
    }
}
