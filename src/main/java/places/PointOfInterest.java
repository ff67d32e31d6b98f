/*
 * Holds a coordinate pair as doubles and a rating of any type.
 */
package places;

public class PointOfInterest {
    public double latitude;
    public double longitude;
    public Object rating;
}
