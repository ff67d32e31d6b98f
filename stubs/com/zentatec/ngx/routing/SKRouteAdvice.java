/*
 * Stand-in for the offline map SDK's SKRouteAdvice: one instruction of a route, at h.
 */
package com.zentatec.ngx.routing;

import com.zentatec.ngx.SKCoordinate;

public class SKRouteAdvice {

    public SKCoordinate h;

    public SKRouteAdvice(SKCoordinate position) {
        this.h = position;
    }
}
