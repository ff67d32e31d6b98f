package app.task;

public class MapEventListener {

    public MapEventListener(app.itinerary.job.MapLibrePoiFragment a0, int a1) {
    }
}
