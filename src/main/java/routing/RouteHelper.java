/*
 * Computes routes between two points with the map library's shared route manager and reports the
 * results through listener objects. planRoute is the entry point: it clears existing routes and
 * map overlays, then, for mode 2, reads a stored path for the trip. If a path exists, it first
 * computes a walking leg to the path's first point; otherwise it asks calculateRoute for a direct
 * route. calculateRoute and calculatePedestrianRoute each install their own listener on the shared
 * manager before starting a calculation, and each reports a failure to start through its callback.
 * createPolyline turns a point list into a styled line for drawing.
 */
package routing;

import android.content.Context;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.map.SKMapSurfaceView;
import com.zentatec.ngx.map.SKPolyline;
import com.zentatec.ngx.routing.SKRouteListener;
import com.zentatec.ngx.routing.SKRouteManager;
import com.zentatec.ngx.routing.SKRouteSettings;

import app.guide.store.TripDatabase;
import geo.GeoPoint;
import routedata.RouteDataReader;
import storage.TripPaths;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.UUID;

public final class RouteHelper
{
    /**
     * Reset at the start of each planRoute call and set only when reading the stored path throws;
     * calculateRoute never changes it.
     */
    public boolean calcFailed;
    public SKMapSurfaceView mapView;

    public RouteHelper(SKMapSurfaceView surfaceView)
    {
        this.mapView = surfaceView;
    }

    /**
     * The first coordinate is the start and the second is the destination; routeListener must not
     * be null, because a failure to start is reported on it without a check.
     */
    public static void calculatePedestrianRoute(final SKCoordinate distance, final SKCoordinate source, final LegRouteCallback routeListener)
    {
        final SKRouteSettings routeSettings = new SKRouteSettings();
        routeSettings.setStartCoordinate(distance);
        routeSettings.setDestinationCoordinate(source);
        routeSettings.drawnOnMap = false;
        routeSettings.routeMode = SKRouteSettings.SKRouteMode.PEDESTRIAN;
        routeSettings.followedInNavigation = false;
        routeSettings.numberOfRoutes = 1;
        SKRouteManager.followedInNavigation = false;
        final SKRouteManager instance = SKRouteManager.instance;
        instance.setRouteListener(new LegRouteListener(routeListener));
        SKRouteManager.followedInNavigation = false;
        // A false return means the calculation did not start, so the error is reported here rather
        // than through the installed listener.
        if (!instance.calculateRoute(routeSettings)) {
            routeListener.onRouteError(SKRouteListener.SKRoutingErrorCode.ROUTE_CANNOT_BE_CALCULATED);
        }
    }

    /**
     * Duplicate points are dropped while first-occurrence order is kept, so A, B, A, C becomes A,
     * B, C; fill and outline share one four-component color whose last value is 0.5.
     */
    public static SKPolyline createPolyline(final ArrayList list) {
        final SKPolyline s = new SKPolyline();
        final float[] color = { 0.163f, 0.418f, 0.743f, 0.5f };
        s.setColor(color);
        s.setOutlineColor(new float[] { 0.163f, 0.418f, 0.743f, 0.5f });
        s.points = new ArrayList<>(new LinkedHashSet(list));
        s.lineWidth = 10;
        return s;
    }

    /**
     * Here the first point is the destination and the second is the start, and planRoute passes
     * its own arguments swapped to match; mode 3 asks for the fastest car route, and every other
     * value gives a walking route.
     */
    public final void calculateRoute(final GeoPoint geoPoint, final GeoPoint geoPoint2, final int n, final Context context, final RouteEventListener callback) {
        if (geoPoint2 != null && geoPoint != null) {
            final SKRouteSettings routeSettings = new SKRouteSettings();
            routeSettings.drawnOnMap = false;
            routeSettings.followedInNavigation = false;
            routeSettings.numberOfRoutes = 1;
            routeSettings.setStartCoordinate(geoPoint2);
            routeSettings.setDestinationCoordinate(geoPoint);
            if (n == 3) {
                routeSettings.routeMode = SKRouteSettings.SKRouteMode.CAR_FASTEST;
            }
            else {
                routeSettings.routeMode = SKRouteSettings.SKRouteMode.PEDESTRIAN;
            }
            SKRouteManager.followedInNavigation = false;
            final SKRouteManager instance = SKRouteManager.instance;
            instance.setRouteListener(new RouteResultListener(this, geoPoint2, geoPoint, callback, context));
            SKRouteManager.followedInNavigation = false;
            // Without a callback, a calculation that fails to start is not reported anywhere.
            if (!instance.calculateRoute(routeSettings) && callback != null) {
                callback.onRoutingError(SKRouteListener.SKRoutingErrorCode.ROUTE_CANNOT_BE_CALCULATED);
            }
        }
        else if (callback != null) {
            SKRouteListener.SKRoutingErrorCode routing_ERROR_CODE;
            // When both points are null the start is reported, so INVALID_DESTINATION means only
            // the destination was missing.
            if (geoPoint2 == null) {
                routing_ERROR_CODE = SKRouteListener.SKRoutingErrorCode.INVALID_START;
            }
            else {
                routing_ERROR_CODE = SKRouteListener.SKRoutingErrorCode.INVALID_DESTINATION;
            }
            callback.onRoutingError(routing_ERROR_CODE);
        }
    }

    public final void planRoute(final GeoPoint geoPoint, final GeoPoint geoPoint2, final int n, final RouteEventListener callback, final TripDatabase database, final Context context) {
        this.calcFailed = false;
        UUID.randomUUID().toString();
        RouteDataReader reader = null;
        try
        {
            SKRouteManager.followedInNavigation = false;
            // Earlier routes are cleared, along with the map's annotations and overlays when there
            // is a map view, before any new calculation starts.
            SKRouteManager.instance.clearAll();
            if (this.mapView != null)
            {
                this.mapView.deleteAllAnnotationsAndCustomPOIs(false);
                this.mapView.clearAllOverlays(true);
            }
            if (n == 2 && !this.calcFailed)
            {
                // Route to the first point of the stored path when there is one, else route directly.
                reader = new RouteDataReader(TripPaths.getTripDirectory(database) + "/");
                final ArrayList list = new ArrayList();
                final ArrayList list2 = new ArrayList();
                if (!this.calcFailed)
                {
                    reader.setEndpoints(geoPoint, geoPoint2);
                    // Fills list, whose elements are later used as coordinates, and list2 with the
                    // stored path between the two endpoints.
                    reader.loadPath(list, list2);
                }
                if (list.isEmpty())
                {
                    list2.clear();
                    this.calculateRoute(geoPoint2, geoPoint, n, context, callback);
                }
                else
                {
                    // The path lists, database, destination and callback go to FirstLegCallback,
                    // which receives the result of this walking leg.
                    calculatePedestrianRoute(geoPoint, (SKCoordinate) list.get(0), new FirstLegCallback(this, context, list2, database, list, geoPoint2, callback));
                }
            }
            else if (!this.calcFailed)
            {
                this.calculateRoute(geoPoint2, geoPoint, n, context, callback);
            }
        }
        catch (IOException ex)
        {
            // A read failure only sets calcFailed; no route is calculated and the callback is not
            // called, so callers can detect this case only through the flag.
            this.calcFailed = true;
        }
        finally
        {
            if (reader != null)
            {
                reader.close();
            }
        }
    }
}
