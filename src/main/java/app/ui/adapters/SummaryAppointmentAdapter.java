/*
 * Shows one read-only summary row per service, handing each Service to the binding so the layout
 * fills the row from it. items starts null, which yields zero rows.
 */
package app.ui.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.booking.model.Service;
import app.booking.model.ServiceGroup;
import app.booking.slot.BookableService;
import app.ui.binding.ServiceItemBinding2;
import app.util.TextHelper;

import com.elrino.autoservicemanager.R;

import java.util.List;

public class SummaryAppointmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<? extends BookableService> items;
    public List<ServiceGroup> lookupList;

    public SummaryAppointmentAdapter(List<ServiceGroup> serviceGroups) {
        this.lookupList = serviceGroups;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ServiceItemBinding2 binding = (ServiceItemBinding2) TextHelper.inflateBinding(parent,
                R.layout.service_item_summary_appointment, parent, false);

        return new SummaryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SummaryViewHolder serviceViewHolder = (SummaryViewHolder) holder;
        // Throws ClassCastException for any BookableService in items that is not a Service.
        Service item = (Service) items.get(position);

        serviceViewHolder.binding.setServiceSummary(item);
        serviceViewHolder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // A null items list gives zero rows instead of throwing.
        return this.items == null ? 0 : items.size();
    }

    public static class SummaryViewHolder extends RecyclerView.ViewHolder {

        public final ServiceItemBinding2 binding;

        public SummaryViewHolder(ServiceItemBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
