/*
 * Pager adapter with one page per route advice, each built by a HeaderViews bound to its advice,
 * the whole list, its position and the owner's start coordinate. Pages are removed by view and
 * matched to their keys by identity, since createPage returns the view itself as the key.
 */
package routing.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.zentatec.ngx.routing.SKRouteAdvice;

import geo.GeoPoint;

import app.dispatch.HeaderViews;

import java.util.List;

import guides.items.ItemHolderBase;

public final class RoutePagerAdapter extends ItemHolderBase {

    public final RouteNavigationFragment owner;

    public final List advices;

    public RoutePagerAdapter(final RouteNavigationFragment owner, final List advices) {
        this.owner = owner;
        this.advices = advices;
    }

    @Override
    public final void removePage(final ViewPager pager, final Object instantiateItem) {
        pager.removeView((ViewGroup) instantiateItem);
    }

    @Override
    public final int getPageCount() {
        return advices.size();
    }

    @Override
    public final View createPage(final ViewPager pager, int position) {
        HeaderViews holder = new HeaderViews(pager);
        SKRouteAdvice annotation = (SKRouteAdvice) advices.get(position);
        // Read from the owner for each page, so pages built later reflect any change to the stored
        // start.
        GeoPoint initgerCALLOUTCOORDINATE1E6OneM = owner.getStartCoordinate();
        holder.bind(annotation, advices, position, initgerCALLOUTCOORDINATE1E6OneM, owner.getContext());
        return (View) holder.view;
    }

    @Override
    public final boolean isPageView(final View v, final Object key) {
        return v == key;
    }
}
