package app.data.paging;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.paging.PositionalDataSource;

import com.elrino.beautymanager.BasicApp;

import app.booking.slot.Contact;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages device contacts from the contacts provider, sorted by display name. Reading it requires
 * the READ_CONTACTS permission.
 */
public class ContactDataSource extends PositionalDataSource<Contact> {

    public Cursor cursor;
    public Context context;

    public int position;

    /**
     * query must not be null. An empty string queries all contacts; otherwise the filter URI is
     * combined with a LIKE on display_name.
     */
    public ContactDataSource(String query) {
        super();
        context = BasicApp.getAppContext();
        Cursor queryCursor;
        if (query.equals("")) {
            queryCursor = context.getContentResolver().query(
                    android.provider.ContactsContract.Contacts.CONTENT_URI,
                    null, null, null,
                    "display_name ASC");

        } else {
            // The argument wraps query in % so it matches anywhere in display_name. A % or _
            // inside query also acts as a wildcard.
            String selection = "display_name LIKE ?";
            StringBuilder pattern = new StringBuilder();
            pattern.append("%");
            pattern.append(query);
            pattern.append("%");
            String[] selectionArgs = new String[]{pattern.toString()};

            // The filtered query projects only _id, which is the only column the paging loops
            // read.
            Uri filterUri = Uri.withAppendedPath(android.provider.ContactsContract.Contacts.CONTENT_FILTER_URI, query);
            queryCursor = context.getContentResolver().query( filterUri,
                    new String[]{"_id"}, selection, selectionArgs, "display_name ASC");

        }

        cursor = queryCursor;
    }

    @Override
    public void invalidate() {
        // The paged list loads nothing more from an invalidated source: it asks the factory for a
        // new one with the same query. So the cursor opened by the constructor is closed here.
        if (cursor != null) {
            cursor.close();
        }

        // Sorted by _id ascending, so the last row holds the highest contact id.
        Cursor idCursor = context.getContentResolver().query(android.provider.ContactsContract.Contacts.CONTENT_URI,
                new String[]{"_id"}, null, null, "contacts._id asc");
        // On an empty result moveToLast returns false, and position stays as it was.
        if (idCursor.moveToLast()) {
            // position holds that id. No load reads it as a row index: none runs on an
            // invalidated source.
            position =  Integer.parseInt(idCursor.getString(idCursor.getColumnIndex("_id")));
        }
        idCursor.close();
        Log.d("devtag", "load position" + position);
        super.invalidate();
    }

    @Override
    public void loadInitial(LoadInitialParams params, LoadInitialCallback<Contact> callback) {

        Log.d("devtag", "cursor.size " + cursor.getCount());
        List<Contact> contacts = new ArrayList<>();

        if (cursor != null) {
            // Position 0 starts at the first row; any other value is taken as a row index.
            if (position == 0) {
                cursor.moveToFirst();
            } else {
                cursor.moveToPosition(position);
            }

            int offset = 0;

            while(offset < params.requestedLoadSize) {
                // The loop stops on an empty cursor, or once moveToNext has passed the last row
                // and the position equals getCount.
                if (cursor.getCount() == 0) {
                    break;
                }

                if (cursor.getPosition() == cursor.getCount()) {
                    break;
                }

                Contact contact = new Contact();

                // _id is read as a string and parsed, so a non-numeric value throws
                // NumberFormatException.
                contact.id = Long.parseLong(cursor .getString(cursor.getColumnIndex("_id")));
                String[] names = AppUtils.getContactName(context, String.valueOf(contact.id));

                // A row with null names is skipped but still uses one loop step, so fewer than
                // params.requestedLoadSize contacts may come back.
                if (names != null) {
                    String firstName = names[0];
                    contact.firstName = firstName != null ? firstName : "";
                    // lastName stays unset when names has a single element.
                    if (names.length > 1) {
                        String lastName = names[1];
                        contact.lastName = lastName != null ? lastName : "";
                        Log.d("devtag", String.valueOf(contact.firstName) + ' ' + contact.lastName);
                    }
                    contact.photo = AppUtils.getContactPhoto(context, String.valueOf(contact.id));
                    contacts.add(contact);

                }
                cursor.moveToNext();
                offset++;
            }

            Log.d("devtag", "list size" + contacts.size());
            // The callback runs on every load, an empty page included. The total counts up to the
            // end of this page, the least the paging library takes: placeholders are off, so it
            // looks no further.
            callback.onResult(contacts, position, position + contacts.size());
        }
    }

    @Override
    public void loadRange(LoadRangeParams params, LoadRangeCallback<Contact> callback) {
        Contact contact;
        String[] names;
        Log.d("devtag", "cursor.size " + cursor.getCount());
        List<Contact> contacts = new ArrayList<>();

        if (cursor != null) {
            Log.d("devtag", "start position " + params.startPosition);
            // An index past the last row makes moveToPosition return false and leave the cursor at
            // getCount, so the loop ends at once.
            cursor.moveToPosition(params.startPosition);

            int offset = 0;

            while(offset < params.loadSize) {
                if (cursor.getCount() == 0) {
                    break;
                }

                if (cursor.getPosition() == cursor.getCount()) {
                    break;
                }
                 contact = new Contact();
                 contact.id = Long.parseLong(cursor.getString(cursor.getColumnIndex("_id")));

                names = AppUtils.getContactName(context, String.valueOf(contact.id));

                if (names != null) {
                    String firstName = names[0];
                    contact.firstName = firstName != null ? firstName : "";
                    if (names.length > 1) {
                        String lastName = names[1];
                        contact.lastName = lastName != null ? lastName : "";
                        Log.d("devtag", String.valueOf(contact.firstName) + ' ' + contact.lastName);
                    }
                    contact.photo = AppUtils.getContactPhoto(context, String.valueOf(contact.id));
                    contacts.add(contact);
                }
                cursor.moveToNext();
                offset++;
            }

            Log.d("devtag", "list size" + contacts.size());
        }

        // The callback runs on every load: an empty page tells the paged list that no more follow.
        callback.onResult(contacts);

    }
}
