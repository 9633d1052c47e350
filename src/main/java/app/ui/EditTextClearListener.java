/*
 * When this field's clear icon is tapped, sets the text of the ClearableEditText it was built with
 * to null.
 */
package app.ui;

import com.elrino.beautymanager.ui.ClearableEditText;

public final class EditTextClearListener implements ClearableEditText.DrawableClickListener {
    public final ClearableEditText editText;

    public EditTextClearListener(ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onDrawableClicked() {
        editText.setText(null);
    }
}
