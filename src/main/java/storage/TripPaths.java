package storage;

public class TripPaths {
}
