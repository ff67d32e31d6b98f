package app.locate;

public class LocationMode {
}
