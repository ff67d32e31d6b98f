/*
 * Stand-in for the offline map SDK's SKRouteListener: hears how a route calculation ended.
 */
package com.zentatec.ngx.routing;

public interface SKRouteListener {

    enum SKRoutingErrorCode {
        ROUTE_CANNOT_BE_CALCULATED,
        INVALID_START,
        INVALID_DESTINATION,
        NO_RESULTS_FOUND
    }

    void onRouteCalculationCompleted(SKRouteInfo routeInfo);

    void onRouteCalculationFailed(SKRoutingErrorCode errorCode);
}
