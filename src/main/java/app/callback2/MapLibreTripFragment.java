/*
 * Trip map on MapLibre: showUpdate receives MapUpdate results, draws the route and one icon layer
 * per marker group, picks a default selected feature and moves the camera. Camera targets are kept
 * in focusPoint and _routeBounds so onMapStateChanged can move the camera again later, with
 * focusPoint taking precedence. buildMapFeatures turns trip points into placemarks, clustering
 * nearby ones. Two observers are attached in initManagers and removed in onDestroy, and location
 * callbacks place a selected marker and animate the camera to it.
 */
package app.callback2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;

import com.globus.cosmos.guides.R;
import com.velbevik.map.MapLibreIMap;

import app.camera.CameraState;
import app.concurrent.AppExecutors;
import app.coords.Coordinates;
import app.geo.CityBounds;
import app.graphics.TripQueries;
import app.guide.store.TripDatabase;
import app.livedata.VccViewModel;
import app.map.markers.MarkerFeatureCollection;
import app.map.ui.MapViewUtils;
import app.map2.MapControls;
import app.places.PlacemarkFactory;
import app.poi3.GuideQueries;
import app.poi3.SubjectItem2;
import app.poi3.Trip;
import app.route.RouteBuilder;
import app.settings.DistanceViewModel;
import app.task.BaseMapFragment;
import app.task.MapClickListener;
import app.util2.AppUtils;
import app.util2.GeoUtils;
import app.viewmodel.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;
import org.maplibre.geojson.Geometry;
import org.maplibre.geojson.Point;

public class MapLibreTripFragment extends BaseMapFragment<MapUpdate>
{
    public DistanceViewModel _distanceCalculator;
    /**
     * Attached to _distanceCalculator in initManagers; removed and nulled in onDestroy.
     */
    public MapPlaceObserver _gpsObserver  = new MapPlaceObserver(this, 0);
    public VccViewModel   _pointObserver;
    public MapPlaceObserver _pointObserver2 = new MapPlaceObserver(this, 1);
    /**
     * Copied from each MapUpdate; when true, showUpdate centres on the first feature instead of
     * fitting the route.
     */
    public boolean         focusOnPoint;
    /**
     * Set by showUpdate only when it focused on a point, reset to null by each update, and read by
     * onMapStateChanged before _routeBounds.
     */
    public LatLng          focusPoint;
    /**
     * Route bounds from the last MapUpdate, used for camera fitting when focusPoint is null.
     */
    public RouteBuilder _routeBounds;
    public Trip            selectedTrip;

    public MapLibreTripFragment()
    {
        focusOnPoint = false;
    }

