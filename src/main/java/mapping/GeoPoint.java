package mapping;

public class GeoPoint {
}
