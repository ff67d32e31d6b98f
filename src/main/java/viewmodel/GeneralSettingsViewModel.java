package viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.viewmodel.base.RepositoryViewModel;

/**
 * The view model of the general settings screen: it holds the screen's settings data.
 */
public class GeneralSettingsViewModel extends RepositoryViewModel {

    public GeneralSettingsViewModel(Application application) {
        super(application);
    }

    @Override
    public LiveData createRepository(Application application) {
        return new SettingsData(application);
    }

    /** The settings data, made on the first call. */
    public LiveData getData(boolean refresh) {
        return getRepository(refresh);
    }
}
