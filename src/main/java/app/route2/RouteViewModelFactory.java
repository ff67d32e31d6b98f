/*
 * Refreshing view model whose repository is a RouteViewModel; createRepository builds a new one on
 * the given Application at each call.
 */
package app.route2;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RefreshingViewModel;

public class RouteViewModelFactory extends RefreshingViewModel {

    public RouteViewModelFactory(Application application) {
        super(application);
    }

    @Override
    public final f0_2 createRepository(Application app) {
        return new RouteViewModel(app);
    }
}
