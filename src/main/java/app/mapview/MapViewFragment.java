package app.mapview;

/**
 * The offline explorer map (MapAnnotationFragment in its host), under the name the explorer's
 * fallback uses.
 */
public class MapViewFragment extends MapAnnotationLoaderFactory {
}
