/*
 * An abstract BaseViewModel that only hands the Application to its parent.
 */
package lists;

import android.app.Application;

import viewmodels.BaseViewModel;

public abstract class ListViewModel extends BaseViewModel {
    public ListViewModel(Application application) {
        super(application);
    }
}
