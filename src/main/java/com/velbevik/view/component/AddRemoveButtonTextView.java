/*
 * A square icon toggle whose glyph, text colour and background all follow the checked field.
 * updateAppearance is the one place that maps checked to text and drawables. It runs after
 * construction, after setChecked, and after any click that the superclass reports as handled.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.globus.cosmos.guides.R;

public class AddRemoveButtonTextView extends IconTextView {

    /**
     * Public and written directly by setChecked. Changing it without calling updateAppearance
     * leaves the view showing the old state.
     */
    public boolean checked = false;

    public AddRemoveButtonTextView(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
        initView();
    }

    public AddRemoveButtonTextView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    @Override
    public final void initView() {
        super.initView();
        updateAppearance();
    }
    public void updateAppearance() {
        setText(checked ? ":" : "k");
        setBackgroundDrawable(null);
        if (checked) {
            setTextColor(ContextCompat.getColorStateList(getContext(), R.drawable._txt_icon_white_color));
            setBackgroundResource(R.drawable.guide_html_add_btn_bkg_stat);
        } else {
            setTextColor(ContextCompat.getColorStateList(getContext(), R.drawable._txt_icon_button_main_color));
            setBackgroundResource(R.drawable.guide_html_remove_btn_bkg);
        }
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Squares the view on its larger measured side, so a 40x24 px measurement becomes 40x40.
        final int size = Math.max(getMeasuredHeight(), getMeasuredWidth());
        setMeasuredDimension(size, size);
        setText(getText());
    }

    @Override
    public final boolean performClick() {
        boolean result = super.performClick();
        // Appearance is refreshed only when super.performClick returns true, which means a click
        // listener ran. checked itself is not changed here.
        if (result) {
            updateAppearance();
        }
        return result;
    }

    public void setChecked(final boolean checked) {
        this.checked = checked;
        updateAppearance();
    }
}
