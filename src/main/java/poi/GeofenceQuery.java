package poi;

public class GeofenceQuery {
}
