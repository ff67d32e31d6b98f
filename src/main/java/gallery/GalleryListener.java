/*
 * Listens to page changes of a banner gallery and, for kind 1 only, moves the route-navigation
 * map's marker to the position of the advice on the selected page. The target is cast to a
 * RouteNavigationFragment, and each step checks the fragment, its gallery, its map and the
 * adapter, returning quietly when any is missing or of the wrong type; the scroll callbacks do
 * nothing.
 */
package gallery;

import com.velbevik.map.SKMapSurfaceViewIMap;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.routing.SKRouteAdvice;

import java.util.List;

import app.guide.utils.GuideUtilsKt;
import app.pager.PageChangeListener;
import app.util2.AppUtils;

import routing.ui.RouteNavigationFragment;
import routing.ui.RoutePagerAdapter;

/**
 * Page listener of a banner gallery. Kind 1 (route navigation): the selected advice's position
 * gets the route marker, as when the route is first drawn.
 */
public class GalleryListener implements PageChangeListener {
    public final Object target;
    public final int kind;

    public GalleryListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (kind != 1) {
            return;
        }
        RouteNavigationFragment fragment = (RouteNavigationFragment) target;
        if (GuideUtilsKt.isFragmentUnavailable(fragment) || fragment.bannerGallery == null || fragment.mapView == null) {
            return;
        }
        Object adapter = fragment.bannerGallery.getAdapter();
        if (!(adapter instanceof RoutePagerAdapter)) {
            return;
        }
        List advices = ((RoutePagerAdapter) adapter).advices;
        // Skips positions outside the adapter's advice list and null advices, so an out-of-range
        // page never throws.
        if (position < 0 || position >= advices.size() || advices.get(position) == null) {
            return;
        }
        SKCoordinate coordinate = ((SKRouteAdvice) advices.get(position)).position;
        SKMapSurfaceViewIMap map = (SKMapSurfaceViewIMap) fragment.mapView;
        // Deletes the marker under the same id the new one takes, so the previous page's marker is
        // removed before the new one is placed.
        map.deleteAnnotation(-2147483647);
        map.addAnnotation(AppUtils.buildUserMarker(-2147483647, coordinate.mapLatitude, coordinate.mapLongitude, fragment.getContext()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
