package geo;

public class MapProjection {
}
