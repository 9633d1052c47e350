/*
 * Shows the services of one appointment as cards, each with a group subtitle, a duration text and
 * the bound Service. Group titles come from the attached group first, then from a lookup by
 * groupId. Durations use the same three-way choice as the added-services list: hours and minutes,
 * whole hours, or minutes only.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.booking.model.Service;
import app.booking.model.ServiceGroup;
import app.booking.slot.BookableService;
import app.ui.binding.ServiceCardBinding2;
import app.util.TextHelper;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;

import java.util.List;

public class SingleAppointmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public List<? extends BookableService> items;

    /**
     * Consulted only for services whose group object is not attached.
     */
    public List<ServiceGroup> lookupList;

    public SingleAppointmentAdapter(List<ServiceGroup> serviceGroups) {
        this.lookupList = serviceGroups;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ServiceCardBinding2 binding = (ServiceCardBinding2) TextHelper.inflateBinding(parent,
                R.layout.service_item_single_appointment, parent, false);

        // Duration strings are read through this context, which is set here before any row is
        // bound.
        context = parent.getContext();
        return new SingleAppointmentViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SingleAppointmentViewHolder serviceViewHolder = (SingleAppointmentViewHolder) holder;
        Service item = (Service) items.get(position);

        String groupTitle;
        ServiceGroup group = item.group;

        if (group != null) {
            groupTitle = group.title;
        } else {
            // Group not attached to the service: look its title up by id
            Long groupId = ((Service) items.get(position)).groupId;
            // Stays empty when no group matches, and takes the last title when several match.
            // groupId must be non-null, since it is unboxed in the comparison.
            groupTitle = "";
            if (!lookupList.isEmpty()) {
                for (ServiceGroup serviceGroup : this.lookupList) {
                    if (serviceGroup.id == groupId.longValue()) {
                        groupTitle = serviceGroup.title;
                    }
                }
            }
        }
        serviceViewHolder.binding.setSubtitle(groupTitle);

        int milliseconds = (int) item.duration;
        // totalMinutes is whole minutes, e.g. 9,000,000 ms / 1000 / 60 = 150, so hours is 2 and minutes
        // 30.
        int totalMinutes = (milliseconds / 1000) / 60;

        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;

        // e.g. 150 minutes shows time_format with 2 and 30, 120 minutes shows the hours plural for
        // 2, and 45 minutes shows the minutes format with 45.
        if (hours != 0 && minutes != 0) {

            serviceViewHolder.binding.
                    setDescription(String.format(TextHelper.getStringResource(context,
                            R.string.time_format), hours, minutes));

        } else if (hours != 0) {
            // hours picks the plural form and also fills its placeholder.
            serviceViewHolder.binding.setDescription(String.format(TimeUtils.resolveContext(context).
                    getResources().getQuantityString(R.plurals.less_minutes_time_format, hours, hours)));

        } else {
            serviceViewHolder.binding.
                    setDescription(String.format(TextHelper.getStringResource(context, R.string.short_time_format_minutes),
                            minutes));
        }

        serviceViewHolder.binding.setService(item);
        serviceViewHolder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // A null items list means no rows.
        return this.items == null ? 0 : items.size();
    }

    public static class SingleAppointmentViewHolder extends RecyclerView.ViewHolder {

        public final ServiceCardBinding2 binding;

        public SingleAppointmentViewHolder(ServiceCardBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
