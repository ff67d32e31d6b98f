package overlay;

public class MarkerItem {
}
