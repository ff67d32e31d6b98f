package registrations;

public class BoundCallback {
}
