/*
 * When the clear icon is tapped, sets the activity's nameField text to null; other fields are left
 * untouched.
 */
package app.ui;

import com.elrino.beautymanager.ui.AddEditClientActivity;
import com.elrino.beautymanager.ui.ClearableEditText;

public final class NotesClearListener implements ClearableEditText.DrawableClickListener {
    public final AddEditClientActivity activity;

    public NotesClearListener(AddEditClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawableClicked() {
        activity.nameField.setText(null);
    }
}
