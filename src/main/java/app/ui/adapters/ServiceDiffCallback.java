/*
 * Compares a service adapter's current items with a new list for DiffUtil. The old list is read
 * from adapter.items at every call, so adapter.items must be non-null and the diff must be
 * calculated before items is replaced. Rows match by id; contents also compare group id, title,
 * duration and price.
 */
package app.ui.adapters;

import androidx.recyclerview.widget.DiffUtil;
import app.booking.slot.BookableService;

import java.util.List;
import java.util.Objects;

public class ServiceDiffCallback extends DiffUtil.Callback {
    public final ServiceAdapter adapter;
    /**
     * Raw list; each element is cast to BookableService on read, so any other type throws
     * ClassCastException.
     */
    public final List newItems;

    public ServiceDiffCallback(ServiceAdapter adapter, List newItems) {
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
        BookableService newBookable = (BookableService) newItems.get(newItemPosition);
        BookableService oldBookable = adapter.items.get(oldItemPosition);
        // The title is compared with Objects.equals, so two null titles count as equal.
        return newBookable.getId() == oldBookable.getId() &&
                newBookable.getGroupId() == oldBookable.getGroupId() &&
                Objects.equals(newBookable.getTitle(), oldBookable.getTitle()) &&
                newBookable.getDuration() == oldBookable.getDuration() &&
                newBookable.getPrice() == oldBookable.getPrice();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        BookableService newBookable = (BookableService) newItems.get(newItemPosition);
        BookableService oldBookable = adapter.items.get(oldItemPosition);
        return newBookable.getId() == oldBookable.getId();
    }
}
