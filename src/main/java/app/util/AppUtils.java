package app.util;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

/**
 * The app's own static helpers: the Room converters, start of day, the visibility binding, the
 * contact look-ups and the dialog fix-up.
 */
public final class AppUtils {

    private AppUtils() {
    }

    // Room type converter: timestamp to date.
    public static Date toDate(Long value) {
        return value == null ? null : new Date(value);
    }

    // Room type converter: date to timestamp.
    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    // Midnight (local time) of the given date's day.
    public static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    // Binding adapter: shows the view when visible is true, removes it otherwise.
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // Given and family name of a phone contact, or null when it has none.
    public static String[] getContactName(Context context, String contactId) {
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
    public static Bitmap getContactPhoto(Context context, String contactId) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
        try (InputStream stream = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri)) {
            return stream == null ? null : BitmapFactory.decodeStream(stream);
        } catch (Exception e) {
            return null;
        }
    }

    // The path of a file in the cache holding the contact's photo, or null when it has none.
    public static String getContactPhotoPath(Context context, String contactId) {
        Bitmap photo = getContactPhoto(context, contactId);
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
    public static void fixDialog(Dialog dialog, Context context) {
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.background_light);
        }
    }
}
