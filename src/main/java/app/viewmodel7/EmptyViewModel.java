/*
 * Repository view model whose repository is a fresh EmptyState carrying no context.
 */
package app.viewmodel7;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RepositoryViewModel;

public class EmptyViewModel extends RepositoryViewModel {
    public EmptyViewModel(Application application) {
        super(application);
    }

    @Override
    public final f0_2 createRepository(Application application) {
        return new EmptyState();
    }
}
