/*
 * Stand-in for the Places SDK's place photo: an image known by its reference.
 */
package com.google.android.libraries.places.internal;

public final class zzot implements zzow {

    private final Object reference;

    public zzot(Object reference) {
        this.reference = reference;
    }

    public Object zza() {
        return reference;
    }
}
