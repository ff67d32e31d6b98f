/*
 * Runnable that hands one routing step back to its fragment: refreshMap queues mode 0 on the map's
 * event queue, and startRouteCalculation runs mode 1 on its own thread.
 */
package routing.ui;

import routing.RouteHelper;

/**
 * Mode 0 starts the route calculation, any other mode posts the route request.
 */
public final class RouteTask implements Runnable {

    public final int mode;

    public final RouteNavigationFragment owner;

    public RouteTask(final RouteNavigationFragment owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                owner.startRouteCalculation();
                break;
            default:
                // Read when the task runs, so a request nulled by onDestroy in the meantime plans
                // nothing.
                final RouteHelper routeRequest = owner.routeRequest;
                if (null != routeRequest) {
                    routeRequest.planRoute(owner.getStartCoordinate(), owner.getDestinationPoint(), owner.preferences.getInt(1, "KEY_ROUTE_MODE"), owner.routeListener2, owner.getDateHelper(), owner.getContext());
                }
                break;
        }
    }
}
