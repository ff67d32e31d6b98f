package app.observers;

import androidx.lifecycle.Observer;

/** The detaching of app.observer.ObserverUtils, for repositories and for plain view models. */
public final class ObserverUtils extends app.observer.ObserverUtils {
    private ObserverUtils() {
    }

    public static void removeObserverFromViewModel(Object viewModel, Observer observer) {
        removeObserverFromRepository(viewModel, observer);
    }
}
