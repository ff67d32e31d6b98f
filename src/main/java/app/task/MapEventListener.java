package app.task;

/**
 * The map click handler of the POI map screens: MapClickListener's kind 1 (select the tapped
 * feature, show a safety balloon, or clear the selection).
 */
public class MapEventListener extends MapClickListener {

    public MapEventListener(app.itinerary.job.MapLibrePoiFragment a0, int a1) {
        super(a0, a1);
    }
}
