package app.gps;

import androidx.lifecycle.LiveData;

import app.viewmodel.base.SourceViewModel;

/**
 * The device position for the map screens of one activity, as a GpsLiveData.
 */
public class GpsTracker extends SourceViewModel {

    @Override
    public LiveData createLiveData() {
        return new GpsLiveData();
    }
}
