/*
 * Stand-in for Cloud Firestore's Transaction: reads and writes go straight to the in-memory store
 * of the stand-in, under its lock.
 */
package com.google.firebase.firestore;

import java.util.Map;

public class Transaction {

    public interface Function<T> {
        T apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore firestore;

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public DocumentSnapshot get(DocumentReference reference) {
        return new DocumentSnapshot(reference.path, firestore.read(reference.path));
    }

    public Transaction update(DocumentReference reference, Map<String, Object> data) {
        reference.store(data, true);
        return this;
    }
}
