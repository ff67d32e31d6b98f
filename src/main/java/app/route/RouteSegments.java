/*
 * Holds the routes and points as passed. hasMultipleSegments is true only for two or more points,
 * so it is false for one point.
 */
package app.route;

import java.util.ArrayList;

public class RouteSegments {
    public final ArrayList routes;
    public final ArrayList points;

    public RouteSegments(ArrayList routes, ArrayList points) {
        this.routes = routes;
        this.points = points;
    }

    public final boolean hasMultipleSegments() {
        return points.size() > 1;
    }

}
