/*
 * Wraps a MapLibre MapView so the app's MapControls interface can drive a MapLibreMap and its
 * current Style. Static helpers prepare a freshly loaded style: they set localized label text,
 * attach world and per-map mbtiles vector sources, then pass the map to a ready handler. Instance
 * methods add and remove GeoJSON sources, line and symbol layers and images for routes, selected
 * markers and subject routes. Other methods move the camera, report the visible region and control
 * the location component. Most methods return early while mapLibreMap or its style is null, so
 * they do nothing until another class assigns mapLibreMap.
 */
package com.velbevik.map;

import android.Manifest;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;

import app.map2.LayerPositionKey;
import app.map2.MapControls;
import app.map2.SourceLoader;
import app.map2.VisibleRegionListener;
import app.task.DispatchConsumer;
import app.task.MapReadyHandler;
import app.util2.AppUtils;
import app.util2.GeoUtils;
import app.locale.UserPrefs;
import app.graphics.TripQueries;
import app.map.markers.MarkerFeatureCollection;
import app.callback2.MapReadyCallback;
import app.camera.factory.CameraUpdates;
import app.dispatch.DispatchHolder;
import app.dispatch.ResultCallback;
import app.dispatch2.KindDispatchListener;
import app.geo.CityBounds;
import app.guide.utils.StoragePaths;

import com.globus.cosmos.guides.R;

import styling.StyleableAttrs;
import styling.TimeUtils;

import sensors.SensorLocationSource;

import geo.GeoPoint;
import geo.MapPosition;



import providers.ComponentProvider;

import region.VisibleRegionBox;

import expressions.FilterExpression;
import org.maplibre.android.style.expressions.Expression;
import expressions.LiteralExpression;

import properties.LayoutProperty;
import properties.PaintProperty;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.location.LocationComponent;
import org.maplibre.android.location.LocationComponentOptions;
import org.maplibre.android.location.LocationComponentActivationOptions;
import org.maplibre.android.location.modes.CameraMode;
import org.maplibre.android.location.modes.RenderMode;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Projection;
import org.maplibre.android.maps.Style;
import org.maplibre.android.maps.UiSettings;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.layers.LineLayer;
import org.maplibre.android.style.layers.SymbolLayer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.style.sources.VectorSource;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;
import org.maplibre.geojson.LineString;

/**
 * The view itself holds the map state: mapLibreMap is assigned from outside, and refresh clears it
 * and destroys the view, after which the null checks in the methods turn most calls into no-ops.
 */
public class MapLibreIMap extends MapView implements MapControls {

    public static final int DEFAULT_KIND = 0;
    /**
     * Fixed ids for shared layers and sources, each layer paired with the source of the same name;
     * because the ids never vary, a style can hold only one itinerary, navigation line, street
     * search or debug box at a time.
     */
    private static final String LAYER_NAVIGATION_ID = "route-navigation-layer";
    private static final String SOURCE_NAVIGATION_ID = "route-navigation-source";
    private static final String LAYER_ROUTE_ITINERARY_ID = "route-iti-layer";
    private static final String SOURCE_ROUTE_ITINERARY_ID = "route-iti-source";
    private static final String LAYER_SEARCH_STREET_ID = "route-search-st-layer";
    private static final String SOURCE_SEARCH_STREET_ID = "route-search-st-source";
    private static final String LAYER_DEBUG_BOX_ID = "debug-box-layer";
    private static final String SOURCE_DEBUG_MAPBOX_LIMIT_ID = "debug-box-source";

    /**
     * Null until another class assigns it, and set back to null by refresh; nearly every method
     * below checks it before touching the map.
     */
    public MapLibreMap mapLibreMap;
    /**
     * Created in the constructor and cleared and set to null by refresh, so code running after
     * refresh must expect null here.
     */
    public SparseArray sparseItems;
    public HashMap hashItems;

    /**
     * Stored by applyMapDef, returned by getMapDef and cleared by refresh.
     */
    public CityBounds mapDef;

    /**
     * Selects the source strategy in prepareStyle: when true the style's openmaptiles source is
     * swapped for the map's own mbtiles file, otherwise a separate map-prefixed source is added.
     * It also raises the minimum zoom to 12.
     */
    public boolean offline;

    /**
     * Ids of layers that addLayer added without an exception, in insertion order; queryFeatures
     * limits hit testing to these ids.
     */
    public final ArrayList layerIds;
    /**
     * Map names that prepareStyle attached as separate sources in the online case, one entry per
     * call.
     */
    public final ArrayList sourceNames;

