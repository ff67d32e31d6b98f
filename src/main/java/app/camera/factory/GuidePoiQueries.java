package app.camera.factory;

public class GuidePoiQueries {
}
