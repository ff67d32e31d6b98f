package app.chat.viewmodel;

import android.app.Application;

/**
 * The screen model with one data source, under the name its callers use.
 */
public abstract class ApplicationViewModelFactory extends AppViewModel {
    public ApplicationViewModelFactory(Application application) {
        super(application);
    }
}