    /**
     * Returns one feature per cluster. With count 1 only the first point is used; with count above
     * 1 the points are clustered; with count 0 or less, or when nothing was added, the list gets a
     * single fallback entry built from the selected guide SKU. count, not points.size(), picks the
     * branch.
     */
    public static ArrayList buildMapFeatures(int count, ArrayList points, Context context)
    {
        ArrayList features = new ArrayList<>();
        if (count == 1)
        {
            features.add(AppUtils.nonNullOr(PlacemarkFactory.fromPoint((Point)points.get(0), TripDatabase.getInstance(context)), AppUtils.nonNullOr(GuideQueries.findSelectedGuideSku(context), "")));
        } else
        if (count > 1)
        {
            // a point joins the first group holding a point within 100000 of it, otherwise it starts a new group
            ArrayList groups = new ArrayList<>();
            // Clustering is one greedy pass: with A and B 50000 apart and C far from both, A opens
            // group 1, B joins it and C opens group 2. Groups are never merged, so a point near
            // two groups joins only the earlier one.
            for (Object item : points)
            {
                Point point = (Point)item;
                boolean added = false;
                for (Object groupItem : groups)
                {
                    List group = (List)groupItem;
                    for (Point other : (List<Point>)group)
                    {
                        // The limit applies to the value from GeoUtils.distanceMeters, and a match
                        // needs only one member of the group to be close, not all of them.
                        if (GeoUtils.distanceMeters(point.latitude(), point.longitude(), other.latitude(), other.longitude()) <= 100000.0)
                        {
                            group.add(point);
                            added = true;
                            break;
                        }
                    }
                    if (added)
                    {
                        break;
                    }
                }
                if (!added)
                {
                    ArrayList group = new ArrayList<>();
                    group.add(point);
                    groups.add(group);
                }
            }
            for (Object groupItem : groups)
            {
                List group = (List)groupItem;
                // A lone point becomes a single placemark; a larger group becomes one placemark
                // from the bounds of all its points.
                if (group.size() == 1)
                {
                    features.add(AppUtils.nonNullOr(PlacemarkFactory.fromPoint((Point)group.get(0), TripDatabase.getInstance(context)), AppUtils.nonNullOr(GuideQueries.findSelectedGuideSku(context), "")));
                    continue;
                }
                if (group.size() > 1)
                {
                    RouteBuilder bounds = new RouteBuilder(2);
                    for (Point point : (List<Point>)group)
                    {
                        bounds.include(new LatLng(point.latitude(), point.longitude()));
                    }
                    features.add(PlacemarkFactory.fromBounds(bounds.build(), TripDatabase.getInstance(context)));
                }
            }
        }
        if (AppUtils.isEmptyList(features))
        {
            features.add(AppUtils.nonNullOr(null, AppUtils.nonNullOr(GuideQueries.findSelectedGuideSku(context), "")));
        }
        return features;
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.map_view_maplibre;
    }

    @Override
    public final String getScreenName()
    {
        return "Map-Trip-G";
    }

    @Override
    public final boolean isPoiEnabled()
    {
        return false;
    }

    @Override
    public final boolean isSearchFragment()
    {
        return true;
    }

    @Override
    public final boolean updateFeature(Feature feature, boolean flag)
    {
        // Any selection is cleared first. A feature with a non-blank id is parsed for its
        // category, colour and symbol, becomes selectedFeature and is drawn as the selected
        // marker, returning false; a blank id or no map view returns true and leaves nothing
        // selected.
        clearSelection();
        if (!AppUtils.isBlank(feature.id()) && mapView != null)
        {
            SubjectItem2 marker = MarkerFeatureCollection.parseMarkerData(feature);
            selectedFeature = feature;
            ((MapLibreIMap)mapView).addSelectedMarker(feature.id(), feature, getPoiIcon(marker.categoryId, marker.mainColor, marker.symbol));
            return false;
        }
        return true;
    }

    @Override
    public final Drawable createDefaultIcon(int i, String s)
    {
        return MapViewUtils.createBigMarkerBitmap(getContext(), i, s);
    }

    @Override
    public final void onLoadError()
    {
    }

    @Override
    public final void onMapStateChanged(int i)
    {
        // focusPoint wins over _routeBounds; with neither set, the camera does not move.
        LatLng point = focusPoint;
        if (point != null)
        {
            MapLibreIMap maplibreimap = (MapLibreIMap)mapView;
            if (Coordinates.isValid(point.getLatitude(), point.getLongitude()))
            {
                // For lat 48.0 and lon 2.0 the box spans 47.99678132 to 48.00321868 in latitude
                // and 1.99678132 to 2.00321868 in longitude, given in LatLngBounds.from's north,
                // east, south, west order.
                double lat = point.getLatitude();
                double lon = point.getLongitude();
                if (Coordinates.isValid(lat, lon))
                {
                    // small box around the focused point
                    TripQueries.moveCamera(false, true, LatLngBounds.from(lat + 0.0032186800000000002, lon + 0.0032186800000000002, lat - 0.0032186800000000002, lon - 0.0032186800000000002), -1.0F, maplibreimap);
                    return;
                }
            }
        } else
        {
            RouteBuilder bounds = _routeBounds;
            if (bounds != null)
            {
                // Here focusOnPoint from the last update is passed on, whereas showUpdate passes
                // false.
                TripQueries.zoomToLocation(focusOnPoint, bounds, (MapLibreIMap)mapView);
                return;
            }
        }
    }

