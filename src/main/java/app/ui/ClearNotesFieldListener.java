/*
 * Empties the client form's phoneField, setting its text to null, when the ClearableEditText
 * reports a click on its drawable.
 */
package app.ui;

import com.elrino.beautymanager.ui.AddEditClientActivity;
import com.elrino.beautymanager.ui.ClearableEditText;

public final class ClearNotesFieldListener implements ClearableEditText.DrawableClickListener {
    public final AddEditClientActivity activity;

    public ClearNotesFieldListener(AddEditClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawableClicked() {
        activity.phoneField.setText(null);
    }
}
