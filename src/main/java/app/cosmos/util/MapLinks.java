package app.cosmos.util;

public class MapLinks {
}
