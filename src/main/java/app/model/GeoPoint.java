package app.model;

public class GeoPoint {
}
