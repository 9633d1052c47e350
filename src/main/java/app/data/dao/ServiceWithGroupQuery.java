/*
 * Builds a ServiceSelection from a query that joins a service row with a count column. call() runs
 * inside a transaction on ServiceDao_Impl's database. It reads every row once to collect group ids
 * and hands them to loadServiceGroups. It then maps only the first row, taking the group from what
 * that call left under the row's groupId.
 */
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
 * the "service_count" column become service, group and appointmentCount. An empty result gives
 * null.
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
            int beforeFirstRow = -1;
            Cursor cursor = DBUtil.query(this.serviceDao.database, this.query, true, null);
            int idIndex;
            int groupIdIndex;
            int titleIndex;
            int priceIndex;
            int timeIndex;
            int createdAtIndex;
            try {
                // The OrThrow lookups make a query missing any of the seven columns fail before
                // any row is read.
                idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                priceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "price");
                timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                int serviceCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "service_count");
                // Keys are stored with null values. A repeated groupId just overwrites its own
                // entry, so each id is passed once.
                LongSparseArray<ServiceGroup> _collectionGroup = new LongSparseArray<>(10);
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(groupIdIndex)) {
                        _collectionGroup.put(cursor.getLong(groupIdIndex), null);
                    }
                }
                // beforeFirstRow is -1, the position before the first row, so the cursor is rewound
                // after the key pass.
                cursor.moveToPosition(beforeFirstRow);
                // Runs after the rewind and before the first row is mapped; the group lookup below
                // reads the entries it leaves in _collectionGroup.
                this.serviceDao.loadServiceGroups(_collectionGroup);

                // Only the first row is mapped. Later rows still added their group ids to the load
                // but are otherwise ignored.
                if (cursor.moveToFirst()) {
                    ServiceGroup group;
                    Service service;
                    // When all six service columns are NULL, service is null, while the group and
                    // count are still read from the same row.
                    if (cursor.isNull(idIndex) && cursor.isNull(groupIdIndex) && cursor.isNull(titleIndex) && cursor.isNull(priceIndex) && cursor.isNull(timeIndex) && cursor.isNull(createdAtIndex)) {
                        service = null;
                    } else {
                        service = new Service();
                        service.id = cursor.getLong(idIndex);
                        service.groupId = cursor.getLong(groupIdIndex);
                        service.name = cursor.getString(titleIndex);
                        service.price = cursor.getDouble(priceIndex);
                        service.duration = cursor.getLong(timeIndex);
                        service.createdAt = AppUtils.toDate(cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex)));
                    }
                    if (!cursor.isNull(groupIdIndex)) {

                        // Gives null when the entry for this id is still null after
                        // loadServiceGroups.
                        group = _collectionGroup.get(cursor.getLong(groupIdIndex));
                    } else {
                        group = null;
                    }
                    ServiceSelection servicesSelection = new ServiceSelection();
                    servicesSelection.appointmentCount = cursor.getInt(serviceCountIndex);
                    servicesSelection.service = service;
                    servicesSelection.group = group;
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
     * call() never calls release() on the query, so the same query can be run again until this
     * object is collected.
     */
    @Override
    public void finalize() {
        this.query.release();
    }
}
