package overlay;

public class CityAreaListOverlay {
}
