package app.ui;

import android.util.Log;

import com.elrino.beautymanager.ui.ProfileSettingsActivity;

/**
 * Shows the import-success dialog (mode 2) once the observed work reports SUCCEEDED; other states
 * do nothing.
 */
public final class WorkStateObserver implements b.p.t {
    public final ProfileSettingsActivity activity;
    public WorkStateObserver(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object obj) {
        Object param = obj;
        b.d0.q workInfo = (b.d0.q) param;
        if (workInfo.b != null && workInfo.b == b.d0.q.a_2.SUCCEEDED) {
            Log.d("DevLog", "delete bases3, copy your data");
            new CopyDataDialogFragment(2)
                    .o0(activity.s(), "resultIsSuccess");
        }
    }
}
