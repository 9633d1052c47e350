/*
 * Lists the services added to a booking, each row showing a group title, a duration text and the
 * service itself, with the ResultCallback set as the row's selection handler. items is assigned
 * from outside, and a null list shows no rows. The group title comes from the service's attached
 * group when present, otherwise from lookupList by groupId.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.booking.model.Service;
import app.booking.model.ServiceGroup;
import app.booking.slot.BookableService;
import app.ui.binding.ImageButtonRowBinding;
import app.ui.callbacks.ResultCallback;
import app.util.TextHelper;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;

import java.util.List;

public class ServiceItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    /**
     * Every element must be a Service, since onBindViewHolder casts each one.
     */
    public List<? extends BookableService> items;
    /**
     * Searched by id only when a service has no attached group.
     */
    public List<ServiceGroup> lookupList;

    public ResultCallback listener;

    public ServiceItemsAdapter(ResultCallback callback, List<ServiceGroup> serviceGroups) {
        this.listener = callback;
        this.lookupList = serviceGroups;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageButtonRowBinding binding = (ImageButtonRowBinding) TextHelper.inflateBinding(parent,
                R.layout.service_item_added, parent, false);
        binding.setSelection(listener);
        context = parent.getContext();
        return new AddedServiceViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        AddedServiceViewHolder serviceViewHolder = (AddedServiceViewHolder) holder;
        Service item = (Service) items.get(position);

        ServiceGroup group = item.group;
        if (group != null) {
            serviceViewHolder.binding.setTitle(group.title);
        } else {
            // Group not attached to the service: look its title up by id
            Long groupId = ((Service) items.get(position)).groupId;
            // With no match the title stays empty, and when several groups share the id the last
            // one wins. groupId is unboxed in the comparison, so it must be non-null here.
            String groupTitle = "";
            if (!lookupList.isEmpty()) {
                for (ServiceGroup serviceGroup : this.lookupList) {
                    if (serviceGroup.id == groupId.longValue()) {
                        groupTitle = serviceGroup.title;
                    }
                }
            }
            serviceViewHolder.binding.setTitle(groupTitle);
        }

        int milliseconds = (int) item.duration;
        // totalMinutes holds whole minutes: 5,400,000 ms / 1000 / 60 = 90, so hours is 1 and minutes
        // 30. Leftover seconds are dropped.
        int totalMinutes = (milliseconds / 1000) / 60;
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;

        // There are three cases. Both parts non-zero use time_format, e.g. 90 minutes gives 1 and
        // 30. Whole hours use the plural hours text, e.g. 120 minutes gives 2. Anything else shows
        // minutes only, including 0 for durations under a minute.
        if (hours != 0 && minutes != 0) {

            serviceViewHolder.binding.
                    setDescription(String.format(TextHelper.getStringResource(context, R.string.time_format),
                    hours, minutes));

        } else if (hours != 0) {
            // hours both selects the plural form and fills its placeholder.
            serviceViewHolder.binding.setDescription(String.format(TimeUtils.resolveContext(context).
                    getResources().getQuantityString(R.plurals.less_minutes_time_format, hours, hours)));

        } else {
            serviceViewHolder.binding.
                    setDescription(String.format(TextHelper.getStringResource(context, R.string.short_time_format_minutes),
                    minutes));
        }

        serviceViewHolder.binding.setAccount(item);
        serviceViewHolder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // A null items list reports zero rows instead of throwing.
        return this.items == null ? 0 : items.size();
    }

    public static class AddedServiceViewHolder extends RecyclerView.ViewHolder {

        public final ImageButtonRowBinding binding;

        public AddedServiceViewHolder(ImageButtonRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
