/*
 * When its own field is clicked, removes the hint and shows the cursor. Clicks from a view with a
 * different id are ignored.
 */
package app.ui;

import android.view.View;

import com.elrino.beautymanager.ui.ClearableEditText;

public final class EditTextFocusClickListener implements View.OnClickListener {
    public final ClearableEditText editText;

    public EditTextFocusClickListener(ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == editText.getId()) {
            editText.setHint("");
            editText.setCursorVisible(true);
        }
    }
}
