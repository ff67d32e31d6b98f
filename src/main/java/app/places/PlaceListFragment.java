/*
 * Fragment that lists nearby points of interest, each row with a compass arrow. onViewCreated sets
 * up the adapter and registers four observers, on view models of the activity, of the grandparent
 * fragment and of this fragment; onDestroy unregisters them and drops the references. Subject data
 * from the grandparent supplies compass and compassProvider. Location and selection updates call
 * reloadPois, which runs a NearbyPoiLoader in the background, and the PoiListViewModel's ItemList
 * is then submitted to the adapter. Heading changes rotate the arrows of the visible rows.
 */
package app.places;

import android.location.Location;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.z_2;

import app.travel.helpers.TripHelpers;
import app.cosmos.util.RecyclerSetup;
import app.geo.CityBounds;
import app.geo.GatePoint;
import app.guide.utils.GuideUtilsKt;
import app.guides.airport.AirportRowAdapter;
import app.guides.airport.AirportRowHolder;
import app.location2.LocationAwareFragment;
import app.location3.MagneticBearing;
import app.location.LocationCache;
import app.location4.LocationHelper;
import app.concurrent.AppExecutors;
import app.task.CursorTask;
import app.util2.AppSettings;
import app.util2.GeoUtils;
import app.viewmodel.ReviewStore;
import app.viewmodel.ReviewStoreImpl;
import app.viewmodel.base.RepositoryViewModel;
import app.viewmodel.base.SourceViewModel;
import app.viewmodel2.ContextViewModel;
import app.viewmodel2.ViewModelFactory;
import app.viewmodel9.PictureBrowserViewModel;
import app.viewmodel9.PictureBrowserViewModelFactory;
import poi.NearbyPoiLoader;
import poi.PoiListViewModel;
import poi.PoiListViewModelFactory;

import com.globus.cosmos.guides.R;
import com.velbevik.osm.views.overlay.CompassView;
import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView;

