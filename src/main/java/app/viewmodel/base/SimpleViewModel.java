/*
 * Adds nothing to RepositoryViewModel beyond passing the Application up.
 */
package app.viewmodel.base;

import android.app.Application;

public abstract class SimpleViewModel extends RepositoryViewModel {

    public SimpleViewModel(Application application) {
        super(application);
    }
}
