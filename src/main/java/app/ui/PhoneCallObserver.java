/*
 * Turns each phone number emitted for the client screen into a direct call. An empty number shows
 * a toast with the client's first name and a no-phones message. Otherwise the CALL_PHONE
 * permission is checked first: without it the code only requests the permission, with request code
 * 10, and places no call. With the permission the ACTION_CALL intent is started, and a missing
 * handler shows an error toast.
 */
package app.ui;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.ClientSingleActivity;
import app.util.TimeUtils;

public final class PhoneCallObserver implements Observer {

    public final ClientSingleActivity activity;

    public PhoneCallObserver(ClientSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        String number = (String) o;
        if (number.isEmpty()) {
            Toast.makeText(activity.getApplicationContext(), activity.client.firstName + " " + TimeUtils.resolveContext(activity).getResources().getString(R.string.noPhones), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // Prefixing "tel:" gives ACTION_CALL a telephone URI, e.g. tel:5551234.
            intent.setData(Uri.parse("tel:" + number));
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 10);
            } else {
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(activity.getApplicationContext(),
                            "ERROR", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
