/*
 * helper.calcFailed is a stop flag shared between the legs: once it is set, this callback does
 * nothing. The callback keeps no routing state of its own. It configures the single SKRouteManager
 * and replaces that manager's listener, so the next result goes to the last-leg listener.
 */
package routing;

import android.content.Context;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.routing.SKRouteAdvice;
import com.zentatec.ngx.routing.SKRouteInfo;
import com.zentatec.ngx.routing.SKRouteListener;
import com.zentatec.ngx.routing.SKRouteManager;
import com.zentatec.ngx.routing.SKRouteSettings;

import app.guide.store.TripDatabase;

import geo.GeoPoint;

import java.util.ArrayList;

/**
 * The walk from the start to the first point of a stored path is done: the path is drawn, and
 * the walk from its last point to the destination is worked out. The route's listener then hears
 * of the whole route, with the path's stations as its advices between the two ends.
 */
public final class FirstLegCallback implements LegRouteCallback {

    public final RouteHelper helper;
    public final Context context;
    public final ArrayList stations;
    public final TripDatabase database;
    public final ArrayList path;
    public final GeoPoint destination;
    public final RouteEventListener callback;

    public FirstLegCallback(RouteHelper helper, Context context, ArrayList stations, TripDatabase database,
                            ArrayList path, GeoPoint destination, RouteEventListener callback) {
        this.helper = helper;
        this.context = context;
        this.stations = stations;
        this.database = database;
        this.path = path;
        this.destination = destination;
        this.callback = callback;
    }

    @Override
    public void onLegCalculated(SKRouteInfo info) {
        // If an earlier step already failed, nothing is drawn and no last leg is started.
        if (helper.calcFailed) {
            return;
        }
        if (helper.mapView != null) {
            helper.mapView.addPolyline(RouteHelper.createPolyline(path));
        }
        // path must hold at least one point; an empty list throws here.
        SKCoordinate pathEnd = (SKCoordinate) path.get(path.size() - 1);
        // Each stored station becomes one advice, in the order the stations list holds them.
        ArrayList<SKRouteAdvice> stops = new ArrayList<>();
        for (Object station : stations) {
            stops.add(new SKRouteAdvice((SKCoordinate) station));
        }
        // The result listener starts at the path's first point, not at the start of the walk that
        // just finished.
        GeoPoint start = new GeoPoint((SKCoordinate) path.get(0));
        RouteResultListener lastLeg = new RouteResultListener(helper, start, destination, callback, context)
                .withLegs(stops, info == null ? 0 : info.estimatedTimeSeconds);
        SKRouteSettings settings = new SKRouteSettings();
        // The last leg is worked out quietly: it is not drawn or followed, it yields one route,
        // and it is on foot.
        settings.drawnOnMap = false;
        settings.followedInNavigation = false;
        settings.numberOfRoutes = 1;
        settings.routeMode = SKRouteSettings.SKRouteMode.PEDESTRIAN;
        settings.setStartCoordinate(pathEnd);
        settings.setDestinationCoordinate(destination);
        // The manager's static flag is cleared as well as the settings field.
        SKRouteManager.followedInNavigation = false;
        SKRouteManager manager = SKRouteManager.instance;
        // The listener is set before calculateRoute so that the result reaches lastLeg.
        manager.setRouteListener(lastLeg);
        // A false return means no calculation started. It takes the same error path as a failure
        // reported later by the router.
        if (!manager.calculateRoute(settings)) {
            onRouteError(SKRouteListener.SKRoutingErrorCode.ROUTE_CANNOT_BE_CALCULATED);
        }
    }

    @Override
    public void onRouteError(SKRouteListener.SKRoutingErrorCode code) {
        // Setting the flag first makes any later leg callback on this helper return at once.
        helper.calcFailed = true;
        if (callback != null) {
            callback.onRoutingError(code);
        }
    }
}
