package optimizer;

import app.visit.VisitReorderDialog;

/** Optimizes the order of a trip's visits. */
public class ItineraryOptimizer {

    /**
     * Plans the trip's days again from its start point off the main thread, with the route
     * planner that the reorder dialog runs (VisitOrderTask kind 1); the dialog then closes. Only
     * the reorder dialog hands itself in.
     */
    public static void optimize(Object tripId, Object host) {
        if (host instanceof VisitReorderDialog) {
            new Thread(((VisitReorderDialog) host).reorderRunnable).start();
        }
    }
}
