/*
 * The constructor takes two Poi values and a CityBounds, and stores none of them.
 */
package payload;

public class PoiPayload {

    public PoiPayload(app.poi3.Poi a0, app.geo.CityBounds a1, app.poi3.Poi a2) {
    }
}