    @Override
    public final void onLocationUpdate(int i, Location location, int j, int k, String s, int l, boolean flag, String s1, int i1, boolean flag1)
    {
        // The previous selection is cleared even when the location is invalid and nothing new is
        // drawn.
        clearSelection();
        if (!GeoUtils.isValidLocation(location))
        {
            return;
        } else
        {
            // The feature id is i as text, and the same id is passed to addSelectedMarker below.
            selectedFeature = Feature.fromGeometry(Point.fromLngLat(location.getLongitude(), location.getLatitude()), null, String.valueOf(i));
            ((MapLibreIMap)mapView).addSelectedMarker(String.valueOf(i), selectedFeature, getPoiIcon(l, k, s));
            LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
            org.maplibre.android.maps.MapLibreMap map = ((MapLibreIMap)mapView).mapLibreMap;
            if (map != null)
            {
                // Any running camera transition is cancelled so the 300 ms animation to the new
                // point starts from where the camera is.
                map.cancelTransitions();
                map.animateCamera(org.maplibre.android.camera.CameraUpdateFactory.newLatLng(latlng), 300);
            }
            return;
        }
    }

    @Override
    public final void onDestroy()
    {
        // Base cleanup runs first; each observer is removed from its view model before both fields
        // are nulled, and the base class's pendingTask is cancelled.
        super.onDestroy();
        _routeBounds = null;
        selectedFeature = null;
        BaseViewModel.removeObserverFromRepository(_distanceCalculator, _gpsObserver);
        _distanceCalculator = null;
        _gpsObserver = null;
        BaseViewModel.removeObserverFromRepository(_pointObserver, _pointObserver2);
        _pointObserver = null;
        _pointObserver2 = null;
        selectedTrip = null;
        AppExecutors.cancel(pendingTask);
        pendingTask = null;
        focusPoint = null;
    }

    @Override
    public final void onInitView()
    {
    }

    @Override
    public final void onResultData(MapUpdate obj, boolean flag)
    {
        // The flag is ignored; every result goes straight to showUpdate.
        showUpdate(obj);
    }

