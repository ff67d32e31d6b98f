package viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.viewmodel.base.RepositoryViewModel;

/** The trip screen's sync of the user's voyages with the server (a SettingObserver). */
public class SettingViewModel extends RepositoryViewModel {

    public SettingViewModel(Application application) {
        super(application);
    }

    @Override
    public LiveData createRepository(Application application) {
        return new SettingObserver(application);
    }

    /** The sync's outcome, made on the first call; the trip screen starts the sync itself. */
    public LiveData getLiveData(boolean refresh) {
        return getRepository(refresh);
    }
}
