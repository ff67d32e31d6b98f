package app.pager;

import androidx.viewpager.widget.ViewPager;

/**
 * Told when the page of a gallery scrolls, is selected, or its scroll state changes.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
