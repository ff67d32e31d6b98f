package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager subclass that skips layout while no adapter is set.
 */
public class ViewPagerSmoothScroll extends ViewPagerFixed {

	public ViewPagerSmoothScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		// Without an adapter, super.onLayout never runs and children keep their previous bounds.
		if (getAdapter() == null) {
			// nothing to do
			return;
		}

		super.onLayout(changed, l, t, r, b);
	}
}
