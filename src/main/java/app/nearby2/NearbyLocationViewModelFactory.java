/*
 * Repository view model for nearby locations; createRepository builds a NearbyLocationViewModel
 * for the given application.
 */
package app.nearby2;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RepositoryViewModel;

public class NearbyLocationViewModelFactory extends RepositoryViewModel {

    public NearbyLocationViewModelFactory(Application application) {
        super(application);
    }

    @Override
    public final f0_2 createRepository(Application application) {
        // A new instance is built on each call, using the application as its context.
        return new NearbyLocationViewModel(application);
    }
}
