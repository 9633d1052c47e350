package app.ui;

import android.content.DialogInterface;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.AddAppointmentActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final AddAppointmentActivity activity;
    public final b.b.c.g dialog;

    public DialogShowListener(final AddAppointmentActivity activity,
                              final b.b.c.g dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Indices -1 and -2 match DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Both buttons
     * get the primary color once the dialog is shown.
     */
    @Override
    public void onShow(final DialogInterface dialogInterface) {
        final b.b.c.h owner = activity;
        dialog.c(-1).setTextColor(owner.getResources().getColor(R.color.colorPrimary));
        dialog.c(-2).setTextColor(owner.getResources().getColor(R.color.colorPrimary));
    }
}
