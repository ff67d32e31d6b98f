package app.maps;

import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * A screen that draws on a Google map once the map is ready.
 */
public interface MapScreen extends OnMapReadyCallback {
}
