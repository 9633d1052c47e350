/*
 * Reacts to a phone number posted for the client on screen. An empty value shows a short toast
 * naming the client. Any other number opens a messaging screen through an sms: URI with an empty
 * message body.
 */
package app.ui;

import androidx.lifecycle.Observer;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.ClientSingleActivity;
import app.util.TimeUtils;

public final class ClientPhoneObserver implements Observer {
   public final ClientSingleActivity activity;

   public ClientPhoneObserver(ClientSingleActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      String phone = (String) value;
      // The value must be non-null; an empty string means the client has no phone number.
      if (phone.isEmpty()) {
         Toast.makeText(activity.getApplicationContext(),
               activity.client.firstName + " " + TimeUtils.resolveContext(activity).getResources().getString(R.string.noPhones), Toast.LENGTH_SHORT).show();
      } else {
         // ACTION_VIEW on an sms: URI lets the system choose the messaging app; if no app handles
         // it, the catch below shows a toast instead of crashing.
         Intent intent = new Intent("android.intent.action.VIEW");
         intent.setData(Uri.parse("sms:" + phone));
         intent.putExtra("sms_body", "");
         // the message screen needs no permission
         try {
            activity.startActivity(intent);
         } catch (ActivityNotFoundException e) {
            Toast.makeText(activity.getApplicationContext(), "yourActivity is not founded", Toast.LENGTH_SHORT).show();
         }
      }
   }
}
