package app.futures;

public interface ResultCallback {

    default boolean canExecute() {
        return false;
    }

    default Object doInBackground() {
        return null;
    }

    default float getMaxZoom() {
        return 0f;
    }

    default float getMinZoom() {
        return 0f;
    }

    default Object getValue() {
        return null;
    }

    default void init() {
    }

    default boolean isEnabled() {
        return false;
    }

    default com.google.common.util.concurrent.g0_2 load(byte[] a0) {
        return null;
    }

    default boolean matches(Object a0) {
        return false;
    }

    default Object onApplyWindowInsets(android.view.View a0, Object a1) {
        return null;
    }

    default Object onApplyWindowInsets(android.view.View a0, Object a1, Object a2) {
        return null;
    }

    default void onBind() {
    }

    default void onCaptureCompleted(android.hardware.camera2.TotalCaptureResult a0) {
    }

    default void onClose() {
    }

    default void onCreate() {
    }

    default void onDestroy() {
    }

    default void onLoadStarted() {
    }

    default boolean onPostExecute(Object a0) {
        return false;
    }

    default void onPreExecute() {
    }

    default void onReset() {
    }

    default void onSuccess(Object a0) {
    }

    default boolean onTouchIntercept(android.view.View a0) {
        return false;
    }

    default void onViewAttached(android.view.View a0, android.view.ViewGroup a1) {
    }

    default void refresh() {
    }

    default void setVisibility(int a0) {
    }
}
