/*
 * Pages through a list of Integer day values held in an AsyncListDiffer and creates one
 * ItineraryDayFragment per value, with the value stored under the "dayNumber" argument. Each day
 * value is also its own item id, so getItemId and containsItem agree and an id stays with its day
 * when the list changes.
 */
package app.calendar2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.AsyncListDiffer;

import app.dates.DiffCallback;

import app.util2.AppUtils;

import itinerary.ItineraryDayFragment;

import pager.BasePagerAdapter;

public class DayPagerAdapter extends BasePagerAdapter {

    public final AsyncListDiffer differ;


    public DayPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        // DiffCallback compares list entries, and the differ sends the resulting updates to this
        // adapter; count, ids and fragments are all read from its current list.
        differ = new AsyncListDiffer(this, new DiffCallback(5));
    }


    @Override
    public final int getItemCount() {
        return AppUtils.sizeOrZero(differ.getCurrentList());
    }


    @Override
    public final long getItemId(int position) {
        var item = (Integer) AppUtils.getListItemOrNull(position, differ.getCurrentList());
        // A position outside the list, or a null entry, gives id -1; for the list [3, 7], position
        // 1 gives 7 and position 5 gives -1.
        final Integer nullDefault = -1;
        return ((item == null) ? nullDefault : item).intValue();
    }


    @Override
    public final boolean containsItem(long itemId) {
        // The long id is narrowed to int and boxed, so it matches an entry of equal value, which
        // is the value getItemId widened.
        return differ.getCurrentList().contains((int) itemId);
    }


    @Override
    public Fragment createFragment(int position) {
        // There is no fallback here, unlike getItemId: position must index the current list and
        // its entry must be non-null.
        int id = (Integer) differ.getCurrentList().get(position);
        var fragment = new ItineraryDayFragment();
        var bundle = new Bundle();

        bundle.putInt("dayNumber", id);
        fragment.setArguments(bundle);
        return fragment;
    }

} // DayPagerAdapter
