/* SKELETON */
package com.google.firebase.firestore;

public interface EventListener {
}
