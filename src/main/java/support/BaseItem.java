/*
 * Maps ViewPager's PagerAdapter callbacks onto four abstract hooks that take the ViewPager itself.
 * The final overrides cast the container to ViewPager, so the adapter works only inside a
 * ViewPager. Subclasses supply the hooks and cannot change the forwarding.
 */
package support;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** A ViewPager adapter whose pages its subclasses build, count, remove and match. */
public abstract class BaseItem extends PagerAdapter {

    public abstract void removePage(ViewPager pager, Object page);

    public abstract int getPageCount();

    public abstract View createPage(ViewPager pager, int position);

    public abstract boolean isPageView(View view, Object key);

    @Override
    public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // No view is removed here; taking the page out of the pager is left to removePage.
        removePage((ViewPager) container, object);
    }

    @Override
    public final int getCount() {
        return getPageCount();
    }

    @NonNull
    @Override
    public final Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page must have no parent, since it is added to the container right here; the view
        // itself is returned as the key that isPageView later gets.
        View page = createPage((ViewPager) container, position);
        container.addView(page);
        return page;
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return isPageView(view, object);
    }
}
