package w3;

import androidx.media3.exoplayer.source.MediaSource;

/** The window index a and media period b that DRM session events are sent for. */
public class j_2 {
    public final int a;
    public final MediaSource.MediaPeriodId b;

    public j_2(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        this.a = windowIndex;
        this.b = mediaPeriodId;
    }
}
