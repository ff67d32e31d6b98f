/*
 * Supplies a CompassSensor as the repository for the RepositoryViewModel base, so the view model's
 * data comes from the compass heading loader.
 */
package compass;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RepositoryViewModel;

public class CompassViewModelFactory extends RepositoryViewModel {

    public CompassViewModelFactory(Application application) {
        super(application);
    }

    @Override
    public final f0_2 createRepository(Application application) {
        return new CompassSensor(application);
    }
}
