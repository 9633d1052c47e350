/*
 * Sets the activity's phone number data to the entry chosen in a single-choice dialog.
 */
package app.ui;

import android.content.DialogInterface;

import com.elrino.beautymanager.ui.ClientSingleActivity;

public final class SingleChoiceListener implements DialogInterface.OnClickListener {
    public final ClientSingleActivity activity;
    public final String[] items;

    public SingleChoiceListener(final ClientSingleActivity activity, final String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Only choices 0 and 1 are handled, and items needs an entry for each; other indexes
        // change nothing, and the dialog is not dismissed here.
        switch (which) {
            case 0: activity.phoneNumberLiveData.setValue(items[0]); break;
            case 1: activity.phoneNumberLiveData.setValue(items[1]); break;
        }
    }
}