public class PlaceListFragment extends LocationAwareFragment {
    public AirportRowAdapter adapter;
    public StickyListHeadersRecyclerGridView listView;
    public z_2 scrollListener = new z_2(this, 1);
    public ViewModelFactory subjectModel;
    public ReviewStore filterModel;
    public PictureBrowserViewModelFactory mapModel;
    public PoiListViewModelFactory poiFactory;
    public String subjectSymbol;
    /**
     * Set from ContentHolder.info by the kind 1 StateObserver and passed to every NearbyPoiLoader.
     */
    public GatePoint compass;
    public int subject;
    /**
     * Null until subject data arrives; while null, setLocation never reloads and onHeadingChanged
     * does nothing.
     */
    public CityBounds compassProvider;
    /**
     * Seeded from LocationCache in onCreate; replaced in setLocation on any significant move.
     */
    public Location lastLocation;
    public final PlaceSelectListener placeListener = new PlaceSelectListener(this);
    /**
     * Written both by a kind 0 MapObserver and by row clicks, and passed to the loader on each
     * reload.
     */
    public int selectedId;
    /**
     * Registered on the PoiListViewModel, so it receives ItemList results and submits them to the
     * adapter.
     */
    public StateObserver subjectObserver = new StateObserver(this, 0);
    /**
     * Checked before reloads and before and during compass updates.
     */
    public boolean closing = false;
    public MapObserver mapObserver = new MapObserver(this, 0);
    /**
     * Maps a row id to its adapter position; MapObserver uses -500 as the missing value and clears
     * the map when the adapter's list object changes.
     */
    public SparseIntArray idIndex = new SparseIntArray();
    /**
     * Registered on the grandparent fragment's ViewModelFactory repository; it fills compass and
     * compassProvider.
     */
    public StateObserver filterObserver = new StateObserver(this, 1);
    /**
     * Registered on the activity's ReviewStore; it reloads when a ViewState with index 2 arrives.
     */
    public MapObserver locationObserver2 = new MapObserver(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the subject id and symbol from the arguments; the symbol falls back to an empty
        // string.
        this.subject = GuideUtilsKt.getIntArgument(getArguments(), "KY_CURRENT_SUBJECT");
        this.subjectSymbol = GuideUtilsKt.getStringOrDefault("SUBJECT_SYMBOL", "", getArguments());
        this.lastLocation = LocationCache.instance.getRecentLocation();
        AppSettings.getInstance(getContext());
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.recycler_view_layout, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // listView is null when onViewCreated never ran or the view was already released, so each
        // block checks before unregistering.
        if (this.listView != null) {
            this.listView.removeOnScrollListener(this.scrollListener);
            this.listView.reset();
            this.listView = null;
        }
        this.scrollListener = null;
        this.subjectSymbol = null;
        this.compassProvider = null;
        this.lastLocation = null;
        SparseIntArray sparseIntArray = this.idIndex;
        if (sparseIntArray != null) {
            sparseIntArray.clear();
            this.idIndex = null;
        }
        if (this.mapModel != null) {
            this.mapModel.removeObserver(this.mapObserver);
            this.mapModel = null;
            this.mapObserver = null;
        }
        // The observer removed here must be the one registered on this model, which is
        // filterObserver, not subjectObserver.
        if (subjectModel != null) {
            this.subjectModel.removeRepositoryObserver(this.filterObserver);
            this.filterObserver = null;
            this.subjectModel = null;
        }
        if (this.filterModel != null) {
            this.filterModel.removeObserver(this.locationObserver2);
            this.filterModel = null;
        }
        // poiFactory carries subjectObserver, mirroring the registration in onViewCreated.
        if (poiFactory != null) {
            this.poiFactory.removeRepositoryObserver(this.subjectObserver);
            poiFactory = null;
            this.subjectObserver = null;
        }
        // Nulled even when filterModel was never set.
        this.locationObserver2 = null;
        this.compass = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StickyListHeadersRecyclerGridView stickyListHeadersRecyclerGridView = view.findViewById(R.id.recyclerViewList);
        this.listView = stickyListHeadersRecyclerGridView;
        RecyclerSetup.setup(stickyListHeadersRecyclerGridView, true, 34, getContext());
        this.adapter = new AirportRowAdapter(this.subjectSymbol, this.placeListener);
        this.listView.setAdapter(this.adapter);
        // Removing before adding keeps the listener registered only once if the view is created
        // again.
        this.listView.removeOnScrollListener(this.scrollListener);
        this.listView.addOnScrollListener(this.scrollListener);
        MapObserver mapObserver = this.mapObserver;
        FragmentActivity requireActivity = getActivity();
        // Activity-scoped, so the selection LiveData is shared with other fragments of the same
        // activity, and the observer is tied to the activity's lifecycle rather than this
        // fragment's.
        PictureBrowserViewModelFactory mapModel = (PictureBrowserViewModelFactory) GuideUtilsKt.obtainActivityViewModel(PictureBrowserViewModelFactory.class, requireActivity);
        PictureBrowserViewModel mapRepository = (PictureBrowserViewModel) mapModel.liveData;
        SourceViewModel.clearSourceData(mapRepository);
        mapRepository.observe(requireActivity, mapObserver);
        this.mapModel = mapModel;
        StateObserver subjectObserver = this.filterObserver;
        // Needs both a parent and a grandparent fragment; if either is missing, getParentFragment
        // returns null and this line throws NullPointerException.
        Fragment parentFragment = getParentFragment().getParentFragment();
        ViewModelFactory subjectModel = (ViewModelFactory) GuideUtilsKt.obtainFragmentViewModel(ViewModelFactory.class, parentFragment);
        // The repository observed here is fetched with true, while the one handed to the
        // background CursorTask below is fetched with false, together with this fragment's
        // arguments.
        ContextViewModel subjectRepository = (ContextViewModel) subjectModel.getRepository(true);
        subjectRepository.observe(parentFragment, subjectObserver);
        this.subjectModel = subjectModel;
        Bundle arguments = getArguments();
        ContextViewModel repository = (ContextViewModel) subjectModel.getRepository(false);
        AppExecutors.runBackground(new CursorTask(repository, arguments, 18));
        StateObserver subjectObserver2 = this.subjectObserver;
        PoiListViewModelFactory poiFactory = (PoiListViewModelFactory) GuideUtilsKt.obtainFragmentViewModel(PoiListViewModelFactory.class, this);
        PoiListViewModel poiRepository = (PoiListViewModel) poiFactory.getRepository(true);
        // Observed with this fragment as lifecycle owner, so results stop arriving once it is
        // destroyed.
        poiRepository.observe(this, subjectObserver2);
        this.poiFactory = poiFactory;
        MapObserver mapObserver2 = this.locationObserver2;
        FragmentActivity requireActivity2 = getActivity();
        ReviewStore filterModel = ReviewStore.obtain(requireActivity2);
        ReviewStoreImpl filterRepository = (ReviewStoreImpl) filterModel.liveData;
        SourceViewModel.clearSourceData(filterRepository);
        filterRepository.observe(requireActivity2, mapObserver2);
        this.filterModel = filterModel;
    }

