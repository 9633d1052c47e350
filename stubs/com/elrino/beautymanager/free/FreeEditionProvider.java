/*
 * Stand-in for the free edition, which is another app on the phone: its ContentProvider under the
 * authority of R.string.provider_free, serving the six tables the copy job reads (clients,
 * service_groups, services, appointments, wallet_records, appointment_service_join) from its own
 * SQLite database, and openFile for the client photo paths it stores. insert fills its tables.
 * Runs and tests register it with Robolectric through register(Context).
 */
package com.elrino.beautymanager.free;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.elrino.autoservicemanager.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;

public class FreeEditionProvider extends ContentProvider {

    private static final List<String> TABLES = Arrays.asList("clients", "service_groups", "services",
            "appointments", "wallet_records", "appointment_service_join");

    private SQLiteOpenHelper helper;

    /** Registers the provider under R.string.provider_free with Robolectric's content resolver. */
    public static FreeEditionProvider register(Context context) {
        try {
            return (FreeEditionProvider) Class.forName("org.robolectric.Robolectric")
                    .getMethod("setupContentProvider", Class.class, String.class)
                    .invoke(null, FreeEditionProvider.class, context.getString(R.string.provider_free));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the free edition stand-in needs Robolectric", e);
        }
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "free-edition.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE service_groups (id INTEGER PRIMARY KEY, title TEXT)");
                db.execSQL("CREATE TABLE services (id INTEGER PRIMARY KEY, groupId INTEGER, title TEXT,"
                        + " price REAL, time INTEGER, createdAt INTEGER)");
                db.execSQL("CREATE TABLE clients (id INTEGER PRIMARY KEY, name TEXT, lastName TEXT,"
                        + " phone TEXT, mobile TEXT, email TEXT, dob INTEGER, notes TEXT,"
                        + " createdAt INTEGER, photoFilePath TEXT, contactId INTEGER)");
                db.execSQL("CREATE TABLE appointments (id INTEGER PRIMARY KEY, startTime INTEGER,"
                        + " clientId INTEGER, notes TEXT, discount REAL, createdAt INTEGER)");
                db.execSQL("CREATE TABLE wallet_records (id INTEGER PRIMARY KEY, date INTEGER, title TEXT,"
                        + " value REAL, description TEXT, appointmentId INTEGER)");
                db.execSQL("CREATE TABLE appointment_service_join (appointmentId INTEGER, serviceId INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        String table = uri.getLastPathSegment();
        if (!TABLES.contains(table)) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insertOrThrow(table(uri), null, values);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    /** Opens a client photo: the URI path is a photoFilePath stored in the clients table. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = helper.getReadableDatabase().query("clients", new String[]{"id"},
                "photoFilePath = ?", new String[]{uri.getPath()}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
        }
        return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
