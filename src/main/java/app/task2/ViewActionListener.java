package app.task2;

public class ViewActionListener {

    public ViewActionListener(poi.nearby.PoiNearbyFragment a0, int a1) {
    }
}
