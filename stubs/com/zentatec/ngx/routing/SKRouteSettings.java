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
    public int numberOfRoutes = 1;
    public SKRouteMode routeMode = SKRouteMode.CAR_FASTEST;
    /** Whether the route is followed in navigation. */
    public boolean followedInNavigation;
    /** Whether the route is drawn on the map. */
    public boolean drawnOnMap;
    SKCoordinate start;
    SKCoordinate destination;

    public void setStartCoordinate(SKCoordinate start) {
        this.start = start;
    }

    public void setDestinationCoordinate(SKCoordinate destination) {
        this.destination = destination;
    }
}
