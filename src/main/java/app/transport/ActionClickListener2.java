/*
 * Handles clicks for several screens through one listener: the int kind picks a branch, and host,
 * key and payload are cast to the types that branch expects, so a mismatched pairing fails with
 * ClassCastException only at click time. Kinds 0, 3, 4 and 5 build a street-plus-city address from
 * JSON fields and pass it, with a location code and a point name, to
 * RequestHeaders.openNavigation. Kinds 1 and 2 open a dialog that receives the payload as JSON
 * text. Kind 6 moves the focused accommodation on an explorer map, and any other kind restyles a
 * row of tag chips and starts an ItineraryJob for the clicked tag.
 */
package app.transport;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import app.async.AddTransportDialog;
import app.concurrent.AppExecutors;
import app.details.JsonDetailsDialog;
import app.fragments.FragmentChecks;
import app.helpers2.TravelUtils;
import app.itinerary.job.GoogleMapPoiFragment;
import app.itinerary.job.ItineraryJob;
import app.itinerary.job.MapLibrePoiFragment;
import app.itinerary.job.TaskDispatcher;
import map.state.ResultHolder;
import app.state2.ListState;
import app.tags.TagViewState;
import app.task.LoadTask;
import app.util2.AppUtils;
import app.work.RequestHeaders;
import itinerary.FilterMapFragment;

import com.globus.cosmos.guides.R;
import com.velbevik.view.map.explorer.ExplorerMapFragment;
import com.velbevik.view.map.explorer.FocusAccommodationFragment;

