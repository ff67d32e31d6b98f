package app.map;

public class MapRegion {
}
