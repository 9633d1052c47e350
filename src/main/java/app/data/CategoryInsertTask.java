/*
 * Defers one insert of a ServiceGroup: the constructor only stores the database and the group, and
 * run() passes the group to insertGroup on the DAO without opening a transaction itself, so
 * CategorySeedTask wraps the call in one.
 */
package app.data;

import app.data.dao.ServiceGroupDaoImpl;
import app.booking.model.ServiceGroup;

import com.elrino.beautymanager.db.AppDatabase;

/**
 * Inserts one group; serviceGroupDao() must return a ServiceGroupDaoImpl, or the cast throws
 * ClassCastException.
 */
public final class CategoryInsertTask implements Runnable
{
    public final AppDatabase database;
    public final ServiceGroup serviceGroup;
    
    public CategoryInsertTask(final AppDatabase database, final ServiceGroup serviceGroup) {
        this.database = database;
        this.serviceGroup = serviceGroup;
    }
    
    @Override
    public final void run() {
        ((ServiceGroupDaoImpl) this.database.serviceGroupDao()).insertGroup(this.serviceGroup);
    }
}
