/*
 * Shows one event entry, read from the "activities" object inside a transport record, in the
 * trip_activity_dialog layout. bindTransportDetails fills the title, creator, time range, venue,
 * address, map, phone, website, email and note from that object. It hides each row whose value is
 * blank, and hides the route and contact sections when none of their rows are shown. The edit,
 * delete and waiting-delete buttons appear only when the record's hk_and_creator_id equals the
 * stored share id. Binding may store destination and destinationName, which onLocationReceived
 * later uses to open map directions, and onDestroy clears them.
 */
package app.transport;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.action.ButtonClickHandler;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.WaitingButton;
import app.events.MessageEvent;
import geo.GeoPoint;
import app.helpers.AppHelper;
import org.json.JSONObject;
import app.dispatch.CacheManager;
import app.helpers2.TravelUtils;
import app.travel.helpers.TripHelpers;
import app.cosmos.util.DirectionsHelper;
import utils.AppUtils;
import app.util2.UserPreferences;
import app.util3.WebUtils;

import java.time.OffsetDateTime;
import java.util.regex.Pattern;

public class EventDetailFragment extends TransportInfoFragment {
  /**
   * Set only in bindTransportDetails, and only when the event has valid coordinates. It is the
   * label passed with destination when directions open.
   */
  public String destinationName;
  /**
   * Null until bindTransportDetails finds valid coordinates. If none are found, it keeps whatever
   * value it already had.
   */
  public Location destination;


