package app.camera.factory;

public class GuidePoiQueries {

    public GuidePoiQueries() {
    }

    public static android.database.Cursor queryGuidePois(int a0, int a1, int a2, int a3, Object a4, app.guide.store.TripDatabase a5) {
        return null;
    }
}
