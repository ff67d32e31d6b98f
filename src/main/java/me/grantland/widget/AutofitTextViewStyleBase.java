/*
 * Styled text view that resizes its text to fit through a TextFitHelper. Each constructor creates
 * the helper, registers the view as a size listener on it and then applies the style attributes.
 * The line and text size setters keep the helper's settings in step with the view, and the
 * remaining accessors read or change the helper directly.
 */
package me.grantland.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velbevik.view.component.police.TextViewStyleBase;

import java.util.ArrayList;

import autofit.TextFitHelper;
import autofit.TextSizeListener;

/**
 * The fit helper is created at construction, except in the layout editor, where autofitHelper
 * stays null. Only setLines, setMaxLines and setTextSize check for null.
 */
public class AutofitTextViewStyleBase extends TextViewStyleBase implements TextSizeListener {
    public TextFitHelper autofitHelper;

    public AutofitTextViewStyleBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            TextFitHelper helper = TextFitHelper.create(this, attrs, 0);
            // A new helper may have no listener list yet, so one is created before this view adds
            // itself.
            if (helper.listeners == null) {
                helper.listeners = new ArrayList();
            }
            helper.listeners.add(this);
            this.autofitHelper = helper;
        }
        // Styling runs after the helper is attached, so any size setter it triggers is also passed
        // to the helper.
        TextViewStyleBase.applyStyle(this, attrs);
    }

    public AutofitTextViewStyleBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            TextFitHelper helper = TextFitHelper.create(this, attrs, defStyleAttr);
            if (helper.listeners == null) {
                helper.listeners = new ArrayList();
            }
            helper.listeners.add(this);
            this.autofitHelper = helper;
        }
        TextViewStyleBase.applyStyle(this, attrs);
    }

    public TextFitHelper getAutofitHelper() {
        return this.autofitHelper;
    }

    public float getMaxTextSize() {
        return this.autofitHelper.maxTextSize;
    }

    public float getMinTextSize() {
        return this.autofitHelper.minTextSize;
    }

    public float getPrecision() {
        return this.autofitHelper.precision;
    }

    @Override // android.widget.TextView
    public void setLines(int lines) {
        super.setLines(lines);
        TextFitHelper helper = this.autofitHelper;
        // The helper refits only when the line count actually changes, so setting the same value
        // twice does no work. The null check also covers calls made while the superclass
        // constructor runs, before autofitHelper is assigned.
        if (helper != null && helper.maxLines != lines) {
            helper.maxLines = lines;
            helper.refresh();
        }
    }

    @Override // android.widget.TextView
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        TextFitHelper helper = this.autofitHelper;
        if (helper != null && helper.maxLines != maxLines) {
            helper.maxLines = maxLines;
            helper.refresh();
        }
    }

    public void setMaxTextSize(float f) {
        this.autofitHelper.setMaxTextSize(f);
    }

    public void setMinTextSize(int i) {
        this.autofitHelper.setMinTextSize(i, 2);
    }

    public void setPrecision(float precision) {
        this.autofitHelper.setPrecision(precision);
    }

    public void setSizeToFit(boolean sizeToFit) {
        this.autofitHelper.setEnabled(sizeToFit);
    }

    @Override // android.widget.TextView
    public final void setTextSize(int unit, float size) {
        // The view's own size is set first, and the same unit and size are then passed to the
        // helper.
        super.setTextSize(unit, size);
        TextFitHelper helper = this.autofitHelper;
        if (helper != null) {
            helper.setTextSize(unit, size);
        }
    }
}
