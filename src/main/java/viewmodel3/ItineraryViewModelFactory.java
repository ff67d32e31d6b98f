/*
 * Repository view model whose createRepository() returns a new AppContextViewModel wrapping the
 * given Application.
 */
package viewmodel3;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RepositoryViewModel;

public class ItineraryViewModelFactory extends RepositoryViewModel {

    public ItineraryViewModelFactory(Application application) {
        super(application);
    }

    @Override
    public final f0_2 createRepository(Application application) {
        return new AppContextViewModel(application);
    }
}
