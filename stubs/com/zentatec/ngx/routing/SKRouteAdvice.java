/*
 * Stand-in for the offline map SDK's SKRouteAdvice: one instruction of a route, at its position.
 */
package com.zentatec.ngx.routing;

import com.zentatec.ngx.SKCoordinate;

public class SKRouteAdvice {

    public SKCoordinate position;

    public SKRouteAdvice(SKCoordinate position) {
        this.position = position;
    }
}
