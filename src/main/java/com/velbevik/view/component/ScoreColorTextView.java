/*
 * Shows text on a rounded badge in the colour passed to setBackgroundColor. setScore only stores
 * the score; nothing here draws the score or picks the colour from it.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.velbevik.view.component.police.TextViewStyleBase;

/**
 * Safety score badge: the score on a rounded background of the score's colour.
 */
public class ScoreColorTextView extends TextViewStyleBase {

    public int score;

    public ScoreColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public void setBackgroundColor(int color) {
        GradientDrawable badge = new GradientDrawable();
        // Corners of 4 dp, which is 8 pixels at a density of 2.
        badge.setCornerRadius(4f * getResources().getDisplayMetrics().density);
        badge.setColor(color);
        setBackground(badge);
    }
}
