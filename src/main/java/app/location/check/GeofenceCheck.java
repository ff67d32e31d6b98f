package app.location.check;

public class GeofenceCheck {
}
