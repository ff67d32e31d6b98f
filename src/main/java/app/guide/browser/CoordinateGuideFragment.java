/*
 * Lists guide items around a coordinate given in the fragment arguments, with row compasses
 * switched off. onCreate reads the POI id, city POI id and optional latitude and longitude after
 * the base class has read the shared arguments. The base onViewCreated then calls createViewModel,
 * which registers modelObserver on the repository, and bindViewModel, which runs a TripDataLoader
 * on AppExecutors with the stored ids, subject and coordinate. Tapping a row opens a
 * PoiDialogFragment that carries the same coordinate as its reference point.
 */
package app.guide.browser;

import android.os.BaseBundle;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.zentatec.ngx.SKCoordinate;

import app.geo.GeoPoint;

import app.calendar.DateChangeListener;
import app.concurrent.AppExecutors;
import app.nearby2.NearbyPlacesViewModel;
import app.nearby2.NearbyPlacesViewModelFactory;
import app.poi2.PoiDialogFragment;
import app.trip2.TripDataLoader;
import app.guide.utils.GuideUtilsKt;

/**
 * This fragment contains a scrolling list of POIs around a given reference point.
 */
public class CoordinateGuideFragment extends BaseGuideListFragment<NearbyPlacesViewModelFactory> {

    /**
     * Created in the constructor so it exists before onViewCreated registers it in
     * createViewModel.
     */
    public DateChangeListener modelObserver;
    /**
     * Stays null when the arguments have no latitude key; openGuideItem then does nothing.
     */
    public GeoPoint coordinate;
    /**
     * Both ids read as 0 when their keys are missing; they go to the loader and back into the item
     * dialog.
     */
    public int poiId;
    public int cityPoiId;

    public CoordinateGuideFragment() {
        //! fragment needed NO args constructor
        this.modelObserver = new DateChangeListener(this,25);
    }

    @Override
    public final boolean isCompassEnabled() {
        // With this false, rows hide their compasses and onHeadingChanged skips every update.
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The base call runs first, so the shared arguments and themeFlag are set before these.
        super.onCreate(savedInstanceState);
        BaseBundle arguments = this.getArguments();
        if (arguments != null) {
            // get point of interest identification
            this.poiId = arguments.getInt("ID_POI_KEY_NEAR_BY");
            this.cityPoiId = arguments.getInt("ID_CITY_POI_KEY_NEAR_BY");

            // get coordinate used as current reference
            boolean hasCoordinate = arguments.containsKey("com.velbevik.osm.views.latitude");
            // Longitude is read only when latitude is present; a missing longitude key would read
            // as 0.0.
            if (hasCoordinate) {
                double latitude = arguments.getDouble("com.velbevik.osm.views.latitude");
                double longitude = arguments.getDouble("com.velbevik.osm.views.longitude");
                GeoPoint coordinate = new GeoPoint(latitude, longitude);
                this.coordinate = coordinate;
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        androidx.lifecycle.ViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            ((NearbyPlacesViewModelFactory) viewModel).removeRepositoryObserver(this.modelObserver);
            this.viewModel = null;
        }
        this.modelObserver = null;
    }

    @Override
    public final androidx.lifecycle.ViewModel createViewModel() {
        DateChangeListener scopesHolder = this.modelObserver;
        // The repository from getRepository(true) gets modelObserver with this fragment as owner
        // before the view model is returned for binding.
        NearbyPlacesViewModelFactory viewModel = (NearbyPlacesViewModelFactory) GuideUtilsKt
                .obtainFragmentViewModel(NearbyPlacesViewModelFactory.class, this);
        NearbyPlacesViewModel repository = (NearbyPlacesViewModel) viewModel.getRepository(true);
        repository.observe(this, scopesHolder);
        return viewModel;
    }

    @Override
    public final void bindViewModel(androidx.lifecycle.ViewModel viewModel) {
        NearbyPlacesViewModelFactory factory = (NearbyPlacesViewModelFactory) viewModel;
        int poiId = this.poiId;
        int geoId = this.cityPoiId;
        int subjectId = this.currentSubject;
        GeoPoint coordinate = this.coordinate;
        // The loader receives the values captured here; coordinate may be null when the arguments
        // had no latitude.
        NearbyPlacesViewModel repository = (NearbyPlacesViewModel) factory.getRepository(false);
        // start loading the items in the background
        AppExecutors.execute(new TripDataLoader(repository, poiId, geoId, subjectId, coordinate));
    }

    @Override
    public final void openGuideItem(int poiId, int subjectId, int position, String subjectType,
                                    boolean fromSearch) {
        // The GeoPoint is used as an SKCoordinate to read its map latitude and longitude.
        SKCoordinate coordinate = this.coordinate;

        if (coordinate != null) {
            double referenceLatitude = coordinate.mapLatitude;
            double referenceLongitude = coordinate.mapLongitude;
            int nearBySubject = this.currentSubject;

            // show dialog
            FragmentManager manager = getChildFragmentManager();
            // The dialog gets this fragment's poiId and cityPoiId next to the tapped item's ids;
            // fromSearch carries the row's selected flag.
            PoiDialogFragment.showDialog(PoiDialogFragment.createArguments(141000, poiId, subjectId,
                    -1, -1, -1, fromSearch,
                    position, referenceLatitude, referenceLongitude,
                    nearBySubject, subjectType, null, null, -1, -1, this.poiId, this.cityPoiId, true, false, false), manager);
        }
    }
}
