/*
 * An AppViewModel whose createRepository returns a new AppContextHolder around the given
 * Application on each call.
 */
package app.tour;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.chat.viewmodel.AppViewModel;

public class AppViewModelFactory extends AppViewModel {

    public AppViewModelFactory(Application application) {
        super(application);
    }

    @Override
    public final f0_2 createRepository(Application application) {
        return new AppContextHolder(application);
    }
}
