/*
 * Builds the info window for journal map markers by splitting the marker's comma-separated
 * snippet. When the third field parses to 900002, the marker gets a picture balloon with a
 * thumbnail decoded from the seventh field. Other positive values get the OSM balloon with a
 * colour, icon text, title and rating. Each balloon layout is inflated once and reused, so a
 * balloon shows whatever was bound to it last. A non-positive id or any exception returns null;
 * because getInfoContents also returns null, the map then uses its default window.
 */
package journal;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cosmos.util.AppUtils2;
import app.util2.AppUtils;
import app.util2.FontCache;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.velbevik.view.component.RatingTextView;

public final class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {

    public final JournalMapFragment fragment;

    public View pictureWindow;
    public View osmWindow;

    public MarkerInfoAdapter(JournalMapFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public final View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public final View getInfoWindow(Marker marker) {
        try {
            String snippet = marker.getSnippet();
            String[] parts = snippet.split(",");

            // Index 2 is the sourceId in snippets built by JournalMapFragment.
            int uid = AppUtils.parseIntObject(parts[2]);
            if (uid <= 0)
                return null;

            JournalMapFragment fragment = this.fragment;

            View view;
            // picture entries get the picture balloon
            if (uid == 900002) {
                // The balloon is inflated on first use and reused afterwards; if the fragment has
                // no activity, the exception is caught below and null is returned.
                if (pictureWindow == null) {
                    pictureWindow = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.custom_balloon_overlay_sk_picture, null);
                }

                view = pictureWindow;

                ImageView pictureImage = (ImageView) view.findViewById(R.id.pictureIV);

                // Index 6 holds the localKey field of JournalMapFragment's snippet.
                String pictureUrl = parts[6];
                Bitmap pictureLocal = AppUtils2.decodeThumbnail(fragment.getContext(), pictureUrl);
                pictureImage.setBackground(new BitmapDrawable(fragment.getResources(), pictureLocal));

            } else {
                if (osmWindow == null) {
                    osmWindow = fragment.getActivity().getLayoutInflater().inflate(R.layout.custom_balloon_overlay_osm, null);
                }
                view = osmWindow;

                View markletBack = view.findViewById(R.id.iconSubject1BkgLL);
                // Index 3, the revision field, is used as the background colour value.
                int colorInt = AppUtils.parseIntObject(parts[3]);
                markletBack.setBackgroundColor(colorInt);

                TextView markletFont = (TextView) view.findViewById(R.id.iconSubject1ITV);
                markletFont.setTypeface(FontCache.getSubjectsFont(fragment.getContext()));
                markletFont.setText(parts[4]);

                TextView titleView = (TextView) view.findViewById(R.id.balloon_item_title);
                String title = marker.getTitle();
                titleView.setText(title);

                RatingTextView ratingView = (RatingTextView) view.findViewById(R.id.poiRatingBarRB);
                // JournalMapFragment always writes 4.0 here, so its markers show a rating of 4.0;
                // a blank or unparseable value leaves the rating at -1.
                String ratingValue = parts[1] != null ? parts[1].toString() : "";
                float rating = -1;
                if (!AppUtils.isBlank(ratingValue)) {
                    try {
                        rating = Float.parseFloat(ratingValue);
                    } catch (Exception ex) {
                        //failed to parse rating
                    }
                }
                ratingView.setRating(rating);

            }

            return view;
        } catch (Exception ex) {
            // malformed marker snippet
        }
        return null;
    }

}
