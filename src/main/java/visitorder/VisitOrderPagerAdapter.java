/*
 * Pager adapter that creates a VisitOrderFragment for each page and passes it, as
 * currentDayNumber, the day number stored at that page's position in the differ's current list.
 */
package visitorder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.calendar2.DayPagerAdapter;

public final class VisitOrderPagerAdapter extends DayPagerAdapter {
    @Override
    public Fragment createFragment(int day) {
        // The position is a page index, not a day: with a list of [3, 4, 5], page 0 gets day 3;
        // entries must be non-null Integers for the unboxing to succeed.
        int dayNumber = (Integer) differ.getCurrentList().get(day);
        Fragment fragment = new VisitOrderFragment();
        Bundle args = new Bundle();
        args.putInt("currentDayNumber", dayNumber);
        fragment.setArguments(args);
        return fragment;

    }

    public VisitOrderPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }
}
