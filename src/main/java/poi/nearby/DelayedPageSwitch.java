/*
 * Runnable that moves a PoiNearbyFragment's pager to its stored currentPosition, and does nothing
 * once the fragment is unavailable. Both kinds run the same steps, and the ScreenTask's target
 * must be a PoiNearbyFragment.
 */
package poi.nearby;

import app.guide.loader.ScreenTask;

import app.guide.utils.GuideUtilsKt;

public final class DelayedPageSwitch implements Runnable {

    public final ScreenTask target;public final int kind;

    public DelayedPageSwitch(ScreenTask target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            PoiNearbyFragment fragment0 = (PoiNearbyFragment) this.target.target;
            // getClass() throws NullPointerException when the target is null, before the pager is
            // touched.
            fragment0.getClass();
            if (!GuideUtilsKt.isFragmentUnavailable(fragment0)) {
                fragment0.pager.setCurrentItem(fragment0.currentPosition);
            }
            return;
            default:
            PoiNearbyFragment poiNearbyFragment = (PoiNearbyFragment) this.target.target;
            poiNearbyFragment.getClass();
            if (!GuideUtilsKt.isFragmentUnavailable(poiNearbyFragment)) {
                poiNearbyFragment.pager.setCurrentItem(poiNearbyFragment.currentPosition);
            }
        }
    }
}
