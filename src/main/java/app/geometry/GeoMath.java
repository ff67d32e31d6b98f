package app.geometry;

public class GeoMath {
}
