/*
 * A list dialog of share options. getItemList always offers the current location. It also offers
 * the itinerary page when the trip record has a non-blank web page, and flight status when flight
 * info exists, the trip is not cancelled and the role is not locked. Selecting an item dispatches
 * on its type code. Location shares a cached fix or requests one. Itinerary runs ShareTripTask,
 * and flight status opens a FlightInvitationDialog. Location callbacks act only for request id
 * 727, and textOnly picks a plain-text or HTML message.
 */
package app.shareoptions;

import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.adapter2.BaseViewHolder;
import app.concurrent.AppExecutors;
import app.dialogs3.ActionDialogFragment;
import app.solvovia.FlightInvitationDialog;
import app.guide.deeplink.Cancelable;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.location.LocationCache;
import app.maps.MapLinks;
import app.helpers.AppHelper;
import navigation.ActivityNavigator;
import app.rows.MultiRowHolder;
import app.share.tasks.ShareTripTask;
import app.time.TimeUtils;
import app.transport.TaskDispatcher;
import app.util2.AppUtils;
import app.util2.UsageTracker;
import app.util3.WebUtils;

import adapters.LocationAwareFragment;

import com.globus.cosmos.guides.R;
import com.velbevik.dao.model.container.travel.RoleType;

import progress.WaitingDialogFragment;

import java.util.ArrayList;
import java.util.List;

import ui.list.Consumer2;
import ui.list.Identifiable;

public class ShareOptionsDialog extends LocationAwareFragment<ShareOptionItem> {
    /**
     * Set in onCreate from the arguments and used for the location message and for ShareTripTask.
     */
    public boolean textOnly;

    public static void showDialog(boolean mailOnly, boolean textOnly, FragmentManager fm) {
        ActionDialogFragment.removeFragmentByTag(fm, ShareOptionsDialog.class.toString());
        ShareOptionsDialog instance = new ShareOptionsDialog();
        instance.setStyle(0, R.style.MtripAlertDialogStyle_translucent);
        Bundle bundle = new Bundle();
        bundle.putBoolean("mailOnly", mailOnly);
        bundle.putBoolean("textOnly", textOnly);
        instance.setArguments(bundle);
        instance.show(fm, ShareOptionsDialog.class.toString());
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup viewGroup, int i, Consumer2 itemListener) {
        // Every row uses the same holder and layout, whatever the view type i.
        return new MultiRowHolder(8,
                GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.list_view_v3_item), itemListener);
    }

    @Override
    public final void onItemSelected(Identifiable item) {
        // Any unrecognized type code leaves the dialog open and does nothing.
        String contactId = ((ShareOptionItem) item).type;
        if ("LOC_TYPE".equals(contactId)) {
            UsageTracker.trackActivity(getContext(), "ShareTravelInfo-loc");
            // A missing cached location triggers a request, and the result arrives later through
            // onLocationReceived.
            Location currentLocation = LocationCache.instance.getRecentLocation();
            if (currentLocation != null) {
                shareLocation(currentLocation);
            } else {
                ActivityNavigator.requestLocation(this.locationManager, this);
            }
        } else if ("SHARE_TYPE".equals(contactId)) {
            UsageTracker.trackActivity(getContext(), "ShareTravelInfo-trip");
            // mailOnly is read from the arguments at click time, while textOnly was cached in
            // onCreate.
            boolean mailOnly = GuideUtilsKt.getBooleanArgument(getArguments(), "mailOnly");
            boolean textOnly = this.textOnly;
            FragmentActivity activity = getActivity();
            // The task starts only for a usable activity, but the dialog is dismissed either way.
            if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
                AppExecutors.runDisk(new ShareTripTask(activity, textOnly, mailOnly));
            }
            dismiss();
        } else  if ("SHARE_FLIGHT_STATUS_TYPE".equals(contactId)) {
            FragmentManager fragmentMgr = getFragmentManagerSafe();
            ActionDialogFragment.removeFragmentByTag(fragmentMgr, FlightInvitationDialog.class.toString());
            // The flight dialog is shown with empty arguments in the same fragment manager before
            // this dialog dismisses itself.
            FlightInvitationDialog fragmentDialog = new FlightInvitationDialog();
            fragmentDialog.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
            Bundle args = new Bundle();
            fragmentDialog.setArguments(args);
            fragmentDialog.show(fragmentMgr, FlightInvitationDialog.class.toString());
            dismiss();
        }
    }

    @Override
    public final AppHelper createLocationSource() {
        return new TaskDispatcher(this, 12);
    }

    public final void shareLocation(Location location) {
        try {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            // The plain-text message puts two newlines before the maps URL. The HTML message uses
            // a br tag and wraps the URL in a link, then converts it through fromHtml.
            if (this.textOnly) {
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.TEXT",
                        getString(R.string.My_current_location_tow_points_) + "\n\n" +
                        MapLinks.buildMapsUrl(location));
            } else {
                shareIntent.setType("text/html");
                shareIntent.putExtra("android.intent.extra.TEXT",
                        AppUtils.fromHtml(
                        getString(R.string.My_current_location_tow_points_) +
                        "<br>" + WebUtils.link(MapLinks.buildMapsUrl(location))));
            }
            com.bumptech.glide.d_2.startShareIntent(shareIntent, getActivity());
            dismiss();
        } catch (Exception ex) {

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.textOnly = GuideUtilsKt.getBooleanArgument(getArguments(), "textOnly");
    }

    @Override
    public final void onLocationReceived(int requestId, Location location) {
        // Callbacks for other request ids are ignored.
        if(requestId == 727) {
            shareLocation(location);
        }
    }

    @Override
    public final void onLocationWaitingEnd(int requestId) {
        if(requestId == 727) {
            WaitingDialogFragment.hide(getActivity());
        }
    }

    @Override
    public final void onLocationWaitingStart(int requestId) {
        if(requestId == 727) {
            WaitingDialogFragment.showForCode(59600, this);
        }
    }

    @Override
    public final List getItemList() {
        // Ids run in order: location is always 1, and the next option gets 2. Flight status gets 3
        // only when the itinerary option took 2.
        List<ShareOptionItem> mDataObject = new ArrayList();
        // Share your location
        mDataObject.add(new ShareOptionItem(1, "LOC_TYPE",
                    getString(R.string.Share_your_location)));

        // Share itinerary page
        TripDatabase tripDb = getSettings();
        Cancelable t = null;
        // Any error while reading the trip record leaves t null, and then only the location option
        // is listed.
        try (Cursor cursor = TimeUtils.queryTripCursor(tripDb)) {
            if (cursor != null && cursor.moveToFirst()) {
                t = TimeUtils.readCancelableFrom(cursor, tripDb.appContext);
            }
        } catch (Throwable th) {
            t = null;
        }
        int optionId = 2;
        if ((t != null) && !AppUtils.isBlank(t.webPage)) {
            mDataObject.add(new ShareOptionItem(optionId++, "SHARE_TYPE",
                    getString(R.string.Share_your_itinerary_page)));
        }
        if ((t != null) && (t.flightInfo != null) && !t.isCancelled() &&
                !RoleType.isLocked(t.role)) {
            mDataObject.add(new ShareOptionItem(optionId, "SHARE_FLIGHT_STATUS_TYPE",
                    t.flightInfo.name));
        }
        return mDataObject;
    }
}
