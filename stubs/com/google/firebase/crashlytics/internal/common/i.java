/* SKELETON */
package com.google.firebase.crashlytics.internal.common;

public interface i {
}
