/*
 * Stand-in for Cloud Firestore's snapshot EventListener.
 */
package com.google.firebase.firestore;

public interface EventListener<T> {

    void onEvent(T value, FirebaseFirestoreException error);
}
