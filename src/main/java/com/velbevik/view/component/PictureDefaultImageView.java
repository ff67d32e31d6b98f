/*
 * An image view that draws a faint centred symbol before the image, so the symbol shows wherever
 * the image leaves the view empty or transparent. The symbol has its own Paint, set up in the
 * constructor with a 40 dp icon font and a light grey colour. The colour, size and typeface
 * setters only change that paint.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.globus.cosmos.guides.R;

import app.util2.AppUtils;
import app.util2.FontCache;

import app.compat.ColorCompat;

public class PictureDefaultImageView extends ImageViewWithCallBack {

	public String symbol = "Ω";
	public Paint textPaint;
    public int symbolColor;

    public PictureDefaultImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        initPaint();
	}

    public PictureDefaultImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public final void initPaint() {

        if (isInEditMode()) {
            this.symbolColor = Color.RED;
        } else {
            this.symbolColor = ColorCompat.getColor( getContext(), R.color.lightGreyColor);
        }

        int textSize = (int) AppUtils.dpToPx(40, getResources().getDisplayMetrics());

        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(textSize);
        setTextColor(this.symbolColor);

        // The colour is set before the font, and the paint's alpha is replaced at each draw.
        setTypeface(FontCache.getIconFont(getContext()));
    }

	public final void drawSymbol(Canvas canvas, String symbol) {
		if (AppUtils.isBlank(symbol)) return;

        float textWidth = textPaint.measureText(symbol);

        //horizontal center
        float centerX = getWidth()/2 - textWidth/2;
        // Example: width 300 and text width 60 give 150 − 30 = 120. Text wider than the view is
        // pinned to the left edge.
        centerX = centerX < 0 ? 0 : centerX;

        // vertical center
        float centerY = (getHeight() / 2) - (textPaint.descent() + textPaint.ascent()) / 2;
        // The ascent is negative, so this centres the glyph box on the middle. For example, height
        // 300 with ascent −30 and descent 8 gives 150 + 11 = 161, capped at the view's height.
        centerY = centerY > getHeight() ? getHeight() : centerY;

        // Out of 255, so the symbol is about one fifth opaque whatever colour was set.
        textPaint.setAlpha(50);

        //draw text in the center of canvas
        canvas.drawText(symbol, centerX, centerY, textPaint);
    }

	@Override
	public final void onDraw(Canvas canvas) {
		try {
		    // The image is drawn after the symbol and covers it. Any exception from either call
		    // quietly ends this frame's drawing.
		    drawSymbol(canvas, this.symbol);
		    super.onDraw(canvas);
		} catch (Exception e) {
		}
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public void setTextColor(int color) {
		this.textPaint.setColor(color);
	}

	public void setTextSize(float textSize) {
		this.textPaint.setTextSize(textSize);
	}

	public void setTypeface(Typeface tf) {
		this.textPaint.setTypeface(tf);
	}
}
