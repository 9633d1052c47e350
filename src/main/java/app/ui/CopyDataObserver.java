/*
 * Watches a WorkManager job's WorkInfo and shows CopyDataDialogFragment on the settings screen
 * once the work reaches SUCCEEDED; every other state is ignored.
 */
package app.ui;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.elrino.beautymanager.ui.ProfileSettingsActivity;

public final class CopyDataObserver implements Observer {
   public final ProfileSettingsActivity activity;

   public CopyDataObserver(ProfileSettingsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      WorkInfo info = (WorkInfo) value;
      WorkInfo.State state = info.getState();
      if (state != null && state == WorkInfo.State.SUCCEEDED) {
         Log.d("jdoe", "copy your data");
         new CopyDataDialogFragment(2).show(activity.getSupportFragmentManager(), "resultIsSuccess");
      }
   }
}
