/*
 * Holder whose fields are all final, carrying what MapLibreTripFragment.showUpdate needs: feature
 * groups, route placemarks, the bounds to fit and whether to focus on the first point, all set
 * once in the constructor.
 */
package app.callback2;

import java.util.ArrayList;

import app.route.RouteBuilder;

public final class MapUpdate
{

    public final boolean focusOnPoint;
    public final ArrayList placemarks;
    public final ArrayList features;
    public final RouteBuilder routeBounds;
    public final ArrayList routes;

    public MapUpdate(ArrayList routes, ArrayList features, ArrayList placemarks, RouteBuilder routeBounds, boolean focusOnPoint)
    {
        this.routes = routes;
        this.features = features;
        this.placemarks = placemarks;
        this.routeBounds = routeBounds;
        this.focusOnPoint = focusOnPoint;
    }
}
