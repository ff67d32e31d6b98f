/*
 * Gives the RepositoryViewModel base an AppContextViewModel as its repository object, built from
 * the Application passed to createRepository.
 */
package app.state5;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RepositoryViewModel;

public class AppContextViewModelFactory extends RepositoryViewModel {

    public AppContextViewModelFactory(Application application) {
        super(application);
    }

    @Override
    public final f0_2 createRepository(Application application) {
        return new AppContextViewModel(application);
    }

}
