/*
 * Imports one device contact as a client. It reads the contact's phone numbers, first email and
 * note from the contacts provider, then looks for a stored client with the same names and matching
 * details. A match is reloaded, its empty fields are filled, and it is updated. Otherwise a new
 * client is saved and its id is read back as the largest client id. In both cases the photo is
 * saved, the id is added to selectedIds, and the list is redrawn.
 */
package app.ui;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import app.booking.slot.Contact;
import app.booking.model.Client;
import app.util.AppUtils;

import com.elrino.beautymanager.ui.ContactsListActivity;

import java.util.Date;

public final class ContactImporter {
    public final ContactsListActivity activity;

    public final void importContact(Contact contact) {
    // A contact already reported as imported is skipped entirely, so this method does nothing for
    // it.
    if (!activity.contactViewModel.isContactImported(contact.id)) {
        Client client = new Client();
        client.setFirstName(contact.firstName);
        client.setLastName(contact.lastName);
        String[] arrPhones = null;
        String id = String.valueOf(contact.id);

        // Reads every phone row for this contact id; a null projection fetches all columns.
        Cursor cur_phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
        if (cur_phones != null) {
            if (cur_phones.getCount() > 0) {
                // The array is sized from the row count, so each row fills exactly one slot in
                // cursor order.
                arrPhones = new String[cur_phones.getCount()];
                int i = 0;
                while (cur_phones.moveToNext()) {
                    String phone_number = cur_phones.getString(cur_phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    arrPhones[i++] = phone_number;
                }
            }
            cur_phones.close();
        }
        // Only the first two numbers are kept: the first becomes phone and the second mobile. With
        // three numbers, the third is unused.
        if (arrPhones != null && arrPhones.length > 0) {
            contact.phone = arrPhones[0];
            if (arrPhones.length > 1) {
                contact.mobile = arrPhones[1];
            }
        }

        String contact_id = String.valueOf(contact.id);
        // When the contact has several emails, only the first row is used.
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{contact_id}, null);
        String email = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                email = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
            }
            cursor.close();
        }
        contact.email = email;

        //note
        String note= null;
        // Notes are kept in the generic Data table, so rows are filtered by both the contact id
        // and the note MIME type.
        String noteWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
        String[] noteWhereParams = new String[]{String.valueOf(contact.id), ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE};
        Cursor noteCur = activity.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, noteWhere, noteWhereParams, null);
        if (noteCur != null) {
            if (noteCur.moveToFirst()) {
                note = noteCur.getString(noteCur.getColumnIndex(
                        ContactsContract.CommonDataKinds.Note.NOTE));
            }
            noteCur.close();
        }
        contact.note = note;

        client.phone = contact.phone;
        client.mobile = contact.mobile;
        client.email = contact.email;

        //search for client
        long id_client = 0;
        // A stored client matches when both names are equal and each non-null imported phone,
        // mobile and email is equal too. A null imported field matches anything, and the first
        // match wins.
        for (Client localClient : activity.clients) {
            if (localClient.firstName.equals(client.firstName) && localClient.lastName.equals(client.lastName)) {
                if (client.phone != null && !client.phone.equals(localClient.phone)) {
                    continue;
                }
                if (client.mobile != null && !client.mobile.equals(localClient.mobile)) {
                    continue;
                }
                if (client.email != null && !client.email.equals(localClient.email)) {
                    continue;
                }
                Log.d("morgan",localClient.id + localClient.firstName);
                id_client = localClient.id;
                break;
            }
        }
        // 0 means no match: id_client starts at 0 and changes only when a match is found.
        if (id_client != 0) {
            Log.d("morgan", id_client + client.firstName);
            // The stored client is reloaded by id and replaces the object built from the contact,
            // so the merge starts from stored values.
            client = activity.contactViewModel.findClient(id_client);
            if (client.photoFilePath == null) {
                // A photo path is taken from the contact only when the stored client has none.
                client.photoFilePath = AppUtils.getContactPhotoPath(activity, String.valueOf(contact.id));
            }
            // contactId is overwritten whenever there is a match, linking the stored client to
            // this contact.
            client.contactId = contact.id;
            Log.d("morgan", client.firstName + " " + client.contactId);
            // On merge, fields are only filled where the stored client has none, so stored values
            // are never overwritten. Notes and createdAt are left alone.
            if (client.phone == null && contact.phone != null) {
                client.phone = contact.phone;
            }
            if (client.mobile == null && contact.mobile != null) {
                client.mobile = contact.mobile;
            }
            if (client.email == null && contact.email != null) {
                client.email = contact.email;
            }
            activity.contactViewModel.clientRepository.update(client);
        } else {
            // Notes and createdAt are set only for a new client.
            client.notes = contact.note;
            client.photoFilePath = AppUtils.getContactPhotoPath(activity, String.valueOf(contact.id));
            client.contactId = contact.id;
            client.createdAt = new Date();
            activity.contactViewModel.clientRepository.save(client);
            // The new client's id is parsed from the string fetchMaxClientId returns, i.e. the
            // largest client id after the save.
            id_client = Long.parseLong(activity.contactViewModel.fetchMaxClientId());
        }
        // The photo is saved under the resolved id, whether that id came from a match or a new
        // save.
        activity.saveClientPhoto(client, id_client);

        activity.selectedIds.add(id_client);
        activity.adapter.notifyDataSetChanged();

    }
    }

    public ContactImporter(ContactsListActivity activity) {
        this.activity = activity;
    }
}
