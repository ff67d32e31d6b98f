/*
 * Carries the POI identifier that PoiLoader casts its request to and looks up.
 */
package app.poi.loader;

public final class PoiRequest {
    public String poiId;
}
