package app.observer;

import androidx.lifecycle.Observer;

import app.viewmodel.base.BaseViewModel;
import app.viewmodel.base.RepositoryViewModel;

/** Detaches an observer from a view model's repository or live data; a null model is skipped. */
public class ObserverUtils {
    protected ObserverUtils() {
    }

    public static void removeObserverFromRepository(Object viewModel, Observer observer) {
        if (viewModel instanceof RepositoryViewModel) {
            ((RepositoryViewModel) viewModel).removeRepositoryObserver(observer);
        } else if (viewModel instanceof BaseViewModel) {
            ((BaseViewModel) viewModel).removeObserver(observer);
        }
    }
}
