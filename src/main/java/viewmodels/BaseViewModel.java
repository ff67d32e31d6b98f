package viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/** A view model that holds the application. */
public class BaseViewModel extends AndroidViewModel {
    public BaseViewModel(Application application) {
        super(application);
    }
}