    public final void showUpdate(MapUpdate mapupdate)
    {
        // A null update leaves the map as it is, and so does a missing map view.
        if (mapupdate != null)
        {
            ArrayList features = mapupdate.features;
            MapControls map = mapView;
            if (map != null)
            {
                ((MapLibreIMap)map).removeRouteItinerary();
                _routeBounds = mapupdate.routeBounds;
                ((MapLibreIMap)mapView).drawRoute(mapupdate.placemarks);
                focusOnPoint = mapupdate.focusOnPoint;
                focusPoint = null;
                // With no feature groups the camera moves to the map definition's bounds, if the
                // map has one.
                if (AppUtils.isEmptyList(features))
                {
                    CityBounds mapDef = ((MapLibreIMap)mapView).getMapDef();
                    MapLibreIMap maplibreimap = (MapLibreIMap)mapView;
                    if (mapDef != null)
                    {
                        TripQueries.moveCamera(true, false, mapDef.getBounds(), -1.0F, maplibreimap);
                        return;
                    }
                } else
                {
                    ((MapLibreIMap)mapView).removeSubjectRoutesExcept(features);
                    // Subject layers not among these features are removed first; a group whose
                    // first feature id already has a subject route is skipped, so repeated updates
                    // only add new groups.
                    for (Object item : features)
                    {
                        MarkerFeatureCollection group = (MarkerFeatureCollection)item;
                        ArrayList groupFeatures = group.features;
                        SubjectItem2 marker = group.markerData;
                        String id = ((Feature)groupFeatures.get(0)).id();
                        if (((MapLibreIMap)mapView).hasSubjectRoute(id))
                        {
                            continue;
                        }
                        // Image and source ids combine a fixed prefix with the group's first
                        // feature id, the same id the skip check uses.
                        String imageId = com.google.android.gms.internal.firebase_auth_api.a_2.n("subject-iti-img-", id);
                        // Accommodation markers get the big typed bitmap in their main colour; all
                        // others get a symbol bitmap sized by the cruise day text dimension.
                        if ("accommodation".equalsIgnoreCase(marker.type))
                        {
                            ((MapLibreIMap)mapView).addStyleImage(imageId, MapViewUtils.createBigMarkerBitmapTyped(marker.mainColor, marker.symbol, null, getContext()));
                        } else
                        {
                            ((MapLibreIMap)mapView).addStyleImage(imageId, MapViewUtils.createMarkerBitmap(marker.symbol, null, getContext().getResources().getDimensionPixelSize(R.dimen.view_marker_cruise_day_text_size_new), getContext()));
                        }
                        String sourceId = com.google.android.gms.internal.firebase_auth_api.a_2.n("subject-iti-source-", id);
                        ((MapLibreIMap)mapView).addSource(new GeoJsonSource(sourceId, FeatureCollection.fromFeatures(group.features)));
                        ((MapLibreIMap)mapView).addLayer(BaseMapFragment.createIconLayer(MapLibreIMap.subjectItiLayerId(id), sourceId, imageId));
                        // If nothing is selected yet, the first group's first feature becomes
                        // selectedFeature; once set, later groups leave it alone, and if every
                        // group was skipped no default is chosen.
                        MarkerFeatureCollection first = (MarkerFeatureCollection)features.get(0);
                        if (selectedFeature == null)
                        {
                            Feature feature = selectedFeature = (Feature)first.features.get(0);
                            SubjectItem2 firstMarker = first.markerData;
                            ((MapLibreIMap)mapView).addSelectedMarker(feature.id(), selectedFeature, getPoiIcon(firstMarker.categoryId, firstMarker.mainColor, firstMarker.symbol));
                        }
                    }
                    // Focusing needs the first group's first feature to be a Point; otherwise the
                    // camera does not move and focusPoint stays null.
                    if (focusOnPoint)
                    {
                        Geometry geometry = ((Feature)((MarkerFeatureCollection)features.get(0)).features.get(0)).geometry();
                        if (geometry instanceof Point)
                        {
                            Point point = (Point)geometry;
                            LatLng latlng = new LatLng(point.latitude(), point.longitude());
                            focusPoint = latlng;
                            MapLibreIMap maplibreimap = (MapLibreIMap)mapView;
                            if (Coordinates.isValid(latlng.getLatitude(), latlng.getLongitude()))
                            {
                                double lat = latlng.getLatitude();
                                double lon = latlng.getLongitude();
                                if (Coordinates.isValid(lat, lon))
                                {
                                    // small box around the focused point
                                    TripQueries.moveCamera(false, true, LatLngBounds.from(lat + 0.0032186800000000002, lon + 0.0032186800000000002, lat - 0.0032186800000000002, lon - 0.0032186800000000002), -1.0F, maplibreimap);
                                    return;
                                }
                            }
                        }
                    } else
                    {
                        // Without focus the camera fits _routeBounds.
                        TripQueries.zoomToLocation(false, _routeBounds, (MapLibreIMap)mapView);
                    }
                }
            }
        }
    }

    @Override
    public final void releaseData()
    {
        // Registers a MapClickListener of kind 2 only when both the map view and its MapLibreMap
        // exist.
        MapControls map = mapView;
        if (map != null)
        {
            MapLibreIMap maplibreimap = (MapLibreIMap)map;
            MapClickListener mapclicklistener = new MapClickListener(this, 2);
            org.maplibre.android.maps.MapLibreMap helper = maplibreimap.mapLibreMap;
            if (helper != null)
            {
                helper.addOnMapClickListener(mapclicklistener);
                return;
            }
        }
    }

    @Override
    public final void scheduleLoad(boolean flag)
    {
    }

    @Override
    public final void initManagers()
    {
        // super.initManagers runs first, then both observers are attached through view models
        // taken from the activity.
        super.initManagers();
        _distanceCalculator = DistanceViewModel.attach(_gpsObserver, getActivity());
        _pointObserver = VccViewModel.bindObserver(_pointObserver2, getActivity());
    }
}
