/*
 * Dialog list of the flights that FlightListLoader parses from the JSON string passed in the
 * arguments under KY_DATA. A tap sends the chosen flight's JSON to the activity-scoped Navigator
 * as a MessageEvent, then dismisses the dialog.
 */
package app.flights;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs3.GenericListFragment;
import app.events.MessageEvent;
import app.events.Navigator;
import app.guide.utils.GuideUtilsKt;

import guides.MultiTypeAdapter;

import ui.list.BaseListAdapter;
import ui.list.Consumer2;

import java.util.ArrayList;

public class FlightListFragment extends GenericListFragment<String, FlightItem, ArrayList<FlightItem>, FlightListLoader, MultiTypeAdapter, RecyclerView> {

    @Override
    public BaseListAdapter createAdapter(Consumer2 onItemClickListener) {
        return new MultiTypeAdapter(onItemClickListener, 8);
    }

    @Override
    public void accept(Object item) {
        // The cast matches the loader, whose result list holds only FlightItem rows.
        final FlightItem route = (FlightItem) item;
        Navigator navigator = (Navigator) GuideUtilsKt.obtainActivityViewModel(Navigator.class, getActivity());
        MessageEvent event = new MessageEvent(812);
        // The payload is the whole flight object as text, not just the route label shown in the
        // row.
        event.payload = route.json;
        navigator.dispatch(event);
        dismiss();
    }

    @Override
    public Object getExtraArg() {
        // Missing arguments or a missing key give the empty string, which is then passed to the
        // loader as its argument.
        return GuideUtilsKt.getStringOrDefault("KY_DATA", "", getArguments());
    }

    @Override
    public boolean usesActivityScope() {
        return false;
    }

    @Override
    public Class getViewModelClass() {
        return FlightListLoader.class;
    }
}
