package observers;

import androidx.lifecycle.Observer;

import app.viewmodel.base.BaseViewModel;
import app.viewmodel.base.RepositoryViewModel;

/**
 * The observer helpers of {@link BaseViewModel} under the name these callers use.
 */
public class ObserverUtils {

    public static void removeObserverFromRepository(RepositoryViewModel repository, Observer observer) {
        BaseViewModel.removeObserverFromRepository(repository, observer);
    }

    public static void removeObserverFromViewModel(BaseViewModel viewModel, Observer observer) {
        BaseViewModel.removeObserverFromViewModel(viewModel, observer);
    }
}
