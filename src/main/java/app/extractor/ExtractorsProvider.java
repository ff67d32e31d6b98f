package app.extractor;

public interface ExtractorsProvider {

    default void accept(Object a0) {
    }

    default Object apply(Object a0) {
        return null;
    }

    default Object execute() {
        return null;
    }

    default Object n(androidx.concurrent.futures.k_2 a0) {
        return null;
    }

    default void onPositionChanged(int a0) {
    }

    default void onResult(Object a0) {
    }

    default void onText(String a0) {
    }

    default void onTransformInfoUpdate(Object a0) {
    }
}
