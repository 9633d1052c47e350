/*
 * Reads and writes the services table and fills ServiceGroup objects by id for the callables that
 * list services with their groups. The constructor prepares insert and update adapters and a
 * shared delete statement on one RoomDatabase. deleteById and getAll run on their own, while
 * loadServiceGroups is called by ServiceListWithGroupsCallable and
 * ServiceListWithGroupsAltCallable between their two passes over a cursor. Service fields and
 * columns differ in name: name is stored in title and duration in time, and createdAt goes through
 * AppUtils.toTimestamp and toDate.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.booking.model.Service;
import app.booking.model.ServiceGroup;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class ServiceDao_Impl implements ServiceDao2 {
  /**
   * The callables reach this through their ServiceDao_Impl reference to open transactions and run
   * queries.
   */
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Service> __insertionAdapterOfService;

  public final EntityDeletionOrUpdateAdapter<Service> __updateAdapterOfService;

  public final SharedSQLiteStatement __deleteAdapterOfService;

  public ServiceDao_Impl(final RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfService = new EntityInsertionAdapter<Service>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a key clash fail with an exception instead of replacing the row.
        // nullif(?, 0) writes NULL for an id of 0 and any other id unchanged.
        return "INSERT OR ABORT INTO `services` (`id`,`groupId`,`title`,`price`,`time`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Service value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.groupId);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        // price is bound as a double, and duration as a long into the time column; neither has a
        // NULL branch.
        stmt.bindDouble(4, value.price);
        stmt.bindLong(5, value.duration);
        final Long _tmp = AppUtils.toTimestamp(value.createdAt);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
      }
    };
    this.__updateAdapterOfService = new EntityDeletionOrUpdateAdapter<Service>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `services` SET `id` = ?,`groupId` = ?,`title` = ?,`price` = ?,`time` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Service value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.groupId);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        stmt.bindDouble(4, value.price);
        stmt.bindLong(5, value.duration);
        final Long _tmp = AppUtils.toTimestamp(value.createdAt);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        // The seventh parameter repeats the id for the WHERE clause, so the matching row is
        // rewritten with its own id.
        stmt.bindLong(7, value.id);
      }
    };
    this.__deleteAdapterOfService = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM services WHERE id = ?";
      }
    };
  }

  public void deleteById(final long id) {
    // The delete follows the same order as ClientDao_Impl.deleteById: bind, then
    // beginTransaction(), then executeUpdateDelete() and setTransactionSuccessful() in the try,
    // with endTransaction() always run in the finally.
    this.database.assertNotMainThread();
    final SupportSQLiteStatement _stmt = this.__deleteAdapterOfService.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    this.database.beginTransaction();
    try {
      // The changed-row count is discarded; deleting an absent id is not an error.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // Release the shared statement so it can be reused
      __deleteAdapterOfService.release(_stmt);
    }
  }

  public List<Service> getAll() {
    // There is no ORDER BY, so the list order is whatever SQLite returns.
    final String _sql = "SELECT * FROM services";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      // An empty table gives an empty list.
      final List<Service> _result = new ArrayList<Service>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Service _item;
        _item = new Service();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.groupId = _cursor.getLong(_cursorIndexOfGroupId);
        _item.name = _cursor.getString(_cursorIndexOfTitle);
        _item.price = _cursor.getDouble(_cursorIndexOfPrice);
        _item.duration = _cursor.getLong(_cursorIndexOfTime);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.createdAt = AppUtils.toDate(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fills the values of _map in place. The caller supplies the wanted group ids as keys with null
   * values; each key found in service_groups gets a ServiceGroup, and keys with no row keep null.
   * Nothing is returned, and an empty map returns before any query.
   */
  public final void loadServiceGroups(LongSparseArray<ServiceGroup> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Large key sets are split into chunks of 999 and loaded one chunk at a time
    if (_map.size() > 999) {
      // 999 keeps each IN list within SQLite's long-standing default of 999 bound parameters. With
      // 2,500 keys the loop recurses on chunks of 999, 999 and 502, and each recursion takes the
      // single-query path below.
      LongSparseArray<ServiceGroup> _tmpInnerMap = new LongSparseArray<ServiceGroup>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadServiceGroups(_tmpInnerMap);
          // putAll copies the filled values back. Every chunk key already exists in _map, so its
          // size and the keyAt order the loop walks stay the same.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ServiceGroup>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk; it is skipped when the key count is an exact multiple of
      // 999.
      if (_tmpIndex > 0) {
        loadServiceGroups(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`title` FROM `service_groups` WHERE `id` IN (");
    final int _inputSize = _map.size();
    // Adds one ? per key, e.g. three keys give IN (?,?,?), bound below in keyAt order starting at
    // index 1.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      _stmt.bindLong(_argIndex, _map.keyAt(i));
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      // With no id column in the result, the method returns and every value stays null.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
      while (_cursor.moveToNext()) {
        // Rows with a NULL id, or with an id that is not among the keys, are skipped, so only
        // requested keys gain values.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.indexOfKey(_tmpKey) < 0) {
          continue;
        }
        final ServiceGroup _item_1;
        _item_1 = new ServiceGroup();
        // getColumnIndex gives -1 for an absent column; the field then keeps its default instead
        // of throwing.
        if (_cursorIndexOfId != -1) {
          _item_1.id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursorIndexOfTitle != -1) {
          _item_1.title = _cursor.getString(_cursorIndexOfTitle);
        }
        // The key is already present, so this replaces its null value without growing the map.
        _map.put(_tmpKey, _item_1);
      }
    } finally {
      _cursor.close();
    }
  }
}
