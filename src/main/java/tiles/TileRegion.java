package tiles;

public class TileRegion {
}
