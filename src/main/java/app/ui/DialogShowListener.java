/*
 * Gives the positive and negative buttons of an alert dialog the primary color once the dialog is
 * shown.
 */
package app.ui;

import android.content.DialogInterface;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.AddAppointmentActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final AddAppointmentActivity activity;
    public final androidx.appcompat.app.AlertDialog dialog;

    public DialogShowListener(final AddAppointmentActivity activity,
                              final androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {
        // This runs on show because AlertDialog creates its buttons only then, and getButton
        // returns null before that.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimary));

    }
}
