package app.compat;

/**
 * How glyph support is checked: with Paint.hasGlyph.
 */
public final class PaintSupport {

    public static final int MODE = 1;

    private PaintSupport() {
    }
}
