/*
 * Keeps the add-appointment screen in step with an edited service. On each change it replaces the
 * matching entry in the activity's list, refreshes that adapter row and posts the sum of all
 * listed prices to discountData.
 */
package app.ui;

import app.booking.model.Service;
import app.booking.slot.BookableService;

import com.elrino.beautymanager.ui.AddAppointmentActivity;

import java.util.List;

public final class AddAppointmentServiceChangeObserver implements androidx.lifecycle.Observer {
   public final AddAppointmentActivity activity;

   public AddAppointmentServiceChangeObserver(AddAppointmentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      Service service = (Service) value;
      // The changed service is matched by equality and replaced in place, and only that row's
      // index is passed to servicesAdapter.notifyItemChanged.
      int indexOf = activity.services.indexOf(service);
      if (indexOf >= 0) {
         activity.services.set(indexOf, service);
         activity.servicesAdapter.notifyItemChanged(indexOf);
      }
      // The total is rebuilt from every entry instead of being adjusted by a difference, so a
      // service missing from the list changes nothing. With prices 20.0 and 35.5, discountData
      // receives 55.5.
      double total = 0.0;
      List<Service> list = activity.services;
      // An empty list leaves the total at 0.0, and that value is still posted.
      if (list != null && list.size() > 0) {
         for (BookableService item : activity.services) {
            total += item.getPrice();
         }
      }
      // setValue must be called on the main thread, which is where LiveData delivers onChanged.
      activity.discountData.setValue(total);

   }
}
