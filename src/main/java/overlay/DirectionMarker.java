package overlay;

public class DirectionMarker {
}
