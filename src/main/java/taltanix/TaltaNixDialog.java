/*
 * Shows a list of TripLink rows in a dialog. newInstance packs the links, a start index and a lock
 * flag into the arguments. onCreate reads the lock flag back, and getItemList reads the links and
 * the start index. createViewHolder builds each row from the menu layout with the lock flag and
 * the shared MenuRowCallback.
 */
package taltanix;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import app.adapter2.BaseViewHolder;
import com.globus.cosmos.guides.R;
import app.guide.deeplink.TripLink;
import app.dialogs3.ActionDialogFragment;
import app.dialogs3.SelectableListFragment;
import app.guide.utils.GuideUtilsKt;
import ui.list.Consumer2;
import ui.list.Identifiable;
import util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class TaltaNixDialog extends SelectableListFragment<Void, TripLink> {

    public boolean isLock;

    /**
     * Removes any fragment already registered under this class's tag before showing the new one
     * under that same tag.
     */
    public static void newInstance(int index, ArrayList data, boolean isLock, FragmentManager fm) {
        String tag = TaltaNixDialog.class.toString();
        ActionDialogFragment.removeFragmentByTag(fm, tag);

        TaltaNixDialog dialogFragment = new TaltaNixDialog();
        dialogFragment.setStyle(0, R.style.MtripAlertDialogStyle_translucent);

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("KY_DATA", data);
        bundle.putInt("SELECTED_TAB_INDEX", index);
        bundle.putBoolean("isLock", isLock);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fm, tag);

    }

    @Override
    public final Consumer2 createEventHandler() {
        return new MenuRowCallback(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, before any view holder is created, because createViewHolder passes it
        // to every row.
        isLock = GuideUtilsKt.getBooleanArgument(getArguments(), "isLock");
    }

    @Override
    public final void onItemSelected(Identifiable dataItem) {
        TripLink tripLink = (TripLink) dataItem;
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup container, int viewTypeId, Consumer2 eventHandler) {
        View itemView = GuideUtilsKt.inflateLayoutInto(container, R.layout.more_trip_menu_items_row);
        return new MenuRowHolder(isLock, itemView, (MenuRowCallback) eventHandler);
    }

    @Override
    public final List getItemList() {
        Bundle bundle = this.getArguments();
        ArrayList<TripLink> tripLinks = GuideUtilsKt.getParcelableArrayListOrNull(bundle, "KY_DATA");
        if (AppUtils.isEmptyList(tripLinks)) return new ArrayList<>();
        // Only the entries from the selected tab onwards are listed
        int index = bundle.getInt("SELECTED_TAB_INDEX");
        // With 5 links, index 2 lists links 2 to 4, while index 0, a negative index, or 5 and
        // above lists all of them; subList is a view backed by the argument list.
        return (index >= 1 && index < tripLinks.size()) ? tripLinks.subList(index, tripLinks.size()) : tripLinks;
    }
}
