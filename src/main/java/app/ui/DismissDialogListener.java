package app.ui;

import android.content.DialogInterface;

import com.elrino.beautymanager.ui.AddEditClientActivity;

/**
 * A single shared instance that dismisses the dialog whichever button was pressed.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultValue = AddEditClientActivity.DEFAULT_VALUE;
        dialogInterface.dismiss();
    }
}
