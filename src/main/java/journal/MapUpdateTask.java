/*
 * A Runnable that drives a MapJournalFragment's map in two steps chosen by action. Action 0
 * centres the camera if the fragment asks for it, then queues a copy of itself with action 1 on
 * the map's event queue. Any other action adds the items as annotations without animation.
 */
package journal;

import com.velbevik.map.SKMapSurfaceViewIMap;
import com.zentatec.ngx.map.SKAnimationSettings;

import java.util.ArrayList;

import app.geo.CityBounds;
import app.poi3.SelectableAnnotation;

public final class MapUpdateTask implements Runnable {

    public final int action;
    public final MapJournalFragment owner;
    public final ArrayList items;

    public MapUpdateTask(MapJournalFragment owner, ArrayList items, int action) {
        this.action = action;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {

        switch (action) {
            case 0: {
                MapJournalFragment fragment = owner;
                if (fragment.needsCenter) {
                    // Clearing needsCenter first means the camera is centred once per request; the
                    // annotation step below is queued either way.
                    fragment.needsCenter = false;

                    // For example, three items with a bounding box fit that box using the
                    // arguments 80 and 300; a single item centres on its location; with no items,
                    // the map definition's bounds are used if present.
                    if (items.size() > 1 && fragment.boundingBox != null) {

                        fragment.fitBounds(fragment.boundingBox, 80, 300);

                    } else if (items.size() > 0) {
                        // The items must be SelectableAnnotation instances, or this cast throws.
                        SelectableAnnotation poi = (SelectableAnnotation) items.get(0);
                        ((SKMapSurfaceViewIMap) fragment.mapView).centerOnCoordinate(poi.location);

                    } else {
                        CityBounds bounds = ((SKMapSurfaceViewIMap) fragment.mapView).getMapDef();
                        if (bounds != null) {
                            fragment.fitBounds(bounds.toSKBoundingBox(), 4, 4);
                        }
                    }
                }
                ((SKMapSurfaceViewIMap) fragment.mapView).queueEvent(new MapUpdateTask(fragment, items, 1));

                break;

            }
            default: {

                ((SKMapSurfaceViewIMap) owner.mapView).addAnnotations(items, SKAnimationSettings.NO_ANIMATION, true);

                break;
            }
        }
    }
}
