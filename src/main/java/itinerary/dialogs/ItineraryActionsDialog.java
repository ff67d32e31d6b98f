/*
 * Offers three fixed itinerary actions: load, save and share. Each row is always enabled and
 * carries an id from 2350002 to 2350004. Selection and result handling come from
 * SelectItemListFragment, and the category id is read from the "facebook-session" argument.
 */
package itinerary.dialogs;

import com.globus.cosmos.guides.R;

import trip.documents.RoomItem;
import app.guide.utils.GuideUtilsKt;
import app.dialogs3.SelectItemListFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class ItineraryActionsDialog extends SelectItemListFragment {
    @Override
    public final int getCategoryId() {
        return GuideUtilsKt.getIntArgument(getArguments(), "facebook-session");
    }

    @Override
    public final ArrayList getItems() {
        RoomItem[] types = {
                new RoomItem(2350002, getString(R.string.downloadIcon), getString(R.string.Load_an_itinerary), true),
                new RoomItem(2350003, getString(R.string.saveIcon), getString(R.string.Save_your_itinerary), true),
                new RoomItem(2350004, getString(R.string.shareIcon), getString(R.string.Share_your_itinerary), true),
        };

        // The rows are copied into an ArrayList because Arrays.asList returns a fixed-size list.
        ArrayList<RoomItem> items = new ArrayList<>(Arrays.asList(types));
        return items;
    }
}
