package app.content;

public interface ContentCallback {

    default com.google.common.util.concurrent.ListenableFuture apply(Object a0) {
        return null;
    }

    default android.view.ViewGroup.LayoutParams createLayoutParams() {
        return null;
    }

    default int getHeight() {
        return 0;
    }

    default int getPaddingEnd() {
        return 0;
    }

    default int getPaddingStart() {
        return 0;
    }

    default int getWidth() {
        return 0;
    }

    default void hideWaiting() {
    }

    default void onAccept() {
    }


    default void onConfirm() {
    }

    default void onOpenSettings() {
    }

    default void onPreExecute() {
    }

    default void onProceedAlt() {
    }

    default boolean onResponse(Object a0) {
        return false;
    }

    default boolean release() {
        return false;
    }

    default app.resource.ResourceHolder transcode(app.resource.ResourceHolder a0, app.options.LoadOptions a1) {
        return null;
    }
}
