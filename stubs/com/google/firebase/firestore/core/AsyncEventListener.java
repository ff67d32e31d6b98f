/*
 * Stand-in for Cloud Firestore's AsyncEventListener: hands events to a listener until muted.
 */
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

/**
 * Calls the listener on the caller's thread, unlike Firestore's, which posts each event to an
 * executor.
 */
public class AsyncEventListener<T> {

    private final EventListener<T> listener;
    private volatile boolean muted;

    public AsyncEventListener(EventListener<T> listener) {
        this.listener = listener;
    }

    public void mute() {
        muted = true;
    }

    @SuppressWarnings("unchecked")
    public static void a(AsyncEventListener<?> target, Object value, FirebaseFirestoreException error) {
        if (!target.muted) {
            ((EventListener<Object>) target.listener).onEvent(value, error);
        }
    }
}
