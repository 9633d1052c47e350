/*
 * Read-only content provider that exposes the app's Room tables and client photo files to other
 * components. onCreate takes the shared AppDatabase and keeps one DAO per table; query maps a URI
 * through the static matcher to one table and returns every row of it as a cursor registered for
 * change notification on that table's URI. openFile serves a client's photo by finding the client
 * whose stored photo path ends the requested URI and opening that file read-only. insert, delete
 * and update change nothing.
 */
package com.elrino.beautymanager.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import app.concurrent.AppExecutors;
import app.data.dao.AppointmentDao;
import app.data.dao.AppointmentDaoImpl;
import app.data.dao.AppointmentServiceDao;
import app.data.dao.AppointmentServiceDaoImpl;
import app.data.dao.ClientDao;
import app.data.dao.ClientDao_Impl;
import app.data.dao.ServiceDao2;
import app.data.dao.ServiceDao_Impl;
import app.data.dao.ServiceGroupDao;
import app.data.dao.ServiceGroupDaoImpl;
import app.data.dao.WalletDao;
import app.booking.model.Client;
import app.util.AppUtils;

import com.elrino.beautymanager.db.AppDatabase;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MyContentProvider extends ContentProvider {

    /**
     * Populated in onCreate; query and openFile read these DAOs and do not replace them.
     */
    public AppDatabase database;
    public AppExecutors executors;
    public ClientDao clientDao;
    public ServiceDao2 serviceDao;
    public ServiceGroupDao serviceGroupDao;
    /**
     * Read through its own cursor method, while the other DAOs are cast to their generated
     * implementations to reach the database handle, so those casts throw ClassCastException if
     * AppDatabase returns a different implementation.
     */
    public WalletDao walletRecordDao;
    public AppointmentDao appointmentDao;
    public AppointmentServiceDao appointmentServiceDao;


    /**
     * Built once in the static block and shared by every instance; each table path maps to one of
     * the codes below.
     */
    public static final UriMatcher uriMatcher;
    private static final int SERVICE_GROUPS = 1;
    private static final int SERVICES = 2;
    private static final int CLIENTS = 3;
    private static final int APPOINTMENTS = 4;
    private static final int WALLET_RECORDS = 5;
    private static final int APPOINTMENT_SERVICE_JOIN = 6;

    /**
     * These URIs use the same authority and paths registered with the matcher, and query sets them
     * as notification URIs, so notifyChange on one of them refreshes cursors for that table.
     */
    public static final Uri serviceGroupsUri =
            Uri.parse("content://com.elrino.autoservicemanager.provider/service_groups");
    public static final Uri servicesUri =
            Uri.parse("content://com.elrino.autoservicemanager.provider/services");
    public static final Uri clientsUri =
            Uri.parse("content://com.elrino.autoservicemanager.provider/clients");
    public static final Uri appointmentsUri =
            Uri.parse("content://com.elrino.autoservicemanager.provider/appointments");
    public static final Uri walletRecordsUri =
            Uri.parse("content://com.elrino.autoservicemanager.provider/wallet_records");
    public static final Uri appointmentServiceJoinUri =
            Uri.parse("content://com.elrino.autoservicemanager.provider/appointment_service_join");


    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.elrino.autoservicemanager.provider", "/service_groups", SERVICE_GROUPS);
        uriMatcher.addURI("com.elrino.autoservicemanager.provider", "/services", SERVICES);
        uriMatcher.addURI("com.elrino.autoservicemanager.provider", "/clients", CLIENTS);
        uriMatcher.addURI("com.elrino.autoservicemanager.provider", "/appointments", APPOINTMENTS);
        uriMatcher.addURI("com.elrino.autoservicemanager.provider", "/wallet_records", WALLET_RECORDS);
        uriMatcher.addURI("com.elrino.autoservicemanager.provider", "/appointment_service_join", APPOINTMENT_SERVICE_JOIN);
    }

    @Override
    public boolean onCreate() {
        executors = new AppExecutors();
        database = AppDatabase.getInstance(getContext(), executors);
        clientDao = database.clientDao();
        serviceDao = database.serviceDao();
        serviceGroupDao = database.serviceGroupDao();
        appointmentDao = database.appointmentDao();
        appointmentServiceDao = database.appointmentServiceJoinDao();
        walletRecordDao = database.walletRecordDao();


        // Returning true tells the system the provider loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // projection, selection, selectionArgs and sortOrder are never applied: each matched URI
        // returns all columns and all rows of its table, with no ORDER BY.
        switch (uriMatcher.match(uri)) {
            case SERVICE_GROUPS:
                if (getContext() != null) {
                    ServiceGroupDaoImpl groupDaoImpl = (ServiceGroupDaoImpl) serviceGroupDao;
                    // 0 bind arguments because the SQL has no placeholders.
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM service_groups", 0);
                    // Runs through the DAO's RoomDatabase with no cancellation signal.
                    Cursor cursor = groupDaoImpl.database.query(query, null);
                    // Lets the cursor's observers be told when notifyChange is called on this
                    // table URI.
                    cursor.setNotificationUri(getContext().getContentResolver(), serviceGroupsUri);
                    return cursor;
                }
                return null;
            case SERVICES:
                if (getContext() != null) {
                    ServiceDao_Impl serviceDaoImpl = (ServiceDao_Impl) serviceDao;
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM services", 0);
                    Cursor cursor = serviceDaoImpl.database.query(query, null);
                    cursor.setNotificationUri(getContext().getContentResolver(), servicesUri);
                    return cursor;
                }
                return null;
            case CLIENTS:
                if (getContext() != null) {
                    ClientDao_Impl clientDaoImpl = (ClientDao_Impl) clientDao;
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM clients", 0);
                    Cursor cursor = clientDaoImpl.__db.query(query, null);
                    cursor.setNotificationUri(getContext().getContentResolver(), clientsUri);
                    return cursor;
                }
                return null;
            case APPOINTMENTS:
                if (getContext() != null) {
                    AppointmentDaoImpl appointmentDaoImpl = (AppointmentDaoImpl) appointmentDao;
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM appointments", 0);
                    Cursor cursor = appointmentDaoImpl.db.query(query, null);
                    cursor.setNotificationUri(getContext().getContentResolver(), appointmentsUri);
                    return cursor;
                }
                return null;
            case WALLET_RECORDS:
                if (getContext() != null) {
                    Cursor cursor = walletRecordDao.getAllRecordsCursor();
                    cursor.setNotificationUri(getContext().getContentResolver(), walletRecordsUri);
                    return cursor;
                }
                return null;
            case APPOINTMENT_SERVICE_JOIN:
                if (getContext() != null) {
                    AppointmentServiceDaoImpl joinDaoImpl = (AppointmentServiceDaoImpl) appointmentServiceDao;
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM appointment_service_join", 0);
                    Cursor cursor = joinDaoImpl.__db.query(query, null);
                    cursor.setNotificationUri(getContext().getContentResolver(), appointmentServiceJoinUri);
                    return cursor;
                }
                return null;
            // Unknown URIs throw only when a context is attached; otherwise null is returned like
            // the other cases.
            default:
                if (getContext() != null) {
                    throw new IllegalArgumentException("Unknown URI: " + uri);
                }
                return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        // Every URI, table or file, is reported with this same MIME type.
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // Writes are not applied: null means no row was inserted, and 0 below means no rows were
        // affected.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * The mode argument is not read; any descriptor returned is read-only.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {

        // load the clients that have a photo
        ClientDao_Impl clientDaoImpl = (ClientDao_Impl) clientDao;
        // Only clients with a stored photo path can be matched.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM clients WHERE photoFilePath NOT NULL", 0);
        // Room throws IllegalStateException if this runs on the main thread, so openFile must be
        // called from a background thread.
        clientDaoImpl.__db.assertNotMainThread();
        // false means the cursor is used directly rather than copied into memory.
        Cursor cursor = DBUtil.query(clientDaoImpl.__db, query, false, null);
        List<Client> presentedClients;
        try {
            // Each lookup throws if the column is absent, so the clients table must keep all these
            // column names.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int lastNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
            int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
            int mobileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mobile");
            int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            int dobIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dob");
            int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int photoFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoFilePath");
            int contactIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contactId");
            presentedClients = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Client client = new Client();
                client.id = cursor.getLong(idIndex);
                client.setFirstName(cursor.getString(nameIndex));
                client.setLastName(cursor.getString(lastNameIndex));
                client.phone = cursor.getString(phoneIndex);
                client.mobile = cursor.getString(mobileIndex);
                client.email = cursor.getString(emailIndex);
                // A SQL NULL birth date is passed on as null instead of being read as 0 by
                // getLong.
                client.birthDate = AppUtils.toDate(cursor.isNull(dobIndex) ? null : Long.valueOf(cursor.getLong(dobIndex)));
                client.notes = cursor.getString(notesIndex);
                client.createdAt = AppUtils.toDate(cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex)));
                client.photoFilePath = cursor.getString(photoFilePathIndex);
                client.contactId = cursor.getLong(contactIdIndex);
                presentedClients.add(client);
            }
        } finally {
            // The finally block closes the cursor and returns the query to Room's pool even when
            // reading a column fails.
            cursor.close();
            query.release();
        }

        for (int i = 0; i < presentedClients.size(); i++) {
            long clientId = presentedClients.get(i).id;

            // The path is read again by id for each client instead of using the photoFilePath
            // already loaded, costing one query per client.
            String filePath = clientDao.getPhotoFilePathById(clientId);

            if (uri == null || filePath == null || !String.valueOf(uri).endsWith(filePath)) {
                continue;
            }

            File file;
            ParcelFileDescriptor fileDescriptor = null;
    /*
    * Open a file descriptor for the file
    */
            try {
                file = new File(filePath);
                // The first matching client decides the result: an existing file is opened
                // read-only, and a missing or unopenable file returns null without trying later
                // clients.
                if (file.exists()) {
                    fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                    return fileDescriptor;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return null;
        }


        // Reached when no client's photo path ends the URI, including when no clients have photos.
        return null;
    }

}
