package app.ui;

import android.util.Log;

import app.booking.slot.BookableService;
import app.ui.callbacks.ResultCallback;

import com.elrino.beautymanager.ui.AddAppointmentActivity;

public final class AddAppointmentServiceRemoveListener implements ResultCallback {
   public final AddAppointmentActivity activity;

   public AddAppointmentServiceRemoveListener(AddAppointmentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void accept(BookableService service) {
      Log.d("jdoe", String.format("Deleting service id: %d, name: %s", Long.valueOf(service.getId()), service.getTitle()));
      // remove depends on BookableService equality and drops only the first match. The same list
      // object is then passed to servicesData.setValue.
      activity.services.remove(service);
      activity.servicesData.setValue(activity.services);

   }
}
