package views;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer of a pager; kind 2 lays the pages out vertically: each page is moved back
 * across the horizontal scroll and down by its offset, and pages out of view are hidden.
 */
public class BaseInterpolator implements ViewPager.PageTransformer {
    public final int kind;

    public BaseInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position < -1f || position > 1f) {
            page.setAlpha(0f);
            return;
        }
        page.setAlpha(1f);
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(position * page.getHeight());
    }
}
