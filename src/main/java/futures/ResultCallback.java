package futures;

/**
 * A waiting task (see ItemCallbacks) whose steps are named runInBackground and onResult, with the
 * other callbacks its holder stands for.
 */
public interface ResultCallback extends app.callback3.ItemCallbacks, com.google.common.util.concurrent.FutureCallback<Object> {

    @Override
    default Object getValue() {
        return runInBackground();
    }

    @Override
    default boolean matches(Object result) {
        return onResult(result);
    }

    default Object acquire() {
        return null;
    }

    default boolean checkConnectivity() {
        return false;
    }

    default void consume(mediautil.ByteReader a0) {
    }

    default android.graphics.Bitmap decodeBitmap(android.graphics.BitmapFactory.Options a0) {
        return null;
    }

    default int eventCount() {
        return 0;
    }

    default long eventTime(int a0) {
        return 0L;
    }

    default java.util.List getCues(long a0) {
        return null;
    }

    default int getOrientation() {
        return 0;
    }

    default com.bumptech.glide.load.ImageHeaderParser.ImageType getType() {
        return null;
    }

    default void initialize(mediautil.TimestampShifter a0, extractor.ExtractorSink a1, tsreader.TrackIdSource a2) {
    }

    default int nextEventIndex(long a0) {
        return 0;
    }

    default boolean onImageFailed() {
        return false;
    }

    default void onImageShown() {
    }

    default boolean onResult(Object a0) {
        return false;
    }

    default void onSuccess(Object a0) {
    }

    @Override
    default void onFailure(Throwable t) {
    }

    default boolean release(Object a0) {
        return false;
    }

    default Object runInBackground() {
        return null;
    }

    default void stopGrowingBuffers() {
    }

    default loadengine.HeldResource transcode(loadengine.HeldResource a0, loadoptions.DecodeOptions a1) {
        return null;
    }
}
