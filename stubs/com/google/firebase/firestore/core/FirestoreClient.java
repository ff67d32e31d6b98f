/*
 * Stand-in for Cloud Firestore's FirestoreClient, whose work the in-memory store of the stand-in
 * does: the steps it runs on its worker queue.
 */
package com.google.firebase.firestore.core;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.LoadBundleTask;
import com.google.firebase.firestore.TransactionOptions;
import com.google.firebase.firestore.bundle.BundleReader;
import com.google.firebase.firestore.util.Function;

import java.util.List;

public class FirestoreClient {

    final FirebaseFirestore firestore;

    public FirestoreClient(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    /** Loads a bundle: its bytes are read; the stand-in's store takes no server bundles. */
    public static void c(FirestoreClient client, BundleReader reader, LoadBundleTask task) {
        try {
            reader.readAll();
            task.setResult();
        } catch (Exception e) {
            task.setException(e);
        }
    }

    /** Writes: the store applies writes at once, so the write is done. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void e(FirestoreClient client, List mutations, TaskCompletionSource source) {
        source.setResult(null);
    }

    /** Looks up a named query of a bundle; the stand-in holds none. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void i(FirestoreClient client, String name, TaskCompletionSource source) {
        source.setResult(null);
    }

    /** Runs a transaction's function, trying again up to the options' number of attempts. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object b(TransactionOptions options, Function function, FirestoreClient client) {
        RuntimeException last = null;
        for (int attempt = 0; attempt < options.getMaxAttempts(); attempt++) {
            try {
                return function.apply(new Transaction());
            } catch (RuntimeException e) {
                last = e;
            }
        }
        throw last;
    }

    /** Runs a query and hands back the paths of the documents it matched. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void k(FirestoreClient client, Query query, List out, TaskCompletionSource source) {
        client.firestore.collection(query.path).get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                for (Object doc : task.getResult()) {
                    out.add(doc);
                }
                source.setResult(out);
            } else {
                source.setException(task.getException());
            }
        });
    }
}