    /**
     * Layout-inflation constructor; the collections are created here so they are non-null until
     * refresh runs.
     */
    public MapLibreIMap(Context context, AttributeSet attrs) {
        super(context, attrs);

        new HashMap<>();
        new HashMap<>();

        sparseItems = new SparseArray();
        hashItems = new HashMap();
        layerIds = new ArrayList<>();
        sourceNames = new ArrayList<>();
    }

    /**
     * Returns null while no map is assigned, and also whenever MapLibreMap reports no loaded
     * style.
     */
    private Style getStyle() {
        if (mapLibreMap == null) return null;
        return mapLibreMap.getStyle();
    }

    /**
     * Prepare the map to be used.
     * */
    public static void prepareStyle(MapLibreIMap imap, String mapName, MapReadyHandler listener, MapLibreMap map, Style style) {
        // get language
        String lg = UserPrefs.getLanguageCode(imap.getContext());

        // The style argument may be null. The current style is used instead.
        if (style == null) {
            // Falls back to the view's current style, which can itself be null before a style has
            // loaded.
            style = imap.getStyle();
        }

        // set local labels
        if (style != null) {
            // Labels are localized first, so the text-field expressions are in place whatever
            // happens in the source steps below.
            applyLocalizedNames(style, lg);
        }

            // Online only: adds a world source named wtopenmaptiles that reads world.mbtiles from
            // the app's MapLibre storage directory. Unlike the other source adds, this call is not
            // wrapped in a try block.
            if (!imap.offline && style != null) {
                VectorSource worldSrc = new VectorSource(
                        "wtopenmaptiles",
                        "mbtiles://" + StoragePaths.getInstance(imap.getContext()).maplibreDir() + "/world.mbtiles");
                style.addSource(worldSrc);

            }

            // A blank map name skips both branches, so only localization and, when online, the
            // world source are applied.
            if(!AppUtils.isBlank(mapName)) {
                if(imap.offline) {
                    if(!AppUtils.isBlank(mapName)) {
                        if (style == null) {
                            style = imap.getStyle();
                        }
                        if (style != null) {
                            // Removes any source named openmaptiles, then adds one with the same
                            // id that reads this map's mbtiles file. The id must be free before
                            // the add. Any exception is dropped and the style keeps whatever state
                            // it reached.
                            try {
                                style.removeSource("openmaptiles");
                                VectorSource wtsrc = new VectorSource(
                                        "openmaptiles",
                                        "mbtiles://" + AppUtils.getMbtilesPath(imap.getContext(), mapName));
                                style.addSource(wtsrc);
                            } catch (Exception ignored) {
                            }
                        }
                    }

                } else {
                    // The map- prefix matches the source value that mergeLayers writes into
                    // template layers, so layers merged later by loadMapStyles read from this
                    // source.
                    String source = "map-" + mapName;
                    imap.addMbtilesSource(source, mapName, style);
                    imap.sourceNames.add(mapName);
                }
            }
        // Reached on every path, including when no style was found, so the handler must cope with
        // a style that was never modified.
        listener.handleMapReady(map);
    }

    /**
     * Localize labels on the map styles
     * @param style to modify
     * @param languageCode to use
     */
    public static void applyLocalizedNames(Style style, String languageCode) {
        // The coalesce expression picks the first name property present on the feature:
        // name:<language>, then name:latin, then name:en. For a language code de, a feature with
        // name:de shows that value, and one without it shows name:latin.
        FilterExpression nameExpr = new FilterExpression("coalesce", new FilterExpression[] {
                FilterExpression.get("name:" + languageCode),
                FilterExpression.get("name:latin"),
                FilterExpression.get("name:en")
        });

        // These continent, country, state and ocean layers show only the chosen name, with no
        // latin name added after it.
        for (String layerId : new String[] {
                "water-name-ocean",
                "wt-place-continent",
                "wt-place-state",
                "wt-place-country-other",
                "wt-place-country-1",
                "wt-place-country-2",
                "wt-place-country-3",
        }) {
            Layer layer = style.getLayer(layerId);
            // Layers the style does not contain are skipped, so one list of ids serves styles that
            // include only some of these layers.
            if (layer != null) layer.setProperties(new LayoutProperty("text-field", nameExpr));
        }
        // Place, airport, railway and lake layers show the name and then the latin name on a
        // second line, joined by a newline.
        applyNameLabels(style, new String[] {
                "water-name-lakeline",
                "airport-label-major",
                "poi-railway",
                "place-other",
                "place-village",
                "place-town",
                "wt-place-city",
                "wt-place-city-capital",
        }, nameExpr, "\n");
        // Road and waterway names join the two names with a space instead, keeping the label on
        // one line along the line feature.
        applyNameLabels(style, new String[] {
                "waterway-name",
                "highway-name-path",
                "highway-name-minor",
                "highway-name-major",
        }, nameExpr, " ");
    }

