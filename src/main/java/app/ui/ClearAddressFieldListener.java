/*
 * Empties the client form's mobileField, setting its text to null, when the ClearableEditText
 * reports a click on its drawable.
 */
package app.ui;

import com.elrino.beautymanager.ui.AddEditClientActivity;
import com.elrino.beautymanager.ui.ClearableEditText;

public final class ClearAddressFieldListener implements ClearableEditText.DrawableClickListener {
    public final AddEditClientActivity activity;

    public ClearAddressFieldListener(AddEditClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawableClicked() {
        activity.mobileField.setText(null);
    }
}
