package geo;

public class TileCoord {
}
