/*
 * Observer that feeds LiveData results into a PlaceListFragment, with kind choosing the behaviour.
 * Kind 0 receives an ItemList and submits its items to the fragment's adapter. Any other kind
 * receives a ContentHolder and copies its info and source into the fragment's compass and
 * compassProvider. Reloads and compass updates depend on those two fields.
 */
package app.places;

import androidx.lifecycle.Observer;

import guide.model.ContentHolder;
import app.guide.utils.GuideUtilsKt;
import app.poi4.ItemList;

public final class StateObserver implements Observer {
    public final int kind;
    public final PlaceListFragment fragment;

    public StateObserver(PlaceListFragment placeListFragment, int kind) {
        this.kind = kind;
        this.fragment = placeListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ItemList itemList = (ItemList) obj;
                PlaceListFragment placeListFragment = this.fragment;
                if (GuideUtilsKt.isFragmentUnavailable(placeListFragment)) {
                    return;
                }
                placeListFragment.adapter.submitList(itemList.items, null);
                return;
            default:
                ContentHolder contentHolder = (ContentHolder) obj;
                PlaceListFragment placeListFragment2 = this.fragment;
                // A null holder leaves the previous compass data in place, so earlier bounds stay
                // in effect.
                if (GuideUtilsKt.isFragmentUnavailable(placeListFragment2) || contentHolder == null) {
                    return;
                }
                placeListFragment2.compass = contentHolder.info;
                placeListFragment2.compassProvider = contentHolder.source;
                return;
        }
    }
}
