package app.map.marker;

import overlay.ItemListOverlay;

/**
 * The list overlay of the gates of a guide map.
 */
public class GateListOverlay extends ItemListOverlay {

    public GateListOverlay(int minZoomLevel, int id) {
        super(minZoomLevel, id);
    }
}
