package app.ui.adapters;

import app.booking.slot.GroupInfo;

import java.util.List;
import java.util.Objects;

/**
 * Old groups are read live from adapter.items, so the diff must run before that list is replaced.
 */
public class ServiceGroupDiffCallback extends b.u.c.o.b_2 {
    public final ServiceGroupAdapter adapter;
    public final List newItems;

    public ServiceGroupDiffCallback(ServiceGroupAdapter adapter, List newItems) {
        this.adapter = adapter;
        this.newItems = newItems;
    }

    @Override
    public int d() {
        return newItems.size();
    }

    @Override
    public int e() {
        return adapter.items.size();
    }

    /**
     * Contents match when id and title both agree.
     */
    @Override
    public boolean a(int oldItemPosition, int newItemPosition) {
        GroupInfo newGroup = (GroupInfo) newItems.get(newItemPosition);
        GroupInfo oldGroup = adapter.items.get(oldItemPosition);
        return newGroup.getId() == oldGroup.getId() &&
                Objects.equals(newGroup.getTitle(), oldGroup.getTitle());
    }

    /**
     * Identity is the id alone.
     */
    @Override
    public boolean b(int oldItemPosition, int newItemPosition) {
        GroupInfo newGroup = (GroupInfo) newItems.get(newItemPosition);
        GroupInfo oldGroup = adapter.items.get(oldItemPosition);
        return oldGroup.getId() ==  newGroup.getId();
    }
}
