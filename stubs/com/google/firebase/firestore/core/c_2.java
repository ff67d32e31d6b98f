/* SKELETON */
package com.google.firebase.firestore.core;

public interface c_2 {
}
