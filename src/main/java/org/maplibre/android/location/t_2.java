package org.maplibre.android.location;

import android.location.Location;

/** A map's LocationComponent: c starts it, d stops it, m hands it a new location; p says it runs. */
public final class t_2 {
    public final LocationComponent a;
    public boolean p;

    public t_2(LocationComponent component) {
        this.a = component;
    }

    public final void c() {
        a.onStart();
    }

    public final void d() {
        a.onStop();
    }

    public final void m(Location location, boolean fromLastLocation) {
        a.forceLocationUpdate(location);
    }
}
