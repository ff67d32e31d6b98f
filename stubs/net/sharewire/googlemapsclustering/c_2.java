/*
 * Stand-in for the Google-Maps-Clustering library's ClusterManager (net.sharewire, not served
 * here). When the camera stops, items that fall in the same cell of a 100-pixel grid on the screen
 * are drawn as one marker with their count, once at least f of them share it; the rest are drawn
 * with the renderer's icon. An item gives its place by a LatLng field named "position". The
 * grouping runs in the background (d); the markers are set on the main thread.
 */
package net.sharewire.googlemapsclustering;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class c_2<T> implements GoogleMap.OnCameraIdleListener {

    /** The renderer (d) and the handler of taps on an item of a spread cluster (e). */
    public static final class Rendering {
        public f_2 d;
        public Object e;
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final Rendering c = new Rendering();
    public Future d;
    public Future e;
    /** The least number of items drawn as a cluster. */
    public int f = 4;

    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public c_2(android.content.Context context, GoogleMap map) {
        this.map = map;
    }

    public void setItems(Collection<T> newItems) {
        items.clear();
        items.addAll(newItems);
        onCameraIdle();
    }

    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
        onCameraIdle();
    }

    @Override
    public void onCameraIdle() {
        final Projection projection = map.getProjection();
        final List<T> snapshot = new ArrayList<>(items);
        final List<LatLng> places = new ArrayList<>();
        final List<Point> points = new ArrayList<>();
        for (T item : snapshot) {
            LatLng place = positionOf(item);
            places.add(place);
            points.add(place == null || projection == null ? null : projection.toScreenLocation(place));
        }
        if (d != null) {
            d.cancel(true);
        }
        d = EXECUTOR.submit(() -> {
            Map<String, List<Integer>> cells = new LinkedHashMap<>();
            for (int i = 0; i < snapshot.size(); i++) {
                if (places.get(i) == null) {
                    continue;
                }
                Point p = points.get(i);
                String cell = p == null ? "item" + i : (p.x / 100) + ":" + (p.y / 100);
                cells.computeIfAbsent(cell, k -> new ArrayList<>()).add(i);
            }
            mainHandler.post(() -> draw(snapshot, places, cells));
        });
    }

    @SuppressWarnings("unchecked")
    private void draw(List<T> snapshot, List<LatLng> places, Map<String, List<Integer>> cells) {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (List<Integer> cell : cells.values()) {
            if (cell.size() >= f) {
                double lat = 0;
                double lng = 0;
                for (int i : cell) {
                    lat += places.get(i).latitude;
                    lng += places.get(i).longitude;
                }
                markers.add(map.addMarker(new MarkerOptions().position(new LatLng(lat / cell.size(), lng / cell.size()))
                        .title(String.valueOf(cell.size()))));
            } else {
                for (int i : cell) {
                    MarkerOptions options = new MarkerOptions().position(places.get(i));
                    if (c.d != null) {
                        options.icon(c.d.a(snapshot.get(i)));
                    }
                    Marker marker = map.addMarker(options);
                    if (marker != null) {
                        marker.setTag(snapshot.get(i));
                        markers.add(marker);
                    }
                }
            }
        }
    }

    private static LatLng positionOf(Object item) {
        try {
            Field field = item.getClass().getField("position");
            Object value = field.get(item);
            return value instanceof LatLng ? (LatLng) value : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
