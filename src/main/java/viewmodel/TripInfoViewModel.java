package viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.concurrent.AppExecutors;
import app.transport.MultiModeTask;
import app.viewmodel.base.RepositoryViewModel;

import tripinfo.TripInfoObserver;

/** The trip screen's branding (a TripInfoObserver), at activity scope. */
public class TripInfoViewModel extends RepositoryViewModel {

    public TripInfoViewModel(Application application) {
        super(application);
    }

    @Override
    public LiveData createRepository(Application application) {
        return new TripInfoObserver();
    }

    public LiveData getLiveData(boolean refresh) {
        return getRepository(refresh);
    }

    /** true starts a load of the branding, the user's group included, into the live data. */
    public void setLoading(boolean loading) {
        if (loading) {
            AppExecutors.runDual(new MultiModeTask(getLiveData(false), getApplication(), true, 7));
        }
    }
}
