package app.map2;

import androidx.camera.core.impl.e_2;

import app.task.DispatchConsumer;
import app.task.MapReadyHandler;

import app.util2.AppUtils;

import com.velbevik.map.MapLibreIMap;

import java.util.ArrayList;
import java.util.Comparator;

import org.json.a_2;
import org.json.b_2;
import org.json.c_2;
import org.maplibre.android.maps.d0_2;
import org.maplibre.android.maps.k0_2;
import org.maplibre.android.maps.l0_2;
import org.maplibre.android.maps.s_2;

/**
 * Builds the style spec for the map and applies it. Airport mode uses a bundled style URL;
 * otherwise it merges JSON assets and reorders the layers.
 */
public final class StyleLoader implements d0_2 {
   public final MapLibreIMap map;
   public final String styleName;
   public final MapReadyHandler callback;

   public StyleLoader(MapLibreIMap map, String styleName, MapReadyHandler callback) {
      this.map = map;
      this.styleName = styleName;
      this.callback = callback;
   }

   @Override
   public final void a(final s_2 style) {
      s_2 style_ = style;
      this.map.mapLibreMap = style;
      e_2 spec = null;
      if (this.map.airportMode) {
         String url = this.map.airportMode ? "asset://as_ml/style.airport.json" : "asset://as_ml/style.cruise.json";
         spec = new e_2(11);
         spec.e = url;
      } else {
         c_2 json = AppUtils.readJsonAsset(this.map.getContext(), "as_ml/style.main.json");
         c_2 overlay = AppUtils.readJsonAsset(this.map.getContext(), "as_ml/style.map.json");
         // The overlay is merged only when a style name is set. With a blank name the main style
         // JSON is used as read.
         if (!AppUtils.isBlank(this.styleName)) {
            MapLibreIMap.mergeStyle(this.styleName, json, overlay);
         }

         a_2 layers = json.optJSONArray("layers");
         ArrayList layerJsons = new ArrayList<>();
         // A missing layers array leaves the list empty, so an empty sorted array is written back.
         for (int i = 0; layers != null && i < layers.a.size(); i++) {
            layerJsons.add(layers.g(i));
         }
         // Layers are ordered by their "layer_position" attribute
         layerJsons.sort(Comparator.comparingInt(new LayerPositionKey(0)));
         // Layers with equal layer_position keep their file order, because List.sort is stable.
         a_2 sortedLayers = new a_2();
         layerJsons.forEach(new DispatchConsumer(sortedLayers, 1));

         // If writing the layers back fails, spec stays null. Nothing is applied and the settings
         // below are skipped.
         try {
            json.put("layers", sortedLayers);
            spec = new e_2(11);
            spec.a = json.toString();
         } catch (b_2 e) {
         }
      }

      if (spec != null) {
         style_.j(spec, (loadedStyle) -> {
            MapLibreIMap.onStyleLoaded(this.map, this.styleName, this.callback, style_, loadedStyle);
         });
         // These settings run after the spec is handed over. Failures are ignored so style loading
         // is not interrupted.
         k0_2 camera = style.d;
         final l0_2 ui = style_.b;
         final boolean isAirport = this.map.airportMode;
         boolean isGlobal = AppUtils.isBlank(this.styleName);
         this.map.getContext();

         try {
            ui.d(false);
            ui.k = false;
            // Airport mode passes 13, otherwise 1. A blank style name passes 7, otherwise 19.
            camera.l((double)(isAirport ? 13.0F : 1.0F));
            camera.k((double)(isGlobal ? 7.0F : 19.0F));
         } catch (Exception e) {
         }

      }
   }
}
