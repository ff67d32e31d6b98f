package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velbevik.view.component.police.TextViewStyleBase;

/**
 * Text view that can be made as tall as it is wide. Subclasses set it up in
 * {@link #applyAttributes(AttributeSet)}, called from each constructor.
 */
public class SquareOptionTextView extends AppCompatTextView {

    private boolean squareModeActive;

    public SquareOptionTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    public SquareOptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public void applyAttributes(AttributeSet attrs) {
        TextViewStyleBase.applyStyle(this, attrs);
    }

    public void setSquareModeActive(boolean active) {
        if (squareModeActive != active) {
            squareModeActive = active;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, squareModeActive ? widthMeasureSpec : heightMeasureSpec);
    }
}
