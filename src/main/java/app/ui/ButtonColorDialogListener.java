/*
 * Colours both buttons of a time picker dialog with colorPrimary once the dialog is shown.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.content.DialogInterface;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.NotificationActivity;

public final class ButtonColorDialogListener implements DialogInterface.OnShowListener {
    public final NotificationActivity activity;
    public final TimePickerDialog dialog;

    public ButtonColorDialogListener(NotificationActivity activity, TimePickerDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * getButton returns the buttons only after the dialog has been created, so the tint is applied
     * in the show callback.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Tint the positive (-1) and negative (-2) buttons
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
    }
}
