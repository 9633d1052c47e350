package app.ui;

import androidx.lifecycle.Observer;
import com.elrino.beautymanager.ui.AddEditServiceGroupActivity;

import java.util.List;

public final class ServiceGroupListObserver implements Observer {
   public final AddEditServiceGroupActivity activity;

   public ServiceGroupListObserver(AddEditServiceGroupActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      // The value replaces activity.serviceGroups as an unchecked List; a null value is stored as null.
      this.activity.serviceGroups = (List) value;
   }
}
