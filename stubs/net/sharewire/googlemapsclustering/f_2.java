/*
 * Stand-in for the Google-Maps-Clustering library's marker renderer (net.sharewire, not served
 * here): gives each single item its icon; c holds the style that the app sets for clusters.
 */
package net.sharewire.googlemapsclustering;

import android.content.Context;

import com.google.android.gms.maps.model.BitmapDescriptor;

public abstract class f_2<T> {

    public final Context context;
    public Object c;

    public f_2(Context context) {
        this.context = context;
    }

    public abstract BitmapDescriptor a(T item);
}
