/*
 * WorkManager worker that turns its input data into a reminder notification naming the booked
 * services and how far away the appointment is. The "services" entry is joined into one line with
 * a middle-dot separator, and the "time" entry, a string of milliseconds, is turned into localized
 * hour and minute text. The channel is registered and the notification posted only on API 26 and
 * later; older versions post nothing but still report success. A fixed notification id is used, so
 * each run replaces the previous reminder.
 */
package com.elrino.beautymanager.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.storage.ProfileStore;
import app.util.TextHelper;
import app.util.TimeUtils;

import androidx.core.app.NotificationCompat;
import androidx.work.Data;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.BasicApp;

public class NotificationWorker extends Worker {
    public NotificationWorker(
            Context context,
            WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {

        Data data = getInputData();

        Object services = data.getKeyValueMap().get("services");
        // The input must hold "services" as a String[]; any other type yields null here.
        String[] servicesListNames = services instanceof String[] ? (String[]) services : null;
        StringBuilder content = null;

        // For ["Cut", "Color"] the result is "Cut", then the middle_dot string, then "Color".
        for (String service : servicesListNames) {
            if (content == null) {
                content = new StringBuilder(service);
            } else {
                content.append(getApplicationContext().getResources().getString(R.string.middle_dot)).append(service);
            }
            content = new StringBuilder(content);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelTitle = TextHelper.getStringResource(getApplicationContext(), R.string.channel);
            String channelDescription = TextHelper.getStringResource(getApplicationContext(), R.string.channel_description);

            // Channel id "2" must match the id given to the builder and setChannelId below.
            NotificationChannel channel = new NotificationChannel("2",
                    channelTitle, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(channelDescription);
            // Register the channel with the system
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }

            ProfileStore.getInstance(BasicApp.instance).loadSettings();

            // the time is given in milliseconds
            Object timeValue = data.getKeyValueMap().get("time");
            // Example: "5400000" ms / 1000 / 60 = 90 minutes, so hours = 1 and minutes = 30.
            // Integer.parseInt throws for values above 2147483647 ms, roughly 24.8 days.
            int time = (int) (Integer.parseInt(timeValue instanceof String ? (String) timeValue : null) / 1000L / 60L);

            String durationText = "";
            int hours = time / 60; //since both are ints, you get an int
            int minutes = time % 60;


            // getQuantityString chooses the plural form from the count, then formats that same
            // count into it.
            String minutesText = TimeUtils
                    .resolveContext(BasicApp.getAppContext())
                    .getResources()
                    .getQuantityString(R.plurals.less_hours_time_format_case,
                            minutes, minutes);
            String hoursText = TimeUtils
                    .resolveContext(BasicApp.getAppContext())
                    .getResources()
                    .getQuantityString(R.plurals.less_minutes_time_format,
                            hours, hours);

            // 90 minutes gives both parts joined by a space, 120 gives hours only, and 45 or 0
            // gives minutes only, so "0 minutes" appears when time is 0.
            if (hours != 0 && minutes != 0) {
                durationText = String.format(hoursText + " " + minutesText);
            } else if (hours != 0) {
                durationText = String.format(hoursText);
            } else {
                durationText = String.format(minutesText);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "2");
            builder.setSmallIcon(R.drawable.ic_app_icon);
            // Title is the notification_title text followed by the duration, plus " - " and the
            // service list when any services were given.
            builder.setContentTitle(TimeUtils
                    .resolveContext(getApplicationContext())
                    .getResources()
                    .getString(R.string.notification_title) + durationText + (content != null ? " - " + content : ""));
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setChannelId("2");
            builder.setShowWhen(true);
            builder.setWhen(System.currentTimeMillis());
            // Id 45612 is constant, so a new reminder overwrites the one already shown.
            notificationManager.notify(45612, builder.build());

        }

        // Report successful completion
        return ListenableWorker.Result.success();
    }
}
