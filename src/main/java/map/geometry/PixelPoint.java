package map.geometry;

public class PixelPoint {
}
