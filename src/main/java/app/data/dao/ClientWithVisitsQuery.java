/*
 * Reads a client row together with its visits column through ClientDao_Impl's database and turns
 * it into a ClientEntry. The column-to-field mapping is the one ClientDao_Impl.getAll uses, with
 * name feeding firstName and dob feeding birthDate, plus visits for the count. call() neither
 * asserts it is off the main thread nor opens a transaction, so the thread it runs on is left to
 * whoever executes the Callable.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import app.booking.model.Client;
import app.booking.model.detail.ClientEntry;
import app.util.AppUtils;

import java.util.concurrent.Callable;

/**
 * Runs a statement prepared by the caller and maps its first row to a ClientEntry. The result
 * holds a Client and a visits count. call() binds nothing and never calls release on the
 * statement, so one instance can be called repeatedly. Only finalize() calls release.
 */
public class ClientWithVisitsQuery implements Callable<app.booking.model.detail.ClientEntry> {
    /**
     * Must select id through contactId plus visits; if any of these is missing, call() throws from
     * getColumnIndexOrThrow.
     */
    public final RoomSQLiteQuery statement;
    /**
     * Used only for its __db field.
     */
    public final ClientDao_Impl dao;

    public ClientWithVisitsQuery(ClientDao_Impl dao, RoomSQLiteQuery _statement) {
        this.dao = dao;
        this.statement = _statement;
    }

    @Override
    public void finalize() {
        statement.release();
    }

    @Override
    public ClientEntry call() {
        // Only the cursor is closed in the finally; the statement stays open for later calls.
        final Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfDob = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfPhotoFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "photoFilePath");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfVisits = CursorUtil.getColumnIndexOrThrow(_cursor, "visits");
            final ClientEntry _result;
            // An empty result gives null rather than an entry, and any rows after the first are
            // ignored.
            if (_cursor.moveToFirst()) {
                final Client _tmpClient;
                // The client stays null when all of its columns are null
                if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) &&
                        _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfPhone) &&
                        _cursor.isNull(_cursorIndexOfMobile) && _cursor.isNull(_cursorIndexOfEmail) &&
                        _cursor.isNull(_cursorIndexOfDob) && _cursor.isNull(_cursorIndexOfNotes) &&
                        _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfPhotoFilePath) &&
                        _cursor.isNull(_cursorIndexOfContactId))) {
                    // A single non-NULL client column is enough to build a Client from the whole
                    // row.
                    _tmpClient = new Client();
                    _tmpClient.id = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpPropName;
                    _tmpPropName = _cursor.getString(_cursorIndexOfName);
                    _tmpClient.setFirstName(_tmpPropName);
                    final String _tmpPropLastName;
                    _tmpPropLastName = _cursor.getString(_cursorIndexOfLastName);
                    _tmpClient.setLastName(_tmpPropLastName);
                    _tmpClient.phone = _cursor.getString(_cursorIndexOfPhone);
                    _tmpClient.mobile = _cursor.getString(_cursorIndexOfMobile);
                    _tmpClient.email = _cursor.getString(_cursorIndexOfEmail);
                    final Long _tmp;
                    if (_cursor.isNull(_cursorIndexOfDob)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getLong(_cursorIndexOfDob);
                    }
                    _tmpClient.birthDate = AppUtils.toDate(_tmp);
                    _tmpClient.notes = _cursor.getString(_cursorIndexOfNotes);
                    final Long _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
                    }
                    _tmpClient.createdAt = AppUtils.toDate(_tmp_1);
                    _tmpClient.photoFilePath = _cursor.getString(_cursorIndexOfPhotoFilePath);
                    _tmpClient.contactId = _cursor.getLong(_cursorIndexOfContactId);
                } else {
                    _tmpClient = null;
                }
                // The entry is created even when the client is null, so a row with only visits
                // filled still gives an entry with client null and the count set.
                _result = new ClientEntry();
                _result.client = _tmpClient;
                // visits is read with getInt whether or not a client was built.
                _result.count = _cursor.getInt(_cursorIndexOfVisits);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
