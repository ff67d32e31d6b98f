/*
 * Stand-in for the offline map SDK's SKRouteSettings: what route to calculate.
 */
package com.zentatec.ngx.routing;

import com.zentatec.ngx.SKCoordinate;

public class SKRouteSettings {

    public enum SKRouteMode {
        CAR_FASTEST,
        PEDESTRIAN
    }

    /** How many routes to calculate. */
    public int g = 1;
    public SKRouteMode j = SKRouteMode.CAR_FASTEST;
    /** Whether the route is followed in navigation. */
    public boolean q;
    /** Whether the route is drawn on the map. */
    public boolean s;
    SKCoordinate start;
    SKCoordinate destination;

    public void setStartCoordinate(SKCoordinate start) {
        this.start = start;
    }

    public void setDestinationCoordinate(SKCoordinate destination) {
        this.destination = destination;
    }
}
