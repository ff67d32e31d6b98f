/*
 * Stand-in for Cloud Firestore's util Function.
 */
package com.google.firebase.firestore.util;

public interface Function<F, T> {
    T apply(F input);
}
