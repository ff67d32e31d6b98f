/*
 * Builds the custom info window for a marker by parsing the comma-separated snippet that
 * MarkerMapUtils and PoiMapFragment write. It fills one reused balloon view with the subject
 * colour, the symbol glyph, the title and the rating. If anything fails while parsing or binding,
 * it returns null and lets the map fall back to its default window.
 */
package app.map.marker2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.velbevik.view.component.RatingTextView;

import app.itinerary.job.GoogleMapPoiFragment;
import app.util2.FontCache;

public final class BalloonInfoWindowAdapter implements GoogleMap.InfoWindowAdapter
{

  /**
   * Inflated lazily on the first call and reused for every later marker, so each call must
   * overwrite every field it shows.
   */
  public View balloonView;

  public final GoogleMapPoiFragment fragment;

  public BalloonInfoWindowAdapter (GoogleMapPoiFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public final View getInfoContents (Marker marker) {
    // Returning null here and a view from getInfoWindow means the whole window frame is replaced,
    // not only its contents.
    return null;
  }

  @Override
  public final View getInfoWindow (Marker marker) {
    // The catch covers a null snippet, too few fields, numbers that fail to parse and missing
    // views. In each case the result is null.
    try {
      // Snippet: id, rating, subject id, color, symbol
      String[] split = marker.getSnippet ().split (",");
      if (this.balloonView == null) {
        this.balloonView = LayoutInflater.from (this.fragment.getContext ()).inflate (
            R.layout.custom_balloon_overlay_osm, null);
      }
      // The fields are read by index: 1 is the rating, 3 is the colour int and 4 is the symbol.
      // For example, the snippet "12,4.5,3,-16777216,A" gives colour -16777216, symbol "A" and
      // rating 4.5.
      this.balloonView.findViewById (R.id.iconSubject1BkgLL).setBackgroundColor (
          Integer.parseInt (split[3]));
      ((TextView) (this.balloonView.findViewById (R.id.iconSubject1ITV)))
          .setTypeface (FontCache.getSubjectsFont (this.fragment.getContext ()));
      ((TextView) (this.balloonView.findViewById (R.id.iconSubject1ITV)))
          .setText (split[4]);
      ((TextView) (this.balloonView.findViewById (R.id.balloon_item_title)))
          .setText (marker.getTitle ());
      ((RatingTextView) (this.balloonView.findViewById (R.id.poiRatingBarRB)))
          .setRating (Float.parseFloat (split[1]));
      return this.balloonView;
    } catch (Exception e) {
    }
    return null;
  }
}
