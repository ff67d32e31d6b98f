package app.common;

public interface ResultLoader {

    default Object getValue() {
        return null;
    }

    default boolean isEnabled() {
        return false;
    }

    default com.google.common.util.concurrent.ListenableFuture load(byte[] a0) {
        return null;
    }

    default boolean matches(Object a0) {
        return false;
    }


    default void onSuccess(Object a0) {
    }

    default void refresh() {
    }
}
