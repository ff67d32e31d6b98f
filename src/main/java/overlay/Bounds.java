package overlay;

public class Bounds {
}
