/*
 * Handles taps on three notification switches, each of which sets one flag in the activity's
 * settings object. The object is then saved under the key settingsData after every tap. Turning
 * the email or SMS switch on first checks a runtime permission, and the flag is set only when that
 * permission is already granted.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.NotificationActivity;

import app.storage.ProfileStore;
import app.util.TimeUtils;

public final class NotificationSwitchClickListener implements View.OnClickListener {
    public final NotificationActivity activity;

    public NotificationSwitchClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Switch toggle = (Switch) view;
        int id = toggle.getId();
        if (id == R.id.email_notification_switch) {
            if (toggle.isChecked()) {
                // When the permission is missing, the flag keeps its previous value.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED) {
                    activity.settings.allowOnlineBooking = true;
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.INTERNET")) {
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.INTERNET"}, 1);
                }
                // Whatever the permission result, a toast asks for a password when the
                // email_settings preferences hold none or an empty one.
                SharedPreferences sharedPreferences = activity.getSharedPreferences("email_settings", Context.MODE_PRIVATE);
                if (!sharedPreferences.contains("password") || sharedPreferences.getString("password", null).equals("")) {
                    Toast.makeText(activity, TimeUtils.resolveContext(activity).getResources().getString(R.string.enter_your_password), Toast.LENGTH_LONG).show();
                }
            } else {
                activity.settings.allowOnlineBooking = false;
            }
        } else if (id == R.id.push_notification_switch) {
            activity.settings.use24HourFormat = toggle.isChecked();
        } else if (id == R.id.sms_notification_switch) {
            if (toggle.isChecked()) {
                if (ContextCompat.checkSelfPermission(activity, "android.permission.SEND_SMS") == PackageManager.PERMISSION_GRANTED) {
                    activity.settings.showPrices = true;
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.SEND_SMS")) {
                    // Request code 0 marks the SMS permission request and code 1 the internet one.
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.SEND_SMS"}, 0);
                }
            } else {
                activity.settings.showPrices = false;
            }
        }
        // Runs even when no switch id matched, rewriting the unchanged settings.
        ProfileStore.instance.saveObject("settingsData", activity.settings, activity);
    }
}
