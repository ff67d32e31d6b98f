package playback;

import androidx.lifecycle.LiveData;

import app.loader.ActiveObserver;
import app.viewmodel.base.SourceViewModel;

/** The document screen's playback state (player and item), shared with its pages. */
public class PlaybackViewModel extends SourceViewModel {
    @Override
    public LiveData createLiveData() {
        return new ActiveObserver();
    }
}
