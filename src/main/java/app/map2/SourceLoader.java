/*
 * Registers tile sources once a map style has loaded, then hands the map to the callback. Place
 * names are localized to the user's language first. The world vector source is added only for maps
 * that are not offline. Every source name already recorded in the map's shared sourceNames list is
 * re-added to the new style. The new layerSources are then added and appended to that list, so a
 * later style load restores them too.
 */
package app.map2;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;

import app.callback2.MapReadyCallback;

import app.guide.utils.StoragePaths;

import app.locale.UserPrefs;

import com.velbevik.map.MapLibreIMap;

import java.util.ArrayList;

import org.maplibre.android.style.sources.VectorSource;

public final class SourceLoader implements Style.OnStyleLoaded {
   public final MapLibreIMap map;
   public final ArrayList layerSources;
   public final MapReadyCallback callback;

   public SourceLoader(MapLibreIMap map, ArrayList layerSources, MapReadyCallback callback) {
      this.map = map;
      this.layerSources = layerSources;
      this.callback = callback;
   }

   @Override
   public void onStyleLoaded(Style style) {
      ArrayList loadedSources = this.map.sourceNames;
      String lang = UserPrefs.getLanguageCode(this.map.getContext());
      MapLibreIMap.applyLocalizedNames(style, lang);
      if (!this.map.offline) {
         VectorSource vectorSource = new VectorSource("wtopenmaptiles", "mbtiles://" + StoragePaths.getInstance(this.map.getContext()).maplibreDir() + "/world.mbtiles");
         style.addSource(vectorSource);
      }

      // The count is taken before the second loop appends to this same list, so this loop covers
      // only the sources that were already present.
      int loadedCount = loadedSources.size();
      for (int i = 0; i < loadedCount; i++) {
         String layerSource = (String)loadedSources.get(i);
         // Source ids get a "map-" prefix; for example, the name "paris" becomes the id
         // "map-paris".
         String sourceId = "map-" + layerSource;
         this.map.addMbtilesSource(sourceId, layerSource, style);
      }

      int newCount = this.layerSources.size();
      for (int i = 0; i < newCount; i++) {
         String layerSource = (String)this.layerSources.get(i);
         String sourceId = "map-" + layerSource;
         this.map.addMbtilesSource(sourceId, layerSource, style);
         loadedSources.add(layerSource);
      }

      MapLibreMap maplibreStyle = this.map.mapLibreMap;
      // The callback fires only after every source has been added, so it can rely on all of them
      // being present.
      this.callback.onMapReady(maplibreStyle);
   }
}
