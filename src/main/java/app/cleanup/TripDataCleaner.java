package app.cleanup;

public class TripDataCleaner {
}
