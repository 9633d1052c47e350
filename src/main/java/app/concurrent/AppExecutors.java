/*
 * Supplies a disk executor that runs on a single background thread, so tasks given to diskIO run
 * one at a time, in the order they were submitted.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {
    public final Executor diskIO;

    public AppExecutors() {
        super();

        ExecutorService service =  Executors.newSingleThreadExecutor();
        ExecutorService networkIO = Executors.newFixedThreadPool(3);
        new Handler(Looper.getMainLooper());
        diskIO = service;
    }
}
