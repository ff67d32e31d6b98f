/*
 * Builds and applies the MapLibre style once the map is ready and stores the ready map on the
 * wrapper. Offline maps load the airport style from an asset URI. Otherwise the main style JSON is
 * read, merged with the map overlay when styleName is not blank, and its layers are sorted by
 * "layer_position" before the style is built from the rewritten JSON. When a style was built, it
 * is set with a callback that runs prepareStyle. Rotation and tilt are then disabled and zoom
 * limits are set: the minimum is 13 offline and 1 otherwise, and the maximum is 7 without a style
 * name and 19 with one.
 */
package app.map2;


import app.task.DispatchConsumer;
import app.task.MapReadyHandler;

import app.util2.AppUtils;

import com.velbevik.map.MapLibreIMap;

import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.maplibre.android.maps.OnMapReadyCallback;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;
import org.maplibre.android.maps.UiSettings;

public final class StyleLoader implements OnMapReadyCallback {
   public final MapLibreIMap map;
   public final String styleName;
   public final MapReadyHandler callback;

   public StyleLoader(MapLibreIMap map, String styleName, MapReadyHandler callback) {
      this.map = map;
      this.styleName = styleName;
      this.callback = callback;
   }

   @Override
   public final void onMapReady(final MapLibreMap style) {
      MapLibreMap style_ = style;
      // Stored before the style is set, because later code on the wrapper reads mapLibreMap, for
      // example SourceLoader when it notifies its callback.
      this.map.mapLibreMap = style;
      Style.Builder spec = null;
      if (this.map.offline) {
         String url = this.map.offline ? "asset://as_ml/style.airport.json" : "asset://as_ml/style.cruise.json";
         spec = new Style.Builder().fromUri(url);
      } else {
         JSONObject json = AppUtils.readJsonAsset(this.map.getContext(), "as_ml/style.main.json");
         JSONObject overlay = AppUtils.readJsonAsset(this.map.getContext(), "as_ml/style.map.json");
         if (!AppUtils.isBlank(this.styleName)) {
            MapLibreIMap.mergeLayers(this.styleName, json, overlay);
         }

         JSONArray layers = json.optJSONArray("layers");
         ArrayList layerJsons = new ArrayList<>();
         // A missing "layers" array leaves the list empty, so the style is built with no layers
         // rather than failing.
         for (int i = 0; layers != null && i < layers.length(); i++) {
            layerJsons.add(layers.opt(i));
         }
         // Layers are ordered by their "layer_position" attribute
         layerJsons.sort(Comparator.comparingInt(new LayerPositionKey(0)));
         JSONArray sortedLayers = new JSONArray();
         layerJsons.forEach(new DispatchConsumer(sortedLayers, 1));

         // If writing the sorted layers fails, spec stays null, so no style is set and no gesture
         // or zoom limits are applied.
         try {
            json.put("layers", sortedLayers);
            spec = new Style.Builder().fromJson(json.toString());
         } catch (JSONException e) {
         }
      }

      if (spec != null) {
         // prepareStyle receives both the map and the loaded style, so layer and source setup
         // waits until loading has finished.
         style_.setStyle(spec, (loadedStyle) -> {
            MapLibreIMap.prepareStyle(this.map, this.styleName, this.callback, style_, loadedStyle);
         });
         final MapLibreMap camera = style;
         final UiSettings ui = style_.getUiSettings();
         final boolean isAirport = this.map.offline;
         boolean isGlobal = AppUtils.isBlank(this.styleName);
         this.map.getContext();

         // Any exception from these settings is swallowed, leaving the map's existing gesture and
         // zoom settings in place.
         try {
            ui.setRotateGesturesEnabled(false);
            ui.setTiltGesturesEnabled(false);
            // Example: an offline map with a style name gets zoom 13 to 19, and an online map with
            // a blank style name gets zoom 1 to 7.
            camera.setMinZoomPreference((double)(isAirport ? 13.0F : 1.0F));
            camera.setMaxZoomPreference((double)(isGlobal ? 7.0F : 19.0F));
         } catch (Exception e) {
         }

      }
   }
}
