/*
 * A list dialog that offers to copy a transport's reservation number and flight number.
 * showForTransport passes the transport id in as an argument. When the list is built, getItemList
 * loads that transport's trip item JSON and adds one row for each value that is not blank. Picking
 * a row shows a "Copied" toast, records usage and closes the dialog.
 */
package flightinfo;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.util2.UsageTracker;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

import ui.list.Consumer2;

import app.dialogs3.ActionDialogFragment;
import app.dialogs3.SelectableListFragment;

import org.json.JSONObject;

import app.guide.utils.GuideUtilsKt;

import app.adapter2.BaseViewHolder;
import app.rows.MultiRowHolder;
import ui.list.Identifiable;
import app.helpers2.TravelUtils;
import query.CursorQuery;
import app.travel.helpers.TripHelpers;
import com.velbevik.dao.model.container.travel.Trip;

public class FlightInfoDialog extends SelectableListFragment<Void, FlightInfoItem> {
    /**
     * Any existing fragment is removed and the new one is shown under the same tag, the class's
     * toString, so the two calls must keep using matching tags.
     */
    public static void showForTransport(int transportId, FragmentManager fragmentMng) {
        ActionDialogFragment.removeFragmentByTag(fragmentMng, FlightInfoDialog.class.toString());

        FlightInfoDialog fragment = new FlightInfoDialog();

        Bundle args = new Bundle();
        // The key must match the one getItemList reads back with getIntArgument.
        args.putInt("TRANSPORT_ID", transportId);
        fragment.setArguments(args);

        fragment.show(fragmentMng, FlightInfoDialog.class.toString());
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent, int viewType, Consumer2 listener) {
        // Every row uses the same text-row layout, whatever the viewType.
        return new MultiRowHolder(10, GuideUtilsKt.inflateLayoutInto(parent, R.layout.recycler_view_dialog_text_row), listener);
    }

    @Override
    public final void onItemSelected(Identifiable item) {
        // The cast is valid only because getItemList builds nothing but FlightInfoItem rows.
        FlightInfoItem fii = (FlightInfoItem) item;
        TravelUtils.showToastResource(R.string.Copied, getActivity(), Toast.LENGTH_SHORT);
        UsageTracker.trackActivity(getContext(), "Copy flight info");
        dismiss();
    }

    @Override
    public final List getItemList() {
        // The list can hold zero, one or two rows, with the reservation always placed before the
        // flight.
        List result = new ArrayList();
        int transportId = GuideUtilsKt.getIntArgument(getArguments(), "TRANSPORT_ID");
        JSONObject json = TripHelpers.queryTripItemJson(transportId, Trip.TRANSPORT, getSettings());

        String reservationNumber = CursorQuery.getReservationNumber(json);
        if (!AppUtils.isBlank(reservationNumber)) {
            // Row id 0. Its label is the localized prefix followed by the number in parentheses,
            // while copyValue keeps just the bare number.
            FlightInfoItem item = new FlightInfoItem(0, getString(R.string.Copy_reservation__) + "(" + reservationNumber + ")");
            item.copyValue = reservationNumber;
            result.add(item);
        }

        // The flight number is read straight from the "flight_number" key, whereas the reservation
        // number goes through CursorQuery.
        String flightNumber = json.optString("flight_number");
        if (!AppUtils.isBlank(flightNumber)) {
            // Row id 1, built the same way as the reservation row.
            FlightInfoItem item = new FlightInfoItem(1, getString(R.string.Copy_flight__) + "(" + flightNumber + ")");
            item.copyValue = flightNumber;
            result.add(item);
        }
        return result;
    }
}
