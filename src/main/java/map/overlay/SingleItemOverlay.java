package map.overlay;

public class SingleItemOverlay {
}
