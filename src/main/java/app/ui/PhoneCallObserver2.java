/*
 * Reacts to a new contact number: an empty one shows a toast naming the client, and any other
 * starts a direct phone call once CALL_PHONE is granted.
 */
package app.ui;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.SingleAppointmentActivity;
import app.util.TimeUtils;

public final class PhoneCallObserver2 implements Observer {
    public final SingleAppointmentActivity activity;

    public PhoneCallObserver2(SingleAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        String number = (String) o;
        // The number must be non-null; an empty string is the only no-phone case.
        if (number.isEmpty()) {
            // The message is the client's first name followed by the noPhones string from the
            // resolved context's resources.
            Toast.makeText(activity.getApplicationContext(),
                    activity.client.firstName + " " + TimeUtils.resolveContext(activity).getResources().getString(R.string.noPhones), Toast.LENGTH_SHORT).show();
        } else {
            // ACTION_CALL dials at once instead of opening the dialer, which is why the permission
            // below is required.
            Intent intent = new Intent("android.intent.action.CALL");
            intent.setData(Uri.parse("tel:" + number));
            // When this check on CALL_PHONE returns nonzero, no call is started; the permission
            // array and code 10 go to ActivityCompat.requestPermissions instead.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CALL_PHONE"}, 10);
            } else {
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // When no activity can handle the call intent, only a short error toast is
                    // shown.
                    Toast.makeText(activity.getApplicationContext(), "ERROR", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
