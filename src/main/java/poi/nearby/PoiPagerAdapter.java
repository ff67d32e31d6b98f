/*
 * Pager adapter that builds each page by handing the SubjectItem at that position to the owning
 * PoiNearbyFragment's createPoiItem.
 */
package poi.nearby;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.poi3.SubjectItem;

import ui.list.FragmentListAdapter;

public final class PoiPagerAdapter extends FragmentListAdapter {

    public final PoiNearbyFragment fragment;

    public PoiPagerAdapter(PoiNearbyFragment fragment, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.fragment = fragment;
    }

    @Override
    public final Fragment createFragment(int position) {
        // The cast fails for any list item that is not a SubjectItem.
        SubjectItem subject = (SubjectItem) getItem(position);
        return fragment.createPoiItem(subject);
    }
}
