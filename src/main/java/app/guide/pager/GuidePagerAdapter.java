/*
 * Feeds a fragment pager from a list of integer page ids held in an AsyncListDiffer. The item
 * count, item ids, membership test and fragment creation all read the differ's current list.
 * Submitting a new list to the differ is therefore what changes the pages. Each id doubles as the
 * stable item id, and createFragment turns it into the matching fragment.
 */
package app.guide.pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.AsyncListDiffer;

import app.dates.DiffCallback;
import app.pager.PagerFragmentAdapter;
import app.placeholder.PlaceholderFragment;
import tripsearch.TripSearchFragment;
import app.tripinfo.DetailFragment;
import app.tripinfo.OverviewFragment;
import app.util2.AppUtils;

public final class GuidePagerAdapter extends PagerFragmentAdapter {

    public final AsyncListDiffer differ;

    public GuidePagerAdapter(FragmentManager fmgr, Lifecycle lifecycle) {
        super(fmgr, lifecycle);
        differ = new AsyncListDiffer(this, new DiffCallback(1));
    }

    @Override
    public final int getItemCount() {
        return AppUtils.sizeOrZero(differ.getCurrentList());
    }

    @Override
    public final long getItemId(int position) {
        // The page id is returned as the item id. containsItem checks the same value, so the two
        // must stay in step.
        return ((Integer) AppUtils.getListItemOrNull(position, differ.getCurrentList())).intValue();
    }

    @Override
    public final boolean containsItem(long itemId) {
        // The cast to int makes contains box an Integer. Passing the long directly would box a
        // Long, which never equals the Integer entries, so every id would look absent.
        return differ.getCurrentList().contains((int) itemId);
    }

    @Override
    public final Fragment createFragment(int position) {
        // Ids 141, 140 and 142 each get their own fragment class, with EXECUTE_FETCH_OPERATION set
        // to false in its arguments. Any other id gets a plain PlaceholderFragment.
        final Integer item = (Integer) AppUtils.getListItemOrNull(position, differ.getCurrentList());

        // Each page id maps to its own fragment
        if (141 == item) {
            final var frag = new OverviewFragment();
            var args = new Bundle();
            args.putBoolean("EXECUTE_FETCH_OPERATION", false);
            frag.setArguments(args);
            return frag;
        } else if (140 == item) {
            final var frag = new DetailFragment();
            var args = new Bundle();
            args.putBoolean("EXECUTE_FETCH_OPERATION", false);
            frag.setArguments(args);
            return frag;
        } else if (142 == item) {
            final var frag = new TripSearchFragment();
            var args = new Bundle();
            args.putBoolean("EXECUTE_FETCH_OPERATION", false);
            frag.setArguments(args);
            return frag;
        }
        return new PlaceholderFragment();
    }
}
