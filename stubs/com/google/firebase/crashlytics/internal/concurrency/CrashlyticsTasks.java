/* SKELETON */
package com.google.firebase.crashlytics.internal.concurrency;

public class CrashlyticsTasks {
}
