/*
 * Sets the dialog's positive and negative button text to the primary color. This runs as an
 * OnShowListener because AlertDialog.getButton returns null until the dialog is shown.
 */
package app.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.AddEditClientActivity;

public final class ButtonColorListener implements DialogInterface.OnShowListener {
    public final AddEditClientActivity activity;
    public final AlertDialog dialog;

    public ButtonColorListener(AddEditClientActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
    }
}
