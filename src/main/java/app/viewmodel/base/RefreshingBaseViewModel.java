/*
 * Adds nothing to RefreshingViewModel beyond passing the Application up.
 */
package app.viewmodel.base;

import android.app.Application;

public abstract class RefreshingBaseViewModel extends RefreshingViewModel {
    public RefreshingBaseViewModel(Application application) {
        super(application);
    }
}
