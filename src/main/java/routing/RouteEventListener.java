package routing;

import com.zentatec.ngx.routing.SKRouteListener;

import java.util.List;

/**
 * Hears how the route of the routing screen came out: its advices (SKRouteAdvice, the route's
 * instructions and their places) with the travel time in minutes, or the reason it failed.
 */
public interface RouteEventListener {

    void onRoutingError(SKRouteListener.SKRoutingErrorCode code);

    void onRouteCalculated(int minutes, List advices);
}
