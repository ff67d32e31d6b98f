/*
 * Stand-in for the offline map SDK's map view (com.zentatec.ngx.map.SKMapSurfaceView). Its
 * renderer is not rebuilt: the view keeps the map's state (centre, zoom, annotations, lines),
 * turns map points into screen points by the Web Mercator projection, and answers taps, pans and
 * double taps through the SDK's listeners. Work queued for the map thread runs on the UI thread.
 */
package com.zentatec.ngx.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.map.maplistener.SKAnnotationListener;
import com.zentatec.ngx.map.maplistener.SKCalloutViewListener;
import com.zentatec.ngx.map.maplistener.SKCompassListener;
import com.zentatec.ngx.map.maplistener.SKCurrentPositionSelectedListener;
import com.zentatec.ngx.map.maplistener.SKMapRegionChangedListener;
import com.zentatec.ngx.map.maplistener.SKMapSurfaceCreatedListener;
import com.zentatec.ngx.map.maplistener.SKMapTapListener;
import com.zentatec.ngx.map.maplistener.SKObjectSelectedListener;
import com.zentatec.ngx.map.maplistener.SKPanListener;
import com.zentatec.ngx.map.maplistener.SKZoomListener;
import com.zentatec.ngx.positioner.SKPosition;
import com.zentatec.ngx.positioner.SKPositionerManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SKMapSurfaceView extends FrameLayout {

    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 19f;

    private SKCoordinate center = new SKCoordinate(0, 0);
    private float zoom = 10f;
    private SKMapViewStyle style;
    private final Map<Integer, SKAnnotation> annotations = new LinkedHashMap<>();
    private final Map<Integer, SKPolyline> overlays = new LinkedHashMap<>();
    private SKMapScaleView scaleView;

    private SKMapSurfaceCreatedListener surfaceCreatedListener;
    private SKAnnotationListener annotationListener;
    private SKMapTapListener tapListener;
    private SKCompassListener compassListener;
    private SKPanListener panListener;
    private SKZoomListener zoomListener;
    private SKMapRegionChangedListener regionListener;
    private SKCurrentPositionSelectedListener positionListener;
    private SKObjectSelectedListener objectListener;
    private SKCalloutViewListener calloutListener;

    private final GestureDetector gestures;

    public SKMapSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(true);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                SKAnnotation hit = annotationAt(e.getX(), e.getY());
                if (hit != null && annotationListener != null) {
                    annotationListener.onAnnotationSelected(hit);
                } else if (tapListener != null) {
                    tapListener.onSingleTap(new SKScreenPoint(e.getX(), e.getY()));
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onDoubleTap(new SKScreenPoint(e.getX(), e.getY()));
                }
                setZoom(zoom + 1f);
                if (zoomListener != null) {
                    zoomListener.onActionZoom();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onLongPress(new SKScreenPoint(e.getX(), e.getY()));
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                double world = worldSize(zoom);
                center = fromWorld(toWorldX(center) + dx, toWorldY(center) + dy, world);
                if (panListener != null) {
                    panListener.onActionPan();
                }
                regionChanged(false);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            regionChanged(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> {
            if (surfaceCreatedListener != null) {
                surfaceCreatedListener.onSurfaceCreated();
            }
        });
    }

    /** Takes the style and the first zoom; false when the style's folder is missing. */
    public boolean setupView(int zoomLevel, SKMapViewStyle mapStyle) {
        this.style = mapStyle;
        this.zoom = clamp(zoomLevel);
        return mapStyle != null && mapStyle.resourcesPath != null;
    }

    public void onResume() {
        regionChanged(true);
    }

    /** Runs work meant for the map's thread. */
    public void queueEvent(Runnable work) {
        post(work);
    }

    // ---- camera ----

    public SKCoordinate getMapCenter() {
        return center;
    }

    public float getZoomLevel() {
        return zoom;
    }

    public void setZoom(float zoomLevel) {
        zoom = clamp(zoomLevel);
        regionChanged(true);
    }

    public void zoomToCenter() {
        setZoom(zoom + 1f);
    }

    public void reset() {
        center = new SKCoordinate(0, 0);
        setZoom(10f);
    }

    public void moveToLocation(SKCoordinate coordinate, float zoomLevel) {
        if (coordinate == null) {
            return;
        }
        center = new SKCoordinate(coordinate.mapLatitude, coordinate.mapLongitude);
        setZoom(zoomLevel);
    }

    /** Centres on the position, which the positioner also takes as the current one. */
    public void setPositionAsCurrent(SKCoordinate coordinate, float zoomLevel, boolean animated) {
        if (coordinate == null) {
            return;
        }
        android.location.Location location = new android.location.Location("map");
        location.setLatitude(coordinate.mapLatitude);
        location.setLongitude(coordinate.mapLongitude);
        SKPositionerManager.instance.reportNewGPSPosition(new SKPosition(location));
        // The animated flag is not read, and a zoom of zero or below keeps the present zoom.
        moveToLocation(coordinate, zoomLevel > 0 ? zoomLevel : zoom);
    }

    public SKCoordinateRegion getCurrentMapRegion() {
        return new SKCoordinateRegion(center, zoom);
    }

    public SKBoundingBox getBoundingBoxForRegion(SKCoordinateRegion region) {
        double world = worldSize(region.zoomLevel);
        double x = (region.center.mapLongitude + 180) / 360 * world;
        double y = mercatorY(region.center.mapLatitude) * world;
        double halfW = getWidth() / 2.0;
        double halfH = getHeight() / 2.0;
        return new SKBoundingBox(fromWorld(x - halfW, y - halfH, world), fromWorld(x + halfW, y + halfH, world));
    }

    /** Shows the whole box inside the view, less the paddings in pixels. */
    public void fitBoundingBox(SKBoundingBox box, int left, int right, int top, int bottom) {
        double minLat = Math.min(box.topLeft.mapLatitude, box.bottomRight.mapLatitude);
        double maxLat = Math.max(box.topLeft.mapLatitude, box.bottomRight.mapLatitude);
        double minLon = Math.min(box.topLeft.mapLongitude, box.bottomRight.mapLongitude);
        double maxLon = Math.max(box.topLeft.mapLongitude, box.bottomRight.mapLongitude);
        center = fromWorld(((minLon + maxLon) / 2 + 180) / 360, (mercatorY(minLat) + mercatorY(maxLat)) / 2, 1);
        double width = Math.max(1, getWidth() - left - right);
        double height = Math.max(1, getHeight() - top - bottom);
        double spanX = Math.max((maxLon - minLon) / 360, 1e-9);
        double spanY = Math.max(mercatorY(minLat) - mercatorY(maxLat), 1e-9);
        double fit = Math.min(width / (256 * spanX), height / (256 * spanY));
        setZoom((float) (Math.log(fit) / Math.log(2)));
    }

    public SKScreenPoint coordinateToPoint(SKCoordinate coordinate) {
        double world = worldSize(zoom);
        float x = (float) ((coordinate.mapLongitude - center.mapLongitude) / 360 * world + getWidth() / 2.0);
        float y = (float) ((mercatorY(coordinate.mapLatitude) - mercatorY(center.mapLatitude)) * world + getHeight() / 2.0);
        return new SKScreenPoint(x, y);
    }

    // ---- annotations and lines ----

    public void addAnnotation(SKAnnotation annotation) {
        addAnnotation(annotation, SKAnimationSettings.NO_ANIMATION);
    }

    /**
     * The animation argument is not read here, so the annotation is stored at once.
     */
    public void addAnnotation(SKAnnotation annotation, SKAnimationSettings animation) {
        if (annotation != null) {
            annotations.put(annotation.annotationId, annotation);
        }
    }

    /** Adds an annotation; one with the same id is replaced either way. */
    public void addAnnotation(SKAnnotation annotation, SKAnimationSettings animation, boolean replace) {
        addAnnotation(annotation, animation);
    }

    public void addAnnotations(List annotationList, SKAnimationSettings animation, boolean replace) {
        for (Object annotation : annotationList) {
            addAnnotation((SKAnnotation) annotation, animation);
        }
    }

    public boolean deleteAnnotation(int id) {
        return annotations.remove(id) != null;
    }

    public List<SKAnnotation> getAllAnnotations() {
        return new ArrayList<>(annotations.values());
    }

    /**
     * keepCurrentPosition is not read, so every annotation is removed whatever its value.
     */
    public void deleteAllAnnotationsAndCustomPOIs(boolean keepCurrentPosition) {
        annotations.clear();
    }

    public void addPolyline(SKPolyline polyline) {
        overlays.put(polyline.id, polyline);
    }

    public void clearOverlay(int id) {
        overlays.remove(id);
    }

    /**
     * keepRoute is not read, so every line is removed.
     */
    public void clearAllOverlays(boolean keepRoute) {
        overlays.clear();
    }

    /** Removes every annotation and every line. */
    public void clearAllItemsMap(boolean keepCurrentPosition) {
        deleteAllAnnotationsAndCustomPOIs(keepCurrentPosition);
        clearAllOverlays(false);
    }

    /** Adds an annotation from the map's thread. */
    public static void addAnnotationTo(SKMapSurfaceView view, SKAnnotation annotation, SKAnimationSettings animation) {
        view.addAnnotation(annotation, animation);
    }

    /** Gives an annotation its view and adds it from the map's thread. */
    public static void addAnnotationWithView(SKMapSurfaceView view, SKAnnotationView annotationView, SKAnnotation annotation) {
        annotation.annotationView = annotationView;
        view.addAnnotation(annotation);
    }

    // ---- listeners ----

    public void setScaleView(SKMapScaleView scaleView) {
        this.scaleView = scaleView;
        regionChanged(true);
    }

    public void setMapSurfaceCreatedListener(SKMapSurfaceCreatedListener listener) {
        surfaceCreatedListener = listener;
    }

    public void setMapAnnotationListener(SKAnnotationListener listener) {
        annotationListener = listener;
    }

    public void setMapTapListener(SKMapTapListener listener) {
        tapListener = listener;
    }

    /**
     * This listener is stored but never called anywhere in this view; the same holds for the
     * current-position and object-selected listeners below.
     */
    public void setCompassListener(SKCompassListener listener) {
        compassListener = listener;
    }

    public void setPanListener(SKPanListener listener) {
        panListener = listener;
    }

    public void setZoomListener(SKZoomListener listener) {
        zoomListener = listener;
    }

    public void setMapRegionChangedListener(SKMapRegionChangedListener listener) {
        regionListener = listener;
    }

    public void setCurrentPositionSelectedListener(SKCurrentPositionSelectedListener listener) {
        positionListener = listener;
    }

    public void setObjectSelectedListener(SKObjectSelectedListener listener) {
        objectListener = listener;
    }

    public void setCalloutViewListener(SKCalloutViewListener listener) {
        calloutListener = listener;
    }

    // ---- projection ----

    private void regionChanged(boolean ended) {
        if (scaleView != null) {
            scaleView.update(156543.03392 * Math.cos(Math.toRadians(center.mapLatitude)) / Math.pow(2, zoom));
        }
        if (calloutListener != null) {
            calloutListener.onShouldRepositionCalloutView(this);
        }
        if (regionListener != null) {
            SKCoordinateRegion region = getCurrentMapRegion();
            if (ended) {
                regionListener.onMapRegionChangeEnded(region);
            } else {
                regionListener.onMapRegionChanged(region);
            }
        }
    }

    private SKAnnotation annotationAt(float x, float y) {
        float reach = 24 * getResources().getDisplayMetrics().density;
        SKAnnotation best = null;
        for (SKAnnotation annotation : annotations.values()) {
            if (annotation.location == null) {
                continue;
            }
            SKScreenPoint p = coordinateToPoint(annotation.location);
            if (Math.abs(p.x - x) <= reach && Math.abs(p.y - y) <= reach) {
                best = annotation;
            }
        }
        return best;
    }

    private static float clamp(float zoomLevel) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomLevel));
    }

    private static double worldSize(float zoomLevel) {
        return 256 * Math.pow(2, zoomLevel);
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private double toWorldX(SKCoordinate c) {
        return (c.mapLongitude + 180) / 360 * worldSize(zoom);
    }

    private double toWorldY(SKCoordinate c) {
        return mercatorY(c.mapLatitude) * worldSize(zoom);
    }

    private static SKCoordinate fromWorld(double x, double y, double world) {
        double longitude = x / world * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / world;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new SKCoordinate(latitude, longitude);
    }
}
