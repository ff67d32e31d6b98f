/*
 * Subclass of the base RefreshingViewModel whose createRepository returns a new instance of this
 * package's RefreshingViewModel, bound to the given Application, on each call.
 */
package app.factory2;

import android.app.Application;

import androidx.lifecycle.f0_2;

public class RefreshingViewModelFactory extends app.viewmodel.base.RefreshingViewModel {
    public RefreshingViewModelFactory(Application application) {
        super(application);
    }

    @Override
    public final f0_2 createRepository(Application application) {
        return new RefreshingViewModel(application);
    }
}
