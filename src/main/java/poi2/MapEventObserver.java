/*
 * Routes LiveData values to a PoiFragment. The constructor's kind decides how each value is cast
 * and which owner callback it reaches. Kind 0 handles location events, 1 handles map result
 * actions, 2 moves the map to a guide map definition, 3 handles view-state key and map-definition
 * results, and any other kind handles map marker events. Most branches return early when the owner
 * is unavailable or the value is null. Kind 0 and the default branch also require the owner's
 * mapView.
 */
package poi2;

import android.location.Location;

import androidx.lifecycle.Observer;

import app.geo.CityBounds;
import app.guide.utils.GuideUtilsKt;
import app.locale.UserPrefs;
import app.state.ViewState;
import app.time.TimeUtils;
import app.travel.helpers.TripHelpers;

import geo.GeoPoint;

import map.marker.MapMarker;
import map.state.ResultHolder;

import media.ebml.ConfigHolder;

import tracking.LocationEvent;

public final class MapEventObserver implements Observer {

    /**
     * Picks the branch in onChanged. PoiFragment creates one observer for each kind from 0 to 4.
     */
    public final int kind;
    public final PoiFragment owner;

    public MapEventObserver(PoiFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                LocationEvent event = (LocationEvent) obj;
                if (event != null) {
                    PoiFragment owner = this.owner;
                    if (GuideUtilsKt.isFragmentUnavailable(owner) || owner.mapView == null) {
                        return;
                    }
                    Location location = event.location;

                    // An out-of-range fix is reported through onLocationInvalid and nothing else
                    // runs, so the map never moves to it.
                    if (!TripHelpers.isValidCoordinate(location.getLatitude(), location.getLongitude())) {
                        owner.onLocationInvalid();
                        return;
                    }
                    owner.onLocationUpdate(event.type, location, event.distance, event.duration, event.label,
                            event.accuracy, event.moving, event.address, event.speed, event.visible);

                    // Recentering keeps the map's current zoom level.
                    if (event.centerMap) {
                        owner.updateMapLocation(location, owner.mapView.getZoomLevel());
                    }
                }
                return;
            }
            case 1: {
                ResultHolder result = (ResultHolder) obj;
                PoiFragment owner = this.owner;

                if (GuideUtilsKt.isFragmentUnavailable(owner) || result == null) {
                    return;
                }

                // The capacity field carries the action code: 4 means map ready, 3 a list update,
                // 1 or 2 a non-forced load, and 5 a reload. Any other code is ignored.
                int action = result.capacity;
                if (action == 4) {
                    owner.onMapReady();
                } else if (action == 3) {
                    owner.onListUpdate(result.count, result.entries);
                } else if (action == 1 || action == 2) {
                    owner.scheduleLoad(false);
                } else if (action == 5) {
                    owner.reloadData();
                }

                return;
            }
            case 2: {
                // The emitted value is never read; this kind reacts only to the fact that
                // something changed.
                PoiFragment owner = this.owner;

                CityBounds mapDef = TimeUtils.getGuideMapDef(owner.getDateHelper());
                // The free guide definition is used only when there is no guide definition, or the
                // one found is not a guide, and the IS_FREE_GUIDE_V4 preference is true.
                if ((mapDef == null || !mapDef.isGuide)
                        && UserPrefs.getInstance(owner.getContext()).getBoolean("IS_FREE_GUIDE_V4", false)) {
                    mapDef = TimeUtils.getFreeGuideMapDef(owner.getDateHelper());
                }

                if (mapDef != null) {
                    // Passing animated true is what makes moveToMapDef apply the bounds.
                    owner.moveToMapDef(mapDef, true, true);
                }
                return;
            }
            case 3: {
                ViewState state = (ViewState) obj;
                PoiFragment owner = this.owner;

                if (GuideUtilsKt.isFragmentUnavailable(owner) || state == null) {
                    return;
                }

                // Action 1 forwards a key event with its kind and selection. Action 2 reports a
                // map-definition point, or a failure when the point is null. Other actions are
                // dropped.
                int action = state.index;
                if (action == 1) {
                    owner.onKeyEvent(state.kind, state.selected);
                } else if (action == 2) {
                    GeoPoint point = state.owner;
                    if (point != null) {
                        owner.onMapDefReady(point);
                    } else {
                        owner.onMapDefFailed(true);
                    }
                }
                return;
            }
            default: {
                MapMarker marker = (MapMarker) obj;
                PoiFragment owner = this.owner;
                if (GuideUtilsKt.isFragmentUnavailable(owner) || owner.mapView == null || marker == null) {
                    return;
                }
                int index = marker.index;
                // Index 31 carries a Location in the holder's data, with the holder's count passed
                // as the setLocation source. Index 30 selects a poi. Any other index passes the
                // marker key as a map state change.
                if (index == 31) {
                    ConfigHolder holder = marker.category;
                    if (holder != null) {
                        // With a count of 2 or 738, setLocation moves the map even if the location
                        // barely changed.
                        owner.setLocation(holder.count, (Location) holder.data);
                    }
                } else if (index == 30) {
                    owner.onPoiSelected(marker);
                } else {
                    owner.onMapStateChanged(marker.key);
                }
                return;
            }
        }
    }
}
