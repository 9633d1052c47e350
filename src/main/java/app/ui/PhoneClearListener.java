/*
 * When the clear icon is tapped, sets the activity's notesField text to null; no other field is
 * changed.
 */
package app.ui;

import com.elrino.beautymanager.ui.AddEditClientActivity;
import com.elrino.beautymanager.ui.ClearableEditText;

public final class PhoneClearListener implements ClearableEditText.DrawableClickListener {
    public final AddEditClientActivity activity;

    public PhoneClearListener(AddEditClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawableClicked() {
        activity.notesField.setText(null);
    }
}
