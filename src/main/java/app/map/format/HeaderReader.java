package app.map.format;

public class HeaderReader {
}
