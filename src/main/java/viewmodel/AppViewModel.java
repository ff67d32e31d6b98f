/*
 * A view model whose repository is a DelegatingViewModel wrapping itself, so the loader's process
 * work runs in the subclass's execute.
 */
package viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RefreshingViewModel;

public abstract class AppViewModel extends RefreshingViewModel {
    public AppViewModel(Application application) {
        super(application);
    }

    public abstract Object execute(Context context, Object obj);

    @Override
    public f0_2 createRepository(Application application) {
        return createViewModel(application);
    }

    public final boolean isLoaded() {
        f0_2 repository = (f0_2) this.repository;
        // The cast assumes the repository came from createViewModel. The result is false before
        // the repository exists and while its running flag is unset.
        return repository != null && ((BaseViewModel) repository).running;
    }

    public BaseViewModel createViewModel(Application application) {
        return new DelegatingViewModel(this, application);
    }
}
