package app.data.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import app.booking.model.Service;
import app.booking.model.ServiceGroup;
import app.booking.model.detail.ServiceSelection;
import app.util.AppUtils;

import java.util.concurrent.Callable;

/**
 * Loads at most one ServiceSelection from the first row of the query. The service, its group and
 * the "service_count" column become service, group and quantity. An empty result gives null.
 */
public class ServiceWithGroupQuery implements Callable<ServiceSelection> {

    public final RoomSQLiteQuery query;
    public final ServiceDao_Impl serviceDao;


    public ServiceWithGroupQuery(ServiceDao_Impl serviceDao, RoomSQLiteQuery query) {
        this.serviceDao = serviceDao;
        this.query = query;
    }


    @Override
    public ServiceSelection call() {

        this.serviceDao.database.beginTransaction();
        ServiceSelection serviceSelection = null;
        try {
            int columnCount = -1;
            Cursor cursor = DBUtil.query(this.serviceDao.database, this.query, true, null);
            int columnIndexOrThrow;
            int columnIndexOrThrow2;
            int columnIndexOrThrow3;
            int columnIndexOrThrow4;
            int columnIndexOrThrow5;
            int columnIndexOrThrow6;
            try {
                columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "price");
                columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "service_count");
                // First pass over all rows: every non-null groupId becomes a key, so
                // loadServiceGroups can fetch all groups in one batch before any row is built.
                LongSparseArray<ServiceGroup> _collectionGroup = new LongSparseArray<>(10);
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(columnIndexOrThrow2)) {
                        _collectionGroup.put(cursor.getLong(columnIndexOrThrow2), null);
                    }
                }
                // columnCount is -1, the position before the first row, so the cursor is rewound
                // after the key pass.
                cursor.moveToPosition(columnCount);
                this.serviceDao.loadServiceGroups(_collectionGroup);

                if (cursor.moveToFirst()) {
                    ServiceGroup item;
                    Service _tmp;
                    // If all six service columns are null, the row carries no service, and service
                    // stays null instead of a zero-filled object.
                    if (cursor.isNull(columnIndexOrThrow) && cursor.isNull(columnIndexOrThrow2) && cursor.isNull(columnIndexOrThrow3) && cursor.isNull(columnIndexOrThrow4) && cursor.isNull(columnIndexOrThrow5) && cursor.isNull(columnIndexOrThrow6)) {
                        _tmp = null;
                    } else {
                        _tmp = new Service();
                        _tmp.id = cursor.getLong(columnIndexOrThrow);
                        _tmp.groupId = cursor.getLong(columnIndexOrThrow2);
                        _tmp.name = cursor.getString(columnIndexOrThrow3);
                        _tmp.price = cursor.getDouble(columnIndexOrThrow4);
                        _tmp.duration = cursor.getLong(columnIndexOrThrow5);
                        _tmp.createdAt = AppUtils.toDate(cursor.isNull(columnIndexOrThrow6) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow6)));
                    }
                    // A null groupId leaves group null instead of looking up key 0.
                    if (!cursor.isNull(columnIndexOrThrow2)) {

                        item = _collectionGroup.get(cursor.getLong(columnIndexOrThrow2));
                    } else {
                        item = null;
                    }
                    ServiceSelection servicesSelection = new ServiceSelection();
                    servicesSelection.quantity = cursor.getInt(columnIndexOrThrow7);
                    servicesSelection.service = _tmp;
                    servicesSelection.group = item;
                    serviceSelection = servicesSelection;

                }
                // setTransactionSuccessful() is reached only if nothing above threw.
                // endTransaction() in the outer finally runs either way.
                this.serviceDao.database.setTransactionSuccessful();
            } finally {
                cursor.close();
            }
            return serviceSelection;
        } finally {
            this.serviceDao.database.endTransaction();
        }
    }

    /**
     * call() never calls release() on the query, so the same query can be run again until this object is
     * collected.
     */
    @Override
    public void finalize() {
        this.query.release();
    }
}
