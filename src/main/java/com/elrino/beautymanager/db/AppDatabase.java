package com.elrino.beautymanager.db;

import android.content.Context;

import app.concurrent.AppExecutors;
import app.data.CategorySeedTask;
import app.data.dao.AppointmentDao;
import app.data.dao.AppointmentServiceDao;
import app.data.dao.ServiceDao;
import app.data.dao.ServiceDao2;
import app.data.dao.ServiceGroupDao;
import app.data.dao.WalletDao;

import b.p.s;
import b.v.h;

import java.util.ArrayList;

public abstract class AppDatabase extends h {

    public static AppDatabase instance;
    public final s<Boolean> databaseExists = new s<>();

    // migrations
    public static final b.v.o.a_2 migration1To2 = new b.v.o.a_2(1, 2) {
        @Override
        public void a(b.x.a.b_2 database) {
            // wallet_records
            String table = "wallet_records";
            // This DDL must match the wallet_records statement and column checks in
            // AppDatabase_Impl character for character. Otherwise the schema check fails after
            // upgrading a version 1 file.
            String query = String.format("CREATE TABLE IF NOT EXISTS `%s` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `value` REAL NOT NULL, `date` INTEGER, `description` TEXT, `appointmentId` INTEGER NOT NULL DEFAULT 0)", table);
            ((b.x.a.f.a_2) database).b.execSQL(query);
        }
    };

    public static final b.v.o.a_2 migration2To3 = new b.v.o.a_2(2, 3) {
        @Override
        public void a(b.x.a.b_2 database) {
            ((b.x.a.f.a_2) database).b.execSQL("ALTER TABLE clients ADD COLUMN photoFilePath TEXT");
            ((b.x.a.f.a_2) database).b.execSQL("ALTER TABLE clients ADD COLUMN contactId INTEGER NOT NULL DEFAULT 0");
        }
    };


    public static AppDatabase buildDatabase(final Context context, final AppExecutors executors) {
        h.a_2 builder = b.u.a_2.g(context, AppDatabase.class, "beauty-manager-db");
        // runs CategorySeedTask when the database is first created
        h.b_2 callback = new h.b_2() {
            @Override
            public void a(b.x.a.b_2 db) {
                // Seeding is handed to the diskIO executor rather than run on the calling thread.
                executors.diskIO.execute(new CategorySeedTask(context, executors));
            }
        };
        // builder.d may still be null when no callback has been added, so the list is created
        // before the seeding callback goes in.
        if (builder.d == null) {
            builder.d = new ArrayList<>();
        }
        builder.d.add(callback);
        // Both steps are registered so a version 1 file is upgraded to 2 and then to 3 in order.
        builder.a(migration1To2, migration2To3);
        return (AppDatabase) builder.b();
    }


    /**
     * Builds at most one instance under the AppDatabase.class lock, which is the monitor the
     * backup agent also takes. The application context is used so no shorter-lived context is
     * kept.
     */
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
                        // TRUE is passed only when a file named beauty-manager-db exists at that
                        // path. Otherwise databaseExists receives nothing here.
                        instance.databaseExists.i(Boolean.TRUE);
                    }
                }
            }
        }
        return instance;
    }


    public abstract AppointmentDao appointmentDao();

    public abstract AppointmentServiceDao clientDao();

    public abstract ServiceDao serviceDao();

    public abstract ServiceDao2 serviceGroupDao();

    public abstract ServiceGroupDao walletRecordDao();

    public abstract WalletDao appointmentServiceJoinDao();
}
