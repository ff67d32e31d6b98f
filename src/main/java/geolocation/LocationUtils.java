package geolocation;

public class LocationUtils {
}
