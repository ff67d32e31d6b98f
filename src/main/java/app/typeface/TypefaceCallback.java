package app.typeface;

public interface TypefaceCallback {

    default void onFontRetrieved(android.graphics.Typeface a0) {
    }

    /** A failed font request; the text keeps the typeface it has. */
    default void onFontRetrievalFailed(int reason) {
    }

    default void onLocationResult(app.location.engine.LocationUpdate a0) {
    }

    default boolean onResult(Object a0) {
        return false;
    }

    default void onStart() {
    }
}
