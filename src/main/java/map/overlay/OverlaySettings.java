package map.overlay;

import overlay.ItemListOverlay;

/**
 * The item list overlay of the itinerary map, shown from its minimum zoom level.
 */
public class OverlaySettings extends ItemListOverlay {

    public OverlaySettings(int minZoomLevel, int id) {
        super(minZoomLevel, id);
    }
}
