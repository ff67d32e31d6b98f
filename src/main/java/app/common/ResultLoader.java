package app.common;

public interface ResultLoader {

    default Object getValue() {
        return null;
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

    default void onSuccess(Object a0) {
    }

    default void refresh() {
    }
}
