/* SKELETON */
package com.google.firebase.firestore;

public class DocumentReference {
}
