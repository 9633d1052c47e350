/*
 * Diffs a group adapter's current items against a new list. The old list is read live from the
 * adapter, so the diff must run before items is replaced. Groups match by id, and their contents
 * also by title, compared with Objects.equals so that null titles are equal.
 */
package app.ui.adapters;

import androidx.recyclerview.widget.DiffUtil;
import app.booking.slot.GroupInfo;

import java.util.List;
import java.util.Objects;

public class ServiceGroupDiffCallback extends DiffUtil.Callback {
    public final ServiceGroupAdapter adapter;
    /**
     * Raw list; elements are cast to GroupInfo when read.
     */
    public final List newItems;

    public ServiceGroupDiffCallback(ServiceGroupAdapter adapter, List newItems) {
        this.adapter = adapter;
        this.newItems = newItems;
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public int getOldListSize() {
        return adapter.items.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        GroupInfo newGroup = (GroupInfo) newItems.get(newItemPosition);
        GroupInfo oldGroup = adapter.items.get(oldItemPosition);
        return newGroup.getId() == oldGroup.getId() &&
                Objects.equals(newGroup.getTitle(), oldGroup.getTitle());
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        GroupInfo newGroup = (GroupInfo) newItems.get(newItemPosition);
        GroupInfo oldGroup = adapter.items.get(oldItemPosition);
        return oldGroup.getId() ==  newGroup.getId();
    }
}
