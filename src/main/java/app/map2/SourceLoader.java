package app.map2;

import app.callback2.MapReadyCallback;

import app.guide.utils.StoragePaths;

import app.locale.UserPrefs;

import com.velbevik.map.MapLibreIMap;

import java.util.ArrayList;

import org.maplibre.android.maps.g0_2;
import org.maplibre.android.maps.h0_2;
import org.maplibre.android.maps.s_2;
import org.maplibre.android.style.sources.VectorSource;

/**
 * Adds map sources to the style, then hands the map's stored style to the callback.
 */
public final class SourceLoader implements g0_2 {
   public final MapLibreIMap map;
   public final ArrayList layerSources;
   public final MapReadyCallback callback;

   public SourceLoader(MapLibreIMap map, ArrayList layerSources, MapReadyCallback callback) {
      this.map = map;
      this.layerSources = layerSources;
      this.callback = callback;
   }

   @Override
   public void a(h0_2 style) {
      ArrayList loadedSources = this.map.loadedSources;
      String lang = UserPrefs.getLanguageCode(this.map.getContext());
      MapLibreIMap.applyLanguage(style, lang);
      // The world tiles source is added only outside airport mode.
      if (!this.map.airportMode) {
         VectorSource vectorSource = new VectorSource("wtopenmaptiles", "mbtiles://" + StoragePaths.getInstance(this.map.getContext()).maplibreDir() + "/world.mbtiles");
         style.e(vectorSource);
      }

      // Sources added earlier are re-added first, so the new style keeps them. Their ids take the
      // form "map-" plus the name, e.g. "map-paris".
      int loadedCount = loadedSources.size();
      for (int i = 0; i < loadedCount; i++) {
         String layerSource = (String)loadedSources.get(i);
         String sourceId = "map-" + layerSource;
         this.map.addMapSource(sourceId, layerSource, style);
      }

      int newCount = this.layerSources.size();
      // New sources are added and appended to loadedSources. A name that is already loaded gets
      // recorded a second time.
      for (int i = 0; i < newCount; i++) {
         String layerSource = (String)this.layerSources.get(i);
         String sourceId = "map-" + layerSource;
         this.map.addMapSource(sourceId, layerSource, style);
         loadedSources.add(layerSource);
      }

      s_2 maplibreStyle = this.map.mapLibreMap;
      this.callback.onReady(maplibreStyle);
   }
}
