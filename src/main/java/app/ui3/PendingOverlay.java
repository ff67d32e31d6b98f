/*
 * Holds annotations, bounds and a polyline prepared for MapOverlayTask to add.
 */
package app.ui3;

import com.zentatec.ngx.map.SKBoundingBox;
import com.zentatec.ngx.map.SKPolyline;

import java.util.ArrayList;

public final class PendingOverlay {
    public final ArrayList annotations = new ArrayList();
    public SKBoundingBox bounds;
    public SKPolyline polyline;
}
