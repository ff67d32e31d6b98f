/*
 * Builds one PoiRowFragment per pager page, passing the Poi at that index and its position.
 */
package guides.poi;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.poi3.Poi;

import ui.list.FragmentListAdapter;

public final class PoiPagerAdapter extends FragmentListAdapter {
    @Override public final Fragment createFragment(int index) {
        Poi item = (Poi) this.getItem(index);
        Bundle extras = new Bundle();
        extras.putParcelable("poi", item);
        // The position is stored 1-based; PoiRowFragment subtracts 1 again for its index.
        extras.putInt("order", index + 1);
        Fragment fragment = new PoiRowFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    public PoiPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

}
