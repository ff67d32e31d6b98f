/*
 * Provides a fixed two-entry menu for the selection list under category id 899. The entries are
 * Load with id 2350001 and Save with id 2350000, in that order, each built with a one-character
 * string and a true flag.
 */
package app.guide2;

import com.globus.cosmos.guides.R;

import java.util.ArrayList;
import java.util.Collections;

import app.dialogs3.SelectItemListFragment;

import trip.documents.RoomItem;

public class SaveLoadFragment extends SelectItemListFragment {

    @Override
    public final int getCategoryId() {return 899;}

    @Override public final ArrayList getItems(){
        RoomItem[] items = new RoomItem[] {
                new RoomItem(2350001, "Ê",getString(R.string.Load),true),
                new RoomItem(2350000, "Á",getString(R.string.Save),true),
        };
        ArrayList<RoomItem> room = new ArrayList<>();
        Collections.addAll(room, items);
        return room;
    }

}
