package com.velbevik.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import app.util2.FontCache;

/**
 * Image view that draws an icon glyph in its centre while it has no image.
 */
public class IconImageView extends ImageViewWithCallBack {

    public String noImageIcon;
    public final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconPaint.setTextAlign(Paint.Align.CENTER);
        iconPaint.setTypeface(FontCache.getMtripFont(context));
    }

    /** The glyph, in the icon font, shown while no drawable is set. */
    public void setNoImageIcon(String icon) {
        noImageIcon = icon;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null && noImageIcon != null) {
            iconPaint.setTextSize(Math.min(getWidth(), getHeight()) / 2f);
            iconPaint.setColor(0xFF9E9E9E);
            float y = getHeight() / 2f - (iconPaint.descent() + iconPaint.ascent()) / 2f;
            canvas.drawText(noImageIcon, getWidth() / 2f, y, iconPaint);
        }
    }
}
