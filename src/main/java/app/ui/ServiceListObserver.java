package app.ui;

import app.booking.slot.TimeSlot;
import app.ui.adapters.TimeSlotAdapter;

import java.util.List;

public final class ServiceListObserver implements b.p.t {
   public final TimeSlotListFragment fragment;

   public ServiceListObserver(TimeSlotListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void a(Object value) {
      TimeSlotListFragment fragment = this.fragment;
      List list = (List) value;
      // A null or empty list only sets the empty flag; the adapter keeps its previous items.
      if (list != null && list.size() > 0) {
         fragment.binding.setEmpty(false);
         TimeSlotAdapter adapter = fragment.adapter;
         adapter.items = list;
         adapter.a.b();
         TimeSlot selected = fragment.selectedSlot;
         // scroll to the selected slot if it is still in the list
         if (selected != null && list.contains(selected)) {
            fragment.binding.recyclerView.k0(list.indexOf(fragment.selectedSlot));
         } else {
            fragment.binding.recyclerView.k0(0);
         }
      } else {
         fragment.binding.setEmpty(true);
      }
   }
}
