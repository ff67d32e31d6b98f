/*
 * Builds one TravelMapRowFragment per pager position, handing it the MapPoi item at that position
 * and its 1-based order.
 */
package app.travelmap;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.poi3.MapPoi;

import ui.list.FragmentListAdapter;

public final class TravelMapPagerAdapter extends FragmentListAdapter {
    public TravelMapPagerAdapter(FragmentManager fm, Lifecycle lc) {
        super(fm, lc);
    }

    @Override
    public Fragment createFragment(int posToLoad) {
        // Every item must be a MapPoi, or this cast throws.
        MapPoi dataInfo = (MapPoi) getItem(posToLoad);

        Fragment visitFrag = new TravelMapRowFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("markerDataInfo", dataInfo);
        // order is the position plus one: position 0 gives 1.
        bundle.putInt("order", posToLoad + 1);
        visitFrag.setArguments(bundle);

        return visitFrag;
    }
}
