package app.cosmos.util;

public class DirectionsHelper {
}
