/*
 * Implements data access for service_groups over a RoomDatabase and supplies the services loader
 * that the group-with-services Callables call. The constructor builds three reusable statements:
 * an insert that replaces on id clash, an update by id and a delete by id. Writes check they are
 * off the main thread and run in their own transaction. loadServices opens no transaction itself;
 * the callers shown run it inside theirs and read back the caller-owned lists it fills in place.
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

public final class ServiceGroupDaoImpl implements ServiceGroupDao {


    public final RoomDatabase database;

    public final SharedSQLiteStatement deleteStatement;

    public final EntityInsertionAdapter<ServiceGroup> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<ServiceGroup> updateAdapter;

    public ServiceGroupDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) makes an id of 0 insert as NULL. OR REPLACE overwrites an existing
                // row with the same id instead of failing.
                return "INSERT OR REPLACE INTO `service_groups` (`id`,`title`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object o) {
                ServiceGroup value = (ServiceGroup) o;
                stmt.bindLong(1, value.id);
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
            }
        };

        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // The id is bound both as the new value and as the WHERE key, so an update never
                // moves a row to a different id.
                return "UPDATE OR ABORT `service_groups` SET `id` = ?,`title` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object o) {
                ServiceGroup value = (ServiceGroup) o;
                stmt.bindLong(1, value.id);
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                stmt.bindLong(3, value.id);
            }
        };

        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Shared statement: deleteGroupById acquires it for each call and must release it
                // afterwards.
                return "DELETE FROM service_groups WHERE id = ?";
            }
        };
    }




    /**
     * Adds to each list in _map the services whose groupId equals that list's key. Keys with no
     * services keep their list unchanged. One IN query runs per batch of at most 999 keys.
     */
    public final void loadServices(LongSparseArray<ArrayList<Service>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Example: 2500 keys become batches of 999, 999 and 502. Each batch map holds the same
        // ArrayList objects as _map, so filling a batch fills _map. Every recursive call has at
        // most 999 keys and takes the else branch.
        if (_map.size() > 999) {
            // split into chunks of at most 999 keys per query
            LongSparseArray<ArrayList<Service>> _tmpInnerMap = new LongSparseArray<>(999);
            int _containerIndex = 0;
            int _mapIndex = 0;
            int __limit = _map.size();
            while (_mapIndex < __limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _containerIndex++;
                if (_containerIndex == 999) {
                    loadServices(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<>(999);
                    _containerIndex = 0;
                }
            }
            // Sends the partial last batch; skipped when the key count is an exact multiple of
            // 999.
            if (_containerIndex > 0) {
                loadServices(_tmpInnerMap);
            }

        } else {
            StringBuilder _stringBuilder = new StringBuilder();
            _stringBuilder.append("SELECT `id`,`groupId`,`title`,`price`,`time`,`createdAt` FROM `services` WHERE `groupId` IN (");
            int _inputSize = _map.size();
            // Writes one ? per key, so three keys give IN (?,?,?). The loop below binds the keys
            // in _map's key order starting at index 1.
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            String _sql = _stringBuilder.toString();
            int _argCount = 0 + _inputSize;
            RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);

            int _argIndex = 1;
            for (int _mapIndex = 0; _mapIndex < _map.size(); _mapIndex++) {
                long _item = _map.keyAt(_mapIndex);
                _stmt.bindLong(_argIndex, _item);
                _argIndex++;
            }
            Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
            try {


                // Columns are looked up without throwing. If groupId is absent, no row can be
                // matched to a list, so nothing is added; the finally still closes the cursor.
                final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "groupId");
                if (_itemKeyIndex == -1) {
                    return;
                }
                final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                final int _cursorIndexOfGroupId = CursorUtil.getColumnIndex(_cursor, "groupId");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
                final int _cursorIndexOfPrice = CursorUtil.getColumnIndex(_cursor, "price");
                final int _cursorIndexOfTime = CursorUtil.getColumnIndex(_cursor, "time");
                final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");


                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_itemKeyIndex)) {
                        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                        final ArrayList<Service> _tmpRelation = _map.get(_tmpKey);
                        // Rows whose groupId is not a key of _map are skipped.
                        if (_tmpRelation != null) {
                            // service information
                            final Service _item_1;

                            _item_1 = new Service();
                            // Each field is set only when its column exists; the title column
                            // fills name and time fills duration.
                            if (_cursorIndexOfId != -1) {
                                _item_1.id = _cursor.getLong(_cursorIndexOfId);
                            }
                            if (_cursorIndexOfGroupId != -1) {
                                _item_1.groupId = _cursor.getLong(_cursorIndexOfGroupId);
                            }
                            if (_cursorIndexOfTitle != -1) {
                                _item_1.name = _cursor.getString(_cursorIndexOfTitle);
                            }
                            if (_cursorIndexOfPrice != -1) {
                                _item_1.price = _cursor.getDouble(_cursorIndexOfPrice);
                            }
                            if (_cursorIndexOfTime != -1) {
                                _item_1.duration = _cursor.getLong(_cursorIndexOfTime);
                            }
                            if (_cursorIndexOfCreatedAt != -1) {
                                final Long _tmp;
                                // A NULL createdAt reaches toDate as null rather than 0.
                                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
                                }
                                _item_1.createdAt = AppUtils.toDate(_tmp);
                            }
                            _tmpRelation.add(_item_1);
                        }
                    }
                }
            } finally {
                _cursor.close();
            }
        }
    }

    /**
     * Runs the insert in its own transaction. Because of OR REPLACE, a group whose id already
     * exists overwrites that row.
     */
    public void insertGroup(ServiceGroup group) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            insertionAdapter.insert(group);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public void deleteGroupById(long groupId) {
        this.database.assertNotMainThread();
        // The statement is acquired and bound before the transaction. It is released in the
        // finally after endTransaction, so it goes back even when the delete throws.
        SupportSQLiteStatement _stmt = deleteStatement.acquire();
        _stmt.bindLong(1, groupId);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // release the shared statement
            deleteStatement.release(_stmt);
        }
    }

    /**
     * Returns an empty list for an empty table. Unlike the Callables, there is no
     * beginTransaction()/setTransactionSuccessful()/endTransaction() around the read.
     */
    public List<ServiceGroup> getAllGroups() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM service_groups", 0);
        this.database.assertNotMainThread();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Throws if the result lacks an id or title column.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final List<ServiceGroup> _result = new ArrayList<ServiceGroup>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ServiceGroup _item;
                _item = new ServiceGroup();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
