/*
 * Reads and deletes appointment rows through Room and loads the clients and services related to
 * sets of ids. The constructor builds the insert, delete and update statement adapters on the one
 * RoomDatabase. Date fields are stored as Long timestamps through AppUtils.toTimestamp and read
 * back through AppUtils.toDate. The two interface methods assert that they are off the main
 * thread. The two fetch methods fill caller-supplied LongSparseArray maps in place, in chunks,
 * instead of returning results.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.booking.model.Appointment;
import app.booking.model.Client;
import app.booking.model.Service;
import app.util.AppUtils;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppointmentDaoImpl implements AppointmentDao {
  // Every adapter and query in this class runs against this database; the constructor hands the
  // same instance to each adapter.
  public final RoomDatabase db;

  // Insert adapter whose OR IGNORE clause skips a row that breaks a constraint instead of failing
  // the insert.
  public final EntityInsertionAdapter<Appointment> __insertionAdapterOfAppointment;

  // Delete adapter that matches on id alone.
  public final EntityDeletionOrUpdateAdapter<Appointment> __deletionAdapterOfAppointment;

  // Update adapter that rewrites every column of the row whose id equals the appointment's own id.
  public final EntityDeletionOrUpdateAdapter<Appointment> __updateAdapterOfAppointment;

  public AppointmentDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfAppointment = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an appointmentId of 0 into NULL, so a new appointment with id 0 lets
        // SQLite pick the key when id is an integer primary key; any other id is inserted as
        // given, and a clash with an existing id makes OR IGNORE drop the row.
        return "INSERT OR IGNORE INTO `appointments` (`id`,`startTime`,`clientId`,`notes`,`discount`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object object) {
        final Appointment value = (Appointment) object;
        // Parameter positions 1 to 6 follow the column order in createQuery(); reordering either
        // side stores values in the wrong columns.
        stmt.bindLong(1, value.appointmentId);
        final Long _tmp;
        _tmp = AppUtils.toTimestamp(value.date);
        // A null Long here gets SQL NULL, because passing it to bindLong would unbox null and
        // throw NullPointerException.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        stmt.bindLong(3, value.clientId);
        // Null notes are stored as SQL NULL, so bindString is only reached with a real string.
        if (value.notes == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.notes);
        }
        stmt.bindDouble(5, value.discount);
        final Long _tmp_1;
        _tmp_1 = AppUtils.toTimestamp(value.createdAt);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfAppointment = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // Only appointmentId of the passed object matters; an id with no matching row deletes
        // nothing.
        return "DELETE FROM `appointments` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object object) {
        stmt.bindLong(1, ((Appointment) object).appointmentId);
      }
    };
    this.__updateAdapterOfAppointment = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement instead of skipping or
        // replacing rows.
        return "UPDATE OR ABORT `appointments` SET `id` = ?,`startTime` = ?,`clientId` = ?,`notes` = ?,`discount` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object object) {
        final Appointment value = (Appointment) object;
        stmt.bindLong(1, value.appointmentId);
        final Long _tmp;
        _tmp = AppUtils.toTimestamp(value.date);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        stmt.bindLong(3, value.clientId);
        if (value.notes == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.notes);
        }
        stmt.bindDouble(5, value.discount);
        final Long _tmp_1;
        _tmp_1 = AppUtils.toTimestamp(value.createdAt);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        // Parameter 7 feeds the WHERE clause and gets the same id as parameter 1, so the row keeps
        // its key while the other columns are rewritten.
        stmt.bindLong(7, value.appointmentId);
      }
    };
  }

  // Runs the delete in its own transaction; if handle throws, setTransactionSuccessful is skipped,
  // endTransaction rolls back, and the exception reaches the caller. assertNotMainThread throws
  // when called on the main thread unless the database allows main-thread queries.
  public void deleteAppointment(final Appointment appointment) {
    db.assertNotMainThread();
    db.beginTransaction();
    try {
      __deletionAdapterOfAppointment.handle(appointment);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // Loads every appointment row with no ORDER BY, so list order is whatever SQLite returns; an
  // empty table yields an empty list.
  public List<Appointment> getAllAppointments() {
    final String _sql = "SELECT * FROM appointments";
    // The query has no bound arguments, hence the count 0; the pooled statement is handed back by
    // release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotMainThread();
    // No cursor copy and no cancellation signal; the cursor stays open until the finally block.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws when a column is missing from the result, unlike the fetch
      // methods below, which tolerate missing columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      // Presized to the row count so the list does not grow while filling.
      final List<Appointment> _result = new ArrayList<Appointment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Appointment _item;
        _item = new Appointment();
        _item.appointmentId = _cursor.getLong(_cursorIndexOfId);
        final Date _tmpDate;
        final Long _tmp;
        // The startTime column is read into the appointment's date through setDate; a NULL column
        // passes null to toDate instead of calling getLong, which cannot report NULL.
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = AppUtils.toDate(_tmp);
        _item.setDate(_tmpDate);
        _item.clientId = _cursor.getLong(_cursorIndexOfClientId);
        _item.notes = _cursor.getString(_cursorIndexOfNotes);
        _item.discount = _cursor.getDouble(_cursorIndexOfDiscount);
        final Date _tmpCreatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = AppUtils.toDate(_tmp_1);
        _item.createdAt = _tmpCreatedAt;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and then returns the statement to the pool, whether the loop finished or
      // threw.
      _cursor.close();
      _statement.release();
    }
  }

  // Fills a map keyed by client id: each key that matches a clients row gets a new Client as its
  // value, and keys with no row keep the value they had. An empty map returns at once without a
  // query.
  public final void fetchClients(final LongSparseArray<Client> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // keys are processed in chunks of 999
    if (_map.size() > 999) {
      LongSparseArray<Client> _tmpInnerMap = new LongSparseArray<Client>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunk keys start with null values, and the recursive call fills in the clients it finds.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fetchClients(_tmpInnerMap);
          // Every key of the chunk already exists in _map, so putAll only replaces values and
          // never shifts the indexes this loop walks.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<Client>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        fetchClients(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`name`,`lastName`,`phone`,`mobile`,`email`,`dob`,`notes`,`createdAt`,`photoFilePath`,`contactId` FROM `clients` WHERE `id` IN (");
    final int _inputSize = _map.size();
    // appendPlaceholders writes one ? per key, comma-separated; three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQL parameters are 1-based, so the keys bind to positions 1 to n in the map's ascending key
    // order.
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // getColumnIndex yields -1 for an absent column. A missing id column ends the method with
      // nothing filled, and any other missing column leaves that Client field at its default.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndex(_cursor, "lastName");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndex(_cursor, "phone");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndex(_cursor, "mobile");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndex(_cursor, "email");
      final int _cursorIndexOfDob = CursorUtil.getColumnIndex(_cursor, "dob");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndex(_cursor, "notes");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
      final int _cursorIndexOfPhotoFilePath = CursorUtil.getColumnIndex(_cursor, "photoFilePath");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndex(_cursor, "contactId");
      while (_cursor.moveToNext()) {
        // Rows are skipped when the id is NULL or is not one of the requested keys.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.indexOfKey(_tmpKey) < 0) {
          continue;
        }
        final Client _item_1;
        _item_1 = new Client();
        if (_cursorIndexOfId_1 != -1) {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId_1);
          _item_1.id = _tmpId;
        }
        if (_cursorIndexOfName != -1) {
          final String _tmpFirstName;
          _tmpFirstName = _cursor.getString(_cursorIndexOfName);
          // The name column fills the first name through setFirstName, and lastName goes through
          // setLastName.
          _item_1.setFirstName(_tmpFirstName);
        }
        if (_cursorIndexOfLastName != -1) {
          final String _tmpLastName;
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
          _item_1.setLastName(_tmpLastName);
        }
        if (_cursorIndexOfPhone != -1) {
          final String _tmpPhone;
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          _item_1.phone = _tmpPhone;
        }
        // The mobile and email columns are read into the fields of the same names.
        if (_cursorIndexOfMobile != -1) {
          final String _tmpMobile;
          _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
          _item_1.mobile = _tmpMobile;
        }
        if (_cursorIndexOfEmail != -1) {
          final String _tmpEmail;
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          _item_1.email = _tmpEmail;
        }
        // The dob column becomes birthDate; a NULL dob passes null to toDate, as the other date
        // columns do.
        if (_cursorIndexOfDob != -1) {
          final Date _tmpBirthDate;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfDob)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfDob);
          }
          _tmpBirthDate = AppUtils.toDate(_tmp);
          _item_1.birthDate = _tmpBirthDate;
        }
        if (_cursorIndexOfNotes != -1) {
          final String _tmpNotes;
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
          _item_1.notes = _tmpNotes;
        }
        // createdAt, photoFilePath and contactId fill the fields of the same names.
        if (_cursorIndexOfCreatedAt != -1) {
          final Date _tmpCreatedAt;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _tmpCreatedAt = AppUtils.toDate(_tmp_1);
          _item_1.createdAt = _tmpCreatedAt;
        }
        if (_cursorIndexOfPhotoFilePath != -1) {
          final String _tmpPhotoFilePath;
          _tmpPhotoFilePath = _cursor.getString(_cursorIndexOfPhotoFilePath);
          _item_1.photoFilePath = _tmpPhotoFilePath;
        }
        if (_cursorIndexOfContactId != -1) {
          final long _tmpContactId;
          _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
          _item_1.contactId = _tmpContactId;
        }
        // Replaces whatever the caller had stored for this id with the newly built Client.
        _map.put(_tmpKey, _item_1);
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends to each list already stored under an appointment id the services linked to that
  // appointment through appointment_service_join. Lists are filled in place and are never created,
  // replaced or cleared, so entries from earlier calls stay.
  public final void fetchServices(final LongSparseArray<ArrayList<Service>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // keys are processed in chunks of 999
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<Service>> _tmpInnerMap = new LongSparseArray<ArrayList<Service>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fetchServices(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Service>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        fetchServices(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `services`.`id` AS `id`,`services`.`groupId` AS `groupId`,`services`.`title` AS `title`,`services`.`price` AS `price`,`services`.`time` AS `time`,`services`.`createdAt` AS `createdAt`,_junction.`appointmentId` FROM `appointment_service_join` AS _junction INNER JOIN `services` ON (_junction.`serviceId` = `services`.`id`) WHERE _junction.`appointmentId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    // Index 6 is the seventh column of the SELECT list, counted from zero, so it must move if the
    // column list above changes.
    try {
      // _junction.appointmentId;
      final int _itemKeyIndex = 6;
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndex(_cursor, "groupId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndex(_cursor, "price");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndex(_cursor, "time");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
      // Example: keys 5 and 9 with join rows (5,s1), (5,s2) and (9,s1) add two Services to list 5
      // and one to list 9, and s1 becomes two separate Service objects.
      while (_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A null from _map.get skips the row; no list is created here, so a key needs a non-null
        // list to receive services.
        ArrayList<Service> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Service _item_1;
          _item_1 = new Service();
          if (_cursorIndexOfId != -1) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item_1.id = _tmpId;
          }
          if (_cursorIndexOfGroupId != -1) {
            final long _tmpGroupId;
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            _item_1.groupId = _tmpGroupId;
          }
          // The title column fills name, and time fills duration.
          if (_cursorIndexOfTitle != -1) {
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfTitle);
            _item_1.name = _tmpName;
          }
          if (_cursorIndexOfPrice != -1) {
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            _item_1.price = _tmpPrice;
          }
          if (_cursorIndexOfTime != -1) {
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfTime);
            _item_1.duration = _tmpDuration;
          }
          if (_cursorIndexOfCreatedAt != -1) {
            final Date _tmpCreatedAt;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = AppUtils.toDate(_tmp);
            _item_1.createdAt = _tmpCreatedAt;
          }
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Only the cursor is closed here; all rows for this chunk have been added by now.
      _cursor.close();
    }
  }
}
