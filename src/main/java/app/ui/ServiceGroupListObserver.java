package app.ui;

import com.elrino.beautymanager.ui.AddEditServiceGroupActivity;

import java.util.List;

public final class ServiceGroupListObserver implements b.p.t {
   public final AddEditServiceGroupActivity activity;

   public ServiceGroupListObserver(AddEditServiceGroupActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void a(Object value) {
      // The value replaces activity.services as an unchecked List; a null value is stored as null.
      this.activity.services = (List) value;
   }
}
