/*
 * Repository view model whose createRepository returns a new ApplicationViewModel bound to the
 * given application; the constructor only passes the application to the superclass.
 */
package app.viewmodel14;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RepositoryViewModel;

public class ViewModelFactory extends RepositoryViewModel {

    public ViewModelFactory(Application application) {
        super(application);
    }

    /**
     * Creates the view model bound to the given application.
     */
    @Override
    public final f0_2 createRepository(Application application) {
        return new ApplicationViewModel(application);
    }
}
