package nearby;

/** The dialog of the POIs around a location, under the name its caller uses: poi.nearby.PoiAroundMeDialog. */
public class NearbyPoiDialog extends poi.nearby.PoiAroundMeDialog {
}
