package settings;

public class TripSettings {
}
