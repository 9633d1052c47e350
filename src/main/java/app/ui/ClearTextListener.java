/*
 * Clears the wallet record form's amount field when the clear icon of the ClearableEditText is
 * tapped, by setting its text to null.
 */
package app.ui;

import com.elrino.beautymanager.ui.AddEditWalletRecordActivity;
import com.elrino.beautymanager.ui.ClearableEditText;

public final class ClearTextListener implements ClearableEditText.DrawableClickListener {

    public final AddEditWalletRecordActivity activity;

    public ClearTextListener(AddEditWalletRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawableClicked() {
        activity.binding.amountField.setText(null);
    }
}
