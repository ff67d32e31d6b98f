package overlay;

public class Overlay {
}
