/*
 * One observer serves two streams of the map activity, and mode picks which. Mode 0 takes an
 * Integer and moves the activity's pager to that page when the pager exists. Any other mode takes
 * a ListPair, re-attaches the cruise page listener and submits the pair's routes to the map pager
 * adapter with a follow-up runnable.
 */
package app.lordadex;

import androidx.lifecycle.Observer;

import com.velbevik.view.travel.destination.map.TripCruiseExplorerMapActivity;

import app.poi.sync.DispatchRunnable;

import app.schedule.ListPair;

public final class LordaDexObserver implements Observer {
    public final int mode;
    public final TripCruiseExplorerMapActivity activity;

    public LordaDexObserver(TripCruiseExplorerMapActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.mode) {
            case 0: {
                Integer selection = (Integer) value;
                TripCruiseExplorerMapActivity instance = this.activity;
                if (instance.viewPager != null) {
                    instance.viewPager.setCurrentItem(selection);
                }
                return;
            }
            default: {
                ListPair pair = (ListPair) value;
                TripCruiseExplorerMapActivity instance = this.activity;
                // Removing the listener before adding it keeps exactly one copy attached, however
                // many lists arrive.
                instance.viewPager.unregisterOnPageChangeCallback(instance.cruiseListener);
                instance.viewPager.registerOnPageChangeCallback(instance.cruiseListener);
                instance.mapPagerAdapter.submitList(pair.routes, new DispatchRunnable(instance, 22));
                return;
            }
        }
    }
}
