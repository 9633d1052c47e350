/*
 * Declares the app's Room database: its schema migrations, how it is built, and one instance for
 * the whole process. getInstance builds the database once, under the class lock that
 * MyBackupAgentHelper also takes, by calling buildDatabase. buildDatabase registers a seeding
 * callback for first creation and the migrations from version 1 to 2 and from 2 to 3.
 * databaseExists becomes true only when the database file was already on disk at that first
 * access. AppDatabase_Impl implements the abstract DAO getters.
 */
package com.elrino.beautymanager.db;

import android.content.Context;

import app.concurrent.AppExecutors;
import app.data.CategorySeedTask;
import app.data.dao.AppointmentDao;
import app.data.dao.AppointmentServiceDao;
import app.data.dao.ClientDao;
import app.data.dao.ServiceDao2;
import app.data.dao.ServiceGroupDao;
import app.data.dao.WalletDao;

import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AppDatabase extends RoomDatabase {

    public static AppDatabase instance;
    public final MutableLiveData<Boolean> databaseExists = new MutableLiveData<>();

    // migrations
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // wallet_records
            String table = "wallet_records";
            String query = String.format("CREATE TABLE IF NOT EXISTS `%s` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `value` REAL NOT NULL, `date` INTEGER, `description` TEXT, `appointmentId` INTEGER NOT NULL DEFAULT 0)", table);
            database.execSQL(query);
        }
    };

    public static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite adds one column per ALTER TABLE, and a NOT NULL column added to existing rows
            // needs a default, which sets contactId to 0 in each of those rows.
            database.execSQL("ALTER TABLE clients ADD COLUMN photoFilePath TEXT");
            database.execSQL("ALTER TABLE clients ADD COLUMN contactId INTEGER NOT NULL DEFAULT 0");
        }
    };


    public static AppDatabase buildDatabase(final Context context, final AppExecutors executors) {
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context, AppDatabase.class, "beauty-manager-db");
        // runs CategorySeedTask when the database is first created
        RoomDatabase.Callback callback = new RoomDatabase.Callback() {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // The seed task is queued on the disk executor rather than run inline, so it runs
                // after onCreate has returned.
                executors.diskIO.execute(new CategorySeedTask(context, executors));
            }
        };
        builder.addCallback(callback);
        // Room chains these, so a version 1 file is upgraded 1 to 2, then 2 to 3.
        builder.addMigrations(migration1To2, migration2To3);
        return builder.build();
    }


    public static AppDatabase getInstance(Context context, AppExecutors executors) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = buildDatabase(context.getApplicationContext(), executors);
                    // set exists flag on existing DB
                    if (context
                            .getApplicationContext()
                            .getDatabasePath("beauty-manager-db").exists()
                    ) {
                        // Building does not open the database, so this sees whether the file
                        // existed before this process first used it; postValue delivers true on
                        // the main thread, and nothing here ever sets false.
                        instance.databaseExists.postValue(Boolean.TRUE);
                    }
                }
            }
        }
        return instance;
    }


    public abstract AppointmentDao appointmentDao();

    public abstract ClientDao clientDao();

    public abstract ServiceDao2 serviceDao();

    public abstract ServiceGroupDao serviceGroupDao();

    public abstract WalletDao walletRecordDao();

    public abstract AppointmentServiceDao appointmentServiceJoinDao();
}
