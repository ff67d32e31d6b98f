/*
 * Stand-in for Cloud Firestore's Transaction, run against the in-memory store of the stand-in.
 */
package com.google.firebase.firestore;

public class Transaction {

    public interface Function<T> {
        T apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    final FirebaseFirestore firestore;

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }
}
