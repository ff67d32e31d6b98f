package map.overlay;

public class MapMarker {
}
