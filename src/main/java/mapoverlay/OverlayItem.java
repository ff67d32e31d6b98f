package mapoverlay;

public class OverlayItem {
}
