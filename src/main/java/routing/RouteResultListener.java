package routing;

import android.content.Context;

import com.zentatec.ngx.routing.SKRouteAdvice;
import com.zentatec.ngx.routing.SKRouteInfo;
import com.zentatec.ngx.routing.SKRouteListener;

import geo.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the routing engine's outcome for a route from start to destination into the advices and
 * travel time that the route's listener shows; extra advices (the stops of a stored path) come
 * between the two ends.
 */
public final class RouteResultListener implements SKRouteListener {

    public final RouteHelper helper;
    public final GeoPoint start;
    public final GeoPoint destination;
    public final RouteEventListener callback;
    public final Context context;
    private final List<SKRouteAdvice> via = new ArrayList<>();
    private int extraSeconds;

    public RouteResultListener(RouteHelper helper, GeoPoint start, GeoPoint destination, RouteEventListener callback, Context context) {
        this.helper = helper;
        this.start = start;
        this.destination = destination;
        this.callback = callback;
        this.context = context;
    }

    /** Adds the stops and the time of the legs before this one. */
    public RouteResultListener withLegs(List<SKRouteAdvice> stops, int seconds) {
        via.addAll(stops);
        extraSeconds += seconds;
        return this;
    }

    @Override
    public void onRouteCalculationCompleted(SKRouteInfo routeInfo) {
        if (callback == null) {
            return;
        }
        ArrayList<SKRouteAdvice> advices = new ArrayList<>();
        advices.add(new SKRouteAdvice(start));
        advices.addAll(via);
        advices.add(new SKRouteAdvice(destination));
        int seconds = extraSeconds + (routeInfo == null ? 0 : routeInfo.estimatedTimeSeconds);
        callback.onRouteCalculated(Math.round(seconds / 60f), advices);
    }

    @Override
    public void onRouteCalculationFailed(SKRoutingErrorCode errorCode) {
        if (callback != null) {
            callback.onRoutingError(errorCode);
        }
    }
}
