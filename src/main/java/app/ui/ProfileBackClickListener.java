/*
 * Forwards a click on the profile settings screen's back control to the activity's onBackPressed,
 * giving it the same effect as the system back key.
 */
package app.ui;

import android.view.View;

import com.elrino.beautymanager.ui.ProfileSettingsActivity;

public final class ProfileBackClickListener implements View.OnClickListener {
   public final ProfileSettingsActivity activity;

   public ProfileBackClickListener(ProfileSettingsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.onBackPressed();
   }
}
