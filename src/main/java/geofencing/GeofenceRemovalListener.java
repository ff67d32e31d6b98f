package geofencing;

public class GeofenceRemovalListener {
}
