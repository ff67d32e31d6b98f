package tripmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.viewmodel.base.RepositoryViewModel;

/** Holds the TripLiveData that the itinerary screens share with their activity. */
public class TripViewModel extends RepositoryViewModel {

    public TripViewModel(Application app) {
        super(app);
    }

    @Override
    public LiveData createRepository(Application app) {
        return new TripLiveData();
    }

    public LiveData getLiveData(boolean refresh) {
        return getRepository(refresh);
    }
}
