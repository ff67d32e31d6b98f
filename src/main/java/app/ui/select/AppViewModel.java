/*
 * Abstract base that only forwards the Application to RepositoryViewModel and adds no members of
 * its own.
 */
package app.ui.select;

import android.app.Application;

import app.viewmodel.base.RepositoryViewModel;

public abstract class AppViewModel extends RepositoryViewModel {
    public AppViewModel(Application application) {
        super(application);
    }
}
