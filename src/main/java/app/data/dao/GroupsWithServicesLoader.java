/*
 * Reads each row of the supplied query as a service group and returns it with that group's
 * services, keeping row order. Inside one transaction on ServiceGroupDaoImpl's database, call()
 * gathers the non-null ids and has loadServices fill an empty list per id. It then rewinds and
 * builds a GroupServices per row; finalize releases the query.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import app.booking.model.Service;
import app.booking.model.ServiceGroup;
import app.booking.model.detail.GroupServices;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class GroupsWithServicesLoader implements Callable<List<GroupServices>> {

    public final RoomSQLiteQuery query;
    public final ServiceGroupDaoImpl serviceGroupDao;

    public GroupsWithServicesLoader(ServiceGroupDaoImpl serviceGroupDao, RoomSQLiteQuery query) {
        this.serviceGroupDao = serviceGroupDao;
        this.query = query;
    }


    @Override
    public List<GroupServices> call() {

        // The transaction must open before DBUtil.query. It also covers the services read, and
        // endTransaction in the outer finally closes it on every path.
        this.serviceGroupDao.database.beginTransaction();
        List<GroupServices> groupServices = null;
        try {
            Cursor cursor = DBUtil.query(this.serviceGroupDao.database, this.query, true, null);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                // Each distinct id gets one empty list before loadServices runs. Duplicate ids
                // skip the put, so rows sharing an id also share a list object.
                LongSparseArray<ArrayList<Service>> servicesMap = new LongSparseArray<>(10);
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(idIndex)) {
                        long key = cursor.getLong(idIndex);
                        if (servicesMap.get(key) == null) {
                            servicesMap.put(key, new ArrayList());
                        }
                    }
                }
                // Position -1 is before the first row, so the next moveToNext lands on row 0
                // again.
                cursor.moveToPosition(-1);
                this.serviceGroupDao.loadServices(servicesMap);

                // Sized to the row count: one result per row, including rows with a null group.
                List<GroupServices> groupsServices = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    ServiceGroup _tmpServiceGroup;
                    // Only a row with NULL in both id and title maps to a null group.
                    if (cursor.isNull(idIndex) && cursor.isNull(titleIndex)) {
                        _tmpServiceGroup = null;
                    } else {
                        _tmpServiceGroup = new ServiceGroup();
                        _tmpServiceGroup.id = cursor.getLong(idIndex);
                        _tmpServiceGroup.title = cursor.getString(titleIndex);
                    }
                    ArrayList<Service> _tmpServicesCollection = null;
                    if (!cursor.isNull(idIndex)) {
                        _tmpServicesCollection = servicesMap.get(cursor.getLong(idIndex));
                    }
                    // Reached when the id is NULL, since only non-null ids were keyed in
                    // servicesMap.
                    if (_tmpServicesCollection == null) {
                        _tmpServicesCollection = new ArrayList();
                    }
                    GroupServices _tmp = new GroupServices();
                    _tmp.group = _tmpServiceGroup;
                    _tmp.services = _tmpServicesCollection;
                    groupsServices.add(_tmp);
                }
                groupServices = groupsServices;

                // Skipped when anything above throws. The endTransaction() in the outer finally
                // still runs.
                this.serviceGroupDao.database.setTransactionSuccessful();
            } finally {
                cursor.close();
            }
            return groupServices;
        } finally {
            this.serviceGroupDao.database.endTransaction();
        }
    }

    @Override
    public void finalize() {
        this.query.release();
    }
}
