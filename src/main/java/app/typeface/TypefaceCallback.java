package app.typeface;

public interface TypefaceCallback {
}
