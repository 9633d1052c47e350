/*
 * Handles a tap on the clear icon of the service group editor's title field by setting that
 * field's text to null, which an EditText shows as empty.
 */
package app.ui;

import com.elrino.beautymanager.ui.AddEditServiceGroupActivity;
import com.elrino.beautymanager.ui.ClearableEditText;

public final class ServiceGroupClearTextListener implements ClearableEditText.DrawableClickListener {
   public final AddEditServiceGroupActivity activity;

   public ServiceGroupClearTextListener(AddEditServiceGroupActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDrawableClicked() {
      this.activity.titleEdit.setText(null);
   }
}
