/*
 * A ViewPagerFixed with list-style accessors for selection and count. When wrapContent is set, it
 * sizes its height to the tallest child measured so far. maxChildHeight only grows during
 * measuring and is reset to 0 when a new adapter is set.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPagerFixed;

import java.util.ArrayList;

import app.pager.PageChangeListener;

public final class BannerGallery extends ViewPagerFixed {
    public int maxChildHeight = 0;
    public boolean wrapContent;

    public BannerGallery(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        // Lets children draw outside their bounds, so neighbouring pages can show past the pager's
        // edges.
        setClipChildren(false);
    }

    public int getSelectedItemPosition() {
        return getCurrentItem();
    }

    public void setSelection(final int position) {
        setCurrentItem(position);
    }

    public int getCount() {
        PagerAdapter tmpAdapter = getAdapter();
        if (tmpAdapter != null) {
            return tmpAdapter.getCount();
        }
        // Returns 0 when no adapter is set.
        return 0;
    }

    @Override
    public void setAdapter(final PagerAdapter galeryAdapter) {
        maxChildHeight = 0;
        super.setAdapter(galeryAdapter);
    }

    public void setWrapContent(final boolean wrapContent) {
        this.wrapContent = wrapContent;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (wrapContent) {
            PagerAdapter adapter = getAdapter();
            for (int i = 0; i < getChildCount() && adapter != null; i++) {
                View child = getChildAt(i);
                // Each child is measured at the given width with no height limit, so h is its
                // natural height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                // Heights only grow. A 300 px page followed by a 420 px page fixes the pager at
                // 420, and shorter pages after that do not shrink it until setAdapter resets the
                // value.
                if (h > maxChildHeight) {
                    maxChildHeight = h;
                }
            }
            // EXACTLY forces the pager to that height. With no children or no adapter, it keeps
            // the previous maximum, which is 0 right after setAdapter.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        // Removing the listener first means repeated calls with the same listener register it only
        // once.
        removeOnPageChangeListener(pageChangeListener);
        addOnPageChangeListener(pageChangeListener);
    }

}
