/*
 * Empties the client form's lastNameField, setting its text to null, when the ClearableEditText
 * reports a click on its drawable.
 */
package app.ui;

import com.elrino.beautymanager.ui.AddEditClientActivity;
import com.elrino.beautymanager.ui.ClearableEditText;

public final class ClearPhoneFieldListener implements ClearableEditText.DrawableClickListener {
    public final AddEditClientActivity activity;

    public ClearPhoneFieldListener(AddEditClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawableClicked() {
        activity.lastNameField.setText(null);
    }
}
