/*
 * Handles a tap on the clear icon of the wallet record editor's title field by setting that
 * field's text to null through the activity's binding, which the field shows as empty.
 */
package app.ui;

import com.elrino.beautymanager.ui.AddEditWalletRecordActivity;
import com.elrino.beautymanager.ui.ClearableEditText;

public final class WalletRecordClearTextListener implements ClearableEditText.DrawableClickListener {
   public final AddEditWalletRecordActivity activity;

   public WalletRecordClearTextListener(AddEditWalletRecordActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDrawableClicked() {
      this.activity.binding.titleField.setText(null);
   }
}
