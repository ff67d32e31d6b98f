package app.media;

/** Told of a load event of a media period. */
public interface SourceEventListener {
    void onMediaEvent(int windowIndex, MediaPeriodKey periodKey, LoadData data);
}
