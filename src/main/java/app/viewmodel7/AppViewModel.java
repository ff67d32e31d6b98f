/*
 * Repository view model over an AppContextState; runTask starts a BackgroundTask through
 * AppExecutors.runDual with that state, its context, the given id and the code 12.
 */
package app.viewmodel7;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.background.task.BackgroundTask;
import app.concurrent.AppExecutors;
import app.viewmodel.base.RepositoryViewModel;

public class AppViewModel extends RepositoryViewModel {
    public AppViewModel(Application application) {
        super(application);
    }

    @Override
    public final f0_2 createRepository(Application application) {
        return new AppContextState(application);
    }

    public final void runTask(int id) {
        AppContextState state = (AppContextState) getRepository(false);
        AppExecutors.runDual(new BackgroundTask(state, state.context, id, 12));
    }
}
