package app.location.engine;

public class LocationUpdate {
}
