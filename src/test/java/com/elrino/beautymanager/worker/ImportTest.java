/*
 * Robolectric tests of importing the free edition's data into this app through
 * ProfileSettingsActivity and the LoadBaseWorker work. Each test registers FreeEditionProvider
 * when it needs one and fills its tables through put. runImport taps import and OK, polls until
 * the result dialog appears, and checks that the work succeeded. The copied rows are then read
 * back through this edition's provider with ids. setUp installs a WorkManager that runs work on
 * its own thread, and tearDown nulls the static database and repository instances so the next
 * test's application opens its own.
 */
package com.elrino.beautymanager.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.booking.model.Client;
import app.client.repo.AppointmentRepository;
import app.client.repo.AppointmentServiceRepository;
import app.client.repo.ClientRepository;
import app.client.repo.ServiceRepository;
import app.client.repo.WalletRecordRepository;
import app.ui.CopyDataDialogFragment;
import app.ui.ProfileSettingsImportDialog;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.BasicApp;
import com.elrino.beautymanager.db.AppDatabase;
import com.elrino.beautymanager.free.FreeEditionProvider;
import com.elrino.beautymanager.ui.ProfileSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class ImportTest {

    @Before
    public void setUp() {
        // WorkManager as the manifest's startup initializer would set it up, for this test's app,
        // which runs in its own default process as on the phone
        android.app.Application app = RuntimeEnvironment.getApplication();
        ShadowApplication.setProcessName(app.getApplicationInfo().processName);
        // setDelegate makes WorkManager.getInstance return this instance. Its single-thread
        // executor runs the worker off the main thread, so runImport can sleep and idle the main
        // looper while the work proceeds.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, new Configuration.Builder().build(),
                new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor())));
    }

    @After
    public void tearDown() {
        // a new app per test: drop the statics that hold the last one's database
        AppDatabase.instance = null;
        ClientRepository.instance = null;
        ServiceRepository.instance = null;
        AppointmentRepository.instance = null;
        AppointmentServiceRepository.instance = null;
        WalletRecordRepository.instance = null;
    }

    // J34: the import button copies every table of the free edition, ids kept, into an empty app
    @Test
    public void importCopiesFreeEditionIntoEmptyApp() throws Exception {
        BasicApp app = (BasicApp) RuntimeEnvironment.getApplication();
        // Registers the free edition's provider in this Robolectric application, so put can fill
        // it and the import can read from it.
        FreeEditionProvider.register(app);
        File photo = new File(app.getFilesDir(), "free-photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 4x4 PNG, so client 11's photo decodes and should be copied.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // a second client's photo is no image: it is left out, and the import still succeeds
        // (decoded as the phone does: data that is no image gives no bitmap)
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File notImage = new File(app.getFilesDir(), "free-notes.png");
        try (FileOutputStream out = new FileOutputStream(notImage)) {
            out.write("no image".getBytes());
        }
        // The appointment starts 86400000 ms, one day, after now; now also fills every createdAt.
        long now = System.currentTimeMillis();
        // Rows are linked by id across tables: service 5 in group 2, appointment 21 for client 11,
        // wallet record 31 for appointment 21, and a join of 21 with 5. The import must keep these
        // ids for the links to hold.
        put(app, "service_groups", "id", 1, "title", "Default");
        put(app, "service_groups", "id", 2, "title", "Hair");
        put(app, "services", "id", 5, "groupId", 2, "title", "Cut", "price", 20.0, "time", 1800000, "createdAt", now);
        put(app, "clients", "id", 11, "name", "Anna", "lastName", "Berg", "dob", 0, "createdAt", now,
                "photoFilePath", photo.getAbsolutePath(), "contactId", 0);
        put(app, "clients", "id", 12, "name", "Ben", "lastName", "Cole", "dob", 0, "createdAt", now,
                "photoFilePath", notImage.getAbsolutePath(), "contactId", 0);
        put(app, "appointments", "id", 21, "startTime", now + 86400000L, "clientId", 11, "discount", 0.0, "createdAt", now);
        put(app, "wallet_records", "id", 31, "date", now, "title", "Anna Berg", "value", 20.0, "appointmentId", 21);
        put(app, "appointment_service_join", "appointmentId", 21, "serviceId", 5);

        // With this app empty, runImport expects the offer dialog in mode 3, against mode 2 in the
        // test where local data exists.
        ProfileSettingsActivity activity = runImport(app, 3);
        // The result dialog under the tag resultIsSuccess must be in dialogMode 2, and the success
        // flag in the start_settings preferences must be set.
        assertEquals(2, ((CopyDataDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("resultIsSuccess")).dialogMode);
        assertTrue(app.getSharedPreferences(app.getString(R.string.start_settings), Context.MODE_PRIVATE)
                .getBoolean(app.getString(R.string.import_data_success), false));

        // read back through this edition's own provider, off the main thread as a binder call is
        assertEquals("11 Anna,12 Ben", Executors.newSingleThreadExecutor().submit(() -> {
            // These run inside the callable on another thread. A failed assertion there is thrown
            // from get as an ExecutionException, which still fails the test.
            assertEquals("5", ids(app, "services", "id"));
            assertEquals("21", ids(app, "appointments", "id"));
            assertEquals("31", ids(app, "wallet_records", "id"));
            assertEquals("21", ids(app, "appointment_service_join", "appointmentId"));
            // Only requires group 2 to be present, since the list can hold more groups than the
            // two inserted.
            assertTrue(ids(app, "service_groups", "id").contains("2"));
            // Sorted by id, so the rows come as 11 then 12, the order of the expected string.
            try (Cursor c = app.getContentResolver().query(Uri.parse(
                    "content://com.elrino.autoservicemanager.provider/clients"), null, null, null, "id")) {
                StringBuilder sb = new StringBuilder();
                while (c.moveToNext()) {
                    sb.append(sb.length() > 0 ? "," : "").append(c.getLong(c.getColumnIndex("id")))
                            .append(' ').append(c.getString(c.getColumnIndex("name")));
                    // Client 11's copied photo path must name an existing file. Client 12's path
                    // must be null because its file did not decode as an image.
                    if (c.getLong(c.getColumnIndex("id")) == 11) {
                        assertTrue(new File(c.getString(c.getColumnIndex("photoFilePath"))).exists());
                    } else {
                        assertTrue(c.isNull(c.getColumnIndex("photoFilePath")));
                    }
                }
                return sb.toString();
            }
        }).get(20, TimeUnit.SECONDS));
        // The undecodable file must also not have been copied into the clientsPhotos directory.
        assertFalse(new File(app.getDir("clientsPhotos", Context.MODE_PRIVATE), "free-notes.png").exists());
    }

    // J34: with local data present the import warns, then empties the local tables before copying
    @Test
    public void importReplacesLocalData() throws Exception {
        BasicApp app = (BasicApp) RuntimeEnvironment.getApplication();
        FreeEditionProvider.register(app);
        // The free edition has only client 12, while the local repository gets client 99.
        put(app, "clients", "id", 12, "name", "Ben", "lastName", "Cole", "dob", 0, "createdAt", 0, "contactId", 0);
        Client local = new Client();
        local.id = 99;
        local.setFirstName("Local");
        app.getClientRepository().save(local);
        // The save finishes asynchronously. Polling up to 1000 times 20 ms, 20 s in all, lets the
        // import see local data and offer mode 2.
        for (int i = 0; i < 1000 && app.getClientRepository().isClientListEmpty(); i++) {
            Thread.sleep(20);
        }

        runImport(app, 2);
        // Only 12 is left, so local client 99 was removed before the copy.
        assertEquals("12", Executors.newSingleThreadExecutor().submit(() -> ids(app, "clients", "id"))
                .get(20, TimeUnit.SECONDS));
    }

    // J34: with no free edition on the phone the import says so
    @Test
    public void importWithoutFreeEditionSaysNotFound() {
        BasicApp app = (BasicApp) RuntimeEnvironment.getApplication();
        // No FreeEditionProvider is registered in this test, so the import dialog must show the
        // not-found text.
        ProfileSettingsActivity activity = Robolectric.buildActivity(ProfileSettingsActivity.class).setup().get();
        activity.clickListener(activity.findViewById(R.id.btn_import));
        shadowOf(Looper.getMainLooper()).idle();
        ProfileSettingsImportDialog dialog = (ProfileSettingsImportDialog)
                activity.getSupportFragmentManager().findFragmentByTag("copyFromFreeToPro");
        assertEquals(app.getString(R.string.free_version_not_found), dialog.binding.messageText.getText().toString());
    }

    /** Taps import and OK, then waits (bounded) for WorkManager to run LoadBaseWorker to its end. */
    private static ProfileSettingsActivity runImport(BasicApp app, int mode) throws Exception {
        ProfileSettingsActivity activity = Robolectric.buildActivity(ProfileSettingsActivity.class).setup().get();
        activity.clickListener(activity.findViewById(R.id.btn_import));
        shadowOf(Looper.getMainLooper()).idle();
        ProfileSettingsImportDialog offer = (ProfileSettingsImportDialog)
                activity.getSupportFragmentManager().findFragmentByTag("copyFromFreeToPro");
        // Checks the mode the dialog chose from the local data before OK starts the work.
        assertEquals(mode, offer.mode);
        offer.binding.btnOk.performClick();
        // the work's state reaches the activity's observer, which shows the result dialog
        for (int i = 0; i < 400 && activity.getSupportFragmentManager().findFragmentByTag("resultIsSuccess") == null; i++) {
            // Up to 400 rounds of 50 ms, 20 s in all. Each round idles the main looper, so the
            // work-state observer, which runs there, can show the result dialog.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Looks the work up by the LoadBaseWorker class name as tag and checks the first WorkInfo,
        // which must have SUCCEEDED even if the loop above timed out.
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app)
                .getWorkInfosByTag(LoadBaseWorker.class.getName()).get(5, TimeUnit.SECONDS).get(0).getState());
        return activity;
    }

    /**
     * pairs alternates column name and value, and each value is stored as its String.valueOf text.
     * Rows go to the free edition's provider, whose authority is the provider_free string.
     */
    private static void put(Context context, String table, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        context.getContentResolver().insert(Uri.parse("content://"
                + context.getString(R.string.provider_free) + "/" + table), values);
    }

    /**
     * Reads through this edition's provider without a sort order and joins the column's values
     * with commas; an empty table gives "".
     */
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
