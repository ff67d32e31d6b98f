package viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.viewmodel.base.RepositoryViewModel;

/** The trip screen's list of voyages (a TripObserver), shared at activity scope. */
public class TripViewModel extends RepositoryViewModel {

    public TripViewModel(Application application) {
        super(application);
    }

    @Override
    public LiveData createRepository(Application application) {
        return new TripObserver(application);
    }

    /** The trip list, made on the first call; the trip screen loads it itself. */
    public LiveData getLiveData(boolean refresh) {
        return getRepository(refresh);
    }
}
