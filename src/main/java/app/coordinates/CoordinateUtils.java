package app.coordinates;

public class CoordinateUtils {
}
