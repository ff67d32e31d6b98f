package app.cosmos.util;

public class MapUrls {
}
