package overlay;

/**
 * The list overlay of the city areas.
 */
public class CityAreaListOverlay extends ItemListOverlay {

    public CityAreaListOverlay(int minZoomLevel, int id) {
        super(minZoomLevel, id);
    }
}
