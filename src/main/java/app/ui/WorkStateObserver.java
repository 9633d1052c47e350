/*
 * Watches a background work job's state. Once the job reports SUCCEEDED, it shows the copy-data
 * dialog in mode 2, the import success message, under the tag resultIsSuccess.
 */
package app.ui;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.elrino.beautymanager.ui.ProfileSettingsActivity;

public final class WorkStateObserver implements Observer {
    public final ProfileSettingsActivity activity;
    public WorkStateObserver(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        WorkInfo workInfo = (WorkInfo) obj;
        // Any other state shows nothing, and each SUCCEEDED notification shows a new dialog.
        if (workInfo.getState() != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            Log.d("DevLog", "delete bases3, copy your data");
            new CopyDataDialogFragment(2)
                    .show(activity.getSupportFragmentManager(), "resultIsSuccess");
        }
    }
}
