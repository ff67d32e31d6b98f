/*
 * Stand-in for Cloud Firestore's AsyncQueue: the two steps by which it runs work and waits for it.
 */
package com.google.firebase.firestore.util;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;

public class AsyncQueue {

    /** Runs a task, keeps what it threw in errors[0], and lets the waiting caller go on. */
    public static void b(Runnable task, Throwable[] errors, Semaphore done) {
        try {
            task.run();
        } catch (Throwable t) {
            errors[0] = t;
        }
        done.release();
    }

    /** Runs a callable on the executor and sets its outcome on the source. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void c(Callable callable, Executor executor, TaskCompletionSource source) {
        executor.execute(() -> {
            try {
                source.setResult(callable.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
    }
}
