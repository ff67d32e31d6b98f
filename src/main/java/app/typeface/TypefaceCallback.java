package app.typeface;

public interface TypefaceCallback {

    default void onFontRetrieved(android.graphics.Typeface a0) {
    }

    default void onLocationResult(app.location.engine.LocationUpdate a0) {
    }

    default boolean onResult(Object a0) {
        return false;
    }

    default void onStart() {
    }
}
