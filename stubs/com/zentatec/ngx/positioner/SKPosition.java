/*
 * Stand-in for the offline map SDK's SKPosition: a GPS fix.
 */
package com.zentatec.ngx.positioner;

import android.location.Location;

import com.zentatec.ngx.SKCoordinate;

public class SKPosition {

    public final SKCoordinate coordinate;
    public final float accuracy;
    public final float heading;

    public SKPosition(Location location) {
        this.coordinate = new SKCoordinate(location.getLatitude(), location.getLongitude());
        this.accuracy = location.getAccuracy();
        this.heading = location.getBearing();
    }
}
