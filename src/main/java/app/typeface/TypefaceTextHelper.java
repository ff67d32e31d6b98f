/*
 * Typeface helper: recalculate does nothing, and setTypefaceIfChanged always returns false.
 */
package app.typeface;

public class TypefaceTextHelper {

    public TypefaceTextHelper() {
    }

    public void recalculate(boolean a0) {
    }

    public boolean setTypefaceIfChanged(android.graphics.Typeface a0) {
        return false;
    }
}
