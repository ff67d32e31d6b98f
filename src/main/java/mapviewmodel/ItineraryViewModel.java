package mapviewmodel;

import androidx.lifecycle.LiveData;

import app.loader.ActiveObserver;
import app.viewmodel.base.BaseViewModel;

/** The map screen's itinerary data, rebuilt when the trip changes. */
public class ItineraryViewModel extends BaseViewModel {
    @Override
    public LiveData createLiveData() {
        return new ActiveObserver();
    }
}
