/*
 * Draws a map icon into a square bitmap 36 dp on a side: a filled circle of the given color, with
 * an optional glyph centered on it in white, returned as a drawable bound to the context's
 * resources.
 */
package app.icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Map icons drawn from an icon-font glyph.
 */
public final class IconDrawables {

    /** The size of an icon, in dp. */
    private static final int SIZE_DP = 36;

    private IconDrawables() {
    }

    /** The glyph text in white on a round badge of color, drawn with font. */
    public static Drawable createTextIcon(int color, String glyph, Typeface font, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2.0 the icon is 72 by 72 pixels.
        int size = Math.round(SIZE_DP * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint badge = new Paint(Paint.ANTI_ALIAS_FLAG);
        badge.setColor(color);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, badge);
        // A null or empty glyph leaves a plain colored disc.
        if (glyph != null && !glyph.isEmpty()) {
            Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
            text.setColor(0xFFFFFFFF);
            text.setTextAlign(Paint.Align.CENTER);
            // The glyph is 55% of the icon's height; a null font keeps the paint's default
            // typeface.
            text.setTextSize(size * 0.55f);
            if (font != null) {
                text.setTypeface(font);
            }
            // Ascent is negative, so this lowers the baseline until the glyph's vertical middle
            // sits on the circle's center.
            float y = size / 2f - (text.descent() + text.ascent()) / 2f;
            canvas.drawText(glyph, size / 2f, y, text);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
