package app.viewmodel.empty;

import androidx.lifecycle.Observer;
import androidx.lifecycle.f0_2;

import app.viewmodel.base.SourceViewModel;

/**
 * Each createLiveData call returns a new, empty DefaultViewModel.
 */
public class DefaultViewModelFactory extends SourceViewModel {
    /** The DefaultViewModel that the media screens observe (the liveData, set by the base). */
    public final f0_2 state = (f0_2) liveData;

    /** Stops the observer of a media screen from receiving the state. */
    public final void clearMedia(Observer observer) {
        removeObserver(observer);
    }

    @Override // app.viewmodel.base.SourceViewModel
    public final f0_2 createLiveData() {
        return new DefaultViewModel();
    }
}
