/*
 * Click handler for the clear icon of a clearable text field: a tap empties the settings screen's
 * address field by setting its text to null.
 */
package app.ui;

import com.elrino.beautymanager.ui.ClearableEditText;
import com.elrino.beautymanager.ui.NotificationSettingsActivity;

public final class ClearNameListener implements ClearableEditText.DrawableClickListener {

    public final NotificationSettingsActivity activity;

    public ClearNameListener(NotificationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawableClicked() {
        activity.binding.addressField.setText(null);
    }
}
