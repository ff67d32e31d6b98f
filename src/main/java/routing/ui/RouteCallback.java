/*
 * Receives routing results for a RouteNavigationFragment and acts only while that fragment is
 * still available and still holds its banner gallery. Errors are passed to a UiTaskRunnable on the
 * UI thread. A finished calculation first clears the owner's routeBounds. Unless the user changed
 * the route or a callout is open, it then builds a box around the start, the destination and every
 * advice position, stores it and fits the map to it. Finally it posts a CallbackTask with the
 * advices and status to the UI thread.
 */
package routing.ui;

import android.view.View;

import app.dates.CallbackTask;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.map.SKBoundingBox;
import com.zentatec.ngx.routing.SKRouteAdvice;
import com.zentatec.ngx.routing.SKRouteListener;

import fragments.FragmentUtils;

import geo.GeoPoint;

import java.util.List;

import app.locale.UserPrefs;

import routing.RouteEventListener;

import app.support.UiTaskRunnable;

public final class RouteCallback implements RouteEventListener {

    /**
     * The fragment whose fields this callback reads and writes; set once in the constructor.
     */
    public final RouteNavigationFragment owner;

    public RouteCallback(final RouteNavigationFragment owner) {
        this.owner = owner;
    }

    /**
     * After the fragment's onDestroy, bannerGallery is null, so this guard drops errors that
     * arrive late.
     */
    @Override
    public final void onRoutingError(final SKRouteListener.SKRoutingErrorCode code) {
        if (!FragmentUtils.isFragmentUnavailable(owner) && owner.bannerGallery != null) {
            // The view work runs through runOnUiThread so it happens on the main thread.
            UiTaskRunnable uiTaskRunnable = new UiTaskRunnable(this, code, 22);
            owner.getActivity().runOnUiThread(uiTaskRunnable);
        }
    }

    @Override
    public final void onRouteCalculated(int routingStatus, final List advices) {
        if (!FragmentUtils.isFragmentUnavailable(owner) && owner.bannerGallery != null) {
            // Cleared first so that onMapStateChanged does not fit the map to an older route if no
            // new box is built below.
            owner.routeBounds = null;

            final boolean avoidEntry = UserPrefs.getInstance(owner.getContext()).getBoolean("KEY_ROUTE_MODIFY_BY_USER", false);
            // Fit the map to the route only when the user kept it and no callout is shown
            if (!avoidEntry) {
                View v = owner.calloutView;
                if (v == null || v.getVisibility() != View.VISIBLE || owner.selectedCoordinate == null) {
                    // This return also skips the CallbackTask below, so a null or empty advice
                    // list never reaches the UI task.
                    if (owner.bannerGallery == null || FragmentUtils.isFragmentUnavailable(owner) || advices == null || advices.isEmpty()) return;

                    GeoPoint coordinate2 = owner.getStartCoordinate();
                    GeoPoint destinationPoint = owner.getDestinationPoint();
                    // If either end is missing, routeBounds stays null and the fitBounds call
                    // below does nothing, because fitBounds ignores null.
                    if (coordinate2 != null && destinationPoint != null) {
                        // Each min and max starts from the start point's value, held within fixed
                        // limits.
                        double initgerCordinateDegree1MLFloatCount = Math.min(10000.0, coordinate2.mapLatitude);
                        double initgerCordinateDegree2MLFloatCount = Math.max(-10000.0, coordinate2.mapLatitude);
                        double initgerCordinateDegree1MLFloatCount2 = Math.min(10000.0, coordinate2.mapLongitude);
                        double initgerCordinateDegree2MLFloatCount2 = Math.max(-1000.0, coordinate2.mapLongitude);
                        initgerCordinateDegree1MLFloatCount = Math.min(initgerCordinateDegree1MLFloatCount, destinationPoint.mapLatitude);
                        initgerCordinateDegree2MLFloatCount = Math.max(initgerCordinateDegree2MLFloatCount, destinationPoint.mapLatitude);
                        initgerCordinateDegree1MLFloatCount2 = Math.min(initgerCordinateDegree1MLFloatCount2, destinationPoint.mapLongitude);
                        initgerCordinateDegree2MLFloatCount2 = Math.max(initgerCordinateDegree2MLFloatCount2, destinationPoint.mapLongitude);
                        // The box grows from the start and destination points to cover every
                        // advice coordinate; for example, mapLatitude values 2, 5 and 3 give a minimum
                        // of 2 and a maximum of 5.
                        for (int i = 0; i < advices.size(); i++) {
                            // Each element must be an SKRouteAdvice, or the cast throws.
                            SKCoordinate sKCoordinate = ((SKRouteAdvice) advices.get(i)).position;
                            initgerCordinateDegree1MLFloatCount = Math.min(initgerCordinateDegree1MLFloatCount, sKCoordinate.mapLatitude);
                            initgerCordinateDegree2MLFloatCount = Math.max(initgerCordinateDegree2MLFloatCount, sKCoordinate.mapLatitude);
                            initgerCordinateDegree1MLFloatCount2 = Math.min(initgerCordinateDegree1MLFloatCount2, sKCoordinate.mapLongitude);
                            initgerCordinateDegree2MLFloatCount2 = Math.max(initgerCordinateDegree2MLFloatCount2, sKCoordinate.mapLongitude);
                        }
                        // The first corner takes the largest mapLatitude and smallest mapLongitude, the second
                        // the smallest mapLatitude and largest mapLongitude.
                        owner.routeBounds = new SKBoundingBox(new SKCoordinate(initgerCordinateDegree2MLFloatCount, initgerCordinateDegree1MLFloatCount2), new SKCoordinate(initgerCordinateDegree1MLFloatCount, initgerCordinateDegree2MLFloatCount2));
                    }
                    // Reached even when no box was built, which is harmless because fitBounds
                    // returns on null.
                    owner.fitBounds(owner.routeBounds);
                }
            }

            // Posted whenever the outer guard passed, including when fitting was skipped because
            // of the user flag or an open callout.
            CallbackTask mapLoadTask = new CallbackTask(this, advices, routingStatus, 11);
            owner.getActivity().runOnUiThread(mapLoadTask);
        }

    }
}
