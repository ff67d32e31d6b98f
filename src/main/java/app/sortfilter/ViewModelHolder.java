/*
 * View model whose repository is a ContextViewModelFactory. postRefresh builds a BackgroundTask
 * from that repository, the given int and the stored application context, then hands it to
 * AppExecutors.runDual.
 */
package app.sortfilter;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.f0_2;

import app.background.task.BackgroundTask;
import app.concurrent.AppExecutors;
import app.viewmodel.base.RepositoryViewModel;

public class ViewModelHolder extends RepositoryViewModel {
    public ViewModelHolder(Application application) {
        super(application);
    }

    @Override
    public final f0_2 createRepository(Application application) {
        return new ContextViewModelFactory(application);
    }

    public final void postRefresh(int x) {
        ContextViewModelFactory loader = (ContextViewModelFactory) this.getRepository(false);
        Context context = loader.context;
        AppExecutors.runDual(new BackgroundTask(loader, x, context, 1));
    }
}
