package app.map.marker;

public class GuidePoiItem {
}
