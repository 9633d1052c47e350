/*
 * Handles a tap on the clear icon of the client's date of birth field by setting that field's text
 * to null; dobCalendar is left unchanged.
 */
package app.ui;

import com.elrino.beautymanager.ui.AddEditClientActivity;
import com.elrino.beautymanager.ui.ClearableEditText;

public final class ClientDateClearListener implements ClearableEditText.DrawableClickListener {
    public final AddEditClientActivity activity;

    public ClientDateClearListener(AddEditClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawableClicked() {
        activity.dobField.setText(null);
    }
}
