/*
 * Receives a scheduled broadcast that carries a ready-built Notification, posts it when the sender
 * allowed it, and can also send the same reminder as an email. Email settings come from the
 * "email_settings" shared preferences, while the recipient, subject and body come from the intent
 * extras. Email goes out only when the notification extra is present, the email flag is set and a
 * network is active. Sending is handed to SendEmailTask so the SMTP work runs off the main thread,
 * and no retry is scheduled if it fails.
 */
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

import androidx.core.app.NotificationManagerCompat;

import app.mail.SmtpMailer;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class NotificationPublisher extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        ConnectivityManager connectivityManager;

        final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

        // retrieve the notification
        final Notification notification = intent.getParcelableExtra("notification");
        // A missing id falls back to 0, and posting again with an id already in use replaces that
        // notification.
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
        // These three stay null until the user saves email settings; the null values reach
        // SmtpMailer, and a resulting NullPointerException is caught in SendEmailTask.
        final String email = preferences.getString("email", null);
        final String user = preferences.getString("user", null);
        final String password = preferences.getString("password", null);
        // When nothing is stored, the default host is used with port 465, the standard port for
        // SMTP over implicit TLS.
        final String smtp = preferences.getString("smtp", "smtp.gmail.com");
        final String port = preferences.getString("port", "465");


        // create NotificationChannel and add it to the NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // NotificationChannel is only available on API 26+
            CharSequence name = "Beauty Manager Channel";
            // Notifications built elsewhere must name this same channel id to appear under this
            // channel on API 26 and later.
            NotificationChannel channel = new NotificationChannel("Beauty Manager Channel Id", name, NotificationManager.IMPORTANCE_DEFAULT);

            // Register the channel with the system
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManagerCompat.createNotificationChannel(channel);
            }
        }

        // Without the notification extra neither the local notification nor the email is produced.
        if (notification != null) {

            if (isNotificationAllow) {
                notificationManagerCompat.notify(id, notification);
            }

            // if emailNotification need to be send
            if (isEmailNotificationAllow) {

                // firstly check for network connectivity
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    // When there is no active network the email is simply dropped.
                    if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                        // The stored address is passed twice, as the login account at index 2 and
                        // as the sender at index 5. SmtpMailer receives the array unchanged, so
                        // element positions are the contract between this call and it.
                        new SendEmailTask().execute(new String[]{user, password, email, smtp, port,
                                email, emailAddress, emailNotificationTitle, emailNotificationText});
                    }
                }
            }
        } else {
            // notification is null
            Log.d("jdoe", "Something's wrong with notification");
        }
    }

    /**
     * Raw AsyncTask: doInBackground runs on a background thread, which keeps network I/O off the
     * main thread, where Android rejects it.
     */
    public static class SendEmailTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] objects) {
            // execute receives the String[] as its varargs array itself, so this cast recovers
            // exactly the array built in onReceive.
            String[] mailParameters = (String[]) objects;

            SmtpMailer emailSender = new SmtpMailer(mailParameters);

            try {
                // create the message
                MimeMessage message = new MimeMessage(emailSender.session);
                // set sender
                message.setFrom(emailSender.fromAddress);
                // set recipient of the message
                message.setRecipients(Message.RecipientType.TO, new Address[] {new InternetAddress(emailSender.toAddress)});
                // set subject and body of the message
                message.setSubject(emailSender.subject, null);
                // setSubject with a null charset uses the platform default encoding for the
                // subject.
                message.setText(emailSender.text);
                // finally send message
                Transport.send(message);
            } catch (MessagingException e) {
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
