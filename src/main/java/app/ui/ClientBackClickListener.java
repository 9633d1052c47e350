/*
 * Forwards a click on the client screen's back control to the activity's onBackPressed, so it acts
 * like the system back key.
 */
package app.ui;

import android.view.View;

import com.elrino.beautymanager.ui.ClientSingleActivity;

public final class ClientBackClickListener implements View.OnClickListener {
   public final ClientSingleActivity activity;

   public ClientBackClickListener(ClientSingleActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.onBackPressed();
   }
}
