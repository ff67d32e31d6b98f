/*
 * Overrides createRepository so that the RepositoryViewModel base receives a ContextHolder built
 * from the Application it is handed.
 */
package app.context;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RepositoryViewModel;

public class ContextViewModelFactory extends RepositoryViewModel {

    public ContextViewModelFactory(Application application) {
        super(application);
    }

    @Override
    public final f0_2 createRepository(Application application) {
        return new ContextHolder(application);
    }

}
