/*
 * Once the custom time picker dialog is shown, gives its positive and negative buttons the service
 * activity's primary colour. The colours are set in onShow, when the dialog's buttons exist. The
 * activity is used only to read the colour resource.
 */
package app.ui;

import android.content.DialogInterface;

import app.ui.dialog.CustomTimePickerDialog;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.AddEditServiceActivity;

import java.util.Objects;

public final class TimePickerShowListener implements DialogInterface.OnShowListener {
    public final AddEditServiceActivity activity;
    public final CustomTimePickerDialog timePicker;

    public TimePickerShowListener(AddEditServiceActivity addEditServiceActivity, CustomTimePickerDialog customTimePickerDialog) {
        this.activity = addEditServiceActivity;
        this.timePicker = customTimePickerDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Objects.requireNonNull(activity);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        timePicker.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
    }
}
