/*
 * Repository view model whose createRepository builds a SettingsState from the given application.
 */
package app.settings;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RepositoryViewModel;

public class SettingsViewModel extends RepositoryViewModel {
    public SettingsViewModel(Application application) {
        super(application);
    }

    @Override
    public final f0_2 createRepository(Application application) {
        return new SettingsState(application);
    }
}
