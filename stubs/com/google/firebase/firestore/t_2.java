/* SKELETON */
package com.google.firebase.firestore;

public interface t_2 {
}
