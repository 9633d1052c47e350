/*
 * Stores and reads wallet_records rows as WalletRecord objects over a RoomDatabase. The
 * constructor prepares an insert, a delete by id and an update keyed on appointmentId. Each write
 * checks it is off the main thread and runs in its own transaction. The list reads map columns the
 * same way: id to walletId, description to note, and the millisecond date through AppUtils.toDate.
 * getAllRecordsCursor returns the rows unmapped.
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

import app.booking.model.WalletRecord;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class WalletDaoImpl implements WalletDao {


    public final RoomDatabase database;


    public final EntityInsertionAdapter<WalletRecord> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<WalletRecord> deletionAdapter;

    public final SharedSQLiteStatement updateStatement;

    public WalletDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes an insert whose id already exists fail instead of replacing the
                // row. nullif turns an id of 0 into NULL.
                return "INSERT OR ABORT INTO `wallet_records` (`id`,`title`,`value`,`date`,`description`,`appointmentId`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }


            @Override
            public void bind(SupportSQLiteStatement stmt, Object o) {
                WalletRecord value = (WalletRecord) o;
                // Bind positions follow the column list: id, title, value, date, description,
                // appointmentId.
                stmt.bindLong(1, value.walletId);
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                stmt.bindDouble(3, value.value);
                // When toTimestamp returns null, the date is stored as NULL, not 0.
                final Long _tmp = AppUtils.toTimestamp(value.date);
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }
                if (value.note == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.note);
                }
                stmt.bindLong(6, value.appointmentId);
            }
        };

        this.deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // Only walletId picks the row; the record's other fields play no part.
                return "DELETE FROM `wallet_records` WHERE `id` = ?";
            }


            @Override
            public void bind(SupportSQLiteStatement stmt, Object o) {
                stmt.bindLong(1, ((WalletRecord) o).walletId);
            }
        };

        this.updateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Matches on appointmentId, so one call may change several rows, or none.
                return "UPDATE wallet_records SET title = ?, value = ?, date = ? WHERE appointmentId = ?";
            }
        };
    }


    @Override
    public List<WalletRecord> getAllRecords() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wallet_records", 0);
        this.database.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Throws if any of the six mapped columns is missing from the result.
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfAppointmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentId");
            final List<WalletRecord> _result = new ArrayList<WalletRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WalletRecord _item;
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final double _tmpValue;
                _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
                final String _tmpNote;
                _tmpNote = _cursor.getString(_cursorIndexOfNote);
                // title, value and note go through the constructor; walletId, date and
                // appointmentId are assigned afterwards.
                _item = new WalletRecord(_tmpTitle, _tmpValue, _tmpNote);
                _item.walletId = _cursor.getLong(_cursorIndexOfWalletId);
                final Long _tmp;
                // A NULL date is passed to toDate as null instead of being read as 0.
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _item.date = AppUtils.toDate(_tmp);
                _item.appointmentId = _cursor.getLong(_cursorIndexOfAppointmentId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Cursor getAllRecordsCursor() {
        final String _sql = "SELECT * FROM wallet_records";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Returns the cursor still open and unmapped, positioned before the first row.
        final Cursor _result = this.database.query(_statement, null);
        return _result;
    }

    @Override
    public void insertRecord(final WalletRecord record) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            insertionAdapter.insert(record);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteRecord(final WalletRecord record) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // handle() deletes by the record's walletId; a record with no matching row deletes
            // nothing.
            deletionAdapter.handle(record);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateByAppointmentId(final String title, final double value, final Date date, final long apptId) {
        // Binds title, value and date as the new values and apptId for the WHERE. For example,
        // ("Haircut", 25.0, d, 12) rewrites title, value and date on every row with appointmentId
        // 12.
        this.database.assertNotMainThread();
        final SupportSQLiteStatement _stmt = updateStatement.acquire();
        int _argIndex = 1;
        if (title == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, title);
        }
        _argIndex = 2;
        _stmt.bindDouble(_argIndex, value);
        _argIndex = 3;
        // A null date, or one that toTimestamp maps to null, is written as NULL.
        final Long _tmp = AppUtils.toTimestamp(date);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 4;
        _stmt.bindLong(_argIndex, apptId);
        // Arguments are bound before beginTransaction(), so a failed bind never reaches
        // endTransaction().
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // release the shared statement
            updateStatement.release(_stmt);
        }
    }

    @Override
    public List<WalletRecord> getRecentRecords() {
        // date/1000 turns the stored milliseconds into seconds for 'unixepoch', and 'localtime'
        // yields the local day as YYYY-MM-DD, so strings compare in date order. The test is
        // strict, so a record on the day exactly 30 days back is excluded. A NULL date makes the
        // test NULL, so that row is dropped.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wallet_records WHERE date(date/1000, 'unixepoch', 'localtime') > date('now', '-30 day')", 0);
        this.database.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfAppointmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentId");
            // Rows are mapped exactly as in getAllRecords().
            final List<WalletRecord> _result = new ArrayList<WalletRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WalletRecord _item;
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final double _tmpValue;
                _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
                final String _tmpNote;
                _tmpNote = _cursor.getString(_cursorIndexOfNote);
                _item = new WalletRecord(_tmpTitle, _tmpValue, _tmpNote);
                _item.walletId = _cursor.getLong(_cursorIndexOfWalletId);
                final Long _tmp;
                // Same as in getAllRecords: a NULL date reaches toDate as null, not 0.
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _item.date = AppUtils.toDate(_tmp);
                _item.appointmentId = _cursor.getLong(_cursorIndexOfAppointmentId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
