package app.util;

/** The result of reading a map tile (TileFileReader.readTile): its code, 5 when every block was read. */
public final class StringUtils {

    public final int code;

    public StringUtils(int code) {
        this.code = code;
    }
}
