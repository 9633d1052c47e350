/*
 * Seeds the database with one service group whose title comes from the uncategorized string
 * resource. It gets the AppDatabase through getInstance, runs a CategoryInsertTask inside a
 * transaction, and then posts TRUE to databaseExists.
 */
package app.data;

import android.content.Context;

import app.concurrent.AppExecutors;
import app.booking.model.ServiceGroup;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.db.AppDatabase;

public final class CategorySeedTask implements Runnable
{
    public final Context context;
    public final AppExecutors executors;
    
    public CategorySeedTask(final Context context, final AppExecutors executors) {
        this.context = context;
        this.executors = executors;
    }
    
    @Override
    public final void run() {
        final AppDatabase database = AppDatabase.getInstance(context, executors);
        final ServiceGroup serviceGroup = new ServiceGroup();
        // The title is read from resources on each run, so it follows the current locale of the
        // context.
        serviceGroup.title = context.getString(R.string.uncategorized);
        final CategoryInsertTask insertTask = new CategoryInsertTask(database, serviceGroup);
        // setTransactionSuccessful() is reached only if insertTask.run() returns normally; endTransaction() runs either way.
        database.beginTransaction();
        try {
            insertTask.run();
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
        // Reached only when the insert did not throw, because an exception from run() propagates
        // out of the finally block and skips this post.
        database.databaseExists.postValue(Boolean.TRUE);
    }
}