    @Override
    public final void setLocation(int category, Location location) {
        super.setLocation(category, location);
        Location previous = this.lastLocation;
        // lastLocation moves forward on every significant change, even when no reload follows.
        if (LocationHelper.hasMovedSignificantly(previous, location, this)) {
            this.lastLocation = location;
            // A reload needs a real change of position, an active fragment and a location inside
            // compassProvider's bounds. Moves before the subject data has arrived are only
            // recorded.
            if (!GeoUtils.sameLocation(previous, location) && !this.closing && !GuideUtilsKt.isFragmentUnavailable(this) && this.compassProvider != null && location != null && this.compassProvider.containsLocation(location)) {
                this.reloadPois();
            }
        }
    }

    @Override
    public final void onHeadingChanged(float f) {
        // Without a known location inside the subject's bounds, the arrows are left as they are.
        if (this.closing || GuideUtilsKt.isFragmentUnavailable(this) || this.compassProvider == null || this.lastLocation == null || !this.compassProvider.containsLocation(this.lastLocation)) {
            return;
        }
        int firstVisiblePosition = this.listView.getFirstVisiblePosition();
        int lastVisiblePosition = this.listView.getLastVisiblePosition();
        // The range grows by one row when the child count allows. For example, first 0 and last 4
        // with 6 children gives a loop from 0 to 5. First 10 and last 14 with 6 children keeps 14,
        // since 15 is not below 6.
        int lastVisiblePosition2 = lastVisiblePosition + 1 < this.listView.getChildCount() ? lastVisiblePosition + 1 : lastVisiblePosition;
        for (int i = firstVisiblePosition; i <= lastVisiblePosition2; ++i) {
            // Positions are turned into child indexes relative to the first visible row, so
            // position 10 becomes child 0 in the example above.
            int i2 = i - firstVisiblePosition;
            // Stops at the last child, or as soon as the fragment closes, becomes hidden or
            // becomes unavailable mid-loop.
            if (i2 >= this.listView.getChildCount() || this.closing || !this.isVisible() || GuideUtilsKt.isFragmentUnavailable(this)) {
                return;
            }
            final Object tag = this.listView.getChildAt(i2).getTag();
            if (!(tag instanceof AirportRowHolder)) {
                continue;
            }
            AirportRowHolder holder = (AirportRowHolder) tag;
            MagneticBearing bearing = this.locationData;
            CompassView compassView = holder.compassView;
            if (TripHelpers.isValidCoordinate(holder.latitude, holder.longitude)) {
                // The arrow angle comes from locationData's correctBearing for the row's
                // coordinates and the new heading f.
                compassView.setNorthOrientation(bearing.correctBearing(holder.latitude, holder.longitude, f));
            } else {
                // Rows with invalid coordinates hide their compass; this method never shows it
                // again.
                compassView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Snapshots the current subject, compass data, location, selection and bearing into a
     * NearbyPoiLoader and runs it in the background against the repository fetched with false.
     * poiFactory must be set, which holds only between onViewCreated and onDestroy; otherwise this
     * throws NullPointerException.
     */
    public final void reloadPois() {
        RepositoryViewModel recursionModel = this.poiFactory;
        int subject = this.subject;
        GatePoint compass = this.compass;
        CityBounds compassProvider = this.compassProvider;
        Location locationData = this.lastLocation;
        int selectedId = this.selectedId;
        MagneticBearing magneticBearing = this.locationData;
        final PoiListViewModel viewModel = (PoiListViewModel) recursionModel.getRepository(false);
        AppExecutors.runBackground(new NearbyPoiLoader(viewModel, subject, compass, compassProvider, locationData, selectedId, magneticBearing));
    }
}
