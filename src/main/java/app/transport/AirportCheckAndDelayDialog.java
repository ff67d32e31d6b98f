/*
 * Checks whether an airport guide exists for a flight's airport code and then either shows that
 * guide or falls back to a directions link. doInBackground derives a table name from the code,
 * checks its guide flags and selects the guide when they match. onPostExecute reads the Boolean
 * result and, while the fragment is still available, opens a full-screen AirportGuideFragment
 * carrying the flight details or opens directions to the stored point.
 */
package app.transport;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.airport.AirportGuideFragment;
import app.dialogs3.ActionDialogFragment;
import app.fragments.FragmentChecks;
import geo.GeoPoint;
import app.guides.NavigationHelper;
import app.poi3.GuideQueries;
import app.time.TimeUtils;
import app.ui.BaseTask;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;

import java.time.OffsetDateTime;

public final class AirportCheckAndDelayDialog extends BaseTask {

    public final FlightInfoFragment2 fragment;
    public final String iata;
    public final String delayInfo;
    public final String estimatedDepartureGate;
    public final OffsetDateTime departureDate;
    public final String gate;
    public final String terminal;
    public final boolean isArrival;
    public final int previousFlightId;
    public final GeoPoint resources;

    public AirportCheckAndDelayDialog(FlightInfoFragment2 fragment, String iata, String delayInfo, String estimatedDepartureGate, OffsetDateTime departureDate, String gate, String terminal, boolean isArrival, int previousFlightId, GeoPoint resources, String extra) {
        this.fragment = fragment;
        this.iata = iata;
        this.delayInfo = delayInfo;
        this.estimatedDepartureGate = estimatedDepartureGate;
        this.departureDate = departureDate;
        this.gate = gate;
        this.terminal = terminal;
        this.isArrival = isArrival;
        this.previousFlightId = previousFlightId;
        this.resources = resources;
    }

    @Override
    public final Object doInBackground() {
        String iata = this.iata;
        // A blank code short-circuits to false, and onPostExecute then opens the directions link
        // instead of the guide.
        if (AppUtils.isBlank(iata)) return false;

        // The table name is the lower-cased code plus a suffix, so "CDG" becomes "cdg_airport".
        String tableName = iata.toLowerCase() + "_airport";
        boolean hasFlags = GuideQueries.hasAllGuideFlags(tableName, false, true, false, fragment.getSettings());
        if (hasFlags) {
            // The guide is selected here, before true is returned, so it is already chosen by the
            // time onPostExecute opens the guide screen.
            GuideQueries.selectGuide(tableName, fragment.getSettings());
            return true;
        } else
            return false;
    }

    @Override
    public final void onPostExecute(Object result) {
        Boolean hasFlags = (Boolean) result;
        FlightInfoFragment2 f2 = fragment;
        // The result is dropped once the fragment is unavailable, because the background step can
        // finish after the fragment has gone. A null result is dropped as well.
        if (!FragmentChecks.isFragmentUnavailable(f2) && hasFlags!= null) {
            if (hasFlags) {
                FragmentManager fragmentManager = f2.getChildFragmentManager();

                // Any guide dialog already shown under the same tag is removed first, so repeated
                // taps do not stack two copies.
                ActionDialogFragment.removeFragmentByTag(fragmentManager, AirportGuideFragment.class.toString());

                AirportGuideFragment f28 = new AirportGuideFragment();
                f28.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);

                // pass parameters
                Bundle args = new Bundle();
                args.putString("iata", iata);
                args.putString("delay_info", delayInfo);
                args.putString("estimated_departureGate", estimatedDepartureGate);
                // The departure time is stored as epoch milliseconds via TimeUtils, so the
                // receiving fragment reads it back as a long.
                args.putLong("departure_date", TimeUtils.toEpochMillis(departureDate));
                args.putString("gate", gate);
                args.putString("terminal", terminal);
                args.putBoolean("is_arrival", isArrival);
                args.putInt("previous_flight_id", previousFlightId);

                f28.setArguments(args);

                f28.show(fragmentManager, AirportGuideFragment.class.toString());
            } else {
                // Without a guide, the user gets a directions URL to the stored GeoPoint's
                // location, with the other two arguments left null.
                String url = app.cosmos.util.MapLinks.buildDirectionsUrlTo(null, resources.getLocation(), null);
                NavigationHelper.openExternalLink(f2.getActivity(), url);
            }
        }
    }
}
