/* SKELETON */
package com.google.firebase.firestore.core;

public class FirestoreClient {
}
