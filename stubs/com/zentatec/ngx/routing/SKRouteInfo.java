/*
 * Stand-in for the offline map SDK's SKRouteInfo: a calculated route's length and duration.
 */
package com.zentatec.ngx.routing;

public class SKRouteInfo {

    public final int distanceMeters;
    public final int estimatedTimeSeconds;

    public SKRouteInfo(int distanceMeters, int estimatedTimeSeconds) {
        this.distanceMeters = distanceMeters;
        this.estimatedTimeSeconds = estimatedTimeSeconds;
    }
}
