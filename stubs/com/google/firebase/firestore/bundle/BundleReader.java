/* SKELETON */
package com.google.firebase.firestore.bundle;

public class BundleReader {
}
