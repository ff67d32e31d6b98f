/* SKELETON */
package com.google.firebase.firestore.core;

public class AsyncEventListener {
}
