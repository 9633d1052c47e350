/*
 * Runs when the time-picker dialog appears. It relabels the positive and negative buttons with the
 * ok and cancel strings and colours both with colorPrimary. The helper supplies the context used
 * for strings and colours.
 */
package app.ui.timepicker;

import android.content.DialogInterface;

import app.ui.dialog.CustomTimePickerDialog;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;

import java.util.Objects;

public final class TimePickerShowListener implements DialogInterface.OnShowListener {
    public final TimePickerHelper controller;
    public final CustomTimePickerDialog dialog;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Objects.requireNonNull(controller);
        // getButton returns the dialog's buttons only once it is shown, which is why the
        // relabelling happens here.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(TimeUtils.resolveContext(controller.context).getResources().getString(R.string.ok));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(controller.context.getResources().getColor(R.color.colorPrimary));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(TimeUtils.resolveContext(controller.context).getResources().getString(R.string.cancel));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(controller.context.getResources().getColor(R.color.colorPrimary));
    }

    public TimePickerShowListener(TimePickerHelper timePickerHelper, CustomTimePickerDialog timePickerDialog) {
        this.controller = timePickerHelper;
        this.dialog = timePickerDialog;
    }
}
