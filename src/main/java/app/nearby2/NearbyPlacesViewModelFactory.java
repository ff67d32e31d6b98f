/*
 * Repository view model for nearby places; createRepository builds a NearbyPlacesViewModel for the
 * given application.
 */
package app.nearby2;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RepositoryViewModel;

public class NearbyPlacesViewModelFactory extends RepositoryViewModel {

    public NearbyPlacesViewModelFactory(Application application) {
        super(application);
    }

    @Override
    public final f0_2 createRepository(Application application) {
        // Each call returns a new instance tied to the application.
        return new NearbyPlacesViewModel(application);
    }
}
