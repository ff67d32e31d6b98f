package w3;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSource;

/** A DRM session event listener under its short name; M reports a session manager error. */
public interface k_2 extends DrmSessionEventListener {
    default void M(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, Exception error) {
        onDrmSessionManagerError(windowIndex, mediaPeriodId, error);
    }
}
