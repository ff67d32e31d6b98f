package mapoverlay;

public class MapOverlay {
}
