package genius;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.viewmodel.base.RepositoryViewModel;

/** Holds the TripGeniusLiveData that the itinerary screens share with their activity. */
public class TripGeniusViewModel extends RepositoryViewModel {

    public TripGeniusViewModel(Application app) {
        super(app);
    }

    @Override
    public LiveData createRepository(Application app) {
        return new TripGeniusLiveData(app);
    }

    public LiveData getLiveData(boolean refresh) {
        return getRepository(refresh);
    }
}