    /**
     * Show the localized name followed by the latin name when both exist and differ
     * @param style to modify
     * @param layerIds layers to update
     * @param primary name expression to use
     * @param separator to display between both names
     */
    public static void applyNameLabels(Style style, String[] layerIds, FilterExpression primary, String separator) {
        // Each listed layer's text-field is overwritten; layers missing from the style are
        // skipped.
        for (String layerId : layerIds) {
            Layer layer = style.getLayer(layerId);
            if (layer == null) continue;
            FilterExpression latinName = FilterExpression.get("name:latin");
            // The case expression shows primary, separator, latin name when the feature has
            // name:latin and primary differs from it, else primary alone. If primary is A and
            // name:latin is B, the text is A, separator, B. If primary already fell back to
            // name:latin, both are equal and the name is not repeated.
            FilterExpression caseExpr = new FilterExpression("case", new FilterExpression[] {
                    new FilterExpression("all", new FilterExpression[] {
                            new FilterExpression("has", new LiteralExpression("name:latin")),
                            new FilterExpression("!=", primary, latinName)
                    }),
                    new FilterExpression("concat", new Expression[] {
                            primary,
                            new LiteralExpression(separator),
                            latinName
                    }),
                    primary
            });
            layer.setProperties(new LayoutProperty("text-field", caseExpr));
        }
    }


    private static String getLayerRouteItineraryId() {
        return LAYER_ROUTE_ITINERARY_ID;
    }

    private static String getSourceRouteItineraryId() {
        return SOURCE_ROUTE_ITINERARY_ID;
    }

    /**
     * Subject routes use one id suffix across three style objects: this layer, a
     * subject-iti-source- source and a subject-iti-img- image. hasSubjectRoute and
     * removeSubjectRoutesExcept rely on that shared suffix, and the 18-character layer prefix is
     * what substring(18) strips.
     */
    public static String subjectItiLayerId(String subjectId) {
        return "subject-iti-layer-" + subjectId;
    }



    private static String getSourceSearchStreetId() {
        return SOURCE_SEARCH_STREET_ID;
    }

    private static String getLayerSearchStreetId() {
        return LAYER_SEARCH_STREET_ID;
    }

    private static String getLayerNavigationId() {
        return LAYER_NAVIGATION_ID;
    }

    private static String getSourceNavigationId() {
        return SOURCE_NAVIGATION_ID;
    }

    private static String getSourceDebugMapBoxLimitId() {
        return SOURCE_DEBUG_MAPBOX_LIMIT_ID;
    }

    private static String getDebugLayerBoxId() {
        return LAYER_DEBUG_BOX_ID;
    }


    /**
     * Only pauses the view through the MapView lifecycle; the style, camera and fields are left
     * unchanged.
     */
    @Override
    public final void reset() {
        onPause();
    }

    /**
     * References are dropped before onDestroy runs; afterwards mapLibreMap is null, so later map
     * calls return early, and the two item collections are null rather than empty.
     */
    @Override
    public final void refresh() {
        mapLibreMap = null;
        mapDef = null;

        if (hashItems != null) {
            hashItems.clear();
            hashItems = null;
        }
        if (sparseItems != null) {
            sparseItems.clear();
            sparseItems = null;
        }
        onDestroy();
    }

    /**
     * Only stores the area definition that getMapDef returns; the scale bar and location button
     * flags do not affect anything in this method.
     */
    @Override
    public final void applyMapDef(CityBounds areaDef, boolean showScaleBar, boolean showMyLocationButton) {
        this.mapDef = areaDef;
    }

    @Override
    public CityBounds getMapDef() {
        return mapDef;
    }

