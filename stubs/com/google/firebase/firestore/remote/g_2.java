/* SKELETON */
package com.google.firebase.firestore.remote;

public interface g_2 {
}
