/* SKELETON */
package com.google.firebase.crashlytics.internal.concurrency;

public interface b_2 {
}
