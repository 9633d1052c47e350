/*
 * Reads and writes rows of the clients table as Client objects on one RoomDatabase. The
 * constructor builds an insert adapter, an update adapter and a shared delete statement, all tied
 * to that database. deleteById runs the delete statement inside a transaction, while getAll and
 * getPhotoFilePathById run pooled queries and copy cursor columns back onto Client fields. Some
 * columns are named differently from the fields they hold: firstName is stored in name and
 * birthDate in dob. Dates pass through AppUtils.toTimestamp on write and AppUtils.toDate on read,
 * and each of the three query methods asserts it is off the main thread before touching the
 * database.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.booking.model.Client;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class ClientDao_Impl implements ClientDao {
  /**
   * The database behind every adapter, statement and query here; ClientWithVisitsQuery also reads
   * it through a ClientDao_Impl reference.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Client> __insertionAdapterOfClient;

  public final EntityDeletionOrUpdateAdapter<Client> __updateAdapterOfClient;

  public final SharedSQLiteStatement __deleteAdapterOfClient;

  public ClientDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfClient = new EntityInsertionAdapter<Client>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides on a unique key, such as the same id, is removed
        // and this one written in its place instead of the insert failing. nullif(?, 0) writes
        // NULL when the bound id is 0 and writes any other id as given, so id 0 becomes NULL while
        // id 7 stays 7.
        return "INSERT OR REPLACE INTO `clients` (`id`,`name`,`lastName`,`phone`,`mobile`,`email`,`dob`,`notes`,`createdAt`,`photoFilePath`,`contactId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Client value) {
        // Parameter numbers follow the column order in createQuery: 1 id, 2 name from firstName, 7
        // dob from birthDate, up to 11 contactId. Moving a column in the SQL means renumbering
        // every bind after it.
        stmt.bindLong(1, value.id);
        if (value.firstName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.firstName);
        }
        if (value.lastName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lastName);
        }
        if (value.phone == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.phone);
        }
        if (value.mobile == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.mobile);
        }
        if (value.email == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.email);
        }
        // A null result from toTimestamp is stored as NULL in dob. createdAt at parameter 9 follows
        // the same rule.
        final Long _tmp = AppUtils.toTimestamp(value.birthDate);
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        if (value.notes == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.notes);
        }
        final Long _tmp_1 = AppUtils.toTimestamp(value.createdAt);
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        if (value.photoFilePath == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.photoFilePath);
        }
        // contactId, like id at parameter 1, is bound with bindLong directly, with no NULL branch.
        stmt.bindLong(11, value.contactId);
      }
    };
    this.__updateAdapterOfClient = new EntityDeletionOrUpdateAdapter<Client>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception. Parameters
        // 1 to 11 match the insert, and parameter 12 feeds the WHERE clause, so a Client whose id
        // matches no row changes nothing.
        return "UPDATE OR ABORT `clients` SET `id` = ?,`name` = ?,`lastName` = ?,`phone` = ?,`mobile` = ?,`email` = ?,`dob` = ?,`notes` = ?,`createdAt` = ?,`photoFilePath` = ?,`contactId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Client value) {
        stmt.bindLong(1, value.id);
        if (value.firstName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.firstName);
        }
        if (value.lastName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lastName);
        }
        if (value.phone == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.phone);
        }
        if (value.mobile == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.mobile);
        }
        if (value.email == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.email);
        }
        final Long _tmp = AppUtils.toTimestamp(value.birthDate);
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        if (value.notes == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.notes);
        }
        final Long _tmp_1 = AppUtils.toTimestamp(value.createdAt);
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        if (value.photoFilePath == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.photoFilePath);
        }
        stmt.bindLong(11, value.contactId);
        // The same id is bound again for WHERE, so the SET id at parameter 1 rewrites the key with
        // its own value and the row keeps its id.
        stmt.bindLong(12, value.id);
      }
    };
    this.__deleteAdapterOfClient = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM clients WHERE id = ?";
      }
    };
  }

  @Override
  public void deleteById(final long id) {
    // assertNotMainThread throws on the main thread, before the shared statement is acquired.
    this.__db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = this.__deleteAdapterOfClient.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the delete back, and the finally still releases the statement.
    this.__db.beginTransaction();
    try {
      // The affected-row count is discarded, so an id with no row deletes nothing and returns
      // normally.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      // Release the shared statement so it can be reused
      __deleteAdapterOfClient.release(_stmt);
    }
  }

  @Override
  public List<Client> getAll() {
    // Rows are sorted by the name column, which holds firstName, in ascending order; lastName
    // plays no part in the order.
    final String _sql = "SELECT * FROM clients ORDER BY clients.name ASC";
    // The query has no parameters, hence 0 argument slots; release in the finally returns the
    // pooled statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop. getColumnIndexOrThrow throws if the
      // result lacks any of the eleven columns, so the table must have them all.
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
      // Sized from the row count; an empty table gives an empty list, not null.
      final List<Client> _result = new ArrayList<Client>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Client _item;
        _item = new Client();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        final String _tmpPropName;
        _tmpPropName = _cursor.getString(_cursorIndexOfName);
        // firstName and lastName go through their setters while the other fields are assigned
        // directly, so reading a row also runs the setters.
        _item.setFirstName(_tmpPropName);
        final String _tmpPropLastName;
        _tmpPropLastName = _cursor.getString(_cursorIndexOfLastName);
        _item.setLastName(_tmpPropLastName);
        // getString returns null for a NULL column, so the text fields need no isNull check,
        // unlike dob and createdAt, which go through toDate.
        _item.phone = _cursor.getString(_cursorIndexOfPhone);
        _item.mobile = _cursor.getString(_cursorIndexOfMobile);
        _item.email = _cursor.getString(_cursorIndexOfEmail);
        final Long _tmp;
        // This check keeps a NULL dob as null when passed to toDate, instead of reading it through
        // getLong.
        if (_cursor.isNull(_cursorIndexOfDob)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDob);
        }
        _item.birthDate = AppUtils.toDate(_tmp);
        _item.notes = _cursor.getString(_cursorIndexOfNotes);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.createdAt = AppUtils.toDate(_tmp_1);
        _item.photoFilePath = _cursor.getString(_cursorIndexOfPhotoFilePath);
        _item.contactId = _cursor.getLong(_cursorIndexOfContactId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor close and statement release run even when a column lookup or row read throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getPhotoFilePathById(final long id) {
    final String _sql = "SELECT photoFilePath FROM clients WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.__db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Only the first matching row is read.
      if(_cursor.moveToFirst()) {
        // Index 0 is the only column the SELECT lists. Null comes back both when no row has this
        // id and when the row's photoFilePath is NULL, so the result alone cannot tell the two
        // apart.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
