/*
 * Stand-in for the Places SDK's place image: what a place details widget shows as its picture.
 */
package com.google.android.libraries.places.internal;

public interface zzow {
}
