package app.gps;

public class GpsTracker {
}