    /**
     * Turns the list of positions into one LineString feature and draws it under the fixed
     * itinerary source and layer ids. The ids never change, so a second route needs
     * removeRouteItinerary first; otherwise the duplicate add fails inside the wrappers and is
     * ignored.
     */
    public final void drawRoute(ArrayList dq) {
        // 1. Create a source from the line geometry
        Feature feature = Feature.fromGeometry(LineString.fromLngLats(dq));

        // Add it to the map
        GeoJsonSource geoJsonSource = createGeoJsonSource(getSourceRouteItineraryId(), feature);
        addSource(geoJsonSource);

        // 2. Create a Line Layer to style the source
        LineLayer downloadedMapRouteLayer = createLineLayer(getLayerRouteItineraryId(), getSourceRouteItineraryId());
        // The color has alpha 100 of 255, a translucent red, converted to a hex string for the
        // paint property; the line is 5 pixels wide.
        downloadedMapRouteLayer.setProperties(
                new PaintProperty("line-color", TimeUtils.toHexColor(Color.argb(100, 255,0,0))),
                new PaintProperty("line-width", 5.0F)
        );
        addLayer(downloadedMapRouteLayer);
    }

    /**
     * The id is recorded only after style.addLayer returns, so a failed add never enters layerIds
     * and never takes part in queryFeatures. With no style the layer is dropped silently.
     */
    public final void addLayer(Layer layer) {
        Style style = getStyle();
        if (style == null) return;
        try {
            style.addLayer(layer);
            layerIds.add(layer.getId());
        } catch (Exception ignored) {
        }
    }

    /**
     * Failures such as a source id already present in the style are swallowed, so callers get no
     * signal that the add did not happen.
     */
    public final void addSource(GeoJsonSource geoJsonSource) {
        Style style = getStyle();
        if (style == null) return;
        try {
            style.addSource(geoJsonSource);
        } catch (Exception ignored) {
        }
    }
    private GeoJsonSource createGeoJsonSource(String sourceId, Feature feature) {
        GeoJsonSource geoJsonSource = new GeoJsonSource(sourceId);
        geoJsonSource.setGeoJson(feature);
        return geoJsonSource;
    }

    private LineLayer createLineLayer(String layerId, String sourceId) {
        LineLayer lineLayer = new LineLayer(layerId, sourceId);
        return lineLayer;
    }

    /**
     * Despite the name, this only resumes the view through onResume; the camera is not moved.
     */
    @Override
    public final void zoomToCenter() {
        onResume();
    }

    /**
     * Keeps the current camera target and animates over 300 ms to the given whole-number zoom.
     */
    public void setZoomLevel(byte zoom) {
        if (mapLibreMap == null) return;

        LatLng curCenterPos = mapLibreMap.getCameraPosition().target;
        CameraUpdate cameraPosition = CameraUpdates.toCameraState(
                new CameraPosition(curCenterPos, (float) zoom, -1.0, -1.0, null));

        mapLibreMap.animateCamera(cameraPosition, 300);
    }

    /**
     * A null target produces a CameraPosition with a null target. moveCamera jumps straight to the
     * position without animation. Worked values: 30 becomes 0, and 12.5 is kept.
     */
    @Override
    public final void moveToLocation2(Location target, float zoomLevel) {
        if (mapLibreMap == null) return;

        LatLng latLng = null;
        if (target != null) {
            latLng = new LatLng(target.getLatitude(), target.getLongitude());
        }
        // zoom levels outside 0..25.5 fall back to 0
        float zoom = !(zoomLevel < 0.0F) && !(zoomLevel > 25.5F) ? zoomLevel : 0.0F;
        CameraPosition position = new CameraPosition(latLng, zoom, -1.0, -1.0, null);

        CameraUpdate cameraPosition = CameraUpdates.toCameraState(position);
        mapLibreMap.moveCamera(cameraPosition);
    }

