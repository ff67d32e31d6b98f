/*
 * Click listener that jumps the fragment's pager straight to a fixed page index, without a smooth
 * scroll.
 */
package poi.nearby;

import android.view.View;

public final class PoiClickListener implements View.OnClickListener {

    public final PoiNearbyFragment fragment;
    public final int index;

    public PoiClickListener(PoiNearbyFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        fragment.pager.setCurrentItem(index, false);
    }
}
