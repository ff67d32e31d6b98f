package app.work;

public class LocationSettingsFailureListener {
}
