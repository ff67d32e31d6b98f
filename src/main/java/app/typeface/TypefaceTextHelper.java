package app.typeface;

public class TypefaceTextHelper {
}
