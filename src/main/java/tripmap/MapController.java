package tripmap;

/**
 * Drives a header map (paused with the screen, interactive once the header is scrolled away) and
 * holds the listener of its events.
 */
public class MapController {
    public TripMapHolder map;
    public Object listener;
}
