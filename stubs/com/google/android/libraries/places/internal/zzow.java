/* SKELETON */
package com.google.android.libraries.places.internal;

public interface zzow {
}
