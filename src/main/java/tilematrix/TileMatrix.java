package tilematrix;

public class TileMatrix {
}
