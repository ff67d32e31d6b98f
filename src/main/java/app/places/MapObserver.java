/*
 * Observer that updates a PlaceListFragment from LiveData, with kind choosing the behaviour. Kind
 * 0 takes an IntHolder, stores its value as the fragment's selected id and scrolls the list to the
 * row with that id. Along the way it fills the fragment's idIndex, which maps row ids to adapter
 * positions. Any other kind takes a ViewState and reloads the fragment's points of interest when
 * the state's index is 2.
 */
package app.places;

import androidx.lifecycle.Observer;

import app.guide.utils.GuideUtilsKt;
import app.model3.IntHolder;
import app.poi4.PointOfInterest;
import app.state.ViewState;

import java.util.Iterator;

public final class MapObserver implements Observer {
    public final int kind;
    public final PlaceListFragment fragment;
    // The adapter list that the entries in the fragment's idIndex were taken from
    private Object indexedList;

    public MapObserver(PlaceListFragment placeListFragment, int kind) {
        this.kind = kind;
        this.fragment = placeListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                IntHolder intHolder = (IntHolder) obj;
                PlaceListFragment placeListFragment = this.fragment;
                if (!GuideUtilsKt.isFragmentUnavailable(placeListFragment) && intHolder != null) {
                    int id = intHolder.value;
                    placeListFragment.selectedId = id;
                    // Ids below 1 are still stored as selected but are never scrolled to, and
                    // nothing scrolls while the view, index or adapter is missing.
                    if (placeListFragment.listView != null && !GuideUtilsKt.isFragmentUnavailable(placeListFragment) && placeListFragment.idIndex != null && placeListFragment.adapter != null && id >= 1) {
                        try {
                            Object currentList = placeListFragment.adapter.differ.getCurrentList();
                            // This is a reference comparison. When the adapter holds a different
                            // list object, cached positions may point at old rows, so the index is
                            // emptied and rebuilt lazily.
                            if (currentList != this.indexedList) {
                                placeListFragment.idIndex.clear();
                                this.indexedList = currentList;
                            }
                            // -500 marks a row id whose position is not indexed yet
                            int cachedPosition = placeListFragment.idIndex.get(id, -500);
                            // On a miss, the list is walked and each row's position is recorded
                            // only the first time its row id appears, so for duplicates the
                            // earliest row wins. The walk stops at the match. For example, looking
                            // up id 7 in rows with ids 3, 7 and 9 indexes 3 and 7, scrolls to 7's
                            // position, and leaves 9 for a later lookup.
                            if (cachedPosition == -500) {
                                Iterator it = placeListFragment.adapter.differ.getCurrentList().iterator();
                                while (it.hasNext()) {
                                    PointOfInterest pointOfInterest = (PointOfInterest) it.next();
                                    int rowid = pointOfInterest.rowId;
                                    int position = pointOfInterest.position;
                                    if (placeListFragment.idIndex.get(rowid, -500) == -500) {
                                        placeListFragment.idIndex.put(rowid, position);
                                    }
                                    if (id == rowid) {
                                        placeListFragment.listView.scrollToItem(position);
                                        return;
                                    }
                                }
                                // If no row has the id, nothing scrolls, but every row seen has
                                // been indexed.
                                return;
                            }
                            placeListFragment.listView.scrollToItem(cachedPosition);
                            return;
                        } catch (Exception ignored) {
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                ViewState viewState = (ViewState) obj;
                PlaceListFragment placeListFragment2 = this.fragment;
                if (!GuideUtilsKt.isFragmentUnavailable(placeListFragment2) && viewState != null && viewState.index == 2) {
                    placeListFragment2.reloadPois();
                    return;
                }
                return;
        }
    }
}
