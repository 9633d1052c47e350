package com.elrino.beautymanager.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.ui.ProfileSettingsImportDialog;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.BasicApp;
import com.elrino.beautymanager.free.FreeEditionProvider;
import com.elrino.beautymanager.ui.ProfileSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class ImportTest {

    // J34: the import button copies every table of the free edition, ids kept, into an empty app
    @Test
    public void importCopiesFreeEditionIntoEmptyApp() throws Exception {
        BasicApp app = (BasicApp) RuntimeEnvironment.getApplication();
        try {
            WorkManager.initialize(app, new Configuration.Builder()
                    .setExecutor(Executors.newSingleThreadExecutor())
                    .setTaskExecutor(Executors.newSingleThreadExecutor())
                    .setDefaultProcessName(android.app.Application.getProcessName()).build());
        } catch (IllegalStateException initializedByTheApp) {
            // the manifest's startup provider has set WorkManager up already
        }
        FreeEditionProvider.register(app);
        File photo = new File(app.getFilesDir(), "free-photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        long now = System.currentTimeMillis();
        put(app, "service_groups", "id", 1, "title", "Default");
        put(app, "service_groups", "id", 2, "title", "Hair");
        put(app, "services", "id", 5, "groupId", 2, "title", "Cut", "price", 20.0, "time", 1800000, "createdAt", now);
        put(app, "clients", "id", 11, "name", "Anna", "lastName", "Berg", "dob", 0, "createdAt", now,
                "photoFilePath", photo.getAbsolutePath(), "contactId", 0);
        put(app, "clients", "id", 12, "name", "Ben", "lastName", "Cole", "dob", 0, "createdAt", now, "contactId", 0);
        put(app, "appointments", "id", 21, "startTime", now + 86400000L, "clientId", 11, "discount", 0.0, "createdAt", now);
        put(app, "wallet_records", "id", 31, "date", now, "title", "Anna Berg", "value", 20.0, "appointmentId", 21);
        put(app, "appointment_service_join", "appointmentId", 21, "serviceId", 5);

        ProfileSettingsActivity activity = Robolectric.buildActivity(ProfileSettingsActivity.class).setup().get();
        activity.clickListener(activity.findViewById(R.id.btn_import));
        shadowOf(Looper.getMainLooper()).idle();
        ProfileSettingsImportDialog offer = (ProfileSettingsImportDialog)
                activity.getSupportFragmentManager().findFragmentByTag("copyFromFreeToPro");
        assertEquals(3, offer.mode);
        offer.binding.btnOk.performClick();

        // WorkManager's part: LoadBaseWorker built with the "copy" input and run off the main thread
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(),
                new Data.Builder().putInt("key1", 1).build(), Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, Runnable::run, new WorkManagerTaskExecutor(Runnable::run),
                WorkerFactory.getDefaultWorkerFactory(), null, null);
        assertTrue(Executors.newSingleThreadExecutor().submit(() -> new LoadBaseWorker(app, params).doWork())
                .get() instanceof ListenableWorker.Result.Success);
        assertTrue(app.getSharedPreferences(app.getString(R.string.start_settings), Context.MODE_PRIVATE)
                .getBoolean(app.getString(R.string.import_data_success), false));

        // read back through this edition's own provider, off the main thread as a binder call is
        assertEquals("11 Anna,12 Ben", Executors.newSingleThreadExecutor().submit(() -> {
            assertEquals("5", ids(app, "services", "id"));
            assertEquals("21", ids(app, "appointments", "id"));
            assertEquals("31", ids(app, "wallet_records", "id"));
            assertEquals("21", ids(app, "appointment_service_join", "appointmentId"));
            assertTrue(ids(app, "service_groups", "id").contains("2"));
            try (Cursor c = app.getContentResolver().query(Uri.parse(
                    "content://com.elrino.autoservicemanager.provider/clients"), null, null, null, "id")) {
                StringBuilder sb = new StringBuilder();
                while (c.moveToNext()) {
                    sb.append(sb.length() > 0 ? "," : "").append(c.getLong(c.getColumnIndex("id")))
                            .append(' ').append(c.getString(c.getColumnIndex("name")));
                    if (c.getLong(c.getColumnIndex("id")) == 11) {
                        assertTrue(new File(c.getString(c.getColumnIndex("photoFilePath"))).exists());
                    }
                }
                return sb.toString();
            }
        }).get());
    }

    private static void put(Context context, String table, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        context.getContentResolver().insert(Uri.parse("content://"
                + context.getString(R.string.provider_free) + "/" + table), values);
    }

    private static String ids(Context context, String table, String column) {
        try (Cursor c = context.getContentResolver().query(Uri.parse(
                "content://com.elrino.autoservicemanager.provider/" + table), null, null, null, null)) {
            StringBuilder sb = new StringBuilder();
            while (c.moveToNext()) {
                sb.append(sb.length() > 0 ? "," : "").append(c.getLong(c.getColumnIndex(column)));
            }
            return sb.toString();
        }
    }
}
