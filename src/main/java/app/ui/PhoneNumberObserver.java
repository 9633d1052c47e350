/*
 * Opens a messaging app for each phone number delivered, which must not be null. For an empty
 * number it shows a short toast instead, built from the client's first name and a no-phones
 * string.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.SingleAppointmentActivity;
import app.util.TimeUtils;

public final class PhoneNumberObserver implements Observer<String> {
    public final SingleAppointmentActivity activity;

    public PhoneNumberObserver(SingleAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(String phoneNumber) {
        if (phoneNumber.isEmpty()) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.client.firstName + " " + TimeUtils.resolveContext(activity).getResources().getString(R.string.noPhones), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent("android.intent.action.VIEW");
            // ACTION_VIEW on an sms: URI targets a messaging app. An empty sms_body makes the
            // composer open with no text.
            intent.setData(Uri.parse("sms:" + phoneNumber));
            intent.putExtra("sms_body", "");
            // ActivityNotFoundException is thrown when no installed app handles the sms:
            // intent. Viewing an sms: URI needs no permission.
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity.getApplicationContext(), "yourActivity is not founded", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
