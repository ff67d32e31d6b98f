/*
 * A single LiveData observer whose type picks how a change updates a guide browser map screen.
 * Type 0 reacts to a collapsed toggle state, 1 to a pager position, 2 to location markers, 3 to
 * counter values, and any other type to a new Trip. Most branches check that the activity is still
 * usable before touching it. Slower work goes to background or disk executors through
 * MapBrowserTask, TaskRunner or IndexSelector.
 */
package app.guide.map;

import android.location.Location;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.concurrent.AppExecutors;
import app.location4.LocationHelper;
import app.poi3.Trip;
import app.state3.ToggleState;
import app.tasks2.MapBrowserTask;
import app.ui.select.IndexSelector;
import app.util2.AppUtils;
import app.guide.utils.GuideUtilsKt;
import app.tasks4.TaskRunner;
import guides.poi.PoiPagerAdapter;
import map.marker.MapMarker;
import util.counter.Counter;
import media.ebml.ConfigHolder;

import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;

import org.maplibre.android.location.s_2;

import java.util.List;

/** @noinspection ClassEscapesDefinedScope */
public final class MapLiveDataObserver implements Observer {

    public final int type;
    public final BaseGuideBrowserMapActivity activity;

    public MapLiveDataObserver(BaseGuideBrowserMapActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        switch (type) {
            default:
                Trip _data4 = (Trip) t;
                final BaseGuideBrowserMapActivity localActivity3 = activity;
                if (!localActivity3.isFinishing()) {
                    // refresh data if needed
                    final boolean _markerData = Trip.haveSameTemplateFlag(localActivity3.pageState, _data4);
                    if (_markerData) {
                        localActivity3.pageState = _data4;
                        AppExecutors.runBackground(new MapBrowserTask(localActivity3, 1));
                    }
                }
                break;
            case 3:
                final Counter _data3 = (Counter) t;
                final BaseGuideBrowserMapActivity _localActivity2 = activity;
                final int _loadingState = BaseGuideBrowserMapActivity.NO_VALUE;
                if (!GuideUtilsKt.isFragmentActivityUnavailable(_localActivity2) && _data3 != null) {
                    // Capacity 1 refreshes the page and then queues MapBrowserTask, after checking
                    // availability again because refreshCurrentPage runs in between. Capacity 2
                    // hands the counter to a TaskRunner, and any other value does nothing.
                    if (_data3.capacity == 1) {
                        _localActivity2.refreshCurrentPage();
                        if (!GuideUtilsKt.isFragmentActivityUnavailable(_localActivity2)) {
                            AppExecutors.runDisk(new MapBrowserTask(_localActivity2, 0));
                        }
                    } else if (_data3.capacity == 2) {
                        AppExecutors.runDisk(new TaskRunner(_localActivity2, _data3, 2));
                    }
                }
                break;
            case 2:
                MapMarker _marker      = (MapMarker) t;
                final int _loadingState1 = BaseGuideBrowserMapActivity.NO_VALUE;
                // Only markers with index 31 are handled, and their category data is cast to
                // Location.
                if (!activity.isFinishing() && _marker != null && _marker.index == 31) {
                    ConfigHolder _changedConfig = _marker.category;
                    if (_changedConfig != null) {
                        Location _updatedLocation = (Location) _changedConfig.data;
                        // No location work happens until the pager has an adapter.
                        if (activity.pager.getAdapter() != null) {
                            boolean _isSignificantMove = LocationHelper.hasMovedSignificantly(activity.location, _updatedLocation, activity);
                            if (_isSignificantMove) {
                                // location moves only on a significant change, so small steps
                                // add up against the last accepted point until they pass the
                                // threshold.
                                activity.location = _updatedLocation;
                                // A distance sort or an itinerary refreshes the whole pager; any
                                // other case rebinds only the current item.
                                if (!"distance".equalsIgnoreCase(activity.selectedSort) && !activity.hasItinerary) {
                                    // only the visible page needs rebinding
                                    RecyclerView.Adapter<?> _guidePagerAdapter = activity.adapter;
                                    ViewPager2 _mainPager = activity.pager;
                                    if (_guidePagerAdapter != null && _mainPager != null) {
                                        _guidePagerAdapter.notifyItemChanged(_mainPager.getCurrentItem());
                                    }
                                } else {
                                    activity.refreshPager();
                                }
                            }
                        }
                    }
                }
                break;
            case 1:
                Integer _data2 = (Integer) t;
                if (activity.pager != null && activity.pager.getAdapter() != null) {
                    int           position = _data2;
                    // The list is read from the adapter's differ at this moment, so it is the list
                    // the pager currently shows.
                    List          _previews        = ((PoiPagerAdapter) activity.pager.getAdapter()).differ.getCurrentList();
                    s_2 _indexSelectorCallback = activity.fragmentHelper;
                    // A position below 1 or an empty list hands -1 to the callback directly;
                    // otherwise IndexSelector resolves the position on a background thread.
                    if (position < 1 || AppUtils.isEmptyList(_previews)) {
                        _indexSelectorCallback.b(-1);
                    } else {
                        AppExecutors.runBackground(new IndexSelector(_previews, position, _indexSelectorCallback, 1));
                    }
                }
                break;
            case 0:
                ToggleState _filterState    = (ToggleState) t;
                final int    _loadingState2        = BaseGuideBrowserMapActivity.NO_VALUE;
                // Only a collapsed state acts, unregistering the listener before the page refresh;
                // a null or expanded state does nothing.
                if (_filterState != null && !_filterState.expanded) {
                    BaseGuideBrowserMapActivity localActivity = activity;
                    localActivity.unregisterListener();
                    localActivity.refreshCurrentPage();
                }
                break;
        }
    }
}
