package itinerary.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.viewmodel.base.RepositoryViewModel;

/** Holds the trip that the itinerary day pages share with their activity. */
public class ItineraryViewModel extends RepositoryViewModel {

    public ItineraryViewModel(Application app) {
        super(app);
    }

    @Override
    public LiveData createRepository(Application app) {
        return new ItineraryRepository();
    }

    public LiveData getLiveData(boolean refresh) {
        return getRepository(refresh);
    }
}
