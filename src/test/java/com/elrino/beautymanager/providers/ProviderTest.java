/*
 * Checks the app's content provider: a saved client with a photo file appears in a query of the
 * clients table, and the photo's absolute path, appended to the provider authority, opens as a
 * file descriptor.
 */
package com.elrino.beautymanager.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;

import app.booking.model.Client;

import com.elrino.beautymanager.BasicApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

    // J35: this edition's provider answers a table query with the app's rows and opens a client's photo
    @Test
    public void queryAndOpenFile() throws Exception {
        BasicApp app = (BasicApp) RuntimeEnvironment.getApplication();
        File photo = new File(app.getFilesDir(), "anna.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Three bytes, so the descriptor's stat size must be 3 below.
            out.write(new byte[]{1, 2, 3});
        }
        Client client = new Client();
        client.id = 41;
        client.setFirstName("Anna");
        client.setLastName("Berg");
        client.photoFilePath = photo.getAbsolutePath();
        app.getClientRepository().save(client);
        // An empty task queued on AsyncTask's serial executor and awaited, so any save queued
        // there before it has finished when the query runs.
        FutureTask<Void> saved = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(saved);
        saved.get();

        Uri clients = Uri.parse("content://com.elrino.autoservicemanager.provider/clients");
        // a provider is called on a binder thread, never on the main thread
        Callable<Object[]> call = () -> {
            try (Cursor cursor = app.getContentResolver().query(clients, null, null, null, null)) {
                // the row written above (earlier tests in this process may have left others)
                while (cursor.moveToNext() && cursor.getLong(cursor.getColumnIndex("id")) != 41) {
                }
                ParcelFileDescriptor pfd = app.getContentResolver().openFileDescriptor(
                        Uri.parse("content://com.elrino.autoservicemanager.provider" + photo.getAbsolutePath()), "r");
                // Values are read here, inside the try, because the cursor is closed when the
                // block exits.
                return new Object[]{cursor.getCount() >= 1, cursor.getLong(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("name")), pfd};
            }
        };
        // Runs the queries on a separate thread and waits for their result.
        Object[] result = Executors.newSingleThreadExecutor().submit(call).get();
        assertEquals(true, result[0]);
        assertEquals(41L, result[1]);
        assertEquals("Anna", result[2]);
        assertNotNull(result[3]);
        assertEquals(3, ((ParcelFileDescriptor) result[3]).getStatSize());
    }
}
