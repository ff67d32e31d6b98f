/* SKELETON */
package com.google.firebase.firestore.util;

public interface Function {
}
