package playback;

import app.viewmodel.base.SourceViewModel;

public class PlaybackViewModel {

}
