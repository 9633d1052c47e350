/*
 * Empties the client form's emailField, setting its text to null, when the ClearableEditText
 * reports a click on its drawable.
 */
package app.ui;

import com.elrino.beautymanager.ui.AddEditClientActivity;
import com.elrino.beautymanager.ui.ClearableEditText;

public final class ClearEmailFieldListener implements ClearableEditText.DrawableClickListener {
    public final AddEditClientActivity activity;

    public ClearEmailFieldListener(AddEditClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawableClicked() {
        activity.emailField.setText(null);
    }
}
