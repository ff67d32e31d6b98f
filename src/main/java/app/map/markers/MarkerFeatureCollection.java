/*
 * Builds map marker features for points of interest. fromCursor captures one subject's id,
 * category, colour and symbol into markerData. addPoi is then called once per POI row and creates
 * a Point feature whose "marker-data" JSON object merges that POI's id, name and rating with the
 * shared subject values. parseMarkerData reads the subject id, colour and symbol back out of such
 * a feature. addPoi reads markerData each time it runs, so the subject fields must be set before
 * POIs are added.
 */
package app.map.markers;

import android.database.Cursor;

import com.bumptech.glide.d_2;
import com.google.gson.JsonObject;

import app.util2.AppUtils;

import java.util.ArrayList;

import app.poi3.SubjectItem2;

import org.maplibre.geojson.Feature;
import org.maplibre.geojson.Point;

public final class MarkerFeatureCollection {
    /**
     * Holds the features added by addPoi, in call order; it is a raw list, so the element type is
     * not checked.
     */
    public final ArrayList features = new ArrayList();
    /**
     * Subject values that addPoi writes into every feature's JSON properties.
     */
    public final SubjectItem2 markerData = new SubjectItem2();

    public static MarkerFeatureCollection fromCursor(Cursor c) {
        MarkerFeatureCollection fc = new MarkerFeatureCollection();
        int subjectId = d_2.getInt("ZSUBJECT_ZIDMTRIP", c);
        fc.markerData.subjectId = subjectId;
        int categoryId = d_2.getInt("ZA_ZCATEGORY_ZIDMTRIP", c);
        fc.markerData.categoryId = categoryId;
        int mainColor = AppUtils.parseColorOr(0, d_2.getString("ZA_MAINCOLOR", c));
        fc.markerData.mainColor = mainColor;
        String symbol = d_2.getString("ZSYMBOL", c);
        fc.markerData.symbol = symbol;
        return fc;
    }

    /**
     * Reads back only subjectId, subjectMainColor and subjectSymbol, so categoryId is not
     * restored. A feature without a "marker-data" property, or without any one of these keys,
     * makes the getAs call on the missing value throw.
     */
    public static SubjectItem2 parseMarkerData(Feature feature) {
        SubjectItem2 s = new SubjectItem2();
        JsonObject data = feature.getProperty("marker-data").getAsJsonObject();
        s.subjectId = data.get("subjectId").getAsInt();
        s.mainColor = data.get("subjectMainColor").getAsInt();
        s.symbol = data.get("subjectSymbol").getAsString();
        return s;
    }

    public final void addPoi(Cursor cursor) {

        double latitude = d_2.getDouble("ZA_ZLATITUDE", cursor);
        double longitude = d_2.getDouble("ZA_ZLONGITUDE", cursor);
        // GeoJSON points take longitude first. The feature id is the row's _id as a string, so an
        // _id of 42 gives the id "42".
        Feature feature = Feature.fromGeometry(Point.fromLngLat(longitude, latitude), null, String.valueOf(d_2.getInt("_id", cursor)));
        JsonObject markerData = new JsonObject();
        markerData.addProperty("poiPk", d_2.getInt("_id", cursor));
        markerData.addProperty("poiName", d_2.getString("ZA_ZNAME", cursor));
        markerData.addProperty("poiRating", d_2.getFloat("ZA_ZRATING", cursor));
        markerData.addProperty("subjectId", this.markerData.subjectId);
        markerData.addProperty("categoryId", this.markerData.categoryId);
        markerData.addProperty("subjectMainColor", this.markerData.mainColor);
        markerData.addProperty("subjectSymbol", this.markerData.symbol);

        // Only the value 1 gives true; 0, 2 or any other number gives false.
        boolean showRating = d_2.getInt("ZSHOW_RATING", cursor) == 1;
        markerData.addProperty("subjectBrowseShowRating", showRating);
        // All marker values sit under this one nested key, which is the key parseMarkerData reads.
        feature.addProperty("marker-data", markerData);
        this.features.add(feature);
    }
}
