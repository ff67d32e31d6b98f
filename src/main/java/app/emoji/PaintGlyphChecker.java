package app.emoji;

import android.graphics.Paint;

/**
 * Checks glyphs with a Paint; one scratch StringBuilder per thread.
 */
public class PaintGlyphChecker implements GlyphCheck {

    public static final ThreadLocal<StringBuilder> STRING_BUILDER = new ThreadLocal<>();

    public final Paint paint = new Paint();
}
