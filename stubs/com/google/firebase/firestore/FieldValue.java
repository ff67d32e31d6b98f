/*
 * Stand-in for Cloud Firestore's FieldValue sentinels: an increment applied to the stored number.
 */
package com.google.firebase.firestore;

public final class FieldValue {

    final Long increment;
    final boolean serverTimestamp;

    private FieldValue(Long increment, boolean serverTimestamp) {
        this.increment = increment;
        this.serverTimestamp = serverTimestamp;
    }

    public static FieldValue increment(long delta) {
        return new FieldValue(delta, false);
    }
}
