/* SKELETON */
package com.google.firebase.firestore;

public class DocumentChange {
}
