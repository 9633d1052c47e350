package com.elrino.beautymanager.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import app.beauty.manager.mail.MailSettings;

import b.h.b.n;

import d.b.b0.f_2;
import d.b.b0.j;
import d.b.k;
import d.b.z;

public class NotificationPublisher extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        ConnectivityManager connectivityManager;

        final n notificationManagerCompat = new n(context);

        // retrieve the notification
        final Notification notification = intent.getParcelableExtra("notification");
        final int id = intent.getIntExtra("notification-id", 0);
        final String number = intent.getStringExtra("phone-number");
        final String emailAddress = intent.getStringExtra("email-address");

        // states
        final boolean isNotificationAllow = intent.getBooleanExtra("isNotificationAllow", false);
        final boolean isSmsNotificationAllow = intent.getBooleanExtra("isSmsNotificationAllow", false);
        final boolean isEmailNotificationAllow = intent.getBooleanExtra("isEmailNotificationAllow", false);

        final String emailNotificationTitle = intent.getStringExtra("notification-title-email");
        final String emailNotificationText = intent.getStringExtra("notification-text-email");

        // retrieve data from sharedPreferences to fill the parameters to access email server
        final SharedPreferences preferences = context.getSharedPreferences("email_settings", Context.MODE_PRIVATE);
        final String email = preferences.getString("email", null);
        final String user = preferences.getString("user", null);
        final String password = preferences.getString("password", null);
        final String smtp = preferences.getString("smtp", "smtp.gmail.com");
        final String port = preferences.getString("port", "465");


        // create NotificationChannel and add it to the NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // NotificationChannel is only available on API 26+
            CharSequence name = "Beauty Manager Channel";
            NotificationChannel channel = new NotificationChannel("Beauty Manager Channel Id", name, NotificationManager.IMPORTANCE_DEFAULT);

            // Register the channel with the system
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManagerCompat.b_4.createNotificationChannel(channel);
            }
        }

        if (notification != null) {

            if (isNotificationAllow) {
                Bundle extras = notification.extras;
                boolean useSideChannel = extras != null && extras.getBoolean("android.support.useSideChannel");
                if (useSideChannel) {
                    n.a_2 task = new n.a_2(notificationManagerCompat.a_5.getPackageName(),
                            id, null, notification);
                    synchronized (n.f) {
                        if (n.g == null) {
                            n.g = new n.c_2(
                                    notificationManagerCompat.a_5.getApplicationContext());
                        }
                        n.g.c_4.obtainMessage(0, task).sendToTarget();
                    }
                    notificationManagerCompat.b_4.cancel(null, id);
                } else {
                    notificationManagerCompat.b_4.notify(null, id, notification);
                }
            }

            // if emailNotification need to be send
            if (isEmailNotificationAllow) {

                // firstly check for network connectivity
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                        new SendEmailTask().execute(new String[]{email, user, password, smtp, port,
                                emailAddress, emailNotificationTitle, emailNotificationText});
                    }
                }
            }
        } else {
            // notification is null
            Log.d("jdoe", "Something's wrong with notification");
        }
    }

    public static class SendEmailTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] objects) {
            String[] mailParameters = (String[]) objects;

            MailSettings emailSender = new MailSettings(mailParameters);

            try {
                // create the message
                j message = new j(emailSender.session);
                // set sender
                f_2[] fromList =
                        f_2.i(emailSender.email, true, false);
                String from;
                if (message.k) {
                    from = f_2.l(fromList, 6);
                } else {
                    from = f_2.k(fromList, 6);
                }
                if (from == null) {
                    message.c("From");
                } else {
                    message.e("From", from);
                }
                // set recipient of the message
                message.j(d.b.j.a_2.c, new d.b.a_2[] {new f_2(emailSender.recipient)});
                // set subject and body of the message
                message.s(emailSender.subject, null);
                message.t(emailSender.text);
                // finally send message
                z.f(message);
            } catch (k e) {
                e.printStackTrace();
                Log.e("jdoe", e.toString());
            } catch (NullPointerException e) {
                e.printStackTrace();
                Log.e("jdoe", "user email is not entered");
            }
            return null;
        }
    }


}
