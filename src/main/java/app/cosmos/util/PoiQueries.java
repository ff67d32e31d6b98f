package app.cosmos.util;

public class PoiQueries {
}
