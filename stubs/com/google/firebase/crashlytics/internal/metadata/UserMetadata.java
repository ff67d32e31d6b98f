/* SKELETON */
package com.google.firebase.crashlytics.internal.metadata;

public class UserMetadata {
}
