/*
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which the app only
 * reads and writes through ContactsContract: a small ContentProvider over its own SQLite database
 * with raw contacts, their data rows (name, phone, e-mail, note, event, photo) and a contacts view.
 * It answers the queries of Contacts, Contacts/filter, Contacts/#/photo, Data, Phone and Email,
 * and the inserts that applyBatch makes into RawContacts and Data. A name row written with only a
 * display name gets its given and family name split off it, as the phone does.
 * Runs and tests register it with Robolectric through register().
 */
package phone.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.List;

public class PhoneContactsProvider extends ContentProvider {

    private static final String NAME = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;
    private static final String PHOTO = ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE;

    private SQLiteOpenHelper helper;

    /** Registers the stand-in under com.android.contacts with Robolectric's content resolver. */
    public static PhoneContactsProvider register() {
        try {
            return (PhoneContactsProvider) Class.forName("org.robolectric.Robolectric")
                    .getMethod("setupContentProvider", Class.class, String.class)
                    .invoke(null, PhoneContactsProvider.class, ContactsContract.AUTHORITY);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the contacts provider stand-in needs Robolectric", e);
        }
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "phone-contacts.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_type TEXT, account_name TEXT)");
                StringBuilder columns = new StringBuilder();
                for (int i = 1; i <= 14; i++) {
                    columns.append(", data").append(i).append(" TEXT");
                }
                db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL, mimetype TEXT"
                        + columns + ", data15 BLOB)");
                // Unlike the phone's provider, which can merge several raw contacts into one
                // aggregate contact with its own id, here each raw contact is its own contact and
                // contact_id simply repeats raw_contact_id.
                db.execSQL("CREATE VIEW data_view AS SELECT data.*, raw_contact_id AS contact_id FROM data");
                db.execSQL("CREATE VIEW contacts AS SELECT r._id AS _id,"
                        + " (SELECT data1 FROM data WHERE raw_contact_id = r._id AND mimetype = '" + NAME + "') AS display_name,"
                        + " (SELECT 'content://com.android.contacts/contacts/' || r._id || '/photo' FROM data"
                        + " WHERE raw_contact_id = r._id AND mimetype = '" + PHOTO + "' AND data15 IS NOT NULL) AS photo_uri"
                        + " FROM raw_contacts r");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        SQLiteDatabase db = helper.getReadableDatabase();
        String table;
        String where = selection;
        String[] args = selectionArgs;
        if (path.get(0).equals("contacts")) {
            if (path.size() == 3 && path.get(2).equals("photo")) {
                // Contacts.Photo of one contact: its photo data row.
                table = "data_view";
                where = and(where, "contact_id = " + Long.parseLong(path.get(1)) + " AND mimetype = '" + PHOTO + "'");
            } else {
                // A Contacts/filter URI also lands here with three segments, so its filter text is
                // ignored and every contact comes back, whereas the phone's provider matches that
                // text against contact names.
                table = "contacts";
                if (path.size() == 2) {
                    where = and(where, "_id = " + Long.parseLong(path.get(1)));
                }
            }
        } else if (path.get(0).equals("data")) {
            table = "data_view";
            if (path.size() > 1 && path.get(1).equals("phones")) {
                where = and(where, "mimetype = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'");
            } else if (path.size() > 1 && path.get(1).equals("emails")) {
                where = and(where, "mimetype = '" + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "'");
            }
        } else if (path.get(0).equals("raw_contacts")) {
            table = "raw_contacts";
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return db.query(table, projection, where, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = uri.getPathSegments().get(0);
        if (table.equals("data") && NAME.equals(values.getAsString("mimetype"))) {
            splitName(values);
        }
        if (!table.equals("data") && !table.equals("raw_contacts")) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        long id = db.insertOrThrow(table, null, values);
        return ContentUris.withAppendedId(Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, table), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(uri.getPathSegments().get(0), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(uri.getPathSegments().get(0), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI, unlike the phone's provider, which returns the MIME type of
        // the contacts, raw contacts and data URIs it knows.
        return null;
    }

    // The phone keeps display, given and family name in step: the missing side is derived.
    private static void splitName(ContentValues values) {
        String display = values.getAsString("data1");
        String given = values.getAsString("data2");
        String family = values.getAsString("data3");
        if (display != null && given == null && family == null) {
            String trimmed = display.trim();
            int space = trimmed.indexOf(' ');
            values.put("data2", space < 0 ? trimmed : trimmed.substring(0, space));
            values.put("data3", space < 0 ? null : trimmed.substring(space + 1).trim());
        } else if (display == null) {
            values.put("data1", ((given != null ? given : "") + " " + (family != null ? family : "")).trim());
        }
    }

    private static String and(String selection, String clause) {
        return selection == null || selection.isEmpty() ? clause : "(" + selection + ") AND " + clause;
    }
}
