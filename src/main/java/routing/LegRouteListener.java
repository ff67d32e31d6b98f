/*
 * Forwards the routing engine's two outcomes for one leg, a computed route or an error code,
 * unchanged to the LegRouteCallback given at construction.
 */
package routing;

import com.zentatec.ngx.routing.SKRouteInfo;
import com.zentatec.ngx.routing.SKRouteListener;

/**
 * Passes the routing engine's outcome for one leg on to its LegRouteCallback.
 */
public final class LegRouteListener implements SKRouteListener {

    private final LegRouteCallback callback;

    public LegRouteListener(LegRouteCallback callback) {
        // The callback is not checked for null, and each outcome calls it directly.
        this.callback = callback;
    }

    @Override
    public void onRouteCalculationCompleted(SKRouteInfo routeInfo) {
        callback.onLegCalculated(routeInfo);
    }

    @Override
    public void onRouteCalculationFailed(SKRoutingErrorCode errorCode) {
        callback.onRouteError(errorCode);
    }
}
