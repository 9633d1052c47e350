package com.elrino.beautymanager.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.paging.DataSource;
import androidx.paging.PagedList;

import app.client.repo.AppointmentRepository;
import app.client.repo.AppointmentServiceRepository;
import app.client.repo.ClientRepository;
import app.client.repo.ServiceRepository;
import app.client.repo.WalletRecordRepository;

import com.elrino.beautymanager.db.AppDatabase;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** What the screen tests share: waiting for the app's background work, and dropping its static instances. */
final class TestSupport {

    private TestSupport() {
    }

    /** The app keeps its database and repositories in statics; each test starts without them. */
    static void resetAppInstances() {
        drainRoomQueries();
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

    /**
     * Waits until the queries already handed to Room's four background threads have ended, so that
     * none is cut off by the close and none opens the database again after it.
     */
    private static void drainRoomQueries() {
        CountDownLatch allThreadsFree = new CountDownLatch(4);
        CountDownLatch release = new CountDownLatch(1);
        for (int i = 0; i < 4; i++) {
            ArchTaskExecutor.getIOThreadExecutor().execute(() -> {
                allThreadsFree.countDown();
                try {
                    release.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            });
        }
        try {
            allThreadsFree.await(20, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
        release.countDown();
    }

    /**
     * Pages a list the way a list rebuilt after an invalidation does: the first page from the saved
     * key (two pages in), then the pages around it until all `count` items are loaded.
     */
    static <T> PagedList<T> pagedFromSavedKey(Supplier<DataSource<Integer, T>> source, int pageSize, int count) throws Exception {
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(pageSize).setPrefetchDistance(pageSize)
                .setEnablePlaceholders(false).setInitialLoadSizeHint(2 * pageSize).build();
        ExecutorService background = Executors.newSingleThreadExecutor();
        try {
            return background.submit(() -> {
                PagedList<T> paged = new PagedList.Builder<>(source.get(), config)
                        .setFetchExecutor(Runnable::run).setNotifyExecutor(Runnable::run).setInitialKey(2 * pageSize).build();
                for (int i = 0; i < count; i++) {
                    paged.loadAround(Math.min(i, paged.size() - 1));
                }
                return paged;
            }).get();
        } finally {
            background.shutdown();
        }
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
