/*
 * Logs a failed dynamic link lookup and its exception at debug level; the StartActivity passed in
 * is not kept.
 */
package app.ui;

import android.util.Log;

import com.elrino.beautymanager.ui.StartActivity;
import com.google.android.gms.tasks.OnFailureListener;

public class DynamicLinkFailureListener implements OnFailureListener {

    public DynamicLinkFailureListener(StartActivity activity) {
    }

    @Override
    public void onFailure(Exception e) {
        Log.d("morgan", "getDynamicLink:onFailure", e);
    }
}
