package com.elrino.beautymanager.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.client.repo.AppointmentRepository;
import app.client.repo.AppointmentServiceRepository;
import app.client.repo.ClientRepository;
import app.client.repo.ServiceRepository;
import app.client.repo.WalletRecordRepository;

import com.elrino.beautymanager.db.AppDatabase;

import java.util.function.BooleanSupplier;

/** What the screen tests share: waiting for the app's background work, and dropping its static instances. */
final class TestSupport {

    private TestSupport() {
    }

    /** The app keeps its database and repositories in statics; each test starts without them. */
    static void resetAppInstances() {
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
        }
        AppDatabase.instance = null;
        ServiceRepository.instance = null;
        AppointmentRepository.instance = null;
        AppointmentServiceRepository.instance = null;
        ClientRepository.instance = null;
        WalletRecordRepository.instance = null;
    }

    /** Waits (20 s at most) for work done on the app's executors, running the main looper meanwhile. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
