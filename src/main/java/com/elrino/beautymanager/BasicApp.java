/*
 * Application subclass whose onCreate runs once per process and sets up shared state. It publishes
 * itself in static fields, starts Stetho, calls ProfileStore and creates AppExecutors. Each
 * repository getter builds one shared repository from the database and stores it in that
 * repository class's own static instance field, so later calls return the same object.
 * attachBaseContext runs before onCreate and wraps the base context through TimeUtils.
 */
package com.elrino.beautymanager;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import app.concurrent.AppExecutors;
import app.mail.ApplicationHolder;
import app.storage.ProfileStore;
import app.client.repo.AppointmentRepository;
import app.client.repo.AppointmentServiceRepository;
import app.client.repo.ClientRepository;
import app.client.repo.ServiceRepository;
import app.client.repo.WalletRecordRepository;
import app.util.TimeUtils;

import com.elrino.beautymanager.db.AppDatabase;
import com.facebook.stetho.Stetho;

public class BasicApp extends Application {

    /**
     * Set in onCreate and null until then, so getAppContext called earlier throws
     * NullPointerException.
     */
    public static BasicApp instance;
    /**
     * Created last in onCreate; getDatabase passes this value, so a database requested before
     * onCreate finishes receives null here.
     */
    public static AppExecutors appExecutors;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that code reached from the calls below can already use instance.
        instance = this;
        //stetho for debugging android application
        Stetho.initializeWithDefaults(this);
        // Called with the application context for its side effect; the returned object is not kept
        // here.
        ProfileStore.getInstance(this);

        ApplicationHolder.application = this;
        appExecutors = new AppExecutors();
    }

    /**
     * Asks AppDatabase on every call; each repository getter calls this before checking its cache,
     * even when the repository already exists.
     */
    public AppDatabase getDatabase() {
        return AppDatabase.getInstance(this, appExecutors);
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void attachBaseContext(Context base) {
        // Android calls this before onCreate, so the context returned by TimeUtils.resolveContext
        // becomes the base that this Application delegates to from the start.
        super.attachBaseContext(TimeUtils.resolveContext(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public AppointmentRepository getAppointmentRepository() {
        AppDatabase database = getDatabase();
        // Double-checked: the unlocked test skips the lock once the repository exists, and the
        // second test inside the lock stops two threads that both saw null from creating two
        // instances.
        if (AppointmentRepository.instance == null) {
            synchronized (AppointmentRepository.class) {
                if (AppointmentRepository.instance == null) {
                    AppointmentRepository.instance = new AppointmentRepository(database);
                }
            }
        }
        return AppointmentRepository.instance;
    }

    public AppointmentServiceRepository getAppointmentServiceRepository() {
        AppDatabase database = getDatabase();
        AppointmentServiceRepository repository;
        // Unlike the appointment getter, this one always takes the lock, and it reads the instance
        // inside it, so the caller gets the value written under the same lock.
        synchronized (AppointmentServiceRepository.class) {
            if (AppointmentServiceRepository.instance == null) {
                AppointmentServiceRepository.instance = new AppointmentServiceRepository(database);
            }
            repository = AppointmentServiceRepository.instance;
        }
        return repository;
    }

    /**
     * Same double-checked pattern as getAppointmentRepository, locking on ClientRepository.class.
     */
    public ClientRepository getClientRepository() {
        AppDatabase database = getDatabase();
        if (ClientRepository.instance == null) {
            synchronized (ClientRepository.class) {
                if (ClientRepository.instance == null) {
                    ClientRepository.instance = new ClientRepository(database);
                }
            }
        }
        return ClientRepository.instance;
    }

    public ServiceRepository getServiceRepository() {
        AppDatabase database = getDatabase();
        if (ServiceRepository.instance == null) {
            synchronized (ServiceRepository.class) {
                if (ServiceRepository.instance == null) {
                    ServiceRepository.instance = new ServiceRepository(database);
                }
            }
        }
        return ServiceRepository.instance;
    }

    /**
     * Same always-locking pattern as getAppointmentServiceRepository.
     */
    public WalletRecordRepository getWalletRecordRepository() {
        AppDatabase database = getDatabase();
        WalletRecordRepository repository;
        synchronized (WalletRecordRepository.class) {
            if (WalletRecordRepository.instance == null) {
                WalletRecordRepository.instance = new WalletRecordRepository(database);
            }
            repository = WalletRecordRepository.instance;
        }
        return repository;
    }
}
