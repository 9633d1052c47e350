/*
 * Gives DiffUtil the old and new service lists for a selection adapter. The old list is taken live
 * from oldAdapter.items, which must be non-null and unchanged until the diff finishes. A service
 * keeps its row when the ids match, and it is rebound unless group id, title, duration and price
 * all match as well.
 */
package app.ui.adapters;

import androidx.recyclerview.widget.DiffUtil;
import app.booking.slot.BookableService;

import java.util.List;
import java.util.Objects;

public class ServiceSelectionDiffCallback extends DiffUtil.Callback {
    public final ServiceSelectionAdapter oldAdapter;
    /**
     * Raw list whose elements are cast to BookableService on each read.
     */
    public final List newItems;

    public ServiceSelectionDiffCallback(ServiceSelectionAdapter oldAdapter, List newItems) {
        this.oldAdapter = oldAdapter;
        this.newItems = newItems;
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public int getOldListSize() {
        return oldAdapter.items.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        BookableService newBookable = (BookableService) newItems.get(newItemPosition);
        BookableService oldBookable = oldAdapter.items.get(oldItemPosition);
        // The title uses Objects.equals, so null titles match; the other fields are compared with
        // ==.
        return newBookable.getId() == oldBookable.getId() &&
                newBookable.getGroupId() == oldBookable.getGroupId() &&
                Objects.equals(newBookable.getTitle(), oldBookable.getTitle()) &&
                newBookable.getDuration() == oldBookable.getDuration() &&
                newBookable.getPrice() == oldBookable.getPrice();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        BookableService newBookable = (BookableService) newItems.get(newItemPosition);
        BookableService oldBookable = oldAdapter.items.get(oldItemPosition);
        return newBookable.getId() == oldBookable.getId();
    }
}
