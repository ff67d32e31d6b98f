/* SKELETON */
package com.google.firebase.firestore.util;

public class AsyncQueue {
}
