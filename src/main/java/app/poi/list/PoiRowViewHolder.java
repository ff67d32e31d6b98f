/*
 * Keeps a list row's favourite flag, its icon view and its POI id.
 */
package app.poi.list;

import android.widget.TextView;

public class PoiRowViewHolder {
    public boolean favorite;
    public TextView favoriteIcon;
    public int poiId;
}
