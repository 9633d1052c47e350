/*
 * Clears the note field of the wallet record screen when the field's clear icon is clicked.
 */
package app.ui;

import com.elrino.beautymanager.ui.AddEditWalletRecordActivity;
import com.elrino.beautymanager.ui.ClearableEditText;

/*
 * Clears the input when its clear icon is clicked
 */
public final class ClearTextListener2 implements ClearableEditText.DrawableClickListener {

    public final AddEditWalletRecordActivity activity;

    public ClearTextListener2(final AddEditWalletRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawableClicked() {
        // Passing null to setText leaves the field empty.
        activity.binding.noteField.setText(null);
    }
}
