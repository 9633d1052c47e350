/*
 * Feeds a new list of time slots to the fragment's adapter and scrolls to the previously selected
 * slot, or to the top if that slot is gone. A null or empty list instead sets the binding's
 * visible flag to true and leaves the adapter as it was.
 */
package app.ui;

import androidx.lifecycle.Observer;
import app.booking.slot.TimeSlot;
import app.ui.adapters.TimeSlotAdapter;

import java.util.List;

public final class ServiceListObserver implements Observer {
   public final TimeSlotListFragment fragment;

   public ServiceListObserver(TimeSlotListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      List list = (List) value;
      if (list != null && list.size() > 0) {
         fragment.binding.setVisible(false);
         TimeSlotAdapter adapter = fragment.adapter;
         // The adapter keeps this list object itself, and notifyDataSetChanged then redraws every
         // row.
         adapter.slots = list;
         adapter.notifyDataSetChanged();
         TimeSlot selected = fragment.selectedSlot;
         // scroll to the selected slot if it is still in the list
         if (selected != null && list.contains(selected)) {
            // contains and indexOf rely on TimeSlot equality, so an equal slot in a refreshed list
            // still counts as the selection.
            fragment.binding.list.scrollToPosition(list.indexOf(fragment.selectedSlot));
         } else {
            fragment.binding.list.scrollToPosition(0);
         }
      } else {
         fragment.binding.setVisible(true);
      }
   }
}