  @Override
  public final View onCreateView (final LayoutInflater inflater,
                                  final ViewGroup container,
                                  final Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.trip_activity_dialog, container, false);
    return view;
  }


  @Override
  public final void onDestroy () {

    super.onDestroy();

    // Drops the directions target that bindTransportDetails stored.
    destinationName = null;
    destination = null;
  }


  @Override
  public final void onLocationReceived (int code, Location location) {

    // The superclass handles every code first. Only code 732 also opens directions from the
    // received location to the bound destination.
    super.onLocationReceived(code, location);
    // Map route
    if (code == 732)
      DirectionsHelper.openDirectionsOnMap(location, destination, destinationName, this);
  }


  @Override
  public final void onResult (MessageEvent msg) {

    // A message matching 821 closes the dialog and is not passed on. Every other message goes to
    // the superclass.
    if (MessageEvent.matches(msg, 821)) {
      dismiss();
    } else {
      super.onResult(msg);
    }
  }


  @Override
  public final void bindTransportDetails (View view, JSONObject transport) {

    try {
      // optJSONObject returns null when the key is missing or is not an object. In that case
      // info.optString below throws, the catch ends binding, and the three buttons stay hidden.
      JSONObject info = transport.optJSONObject("activities");

      // All three buttons start hidden, so a non-creator sees none of them. The creator check
      // below shows them again.
      editBtn.setVisibility(View.GONE);
      deleteBtn.setVisibility(View.GONE);
      WaitingButton wbtn = view.findViewById(R.id.waitingDeleteBtn);
      wbtn.setVisibility(View.GONE);

      // info
      Context appct = getContext();
      String activityType = info.optString("activity_type");
      // The has() check matters because optInt returns 0 for a missing key. Without it, a stored
      // share id of 0 would match a record with no creator field.
      if (transport.has("hk_and_creator_id")
            && (transport.optInt("hk_and_creator_id") == UserPreferences.getShareId(appct))) {
        editBtn.setVisibility(View.VISIBLE);
        deleteBtn.setVisibility(View.VISIBLE);

        wbtn.setVisibility(View.VISIBLE);
        editBtn.setOnClickListener(new ActionClickListener2(this, activityType, transport, 2));
        // The waiting button holds this task, which carries the fragment, the whole transport, its
        // activities object and the context.
        CacheManager asyncTask = new CacheManager();
        asyncTask.owner = this;
        asyncTask.store = transport;
        asyncTask.buffer = info;
        asyncTask.cache = appct;
        wbtn.setWaitingTask(asyncTask);
      }

      TextView dateTV;
      // activity name
      String desc = info.optString("name");
      TextView actnameTV = view.findViewById(R.id.titleTV);
      actnameTV.setText(AppUtils.nonNullOr(desc, getString(R.string.New_event)));

      bindCreator(view, transport);

      // time
      dateTV = view.findViewById(R.id.dateTV);
      // Entries 0 and 1 of the parsed times are formatted as the start and end of one range.
      OffsetDateTime[] times = AppHelper.parseTimes(info);
      String displayedTimes = TravelUtils.formatDateRangePlain(times[0], times[1], true, dateTV.getContext());
      dateTV.setText(displayedTimes);

      // route
      String address = info.optString("address");
      String venue = info.optString("venue");

      // This flag first tracks the route section (venue, address, map). It is reset further down
      // and reused for the contact section.
      boolean hasContactInfo = false;

      // The venue row shows only when the venue is non-blank and differs from the address ignoring
      // case. For example, venue "Main Hall" with address "main hall" shows only the address row.
      if (!AppUtils.isBlank(venue) && !venue.equalsIgnoreCase(address)) {
        TextView venueTV = view.findViewById(R.id.venueTV);
        venueTV.setText(venue);
        hasContactInfo = true;
      } else {
        view.findViewById(R.id.venueLL).setVisibility(View.GONE);
      }

      if (AppUtils.isBlank(address)) {
        view.findViewById(R.id.contactInfoInc).setVisibility(View.GONE);
      } else {
        view.findViewById(R.id.contactInfoInc).setVisibility(View.VISIBLE);
        TextView contactTV = view.findViewById(R.id.contactInfo);
        contactTV.setText(address);
        hasContactInfo = true;
      }

      // optDouble returns NaN for missing keys. isValidCoordinate decides whether the map row
      // shows and whether a directions target is stored.
      double lat = info.optDouble("latitude");
      double lng = info.optDouble("longitude");
      if (TripHelpers.isValidCoordinate(lat, lng)) {
        destination = GeoPoint.toLocation(lat, lng);
        destinationName = info.optString("name");
        // The route button gets ButtonClickHandler mode 6, while the map button gets the raw
        // coordinates and the activity type.
        view.findViewById(R.id.mapRouteBtn).setOnClickListener(new ButtonClickHandler(this, 6));
        view.findViewById(R.id.mapBtn).setOnClickListener(new GeoClickListener(this, lat, lng, activityType));
        hasContactInfo = true;
      } else {
        view.findViewById(R.id.mapLL).setVisibility(View.GONE);
      }

      // set visibility for 'route' section
      view.findViewById(R.id.routeSectionLL).setVisibility(hasContactInfo ? View.VISIBLE : View.GONE);
      // Reset here so that venue, address or map data alone cannot make the contact section
      // visible.
      hasContactInfo = false;

      // phone
      String tmpStr = info.optString("phone");
      if (AppUtils.isBlank(tmpStr)) {
        view.findViewById(R.id.callBtn).setVisibility(View.GONE);
      } else {
        hasContactInfo = true;
        view.findViewById(R.id.callBtn).setVisibility(View.VISIBLE);
        TextView phoneTV = view.findViewById(R.id.visitCallTitleTV);
        phoneTV.setText(tmpStr);

        // Phone, website and email all use ActionClickListener4 and are told apart by the last
        // argument: 0, 1 and 2.
        view.findViewById(R.id.callBtn).setOnClickListener(new ActionClickListener4(this, tmpStr, 0));
      }

      // web site
      tmpStr = info.optString("website");
      Pattern urlPattern = WebUtils.URL_PATTERN;
      // addresses without a scheme are opened over https
      if (!AppUtils.isBlank(tmpStr) && !tmpStr.startsWith("http")) {
        tmpStr = "https://".concat(tmpStr);
      }
      // The row shows only if isHttpUrl accepts the possibly prefixed value. The label shows just
      // the extracted host, while the listener gets the full URL.
      if (AppUtils.isHttpUrl(tmpStr)) {
        hasContactInfo = true;
        view.findViewById(R.id.visitWebSiteBtn).setVisibility(View.VISIBLE);
        TextView websiteTV = view.findViewById(R.id.visitWebsiteTitleTV);
        websiteTV.setText(WebUtils.extractHost(tmpStr, true));

        view.findViewById(R.id.visitWebSiteBtn).setOnClickListener(new ActionClickListener4(this, tmpStr, 1));
      } else {
        view.findViewById(R.id.visitWebSiteBtn).setVisibility(View.GONE);
      }

      // email
      tmpStr = info.optString("email");
      if (AppUtils.isBlank(tmpStr)) {
        view.findViewById(R.id.sendMailBtn).setVisibility(View.GONE);
      } else {
        hasContactInfo = true;
        view.findViewById(R.id.sendMailBtn).setVisibility(View.VISIBLE);
        TextView emailTV = view.findViewById(R.id.visitEmailTitleTV);
        emailTV.setText(tmpStr);

        view.findViewById(R.id.sendMailBtn).setOnClickListener(new ActionClickListener4(this, tmpStr, 2));
      }
      // set visibility for 'contact' section
      view.findViewById(R.id.contactSectionLL).setVisibility(hasContactInfo ? View.VISIBLE : View.GONE);

      tmpStr = info.optString("comment");
      // The note row is independent of both sections and toggles only on the comment text.
      if (AppUtils.isBlank(tmpStr)) {
        view.findViewById(R.id.noteLL).setVisibility(View.GONE);
      } else {
        view.findViewById(R.id.noteLL).setVisibility(View.VISIBLE);
        TextView noteTV = view.findViewById(R.id.noteTV);
        noteTV.setText(tmpStr);
      }
    } catch (Exception exc) {

    }
  }
}
