package weather;

import geo.GeoPoint;

/**
 * One weather reading (now, or one day of a forecast), as TravelUtils parses it; location is the
 * place the forecast is for.
 */
public class CurrentCondition {
    public Object dayName;
    public Object description;
    public Object iconGlyph;
    public Object loaded;
    public Object maxTemperature;
    public Object minTemperature;
    public Object temperature;
    public GeoPoint location;

    public CurrentCondition() {
    }

    public CurrentCondition(GeoPoint location) {
        this.location = location;
    }
}
