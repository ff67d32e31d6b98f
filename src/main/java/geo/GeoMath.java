package geo;

public class GeoMath {
}
