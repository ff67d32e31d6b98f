/*
 * Stand-in for Cloud Firestore's TransactionOptions: how often a transaction may be tried.
 */
package com.google.firebase.firestore;

public final class TransactionOptions {

    public int getMaxAttempts() {
        return 5;
    }
}
