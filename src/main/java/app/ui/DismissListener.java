package app.ui;

import android.content.DialogInterface;

import com.elrino.beautymanager.ui.AddAppointmentActivity;

public final class DismissListener implements DialogInterface.OnClickListener {

    /**
     * Shared single instance. Any button click only dismisses the dialog.
     */
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        int defaultValue = AddAppointmentActivity.defaultValue;
        dialog.dismiss();
    }
}
