package app.geo;

/**
 * The box a map is opened on: its first (south-west) and second (north-east) corners.
 */
public class MapDefinition {

    public double lat1;
    public double lon1;
    public double lat2;
    public double lon2;

    public MapDefinition() {
    }

    public MapDefinition(double lat1, double lon1, double lat2, double lon2) {
        this.lat1 = lat1;
        this.lon1 = lon1;
        this.lat2 = lat2;
        this.lon2 = lon2;
    }
}
