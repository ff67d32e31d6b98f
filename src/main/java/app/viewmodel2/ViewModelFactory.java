/*
 * RepositoryViewModel whose createRepository builds a ContextViewModel around the given
 * Application; the owner passed to the constructor goes to the base class.
 */
package app.viewmodel2;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RepositoryViewModel;

public class ViewModelFactory extends RepositoryViewModel {
    @Override // app.viewmodel.base.RepositoryViewModel
    public final f0_2 createRepository(Application application) {
        return new ContextViewModel(application);
    }

    public ViewModelFactory(Application owner) {
        super(owner);
    }
}
