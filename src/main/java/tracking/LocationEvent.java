package tracking;

public class LocationEvent {
    public Object accuracy;
    public Object address;
    public boolean centerMap;
    public Object distance;
    public int duration;
    public int label;
    public String location;
    public Object moving;
    public Object speed;
    public int type;
    public boolean visible;
}
