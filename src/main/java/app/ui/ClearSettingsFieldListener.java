/*
 * Empties the nameField of the notification settings screen's binding, setting its text to null,
 * when the ClearableEditText reports a click on its drawable.
 */
package app.ui;

import com.elrino.beautymanager.ui.ClearableEditText;
import com.elrino.beautymanager.ui.NotificationSettingsActivity;

public final class ClearSettingsFieldListener implements ClearableEditText.DrawableClickListener {
    public final NotificationSettingsActivity activity;

    public ClearSettingsFieldListener(NotificationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawableClicked() {
        activity.binding.nameField.setText(null);
    }
}
