/*
 * Exercises the app's Room database singleton in three cases: a new file is seeded with one
 * default service group, an appointment with its client and service survives a round trip through
 * the repositories, and a hand-built schema-version-1 file is migrated to version 3 on open.
 * Before and after each test the static AppDatabase.instance is cleared, and teardown closes any
 * open instance, so every test opens its own database. Database work goes to the disk executor of
 * a fresh AppExecutors that is also passed to getInstance. onDisk queues its callable on that same
 * executor, so it reads results only after earlier queued tasks have run.
 */
package com.elrino.beautymanager.db;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import app.booking.model.Appointment;
import app.booking.model.Client;
import app.booking.model.Service;
import app.booking.model.ServiceGroup;
import app.booking.model.detail.AppointmentDetails;
import app.client.repo.AppointmentRepository;
import app.client.repo.AppointmentServiceRepository;
import app.client.repo.ServiceRepository;
import app.concurrent.AppExecutors;
import app.data.dao.ClientDao_Impl;
import app.data.dao.ServiceGroupDaoImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private Application app;
    /**
     * Shared by the database and onDisk; the seed check depends on both queuing on the same diskIO
     * executor.
     */
    private AppExecutors executors;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        executors = new AppExecutors();
        // Without this, getInstance would return the instance an earlier test opened.
        AppDatabase.instance = null;
    }

    @After
    public void tearDown() {
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    /** Runs on the app's disk executor, after whatever it already queued, and waits. */
    private <T> T onDisk(Callable<T> work) throws Exception {
        // get() blocks the test thread until the callable has run and rethrows any failure wrapped
        // in an ExecutionException.
        FutureTask<T> task = new FutureTask<>(work);
        executors.diskIO.execute(task);
        return task.get();
    }

    @Test
    public void firstCreationSeedsTheDefaultGroup() throws Exception {
        AppDatabase db = AppDatabase.getInstance(app, executors);
        // the first query creates the file; the seed task is queued behind this one
        onDisk(() -> ((ServiceGroupDaoImpl) db.serviceGroupDao()).getAllGroups());
        // This query is queued after the seed task, so exactly one group is expected, with id 1
        // and the uncategorized title.
        List<ServiceGroup> groups = onDisk(() -> db.serviceGroupDao().getAllGroups());
        assertEquals(1, groups.size());
        assertEquals(1, groups.get(0).id);
        assertEquals(app.getString(com.elrino.autoservicemanager.R.string.uncategorized), groups.get(0).title);
        // Draining the main looper runs anything posted there before databaseExists is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(Boolean.TRUE, db.databaseExists.getValue());
    }

    @Test
    public void appointmentWithClientAndServiceRoundTrip() throws Exception {
        AppDatabase db = AppDatabase.getInstance(app, executors);
        // Opens the database, and so seeds group 1, before anything is inserted; the service below
        // uses groupId 1.
        onDisk(() -> db.serviceGroupDao().getAllGroups());
        Client client = new Client();
        client.setFirstName("Anna");
        client.setLastName("Berg");
        client.mobile = "0170 555";
        client.email = "anna@example.org";
        client.createdAt = new Date();
        // The insert goes through the generated adapter field directly and runs on the disk
        // executor like every other query here.
        onDisk(() -> { ((ClientDao_Impl) db.clientDao()).__insertionAdapterOfClient.insert(client); return null; });
        // The database starts empty, so the only client row is this one and its generated id is
        // read back.
        long clientId = onDisk(() -> db.clientDao().getAll().get(0).id);

        Service service = new Service();
        service.name = "Haircut";
        service.price = 30;
        // 45 minutes in milliseconds: 45 × 60 × 1000 = 2,700,000.
        service.duration = 45 * 60 * 1000L;
        service.groupId = 1;
        service.id = new ServiceRepository(db).insertService(service);

        Appointment appointment = new Appointment();
        appointment.clientId = clientId;
        appointment.discount = 5;
        // One hour ahead, so findUpcoming below is expected to return it.
        appointment.setDate(new Date(System.currentTimeMillis() + 3600_000L));
        appointment.services = Collections.singletonList(service);
        // get() blocks on the AsyncTask for the generated id, which linkServices needs to write
        // the join rows.
        appointment.appointmentId = new AppointmentRepository.InsertForIdTask(db.appointmentDao()).execute(appointment).get();
        new AppointmentServiceRepository(db).linkServices(appointment);
        // AsyncTasks run one after another, so this waits for the link inserts queued above
        new AppointmentRepository.LoadTask(db.appointmentDao()).execute().get();

        // Read back on the disk executor; a single row is expected, carrying the appointment with
        // its client and its one service.
        List<AppointmentDetails> upcoming = onDisk(() -> new AppointmentRepository(db).findUpcoming(0, 10));
        assertEquals(1, upcoming.size());
        AppointmentDetails details = upcoming.get(0);
        assertEquals(appointment.appointmentId, details.appointment.appointmentId);
        // A delta of 0 means the discount must come back as exactly 5.0.
        assertEquals(5.0, details.appointment.discount, 0);
        assertEquals(appointment.date, details.appointment.date);
        assertEquals("Anna", details.client.firstName);
        assertEquals("0170 555", details.client.mobile);
        assertEquals("anna@example.org", details.client.email);
        assertEquals(1, details.services.size());
        assertEquals("Haircut", details.services.get(0).name);
        assertEquals(45 * 60 * 1000L, details.services.get(0).duration);
    }

    @Test
    public void versionOneFileIsMigrated() throws Exception {
        // The same file name as the database-path check in the backup test, so getInstance below
        // opens this hand-made file.
        File file = app.getDatabasePath("beauty-manager-db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // These statements build the version-1 schema by hand; changing them changes what the
        // migration starts from.
        old.execSQL("CREATE TABLE `appointments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTime` INTEGER, `clientId` INTEGER NOT NULL, `notes` TEXT, `discount` REAL NOT NULL, `createdAt` INTEGER, FOREIGN KEY(`clientId`) REFERENCES `clients`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        old.execSQL("CREATE INDEX `index_appointments_clientId` ON `appointments` (`clientId`)");
        old.execSQL("CREATE TABLE `appointment_service_join` (`appointmentId` INTEGER NOT NULL, `serviceId` INTEGER NOT NULL, PRIMARY KEY(`serviceId`, `appointmentId`), FOREIGN KEY(`appointmentId`) REFERENCES `appointments`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`serviceId`) REFERENCES `services`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        old.execSQL("CREATE INDEX `index_appointment_service_join_appointmentId` ON `appointment_service_join` (`appointmentId`)");
        old.execSQL("CREATE TABLE `clients` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `lastName` TEXT, `phone` TEXT, `mobile` TEXT, `email` TEXT, `dob` INTEGER, `notes` TEXT, `createdAt` INTEGER)");
        old.execSQL("CREATE TABLE `services` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupId` INTEGER NOT NULL DEFAULT 1, `title` TEXT, `price` REAL NOT NULL, `time` INTEGER NOT NULL, `createdAt` INTEGER, FOREIGN KEY(`groupId`) REFERENCES `service_groups`(`id`) ON UPDATE NO ACTION ON DELETE SET DEFAULT )");
        old.execSQL("CREATE INDEX `index_services_groupId` ON `services` (`groupId`)");
        old.execSQL("CREATE TABLE `service_groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT)");
        ContentValues row = new ContentValues();
        row.put("name", "Old");
        row.put("lastName", "Client");
        old.insert("clients", null, row);
        // Marking the file as version 1 makes Room run its migrations on open instead of creating
        // the tables fresh.
        old.setVersion(1);
        old.close();

        AppDatabase db = AppDatabase.getInstance(app, executors);
        List<Client> clients = onDisk(() -> db.clientDao().getAll());
        assertEquals(1, clients.size());
        assertEquals("Old", clients.get(0).firstName);
        // contactId is not among the old clients columns, so the migrated row is expected to read
        // it as 0.
        assertEquals(0, clients.get(0).contactId);
        // The version-1 schema has no wallet table, so a readable cursor with zero rows shows the
        // migration created it.
        int walletRows = onDisk(() -> {
            try (Cursor c = db.walletRecordDao().getAllRecordsCursor()) {
                return c.getCount();
            }
        });
        assertEquals(0, walletRows);
        // Version 3 after opening shows the migration ran all the way to the current version.
        assertTrue(onDisk(() -> db.getOpenHelper().getReadableDatabase().getVersion() == 3));
    }
}
