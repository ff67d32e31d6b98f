/*
 * Stand-in for the offline map SDK's routing engine, which is not rebuilt: with no road network
 * on this machine, a route is the straight line from start to destination, its duration at a
 * walking or driving speed. The outcome goes to the routeListener on the main thread.
 */
package com.zentatec.ngx.routing;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.zentatec.ngx.SKCoordinate;

public final class SKRouteManager {

    public static final SKRouteManager instance = new SKRouteManager();
    /** Whether a calculated route is followed in navigation. */
    public static boolean followedInNavigation;

    public SKRouteListener routeListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SKRouteManager() {
    }

    public void setRouteListener(SKRouteListener listener) {
        this.routeListener = listener;
    }

    /** Forgets the listener of the last calculation. */
    public void clearAll() {
        routeListener = null;
    }

    /** Starts the calculation; false when the settings can't be routed at all. */
    public boolean calculateRoute(SKRouteSettings settings) {
        if (settings.start == null || settings.destination == null) {
            return false;
        }
        if (!valid(settings.start)) {
            fail(SKRouteListener.SKRoutingErrorCode.INVALID_START);
            return true;
        }
        if (!valid(settings.destination)) {
            fail(SKRouteListener.SKRoutingErrorCode.INVALID_DESTINATION);
            return true;
        }
        float[] meters = new float[1];
        Location.distanceBetween(settings.start.mapLatitude, settings.start.mapLongitude, settings.destination.mapLatitude, settings.destination.mapLongitude, meters);
        double metersPerSecond = settings.routeMode == SKRouteSettings.SKRouteMode.PEDESTRIAN ? 1.4 : 13.9;
        SKRouteInfo info = new SKRouteInfo(Math.round(meters[0]), (int) Math.round(meters[0] / metersPerSecond));
        mainHandler.post(() -> notifyRouteCalculated(this, info));
        return true;
    }

    /** Hands a calculated route to the listener. */
    public static void notifyRouteCalculated(SKRouteManager manager, SKRouteInfo info) {
        if (manager.routeListener != null) {
            manager.routeListener.onRouteCalculationCompleted(info);
        }
    }

    private void fail(SKRouteListener.SKRoutingErrorCode code) {
        mainHandler.post(() -> {
            if (routeListener != null) {
                routeListener.onRouteCalculationFailed(code);
            }
        });
    }

    private static boolean valid(SKCoordinate c) {
        return c.mapLatitude >= -90 && c.mapLatitude <= 90 && c.mapLongitude >= -180 && c.mapLongitude <= 180 && !(c.mapLatitude == 0 && c.mapLongitude == 0);
    }
}
