package app.poi3;

import com.zentatec.ngx.map.SKAnnotation;

/**
 * A map annotation of one item that can be selected, numbered, or drawn as part of a route.
 * Two annotations are the same marker when they carry the same id.
 */
public class SelectableAnnotation extends SKAnnotation {

    public final int id;
    public int type;
    public int itemId;
    public int index;
    public int number;
    public int routeIndex;
    public int markerColor;
    public String label;
    public Object data;
    public boolean selectable;
    public boolean selected;
    public boolean highlighted;
    public boolean numbered;
    public boolean inRoute;
    public boolean stale;
    public boolean shown;
    public boolean outsideBounds;
    /** Kept where it is: left out of the area query, like a numbered marker. */
    public boolean pinned;
    public boolean excludedFromQuery;
    /** Set on the markers that the POI list pass built, so the next pass finds them again. */
    public boolean isPoiMarker;
    /** Dropped by the area pass: neither kept nor left out of the area query. */
    public boolean ignored;
    /** Its picture changed since it was drawn, so it is flagged again when it is next skipped. */
    public boolean imageChanged;

    public SelectableAnnotation(int id) {
        this.id = id;
    }

    public SelectableAnnotation(int id, int type) {
        this.id = id;
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SelectableAnnotation && ((SelectableAnnotation) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
