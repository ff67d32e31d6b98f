package app.anim;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Page transformer of a picture pager. Kind 26, the trip screen's picture slider: the pictures
 * stay in place and cross-fade as the pager scrolls.
 */
public class BaseInterpolator implements ViewPager2.PageTransformer {
    public final int kind;

    public BaseInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            page.setAlpha(0f);
            page.setTranslationX(0f);
            return;
        }
        page.setTranslationX(page.getWidth() * -position);
        page.setAlpha(1f - Math.abs(position));
    }
}
