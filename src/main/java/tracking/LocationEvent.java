package tracking;

import android.location.Location;

/**
 * A position to draw on the map (PoiFragment.onLocationUpdate): the marker's type, group, colour,
 * icon text, id, favourite flag, label and heading tag, and whether the map recentres on it.
 */
public class LocationEvent {
    public int accuracy;
    public String address;
    public boolean centerMap;
    public int distance;
    public int duration;
    public String label;
    public Location location;
    public boolean moving;
    public int speed;
    public int type;
    public boolean visible;
}
