package tripmap;

import geo.GeoPoint;

/**
 * The map of a trip shown in a screen's header: the trip it shows, the point it is anchored on,
 * and whether it is open, taking touches, or paused.
 */
public class TripMapHolder {
    public int tripId;
    public GeoPoint anchorPoint;
    public boolean open;
    public boolean interactive;
    public boolean paused;

    public boolean isOpen() {
        return open;
    }

    /** Stops the map for good: it is closed and lets go of its anchor. */
    public void destroy() {
        release();
        anchorPoint = null;
    }

    public void release() {
        open = false;
        interactive = false;
        paused = true;
    }
}
