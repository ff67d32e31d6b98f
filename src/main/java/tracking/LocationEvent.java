package tracking;

import android.location.Location;

public class LocationEvent {
    public Object accuracy;
    public Object address;
    public boolean centerMap;
    public int distance;
    public String duration;
    public String label;
    public Location location;
    public Object moving;
    public Object speed;
    public boolean type;
    public boolean visible;
}
