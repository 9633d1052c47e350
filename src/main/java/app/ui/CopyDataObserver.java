package app.ui;

import android.util.Log;

import com.elrino.beautymanager.ui.ProfileSettingsActivity;

public final class CopyDataObserver implements b.p.t {
   public final ProfileSettingsActivity activity;

   public CopyDataObserver(ProfileSettingsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void a(Object value) {
      b.m.b.e_2 activity = this.activity;
      b.d0.q info = (b.d0.q) value;
      b.d0.q.a_2 state = info.b;
      // Only the SUCCEEDED state shows the result dialog; any other state, including null, does
      // nothing. A null value throws.
      if (state != null && state == b.d0.q.a_2.SUCCEEDED) {
         Log.d("jdoe", "copy your data");
         int mode = ResultDialog.mode;
         new ResultDialog(2).o0(activity.s(), "resultIsSuccess");
      }
   }
}
