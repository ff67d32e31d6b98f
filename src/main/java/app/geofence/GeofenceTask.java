package app.geofence;

public class GeofenceTask {
}
