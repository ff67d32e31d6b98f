/*
 * Base for fragments that track the device heading. It observes an activity-scoped compass model
 * and an activity-scoped location model. It also keeps a MagneticBearing that holds the last
 * location, the geomagnetic field for it and the corrected bearing. Two SensorObserver instances
 * route updates back: index 0 feeds locations into setLocation, and index 1 feeds headings that
 * end in onHeadingChanged. The observers are attached in onViewCreated and removed in onDestroy,
 * which also clears the shared state.
 */
package app.location2;

import android.hardware.GeomagneticField;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.util2.GeoUtils;
import app.guide.utils.GuideUtilsKt;
import compass.CompassViewModelFactory;
import compass.CompassSensor;
import app.viewmodel.base.RepositoryViewModel;
import app.viewmodel.base.BaseViewModel;
import app.viewmodel.base.SourceViewModel;
import app.viewmodel5.EmptyViewModelFactory;
import app.viewmodel5.EmptyViewModel;
import app.location3.MagneticBearing;

public abstract class LocationAwareFragment extends PlainFragment {

    public CompassViewModelFactory sensorModel;
    public EmptyViewModelFactory locationModel;
    /**
     * Shared with SensorObserver, which reads its geomagnetic field and writes the corrected
     * bearing. It is null after onDestroy, and both setLocation and SensorObserver then stop
     * updating.
     */
    public MagneticBearing locationData;
    public SensorObserver locationObserver;
    public SensorObserver compassObserver;

    public LocationAwareFragment() {
        MagneticBearing bearing = new MagneticBearing();
        bearing.bearing = 0.0F;
        locationData = bearing;
        locationObserver = new SensorObserver(this, 0);
        compassObserver = new SensorObserver(this, 1);
    }

    /**
     * Subclasses return false to skip the compass model. In that case sensorModel stays null and
     * only location updates arrive.
     */
    public boolean isCompassEnabled() {
        return true;
    }

    /**
     * Called from SensorObserver with the heading. The heading is corrected by magnetic
     * declination only once a location has produced a geomagnetic field.
     */
    public abstract void onHeadingChanged(float heading);

    // keeps the magnetic field model in step with the latest location
    public void setLocation(int code, Location location) {

        if (!GuideUtilsKt.isFragmentUnavailable(this)) {
            MagneticBearing bearing = this.locationData;
            // Locations that GeoUtils.sameLocation judges equal to the stored one are skipped, so
            // the field is not rebuilt for identical updates.
            if (bearing != null && !GeoUtils.sameLocation(bearing.location, location)) {
                bearing.location = location;

                // A null location is still stored, but the previous geomagnetic field is kept.
                // Headings therefore stay corrected with the last known declination.
                if (location != null) {
                    // GeomagneticField takes latitude and longitude in degrees, altitude in metres
                    // and a time in milliseconds. Passing the current time models the field as it
                    // is at this update.
                    bearing.geomagneticField = new GeomagneticField((float) location.getLatitude(), (float) location.getLongitude(), (float) location.getAltitude(), System.currentTimeMillis());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RepositoryViewModel sensorModel = this.sensorModel;
        // sensorModel is null when the compass was disabled, and compassObserver is then left as
        // it is.
        if (sensorModel != null) {
            sensorModel.removeRepositoryObserver(this.compassObserver);
            this.sensorModel = null;
            this.compassObserver = null;
        }

        MagneticBearing bearing = locationData;
        if(bearing != null) {
            bearing.location = null;
            bearing.geomagneticField = null;
            this.locationData = null;
        }

        BaseViewModel locationModel = this.locationModel;
        if(locationModel != null) {
            locationModel.removeObserver(this.locationObserver);
            this.locationModel = null;
            this.locationObserver = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Compass setup is optional; the location setup below always runs.
        if(isCompassEnabled()) {
            SensorObserver compassObserver = this.compassObserver;
            Class factoryClass = CompassViewModelFactory.class;
            FragmentActivity activity = getActivity();
            CompassViewModelFactory  sensorModel = (CompassViewModelFactory) GuideUtilsKt.obtainActivityViewModel(factoryClass, activity);

            CompassSensor  repo = (CompassSensor) sensorModel.getRepository(true);
            repo.e(activity, compassObserver);
            this.sensorModel = sensorModel;
        }

        SensorObserver locationObserver = this.locationObserver;
        Class locationClass = EmptyViewModelFactory.class;
        FragmentActivity activity = getActivity();
        EmptyViewModelFactory  factory = (EmptyViewModelFactory) GuideUtilsKt.obtainActivityViewModel(locationClass, activity);
        EmptyViewModel locationModel = (EmptyViewModel) factory.liveData;
        SourceViewModel.clearSourceData(locationModel);
        locationModel.e(activity, locationObserver);
        // The factory, not its liveData, is kept because onDestroy removes the observer through
        // the factory.
        this.locationModel = factory;
    }

}
