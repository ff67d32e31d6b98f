package app.cosmos.util;

public class PoiDetailsLoader {
}
