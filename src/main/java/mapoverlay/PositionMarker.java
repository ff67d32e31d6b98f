package mapoverlay;

public class PositionMarker {
}