import org.json.JSONObject;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. The constructors store it unchanged, so the caller decides
     * which casts onClick applies to host, key and payload.
     */
    public final int kind;
    public final Object host;
    public final Object key;
    public final Object payload;

    public ActionClickListener2(Object host, Object key, Object payload, int kind) {
        this.kind = kind;
        this.host = host;
        this.key = key;
        this.payload = payload;
    }

    /**
     * Fills the same fields as the other constructor, with a typed JSONObject payload and String
     * key, which suits the kinds that cast payload and key to exactly those types.
     */
    public ActionClickListener2(Object host, JSONObject payload, String key, int kind) {
        this.kind = kind;
        this.host = host;
        this.payload = payload;
        this.key = key;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Opens navigation to the place: street1 (or its name when absent) plus city.
                FlightInfoFragment2 f = (FlightInfoFragment2) host;
                String iata = (String) key;
                JSONObject flightDetail = (JSONObject) payload;
                // A blank code ends the click with no action, before any field of the payload is
                // read.
                if (AppUtils.isBlank(iata)) return;

                String destAddress, airport_location;
                destAddress = flightDetail.optString("street1");
                // The fallback chain is street1, then name, then empty text. For example, a
                // missing street1 with name "Central Station" and city "Springfield" gives
                // "Central Station, Springfield".
                if (AppUtils.isBlank(destAddress)) {
                    destAddress = flightDetail.optString("name");
                    destAddress = AppUtils.nonNullOr(destAddress, "");
                }
                airport_location = flightDetail.optString("city");
                // The city is appended only when it is non-blank, so the address ends in a city
                // rather than a bare comma.
                if (!AppUtils.isBlank(airport_location))
                    destAddress += ", " + airport_location;

                String poiName = flightDetail.optString("name");

                RequestHeaders.openNavigation(f.departureLocation, destAddress, iata, poiName, f.getActivity());
                break;
            }
            case 1: {
                TransportInfoFragment f = (TransportInfoFragment) host;
                String iata = (String) key;
                JSONObject detail = (JSONObject) payload;
                // The dialog gets the payload serialised to a string, not the object, and is added
                // through the child fragment manager, so it belongs to this fragment rather than
                // to the activity.
                AddTransportDialog.showDialog(1, iata, detail.toString(), f.getChildFragmentManager());
                break;
            }
            case 2: {
                EventDetailFragment f = (EventDetailFragment) host;
                String attraction = (String) key;
                JSONObject detail = (JSONObject) payload;
                String hourlyInfo = detail.toString();
                FragmentManager fragmentManager = f.getChildFragmentManager();
                JsonDetailsDialog.showDialog(fragmentManager, attraction, hourlyInfo, true);
                break;
            }

            case 3: {
                TransportDetailFragment f = (TransportDetailFragment) host;
                JSONObject jsonObject = (JSONObject) payload; String location = (String) key;

                // build address
                String address, airport_location;
                // Unlike kind 0 there is no name fallback and no blank check on the key.
                // arrival_address "Gate Rd" with arrival_city "Springfield" gives "Gate Rd,
                // Springfield", and the fragment's arrivalLocation is passed as the first
                // location.
                address = jsonObject.optString("arrival_address");
                airport_location = jsonObject.optString("arrival_city");
                if (!AppUtils.isBlank(airport_location)) address += ", " + airport_location;

                String poiName = jsonObject.optString("arrival_airport");
                RequestHeaders.openNavigation(f.arrivalLocation, address, location, poiName, f.getActivity());
                break;
            }

            case 4: {
                BackgroundTask backgroundTask = (BackgroundTask) host;
                JSONObject jsonObject = (JSONObject) payload; String departureLocation = (String) key;
                // The host is a BackgroundTask, and the fragment comes from its owner field, so
                // the task must have been created with a TransportDetailFragment as owner or this
                // cast fails.
                TransportDetailFragment f = (TransportDetailFragment) backgroundTask.owner;

                // build address
                String address, airport_location;
                // This mirrors kind 3 for the departure side, using departure_address,
                // departure_city and departure_airport with the fragment's departureLocation.
                address = jsonObject.optString("departure_address");
                airport_location = jsonObject.optString("departure_city");
                if (!AppUtils.isBlank(airport_location)) address += ", " + airport_location;

                String poiName = jsonObject.optString("departure_airport");
                RequestHeaders.openNavigation(f.departureLocation, address, departureLocation, poiName, f.getActivity());
                break;
            }

            case 5: {
                BackgroundTask backgroundTask = (BackgroundTask) host;
                String dep_airport = (String) key;
                JSONObject jsonObject = (JSONObject) payload;
                TransportFragment f = (TransportFragment) backgroundTask.owner;

                // This is checked before any fragment field is touched, so a fragment that
                // FragmentChecks reports as unavailable never reaches departureLocation or
                // getActivity.
                if (AppUtils.isBlank(dep_airport) ||
                        FragmentChecks.isFragmentUnavailable(f))
                    return;

                // build address
                String address = "";
                // This kind accepts a null payload. Address and poiName then stay empty, and
                // openNavigation is still called with the key alone as the code.
                if (jsonObject != null) {
                    address = jsonObject.optString("street1");
                    if (AppUtils.isBlank(address)) {
                        address = jsonObject.optString("name");
                        address = AppUtils.nonNullOr(address, "");
                    }
                    String airport_location = jsonObject.optString("city");
                    if (!AppUtils.isBlank(airport_location)) address += ", " + airport_location;
                }

                String poiName = "";
                if(jsonObject!=null) {
                    poiName = jsonObject.optString("name");
                }

                RequestHeaders.openNavigation(f.departureLocation, address, dep_airport, poiName, f.getActivity());
                break;
            }

            case 6: {
                LoadTask loadTask = (LoadTask)host;
                ListState state = (ListState)key;
                TextView countView = (TextView) payload;

                ExplorerMapFragment fragment = (ExplorerMapFragment) loadTask.owner;

                // computeNextAccommodation returns two ints: the new selected index in slot 0 and
                // the new retry count in slot 1. Both are written back first so that update.count
                // below carries the new index.
                int[] result = FocusAccommodationFragment.computeNextAccommodation(fragment.selectedItemIndex, fragment.retryCount, state.entries, countView);
                fragment.selectedItemIndex = result[0];
                fragment.retryCount = result[1];
                ResultHolder update = new ResultHolder(3);
                update.count = fragment.selectedItemIndex;
                // The controller gets the whole entry list plus the index, not only the selected
                // entry.
                update.entries = state.entries;
                fragment.mapController.setSourceItem(update);
                break;
            }
            default:
            {
                ViewGroup chip_container = (ViewGroup)host;
                TagViewState selectedTagState = (TagViewState)key;
                TaskDispatcher mapFragment = (TaskDispatcher) payload;

                // Every chip is expected to contain a parentCardView tagged with a TagViewState
                // and a contentTV label. A chip missing either one fails inside this loop.
                int childCount = chip_container.getChildCount();
                Context context = chip_container.getContext();

                // Update the state of each chip based on its selection status
                for (int i = 0; i < childCount; i++) {
                    View chip = chip_container.getChildAt(i);
                    CardView parentCardView = chip.findViewById(R.id.parentCardView);
                    TagViewState tagState = (TagViewState) parentCardView.getTag();

                    TextView textView = chip.findViewById(R.id.contentTV);

                    String tagText = TravelUtils.getCategoryName(tagState.id, context);

                    // The selection flag is true only for chips whose tag id equals the clicked
                    // tag's id. The label text is looked up again from that id for every chip.
                    com.bumptech.glide.d_2.styleTagView(tagState, selectedTagState.id == tagState.id, tagText, textView, parentCardView, context);
                }

                // The dispatcher's kind picks the cast for its target and is repeated as the job's
                // second argument: 0 with a GoogleMapPoiFragment, 1 with a MapLibrePoiFragment,
                // and any other value becomes 2 with a FilterMapFragment.
                switch ( mapFragment.kind) {
                    case 0: {
                        GoogleMapPoiFragment googleMapFragment = (GoogleMapPoiFragment) mapFragment.target;
                        AppExecutors.runBackground(new ItineraryJob(selectedTagState.id , 0 , googleMapFragment));
                        break;
                    }
                    case 1: {
                        MapLibrePoiFragment mapLibrePoiFragment = (MapLibrePoiFragment) mapFragment.target;
                        AppExecutors.runBackground(new ItineraryJob(selectedTagState.id , 1 , mapLibrePoiFragment));
                        break;
                    }
                    default: {
                        FilterMapFragment defaultPoiFragment = (FilterMapFragment) mapFragment.target;
                        AppExecutors.runBackground(new ItineraryJob(selectedTagState.id , 2 , defaultPoiFragment ));
                        break;
                    }
                }

                break;
            }
        }
    }
}
