/*
 * Stand-in for Cloud Firestore's TransactionRunner: the steps that finish one attempt of a
 * transaction and decide whether to try again.
 */
package com.google.firebase.firestore.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class TransactionRunner {

    final TaskCompletionSource<Object> result = new TaskCompletionSource<>();
    int attemptsLeft = 5;

    public Task<Object> getTask() {
        return result.getTask();
    }

    /** Starts an attempt; the stand-in's store needs no preparation, so the attempt counts. */
    public static void b(TransactionRunner runner) {
        runner.attemptsLeft--;
    }

    /** Ends an attempt: the user's task outcome becomes the transaction's. */
    public static void a(TransactionRunner runner, Transaction transaction, Task<?> userTask) {
        transaction.attempts++;
        c(runner, userTask, userTask);
    }

    /** Hands the user task's outcome on once the commit task is done. */
    public static void c(TransactionRunner runner, Task<?> userTask, Task<?> commitTask) {
        if (commitTask.isSuccessful() && userTask.isSuccessful()) {
            runner.result.trySetResult(userTask.getResult());
        } else if (runner.attemptsLeft <= 0 || !commitTask.isSuccessful()) {
            Exception e = commitTask.isSuccessful() ? userTask.getException() : commitTask.getException();
            runner.result.trySetException(e != null ? e : new IllegalStateException("transaction failed"));
        }
    }
}