    /**
     * Add style image
     * Here the image is built with drawable one
     * */
    public final void addStyleImage(String id, BitmapDrawable bitmapDrawable) {
        // Every failure is caught, including the IllegalArgumentException thrown just below for a
        // drawable that cannot become a Bitmap, so on failure the image is simply not added.
        Style style = getStyle();
        if (style == null) return;
        try {
            Bitmap bitmap = TripQueries.drawableToBitmap(bitmapDrawable);
            if (bitmap != null) {
                style.addImage(id, bitmap);
            } else {
                throw new IllegalArgumentException("Provided drawable couldn't be converted to a Bitmap.");
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public float getDefaultZoomPercent() {
        return 20;
    }

    /**
     * Offline maps are limited to zoom 12 and above; online maps allow zoom 1.
     */
    @Override
    public float getZoomLevelMin() {
        return offline ? 12 : 1;
    }

    @Override
    public float getZoomLevelMax() {
        return 19;
    }

    /**
     * The zoom is narrowed to a byte, which drops the fraction: 14.7 becomes 14.
     */
    @Override
    public MapPosition getMapPosition() {
        GeoPoint center = getCenterPoint();
        if (center == null) return null;

        return new MapPosition(center, (byte) getZoomLevel());
    }

    /**
     * With a map this is the camera's live zoom; without one, the value comes from
     * GeoUtils.clampToRange over getZoomLevelMin, getZoomLevelMax and 22.
     */
    @Override
    public float getZoomLevel() {
        return mapLibreMap != null ? (float) mapLibreMap.getCameraPosition().zoom : GeoUtils.clampToRange(getZoomLevelMin(), getZoomLevelMax(), 22.0F);
    }

    public void setMaxZoomPreference(double zoomLevel) {
        if (mapLibreMap == null) return;
        mapLibreMap.setMaxZoomPreference(zoomLevel);
    }

    /**
     * Null when no map is assigned or the camera has no target.
     */
    @Override
    public GeoPoint getCenterPoint() {
        if (mapLibreMap == null) return null;

        LatLng curCenterPos = mapLibreMap.getCameraPosition().target;
        return curCenterPos != null ? new GeoPoint(curCenterPos.getLatitude(), curCenterPos.getLongitude()) : null;
    }

    public void setLeftLogoMargins(int leftLogoMargin) {
    }

    /**
     * Projects the view's center and four corners to coordinates. North and south are the extreme
     * corner latitudes. East and west come from the corners reaching farthest from the center in
     * each direction. The result is returned as CityBounds in the order minimum latitude, maximum
     * latitude, minimum longitude, maximum longitude.
     */
    public CityBounds getVisibleRegion() {
        if (mapLibreMap == null) return null;
        Projection projection = mapLibreMap.getProjection();
        View view = this;
        float width = view.getWidth();
        float height = view.getHeight();
        LatLng center = projection.fromScreenLocation(new PointF((width - 0.0F) / 2.0F + 0.0F, (height - 0.0F) / 2.0F + 0.0F));
        LatLng topLeft = projection.fromScreenLocation(new PointF(0.0F, 0.0F));
        LatLng topRight = projection.fromScreenLocation(new PointF(width, 0.0F));
        LatLng bottomRight = projection.fromScreenLocation(new PointF(width, height));
        LatLng bottomLeft = projection.fromScreenLocation(new PointF(0.0F, height));
        ArrayList<LatLng> corners = new ArrayList<>();
        corners.add(topRight);
        corners.add(bottomRight);
        corners.add(bottomLeft);
        corners.add(topLeft);
        double north = -90.0;
        double south = 90.0;
        double east = 0.0;
        double west = 0.0;
        double westSpan = 0.0;
        double eastSpan = 0.0;
        // keep the corners farthest east and west of the center, judged by their bearing from it
        for (LatLng corner : corners) {
            double centerLng = Math.toRadians(center.getLongitude());
            double cornerLng = Math.toRadians(corner.getLongitude());
            double centerLat = Math.toRadians(center.getLatitude());
            double cornerLat = Math.toRadians(corner.getLatitude());
            double lngDelta = cornerLng - centerLng;
            double sinDelta = Math.sin(lngDelta);
            double y = Math.cos(cornerLat) * sinDelta;
            double cosCenterLat = Math.cos(centerLat);
            double sinCornerTerm = Math.sin(cornerLat) * cosCenterLat;
            double sinCenterLat = Math.sin(centerLat);
            double cosCornerTerm = Math.cos(cornerLat) * sinCenterLat;
            // This is the standard initial-bearing formula from the center to the corner, in
            // degrees between -180 and 180. A non-negative bearing places the corner on the east
            // side, so it competes for the eastern bound; others compete for the western one.
            if (Math.atan2(y, sinCornerTerm - Math.cos(lngDelta) * cosCornerTerm) % 6.283185307179586 * 180.0 / 3.141592653589793 >= 0.0) {
                double from = corner.getLongitude();
                double to = center.getLongitude();
                double span = Math.abs(from - to);
                // A corner on the east side whose longitude is not greater than the center's has
                // crossed the antimeridian. With center 179 and corner -179, the raw difference is
                // 358 and the span becomes 360 - 358 = 2.
                if (!(from > to)) {
                    span = 360.0 - span;
                }
                if (span > eastSpan) {
                    east = corner.getLongitude();
                    eastSpan = span;
                }
            } else {
                double from = center.getLongitude();
                double to = corner.getLongitude();
                double span = Math.abs(from - to);
                // The western case mirrors the eastern one. With center -179 and corner 179, the
                // difference is 358, and because the center is not greater the span becomes 2.
                if (!(from > to)) {
                    span = 360.0 - span;
                }
                if (span > westSpan) {
                    west = corner.getLongitude();
                    westSpan = span;
                }
            }
            if (north < corner.getLatitude()) {
                north = corner.getLatitude();
            }
            if (south > corner.getLatitude()) {
                south = corner.getLatitude();
            }
        }
        // When east is less than west the view crosses the antimeridian, so 360 is added to east
        // to keep the bounds ordered. With west 170 and east -170, east becomes 190.
        VisibleRegionBox region = east < west
                ? new VisibleRegionBox(topLeft, topRight, bottomLeft, bottomRight, LatLngBounds.from(north, east + 360.0, south, west))
                : new VisibleRegionBox(topLeft, topRight, bottomLeft, bottomRight, LatLngBounds.from(north, east, south, west));
        LatLngBounds bounds = region.bounds;
        return new CityBounds(bounds.getSouthWest().getLatitude(), bounds.getNorthEast().getLatitude(), bounds.getSouthWest().getLongitude(),
                bounds.getNorthEast().getLongitude());
    }

    /**
     * Copies every template layer into the style JSON, renaming it for one map. With id abc, a
     * template layer roads becomes roads-abc and reads source map-abc, matching the source
     * prepareStyle adds. Each layer is reparsed from its string so the template is not modified
     * across ids. An exception ends the loop, keeping the layers already appended.
     */
    public static void mergeLayers(String id, JSONObject mapLibreStyle, JSONObject template) {
        try {
            JSONArray layers2 = template.optJSONArray("layers");
            for (int i = 0; layers2 != null && i < layers2.length(); i++) {
                JSONObject l = new JSONObject(layers2.opt(i).toString());
                l.put("source", "map-" + id);
                l.put("id", l.get("id") + "-" + id);
                mapLibreStyle.optJSONArray("layers").put(l);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The explicit style argument is preferred over the current one. A blank map id or missing
     * style does nothing, and add failures such as a duplicate id are swallowed.
     */
    public final void addMbtilesSource(String source, String mapId, Style style2) {
        if (!AppUtils.isBlank(mapId)) {
            Style style = style2 != null ? style2 : getStyle();
            if (style != null) {
                try {
                    VectorSource wtsrc = new VectorSource(
                            source,
                            "mbtiles://" + AppUtils.getMbtilesPath(getContext(), mapId));
                    style.addSource(wtsrc);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Merge the layers of the given maps into the current style and reload it
     * @param mapIds maps to add
     * @param callback notified with the map
     */
    public final void loadMapStyles(ArrayList mapIds, MapReadyCallback callback) {
        // Without a map this returns without ever calling the callback; with no ids the callback
        // runs at once on the current map.
        if (mapLibreMap == null) {
            return;
        }
        if (AppUtils.isEmpty(mapIds)) {
            callback.onMapReady(mapLibreMap);
            return;
        }
        // Duplicates are dropped so each map's layers are merged only once.
        ArrayList distinctIds = (ArrayList) mapIds.stream().distinct()
                .collect(Collectors.toCollection(ArrayList::new));
        if (AppUtils.isEmpty(distinctIds)) {
            callback.onMapReady(mapLibreMap);
            return;
        }
        // The current style must be loaded here, since its JSON is read directly with no null
        // check.
        JSONObject mapLibreStyle = AppUtils.parseJson(getStyle().getJson());
        JSONObject template = AppUtils.loadAssetJson(getContext(), "as_ml/style.map.json");
        for (Object id : distinctIds) {
            mergeLayers((String) id, mapLibreStyle, template);
        }
        JSONArray layers = mapLibreStyle.optJSONArray("layers");
        ArrayList sortedLayers = new ArrayList<>();
        for (int i = 0; layers != null && i < layers.length(); i++) {
            sortedLayers.add(layers.opt(i));
        }
        // List.sort is stable, so layers with equal LayerPositionKey values keep their merge
        // order.
        sortedLayers.sort(Comparator.comparingInt(new LayerPositionKey(0)));
        JSONArray sortedArray = new JSONArray();
        sortedLayers.forEach(new DispatchConsumer(sortedArray, 1));
        try {
            mapLibreStyle.put("layers", sortedArray);
        } catch (JSONException e) {
            return;
        }
        // The whole style is rebuilt from the merged JSON; SourceLoader receives this view, the
        // distinct ids and the callback to run once the new style loads.
        Style.Builder styleBuilder = new Style.Builder().fromJson(mapLibreStyle.toString());
        mapLibreMap.setStyle(styleBuilder, new SourceLoader(this, distinctIds, callback));
    }

    public UiSettings getUiSettings()
    {
        return mapLibreMap != null ? mapLibreMap.getUiSettings() : null;
    }

    /**
     * Requires mapLibreMap to be set; unlike the neighboring getters there is no null check.
     */
    public CameraPosition getCameraPosition() {
        return mapLibreMap.getCameraPosition();
    }

    /**
     * Force the location shown by the location component
     * @param location to show
     * @param focus boolean
     */
    @Override
    public final void showLocation(Location location, boolean focus) {
        // The forced location is applied only if the component is already activated; the camera is
        // not moved.
        if (location != null && mapLibreMap != null) {
            LocationComponent locationComponent = mapLibreMap.getLocationComponent();
            if (locationComponent.isLocationComponentActivated()) {
                locationComponent.forceLocationUpdate(location);
            }
        }
    }

    /**
     * Enabling silently does nothing without fine location permission or a fully loaded style.
     * Activation happens once per component, but every enable sets CameraMode.NONE, so the camera
     * never follows the user, and RenderMode.NORMAL. Disabling applies only to an activated
     * component and swallows runtime errors.
     */
    @Override
    public void setEnableMyLocation(boolean enabled) {
        if (mapLibreMap == null) return;

        LocationComponent locationComponent = mapLibreMap.getLocationComponent();
        if(enabled) {
            if (!AppUtils.hasPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION))
            {
                return;
            }
            Style style = getStyle();
            if (style == null || !style.isFullyLoaded()) {
                return;
            }
            Context cxt = getContext();
            if (!locationComponent.isLocationComponentActivated()) {
                // The maplibre_LocationComponent style, with a stale state after 30 s and icons
                // scaled between 0.6 and 1.
                LocationComponentOptions options = LocationComponentOptions
                        .createFromAttributes(cxt, R.style.maplibre_LocationComponent)
                        .toBuilder()
                        .enableStaleState(true)
                        .staleStateTimeout(30000L)
                        .maxZoomIconScale(1.0F)
                        .minZoomIconScale(0.6F)
                        .build();
                locationComponent.activateLocationComponent(
                        LocationComponentActivationOptions.builder(cxt, style)
                                .locationComponentOptions(options)
                                .useDefaultLocationEngine(true)
                                .build());
            }
            locationComponent.setLocationComponentEnabled(true);
            locationComponent.setCameraMode(CameraMode.NONE);
            locationComponent.setRenderMode(RenderMode.NORMAL);
        } else if (locationComponent.isLocationComponentActivated()) {
            try {
                locationComponent.setLocationComponentEnabled(false);
            } catch (RuntimeException e) {
            }
        }
    }

    /**
     * Widens the bounds by 0.005 degrees on each side, clamped to valid ranges: a minimum latitude
     * of 59.900 becomes 59.895, and a maximum longitude of 179.999 stays at 180. Each call
     * registers one more camera idle listener, and none is removed here.
     */
    public final void addRegionListener(boolean zoom, CityBounds data) {
        if(mapLibreMap == null || data == null) {
            return;
        }

        // add a margin
        CityBounds bounds = new CityBounds(
                Math.max(data.minLatitude - .005, -90),
                Math.min(data.maxLatitude + .005, 90),
                Math.max(data.minLongitude - .005, -180),
                Math.min(data.maxLongitude + .005, 180)
        );
        // -- INIT : Handle Region Change
        mapLibreMap.addOnCameraIdleListener(new VisibleRegionListener(this, zoom, bounds));
        // -- END : Handle Region Change
    }


    /**
     * Ids are built per kind, so each kind has one marker at a time. The image is reused if
     * present; a drawable that cannot become a Bitmap throws, unlike in addStyleImage. The source
     * and layer adds are not caught, so adding the same kind again requires removeSelectedMarker
     * first.
     */
    public final void addSelectedMarker(final String kind, final Feature feature, final Drawable drawable) {
        Style style =  getStyle();
        if (style == null || drawable == null) {
            return;
        }
        // Reuse the image if it was already added to the style
        String idImg =  "selected-marker-img-" + kind;
        if (style.getImage(idImg) == null) {
            Bitmap bitmap = TripQueries.drawableToBitmap(drawable);
            if (bitmap == null) {
                throw new IllegalArgumentException("Provided drawable couldn't be converted to a Bitmap.");
            }
            style.addImage(idImg, bitmap);
        }

        final String idSource = "selected-marker-source-" + kind;

        final String idLayer = "selected-marker-layer-" + kind;


        // Add the source with new data
        final GeoJsonSource geoJsonSource = new GeoJsonSource(idSource,
                FeatureCollection.fromFeatures(new Feature[] {feature }));
        style.addSource(geoJsonSource);

        // Add the layer that displays the marker of the source
        final SymbolLayer routeLayer = new SymbolLayer(idLayer, idSource);

        // Add the marker icon to the layer
        routeLayer.setProperties(
                new LayoutProperty("icon-image", idImg),
                new LayoutProperty("icon-allow-overlap", Boolean.TRUE),
                new LayoutProperty("icon-ignore-placement", Boolean.TRUE)
        );

        // The layer is added directly to the style, not through addLayer, so it is not in layerIds
        // and queryFeatures does not hit it. Allowing overlap and ignoring placement stops
        // collision detection from hiding the marker or the symbols around it.
        style.addLayer(routeLayer);
    }

    /**
     * True only when the layer, source and image for the id all exist.
     */
    public final boolean hasSubjectRoute(String id) {
        Style style = getStyle();
        if (style == null) return false;
        return style.getLayer(subjectItiLayerId(id)) != null &&
                style.getSource("subject-iti-source-" + id) != null &&
                style.getImage("subject-iti-img-" + id) != null;
    }

    /**
     * Remove the subject routes whose layer is not among the given routes
     * @param routes to keep
     */
    public final void removeSubjectRoutesExcept(ArrayList routes) {
        // Each kept route must be a MarkerFeatureCollection with at least one feature; the first
        // feature's id names its layer. Any subject route layer not in that set is removed
        // together with its source and image. For layer subject-iti-layer-42, substring(18) yields
        // 42.
        Style style = getStyle();
        if (style == null) {
            return;
        }
        ArrayList keptLayerIds = new ArrayList<>();
        for (Object route : routes) {
            keptLayerIds.add(subjectItiLayerId(((Feature) ((MarkerFeatureCollection) route).features.get(0)).id()));
        }
        for (Layer layer : (List<Layer>) style.getLayers()) {
            if (layer.getId().startsWith("subject-iti-layer-") && !keptLayerIds.contains(layer.getId())) {
                String subjectId = layer.getId().substring(18);
                if (AppUtils.isBlank(subjectId)) {
                    continue;
                }
                Style currentStyle = getStyle();
                if (currentStyle == null) {
                    continue;
                }
                currentStyle.removeLayer(subjectItiLayerId(subjectId));
                currentStyle.removeSource("subject-iti-source-" + subjectId);
                currentStyle.removeImage("subject-iti-img-" + subjectId);
            }
        }
    }

    /**
     * The layer is removed before its source, since MapLibre does not remove a source that a layer
     * still uses.
     */
    public final void removeRouteItinerary() {
        Style style = getStyle();
        if (style == null) {
            return;
        }
        style.removeLayer(getLayerRouteItineraryId());
        style.removeSource(getSourceRouteItineraryId());
    }

    /**
     * Removal order is layer, then source, then image, undoing addSelectedMarker for the given
     * kind.
     */
    public final void removeSelectedMarker(final String kind) {
        Style style =  getStyle();
        if (style == null) {
            return;
        }
        final String idLayer = "selected-marker-layer-" + kind;
        final String idSource = "selected-marker-source-" + kind;
        final String idImg =  "selected-marker-img-" + kind;
        style.removeLayer(idLayer);
        style.removeSource(idSource);
        style.removeImage(idImg);
    }
    /**
     * Converts the coordinate to a screen point and returns the rendered features there,
     * restricted to the layers recorded in layerIds; returns null when no map is assigned.
     */
    public final List queryFeatures(LatLng latLng) {
        if(mapLibreMap == null) {
            return null;
        }
        PointF pointF = mapLibreMap.getProjection().toScreenLocation(latLng);
        return mapLibreMap.queryRenderedFeatures(pointF,
                (String[]) layerIds.toArray(new String[] {}));
    }

}
