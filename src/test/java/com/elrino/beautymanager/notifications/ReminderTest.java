/*
 * Tests the reminder path: scheduling an appointment's alarm, firing it to post a notification and
 * send an e-mail through a local GreenMail SMTPS server, and running NotificationWorker under
 * WorkManager. setUp points the static ApplicationHolder at this test's application and clears
 * ProfileStore.instance, so the settings saved in book() are the ones in use when the alarm fires.
 * Both alarm tests call book() first, which starts the mail server and stores the e-mail
 * preferences and Settings. tearDown stops the server only if one was started. The worker test
 * sets up WorkManager by hand and polls the work's state until it finishes.
 */
package com.elrino.beautymanager.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.booking.model.Appointment;
import app.booking.model.Client;
import app.booking.model.Service;
import app.booking.slot.Settings;
import app.mail.ApplicationHolder;
import app.storage.ProfileStore;

import com.elrino.beautymanager.BasicApp;
import com.elrino.beautymanager.ui.AddAppointmentActivity;
import com.icegreen.greenmail.util.DummySSLSocketFactory;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

import java.security.Security;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.mail.internet.MimeMessage;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ReminderTest {
    private GreenMail smtp;
    private BasicApp app;

    @Before
    public void setUp() {
        // SMTP over SSL on localhost; the server's own certificate is trusted for the test
        Security.setProperty("ssl.SocketFactory.provider", DummySSLSocketFactory.class.getName());
        app = (BasicApp) RuntimeEnvironment.getApplication();
        // a new process: the holder's statics belong to this application
        ApplicationHolder.appContext = app;
        ApplicationHolder.sharedPreferences = app.getSharedPreferences("email_settings", Context.MODE_PRIVATE);
        // Without this, Robolectric's alarm shadow reports that exact alarms can't be scheduled.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Cleared so the store is rebuilt for this application instead of reusing one made for an
        // earlier test.
        ProfileStore.instance = null;
    }

    @After
    public void tearDown() {
        if (smtp != null) {
            smtp.stop();
        }
    }

    // J32: saving an appointment sets the alarm; firing it posts the notification and mails the client
    @Test
    public void alarmPostsNotificationAndSendsEmail() throws Exception {
        Appointment appointment = book(true);
        AddAppointmentActivity activity = Robolectric.buildActivity(AddAppointmentActivity.class).get();
        // The elapsed clock is read first, and the wall clock is read on both sides of the call,
        // so the trigger can be bounded whatever wall time the code read in between.
        long elapsed = SystemClock.elapsedRealtime();
        long wallBefore = System.currentTimeMillis();
        activity.scheduleNotification(appointment);
        long wallAfter = System.currentTimeMillis();

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // start less 30 min lead, on the elapsed-realtime clock
        long start = appointment.date.getTime() - 30 * 60 * 1000L;
        // Converts the wall-clock start to the elapsed clock: with the appointment 2 h ahead and a
        // 30 min lead, start − wallBefore is about 5,400,000 ms, so the trigger is about elapsed +
        // 5,400,000.
        assertTrue(alarm.getTriggerAtMs() >= start - wallAfter + elapsed);
        assertTrue(alarm.getTriggerAtMs() <= start - wallBefore + elapsed);

        shadowOf(alarmManager).fireAlarm(alarm);
        // Idling runs the main-thread work that firing the alarm queued.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("Beauty Manager Channel Id"));
        // Looked up by 7, the appointmentId set in book().
        Notification posted = shadowOf(nm).getNotification(7);
        assertNotNull(posted);
        // The text is the client's first and last name followed by the service name.
        assertEquals("Anna Berg Cut", shadowOf(posted).getContentText().toString());

        // Waits up to 10 s for one message to reach the local server.
        assertTrue(smtp.waitForIncomingEmail(10000, 1));
        MimeMessage mail = smtp.getReceivedMessages()[0];
        assertEquals("anna@localhost", mail.getAllRecipients()[0].toString());
        assertEquals("Your visit", mail.getSubject());
        // The template's [CLIENT-NAME] and [SERVICES] placeholders come back filled with the first
        // name and the service name in lower case, so Cut becomes cut.
        assertEquals("Dear Anna, we expect you for cut.", String.valueOf(mail.getContent()).trim());
    }

    // J32: with e-mail off the alarm still posts the notification, but no mail is sent
    @Test
    public void emailOffSendsNoMail() throws Exception {
        Robolectric.buildActivity(AddAppointmentActivity.class).get().scheduleNotification(book(false));
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarmManager).fireAlarm(shadowOf(alarmManager).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(7));
        // A 3 s wait that returns false shows no message arrived in that window.
        assertFalse(smtp.waitForIncomingEmail(3000, 1));
    }

    /** Starts the local SMTP server, points the e-mail settings at it, and returns a booking to schedule. */
    private Appointment book(boolean emailOn) {
        // Loopback port 3465 over SMTPS; the same host and port are written into the preferences
        // below, and startup may take up to 20 s.
        ServerSetup smtps = new ServerSetup(3465, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS);
        smtps.setServerStartupTimeout(20000);
        smtp = new GreenMail(smtps);
        smtp.start();
        // The account must match the email, user and password stored in the preferences below, or
        // the login fails.
        smtp.setUser("salon@localhost", "salon", "secret");
        // commit() writes synchronously, so the values are in place before the alarm is scheduled.
        app.getSharedPreferences("email_settings", Context.MODE_PRIVATE).edit()
                .putString("email", "salon@localhost").putString("user", "salon")
                .putString("password", "secret").putString("smtp", "127.0.0.1").putString("port", "3465")
                .putString("notification_title", "Your visit")
                .putString("notification_text", "Dear [CLIENT-NAME], we expect you for [SERVICES].")
                .commit();
        // push on, e-mail as given, lead time 30 min
        Settings settings = new Settings("Salon", "", "", "", "", "EUR", "", 0, 0, 0, Locale.US,
                true, false, emailOn, 0, 0, 30 * 60 * 1000L);
        // Stored under "settingsData", the same key the booking tests use for their settings.
        ProfileStore.getInstance(app).saveObject("settingsData", settings, app);

        Client client = new Client();
        client.setFirstName("Anna");
        client.setLastName("Berg");
        client.email = "anna@localhost";
        Service cut = new Service();
        cut.name = "Cut";
        Appointment appointment = new Appointment();
        appointment.appointmentId = 7;
        appointment.client = client;
        appointment.services = Arrays.asList(cut);
        // Two hours ahead, so with the 30 min lead the alarm is due in 90 minutes, still in the
        // future.
        appointment.date = new Date(System.currentTimeMillis() + 2 * 60 * 60 * 1000L);

        return appointment;
    }

    // J33: the worker, given services and time, posts its "N min - services" notification
    @Test
    public void workerPostsNotification() throws Exception {
        // WorkManager as the manifest's startup initializer would set it up, in the app's own process
        ShadowApplication.setProcessName(app.getApplicationInfo().processName);
        // setDelegate replaces the instance WorkManager.getInstance returns; its tasks run on a
        // single background thread.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, new Configuration.Builder().build(),
                new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor())));
        // The time goes in as a string of milliseconds: 30 × 60 × 1000 = 1,800,000, which the
        // title shows as "30 min".
        Data input = new Data.Builder().putStringArray("services", new String[]{"Cut", "Dye"})
                .putString("time", String.valueOf(30 * 60 * 1000)).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NotificationWorker.class).setInputData(input).build();
        WorkManager.getInstance(app).enqueue(request);
        WorkInfo info = null;
        // Polls at most 400 times, 50 ms apart (about 20 s), idling the main looper each round so
        // main-thread callbacks run, and stops once the state is finished.
        for (int i = 0; i < 400 && (info == null || !info.getState().isFinished()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get(5, TimeUnit.SECONDS);
        }
        // If the loop ran out first, info holds the last unfinished state and this assertion
        // fails.
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(nm).getNotification(45612);
        assertNotNull(posted);
        // The service names are joined by a middle dot after the minutes.
        assertEquals("Appointment in 30 min - Cut·Dye", shadowOf(posted).getContentTitle().toString());
    }
}
