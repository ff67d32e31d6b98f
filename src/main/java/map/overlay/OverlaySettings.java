package map.overlay;

public class OverlaySettings {
}
