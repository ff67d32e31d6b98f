/*
 * An AppViewModel whose createRepository hook returns a new ApplicationViewModel wrapping the
 * given Application.
 */
package app.viewmodel12;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.chat.viewmodel.AppViewModel;

public class ApplicationViewModelFactory extends AppViewModel {
    public ApplicationViewModelFactory(Application application) {
        super(application);
    }

    @Override // app.chat.viewmodel.AppViewModel
    public final f0_2 createRepository(Application application) {
        return new ApplicationViewModel(application);
    }
}
