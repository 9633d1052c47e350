/*
 * When the clear icon of a ClearableEditText is tapped, empties the notification settings screen's
 * email field by setting its text to null, which a TextView shows as empty.
 */
package app.ui;

import com.elrino.beautymanager.ui.ClearableEditText;
import com.elrino.beautymanager.ui.NotificationSettingsActivity;

public final class ClearFourthFieldListener implements ClearableEditText.DrawableClickListener {
    public final NotificationSettingsActivity activity;

    public ClearFourthFieldListener(NotificationSettingsActivity notificationSettingsActivity) {
        this.activity = notificationSettingsActivity;
    }

    @Override
    public final void onDrawableClicked() {
        this.activity.binding.emailField.setText(null);
    }
}
