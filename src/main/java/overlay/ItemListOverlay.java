package overlay;

public class ItemListOverlay {
}
