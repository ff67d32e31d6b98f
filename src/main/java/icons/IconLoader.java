package icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;

import app.util2.FontCache;

/**
 * Draws the icon of a point of interest: its subject's glyph in white on a circle of its colour.
 */
public final class IconLoader {

    /** The side of an icon in dp. */
    public static final int ICON_SIZE_DP = 36;

    private IconLoader() {
    }

    /** typeface may be null for the subjects font. */
    public static BitmapDrawable loadIcon(String symbol, int color, Typeface typeface, Context context) {
        int size = Math.round(ICON_SIZE_DP * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        circle.setColor(color);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, circle);
        if (symbol != null && !symbol.isEmpty()) {
            Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
            text.setColor(0xFFFFFFFF);
            text.setTextAlign(Paint.Align.CENTER);
            text.setTextSize(size * 0.55f);
            text.setTypeface(typeface != null ? typeface : FontCache.getSubjectsFont(context));
            Rect bounds = new Rect();
            text.getTextBounds(symbol, 0, symbol.length(), bounds);
            canvas.drawText(symbol, size / 2f, size / 2f - bounds.exactCenterY(), text);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
