/*
 * Loads service groups with their services attached, one GroupServices per row of the given query.
 * call() opens a transaction on the DAO's database and walks the cursor twice. The first pass
 * collects distinct group ids, ServiceGroupDaoImpl.loadServices fills a list per id, and the
 * second pass pairs each row's group with its list.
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

public class GroupsWithServicesCall implements Callable<List<GroupServices>> {

    public final RoomSQLiteQuery query;
    public final ServiceGroupDaoImpl serviceGroupDao;


    public GroupsWithServicesCall(ServiceGroupDaoImpl serviceGroupDao, RoomSQLiteQuery query) {
        this.serviceGroupDao = serviceGroupDao;
        this.query = query;
    }




    @Override
    public List<GroupServices> call() {

        // Begun before either query, so this read and the services read in loadServices see one
        // state of the database.
        this.serviceGroupDao.database.beginTransaction();
        List<GroupServices> groupServices = null;
        try {
            Cursor cursor = DBUtil.query(this.serviceGroupDao.database, this.query, true, null);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                // Maps a group id to the list its services go into. Lists start empty, so a group
                // with no services still gets one. Rows that repeat an id share a list: ids 3, 7,
                // 3 give two keys, and results one and three share the list for 3.
                LongSparseArray<ArrayList<Service>> servicesMap = new LongSparseArray<>(10);
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(idIndex)) {
                        long key = cursor.getLong(idIndex);
                        if (servicesMap.get(key) == null) {
                            servicesMap.put(key, new ArrayList());
                        }
                    }
                }
                // Rewinds to before row 0; without it the second loop would find no rows.
                cursor.moveToPosition(-1);
                // Fills the lists in servicesMap in place, and the second pass only reads them, so
                // this call must sit between the two passes.
                this.serviceGroupDao.loadServices(servicesMap);

                List<GroupServices> groupsServices = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    ServiceGroup _tmpServiceGroup;
                    // Both columns NULL gives a null group, not a ServiceGroup with default
                    // fields.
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
                    // A NULL id falls back to a new empty list, so services is never null.
                    if (_tmpServicesCollection == null) {
                        _tmpServicesCollection = new ArrayList();
                    }
                    GroupServices _tmp = new GroupServices();
                    _tmp.group = _tmpServiceGroup;
                    _tmp.services = _tmpServicesCollection;
                    groupsServices.add(_tmp);
                }
                groupServices = groupsServices;

                // setTransactionSuccessful() is reached only if building every row succeeded.
                // endTransaction() below runs either way.
                this.serviceGroupDao.database.setTransactionSuccessful();
            } finally {
                cursor.close();
            }
            return groupServices;
        } finally {
            this.serviceGroupDao.database.endTransaction();
        }
    }

    /**
     * call() never calls release(), so the query stays usable until this object is collected.
     */
    @Override
    public void finalize() {
        this.query.release();
    }
}
