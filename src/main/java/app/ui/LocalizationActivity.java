/*
 * Base activity that wraps its base context with TimeUtils.resolveContext before attaching it, so
 * getResources in subclasses resolves strings through that context. The logs print one string by
 * both routes to compare them. Configuration changes are only passed on to the superclass.
 */
package app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.elrino.autoservicemanager.R;
import app.util.TimeUtils;

public class LocalizationActivity extends AppCompatActivity {

    @Override
    public void attachBaseContext(Context newBase) {
        Log.d("alex", "LocalizationActivity AttachBaseContext");
        super.attachBaseContext(TimeUtils.resolveContext(newBase));
        Log.d("alex", "continue: " + TimeUtils.resolveContext(this).getResources().getString(R.string._continue));
        Log.d("alex", "continue: " + getResources().getString(R.string._continue));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("alex", "LocalizationActivity onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }
}
