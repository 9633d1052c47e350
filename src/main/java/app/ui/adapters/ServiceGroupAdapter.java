/*
 * Lists service groups, binding each GroupInfo as the primary item and the shared FragmentRef as
 * the secondary item of every row. Callers set items, and ServiceGroupDiffCallback reads it live;
 * null gives zero rows.
 */
package app.ui.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.booking.slot.GroupInfo;
import app.ui.FragmentRef;
import app.ui.binding.AbstractServiceDetailBinding;
import app.util.TextHelper;

import com.elrino.autoservicemanager.R;

import java.util.List;

public class ServiceGroupAdapter extends RecyclerView.Adapter<ServiceGroupAdapter.ServiceGroupHolder> {
    public final FragmentRef actions;
    public List<? extends GroupInfo> items;

    public ServiceGroupAdapter(FragmentRef actions) {
        this.actions = actions;
        // Ids come from getItemId, so each group id must be unique within items.
        setHasStableIds(true);
    }

    @Override
    public ServiceGroupHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        AbstractServiceDetailBinding binding = (AbstractServiceDetailBinding) TextHelper.inflateBinding(viewGroup, R.layout.service_group_item, viewGroup, false);
        // Set only at creation, since actions is the same for every row.
        binding.setSecondaryItem(actions);
        return new ServiceGroupHolder(binding);
    }

    @Override
    public void onBindViewHolder(ServiceGroupHolder holder, int position) {
        // Only the group changes on rebind; the FragmentRef stays as set at creation.
        holder.binding.setPrimaryItem(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    public static class ServiceGroupHolder extends RecyclerView.ViewHolder {
        public final AbstractServiceDetailBinding binding;

        public ServiceGroupHolder(AbstractServiceDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
