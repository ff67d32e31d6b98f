package overlay;

public class UserLocationOverlay {
}
