package com.velbevik.view.component.police;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.globus.cosmos.guides.R;

import app.util2.FontCache;

/**
 * Text view that takes its typeface from the {@code fontFileName} attribute: an asset font file
 * under fonts/, or "defaultBold" for the bold system sans-serif.
 */
public class TextViewStyleBase extends AppCompatTextView {

    public TextViewStyleBase(Context context) {
        super(context);
        initView(null);
    }

    public TextViewStyleBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public TextViewStyleBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /** Called from each constructor; subclasses that override it apply the style themselves. */
    public void initView(AttributeSet attrs) {
        applyStyle(this, attrs);
    }

    /** Sets the typeface named by the view's fontFileName attribute; nothing without one. */
    public static void applyStyle(TextView view, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        Context context = view.getContext();
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.fontFileName});
        String fontFileName = a.getString(0);
        a.recycle();
        if (fontFileName == null || fontFileName.trim().isEmpty()) {
            return;
        }
        if ("defaultBold".equalsIgnoreCase(fontFileName)) {
            view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        } else {
            view.setTypeface(FontCache.loadAssetFont(context, fontFileName));
        }
    }
}
