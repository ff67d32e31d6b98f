/*
 * Plain holder of a poi, its list position and selection flag.
 */
package poiitems;

public class PoiItemViewHolder {
    public app.poi3.Poi poi;
    public int position;
    public boolean selected;

    public PoiItemViewHolder() {
    }
}
