/*
 * Lists services with their groups and appointment counts from a statement supplied by the caller,
 * on the database of a ServiceDao_Impl. call() opens a transaction and walks the cursor once to
 * gather group ids. loadServiceGroups then fetches those groups in batches of up to 999 ids, and
 * the cursor is rewound and walked again to build one ServiceSelection per row. The two passes
 * share the LongSparseArray of group ids, which loadServiceGroups fills in place.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import androidx.room.RoomSQLiteQuery;

import app.booking.model.Service;
import app.booking.model.ServiceGroup;
import app.booking.model.detail.ServiceSelection;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The mapping is line for line the same as ServiceListWithGroupsCallable; only the statement
 * passed in decides which rows come back. Only finalize() calls release on the statement.
 */
public class ServiceListWithGroupsAltCallable implements Callable<List<ServiceSelection>> {
    /**
     * Must yield id, groupId, title, price, time, createdAt and service_count, or
     * getColumnIndexOrThrow fails before any row is read.
     */
    public final RoomSQLiteQuery statement;
    public final ServiceDao_Impl dao;

    public ServiceListWithGroupsAltCallable(ServiceDao_Impl dao, RoomSQLiteQuery _statement) {
        this.dao = dao;
        this.statement = _statement;
    }

    @Override
    public void finalize() {
        statement.release();
    }

    @Override
    public List<ServiceSelection> call() {
        final ArrayList _tmpList;
        // The cursor passes and the group query all run before endTransaction().
        // setTransactionSuccessful() is reached only when no row throws while being mapped.
        dao.database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(this.dao.database, this.statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                final int _cursorIndexOfServiceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "service_count");

                // Keys act as a set: a groupId seen on many rows is stored once. For example, rows
                // with groups 4, 4 and 7 give keys 4 and 7 and a single IN (?,?) query.
                LongSparseArray<ServiceGroup> _collectionServiceGroup = new LongSparseArray<ServiceGroup>(10);

                // Collect the group ids first, then load their groups together
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_cursorIndexOfGroupId)) {
                        _collectionServiceGroup.put(_cursor.getLong(_cursorIndexOfGroupId), null);
                    }
                }

                // Rewinding to -1 makes the next moveToNext land on the first row again; without
                // it the second loop would see no rows.
                _cursor.moveToPosition(-1);
                dao.loadServiceGroups(_collectionServiceGroup);
                // Sized from the row count, so a statement with no rows returns an empty list.
                _tmpList = new ArrayList<ServiceSelection>(_cursor.getCount());

                while (_cursor.moveToNext()) {
                    final Service _tmpService;
                    // service is null only when all six service columns are NULL; the row still
                    // yields a selection with its group and count.
                    if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfGroupId) &&
                            _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfPrice) &&
                            _cursor.isNull(_cursorIndexOfTime) && _cursor.isNull(_cursorIndexOfCreatedAt))) {
                        _tmpService = new Service();
                        _tmpService.id = _cursor.getLong(_cursorIndexOfId);
                        _tmpService.groupId = _cursor.getLong(_cursorIndexOfGroupId);
                        _tmpService.name = _cursor.getString(_cursorIndexOfTitle);
                        _tmpService.price = _cursor.getDouble(_cursorIndexOfPrice);
                        _tmpService.duration = _cursor.getLong(_cursorIndexOfTime);
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        _tmpService.createdAt = AppUtils.toDate(_tmp);
                    } else {
                        _tmpService = null;
                    }
                    final ServiceGroup _tmpGroup;
                    if (!_cursor.isNull(_cursorIndexOfGroupId)) {
                        // Null when loadServiceGroups found no service_groups row for this id.
                        _tmpGroup = _collectionServiceGroup.get(_cursor.getLong(_cursorIndexOfGroupId));
                    } else {
                        _tmpGroup = null;
                    }
                    final ServiceSelection _item = new ServiceSelection();
                    _item.service = _tmpService;
                    _item.group = _tmpGroup;
                    // service_count fills appointmentCount.
                    _item.appointmentCount = _cursor.getInt(_cursorIndexOfServiceCount);
                    _tmpList.add(_item);
                }
                dao.database.setTransactionSuccessful();
            } finally {
                _cursor.close();
            }
        } finally {
            dao.database.endTransaction();
        }
        // Reached only when no exception escaped; otherwise the exception propagates once
        // endTransaction has run.
        return _tmpList;
    }
}
