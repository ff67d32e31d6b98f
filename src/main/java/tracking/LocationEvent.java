package tracking;

public class LocationEvent {
    public Object accuracy;
    public Object address;
    public boolean centerMap;
    public Object distance;
    public String duration;
    public String label;
    public String location;
    public Object moving;
    public Object speed;
    public boolean type;
    public boolean visible;
}
