/* SKELETON */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
}
