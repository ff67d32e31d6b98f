package app.camera.factory;

public class GuidePoiQueries {

    public GuidePoiQueries() {
    }

    /** The selected guides' POIs around a point: utils.AppUtilsKt.queryGuidePois (mode, POI left out, city, subject, point). */
    public static android.database.Cursor queryGuidePois(int a0, int a1, int a2, int a3, Object a4, app.guide.store.TripDatabase a5) {
        geo.GeoPoint point = (geo.GeoPoint) a4;
        return utils.AppUtilsKt.queryGuidePois(a0, a1, a2, a3, point == null ? null : new location.GeoPoint(point.latitude, point.longitude), a5);
    }
}
