package b.u;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;

import app.util.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

/**
 * The app's own static helpers, kept under the name the minified code calls them by: the locale
 * wrapper, the Room converters and forwarders, start of day, the visibility binding and the
 * contact look-ups.
 */
public final class a_2 {

    private a_2() {
    }

    // Wraps a context with the locale chosen in the settings.
    public static Context x(Context context) {
        return TimeUtils.resolveContext(context);
    }

    // Room type converter: timestamp to date.
    public static Date C(Long value) {
        return value == null ? null : new Date(value);
    }

    // Room type converter: date to timestamp.
    public static Long D(Date date) {
        return date == null ? null : date.getTime();
    }

    // Midnight (local time) of the given date's day.
    public static Date o(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    // Binding adapter: shows the view when visible is true, removes it otherwise.
    public static void A(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static int i(Cursor cursor, String column) {
        return CursorUtil.getColumnIndexOrThrow(cursor, column);
    }

    public static int h(Cursor cursor, String column) {
        return CursorUtil.getColumnIndex(cursor, column);
    }

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> g(Context context, Class<T> klass, String name) {
        return Room.databaseBuilder(context, klass, name);
    }

    // Given and family name of a phone contact, or null when it has none.
    public static String[] j(Context context, String contactId) {
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                        ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME},
                ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                new String[]{contactId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE}, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return new String[]{cursor.getString(0), cursor.getString(1)};
        }
    }

    // The contact's photo, or null when it has none.
    public static Bitmap m(Context context, String contactId) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
        try (InputStream stream = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri)) {
            return stream == null ? null : BitmapFactory.decodeStream(stream);
        } catch (Exception e) {
            return null;
        }
    }

    // The path of a file in the cache holding the contact's photo, or null when it has none.
    public static String n(Context context, String contactId) {
        Bitmap photo = m(context, contactId);
        if (photo == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "contact" + contactId + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    // Dialog fix-up for the platform dialogs before Android 6: keeps the window's default size.
    public static void a(Dialog dialog, Context context) {
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.background_light);
        }
    }
}
