package app.data.dao;

import android.database.Cursor;

import app.booking.model.WalletRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads and writes for the wallet_records table.
 */
public final class WalletDaoImpl implements WalletDao {


    public final b.v.h database;


    public final b.v.c_2<WalletRecord> insertionAdapter;

    public final b.v.b_2<WalletRecord> deletionAdapter;

    public final b.v.m updateStatement;

    public WalletDaoImpl(b.v.h database) {
        this.database = database;
        this.insertionAdapter = new b.v.c_2(database) {
            @Override
            public String b() {
                // nullif(?, 0) lets a walletId of 0 get a new id. ABORT fails on an id clash
                // instead of replacing, unlike service_groups.
                return "INSERT OR ABORT INTO `wallet_records` (`id`,`title`,`value`,`date`,`description`,`appointmentId`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }


            @Override
            public void d(b.x.a.f.f_2 stmt, Object o) {
                WalletRecord value = (WalletRecord) o;
                stmt.b.bindLong(1, value.walletId);
                if (value.title == null) {
                    stmt.b.bindNull(2);
                } else {
                    stmt.b.bindString(2, value.title);
                }
                stmt.b.bindDouble(3, value.value);
                // When D returns null, the date is stored as NULL, not 0.
                final Long _tmp = b.u.a_2.D(value.date);
                if (_tmp == null) {
                    stmt.b.bindNull(4);
                } else {
                    stmt.b.bindLong(4, _tmp);
                }
                if (value.note == null) {
                    stmt.b.bindNull(5);
                } else {
                    stmt.b.bindString(5, value.note);
                }
                // appointmentId is always bound as a number; there is no null case.
                stmt.b.bindLong(6, value.appointmentId);
            }
        };

        this.deletionAdapter = new b.v.b_2(database) {
            @Override
            public String b() {
                // Only walletId is used; the record's other fields do not affect which row is
                // deleted.
                return "DELETE FROM `wallet_records` WHERE `id` = ?";
            }


            @Override
            public void d(b.x.a.f.f_2 stmt, Object o) {
                stmt.b.bindLong(1, ((WalletRecord) o).walletId);
            }
        };

        final AtomicBoolean _alreadyExecuted = new AtomicBoolean(false);

        this.updateStatement = new b.v.m(database) {
            @Override
            public String b() {
                // Changes every record with the given appointmentId. No match changes zero rows
                // without an error.
                return "UPDATE wallet_records SET title = ?, value = ?, date = ? WHERE appointmentId = ?";
            }
        };

        final AtomicBoolean _alreadyExecuted3 = new AtomicBoolean(false);

    }


    @Override
    public List<WalletRecord> c() {
        final b.v.j _statement = b.v.j.d("SELECT * FROM wallet_records", 0);
        this.database.b();
        final Cursor _cursor = b.v.p.b_2.b(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfWalletId = b.u.a_2.i(_cursor, "id");
            final int _cursorIndexOfTitle = b.u.a_2.i(_cursor, "title");
            final int _cursorIndexOfValue = b.u.a_2.i(_cursor, "value");
            final int _cursorIndexOfDate = b.u.a_2.i(_cursor, "date");
            final int _cursorIndexOfNote = b.u.a_2.i(_cursor, "description");
            final int _cursorIndexOfAppointmentId = b.u.a_2.i(_cursor, "appointmentId");
            final List<WalletRecord> _result = new ArrayList<WalletRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WalletRecord _item;
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final double _tmpValue;
                _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
                final String _tmpNote;
                _tmpNote = _cursor.getString(_cursorIndexOfNote);
                // The constructor takes title, value and note; id, date and appointmentId are set
                // after it.
                _item = new WalletRecord(_tmpTitle, _tmpValue, _tmpNote);
                _item.walletId = _cursor.getLong(_cursorIndexOfWalletId);
                final Long _tmp;
                // A NULL date is passed to C as null instead of being read as 0.
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _item.date = b.u.a_2.C(_tmp);
                _item.appointmentId = _cursor.getLong(_cursorIndexOfAppointmentId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.h();
        }
    }

    @Override
    public Cursor e() {
        final String _sql = "SELECT * FROM wallet_records";
        final b.v.j _statement = b.v.j.d(_sql, 0);
        final Cursor _result = this.database.k(_statement, null);
        return _result;
    }

    @Override
    public void d(final WalletRecord record) {
        this.database.b();
        this.database.c();
        try {
            insertionAdapter.e(record);
            this.database.l();
        } finally {
            this.database.g();
        }
    }

    @Override
    public void b(final WalletRecord record) {
        this.database.b();
        this.database.c();
        try {
            deletionAdapter.e(record);
            this.database.l();
        } finally {
            this.database.g();
        }
    }

    @Override
    public void f(final String title, final double value, final Date date, final long apptId) {
        this.database.b();
        final b.x.a.f.f_2 _stmt = updateStatement.a();
        // Binding order follows the placeholders: title, value, date, then appointmentId in the
        // WHERE.
        int _argIndex = 1;
        if (title == null) {
            _stmt.b.bindNull(_argIndex);
        } else {
            _stmt.b.bindString(_argIndex, title);
        }
        _argIndex = 2;
        _stmt.b.bindDouble(_argIndex, value);
        _argIndex = 3;
        final Long _tmp = b.u.a_2.D(date);
        if (_tmp == null) {
            _stmt.b.bindNull(_argIndex);
        } else {
            _stmt.b.bindLong(_argIndex, _tmp);
        }
        _argIndex = 4;
        _stmt.b.bindLong(_argIndex, apptId);
        // Arguments are bound before c(), so a failed bind never reaches g().
        this.database.c();
        try {
            _stmt.a();
            this.database.l();
        } finally {
            this.database.g();
            // release the shared statement
            if (_stmt == updateStatement.c) {
                updateStatement.a.set(false);
            }
        }
    }

    @Override
    public List<WalletRecord> a() {
        // date is divided by 1000 before 'unixepoch', so it holds milliseconds; 1700000000000
        // becomes 1700000000 seconds. The comparison is strict, so a record exactly 30 days old is
        // excluded.
        final b.v.j _statement = b.v.j.d("SELECT * FROM wallet_records WHERE date(date/1000, 'unixepoch', 'localtime') > date('now', '-30 day')", 0);
        this.database.b();
        final Cursor _cursor = b.v.p.b_2.b(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfWalletId = b.u.a_2.i(_cursor, "id");
            final int _cursorIndexOfTitle = b.u.a_2.i(_cursor, "title");
            final int _cursorIndexOfValue = b.u.a_2.i(_cursor, "value");
            final int _cursorIndexOfDate = b.u.a_2.i(_cursor, "date");
            final int _cursorIndexOfNote = b.u.a_2.i(_cursor, "description");
            final int _cursorIndexOfAppointmentId = b.u.a_2.i(_cursor, "appointmentId");
            // Rows are mapped exactly as in c().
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
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _item.date = b.u.a_2.C(_tmp);
                _item.appointmentId = _cursor.getLong(_cursorIndexOfAppointmentId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.h();
        }
    }
}
