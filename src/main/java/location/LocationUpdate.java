package location;

public class LocationUpdate {
}
