/*
 * Sends clicks from itinerary, trip, map, search, augmented-reality, journal and coupon screens
 * through one View.OnClickListener. The constructor stores a target, a payload and an integer
 * actionId, and onClick switches on actionId to cast target and payload to the types that branch
 * expects before running its handler. Only callers keep the pairing of actionId with those types,
 * so a mismatched pair fails with ClassCastException at click time. Branches end by showing a
 * dialog fragment, finishing an activity with a result, launching a screen, toggling views, or
 * queuing work on AppExecutors.runDisk.
 */
package app.itinerary.ui;

import app.tasks.SqlBuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.globus.cosmos.guides.R;
import com.velbevik.ar.AugmentedRealityActivity;
import com.velbevik.receiver.CruiseBroadcastReceiver;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;
import com.velbevik.view.component.SwitchButton;
import com.velbevik.view.component.SwitchButtonSmall;
import com.velbevik.view.map.locate.LocateMapActivity;
import com.velbevik.view.travel.destination.TripEntryActivity;
import com.velbevik.view.travel.destination.map.TripExplorerMapActivity;
import com.zentatec.ngx.SKCoordinate;

import app.util2.AppUtils;
import app.util2.AppSettings;

import io.branch.referral.validators.IntegrationValidatorDialogRowItem;

import app.dispatch.CacheManager;

import java.util.Locale;

import app.poi3.SubjectItem;
import app.poi3.Poi;

import app.trip4.TripEntryLocationCallback;
import app.trip4.TripEntryCallbacks;
import app.trip4.TripEntryViewModelObserver;

import app.itinerary.holder.AirportItemHolder;
import app.itinerary.holder.TransferHolder;
import app.itinerary.holder.AccommodationHolder;
import app.itinerary.holder.BaseSafetyHolder;
import app.itinerary.holder.BaseDownloadHolder;


import app.guide.poi.PoiDetailFragment2;
import app.guide.poi.GuidePoiFragment;
import app.guide.poi.FragmentRef;

import app.support.ResourceHolder;
import app.support.FlightCopyCallback;
import app.support.TypedHolder;

import itinerary.DayActions;
import itinerary.ItineraryDayFragment;

import geo.GeoPoint;

import poi.MapMode;

import poi2.PoiFragment;

import app.background.task.BackgroundTask;

import app.concurrent.AppExecutors;

import app.navigation.ActivityNavigator;

import app.review.dialog.RateReviewDialog;

import app.browse.list.BaseBrowserFragment;

import app.browser.adapter.GuideBrowserAdapter;

import app.map.marker.GuideMapView;

import app.itinerary5.TripOrderDialog;

import app.dialogs3.ActionDialogFragment;

import app.dialog.DismissClickListener;

import app.dialogs3.BaseDialogFragment;

import app.visit.VisitReorderDialog;
import app.visit.VisitSwitchDialog;

import app.locale.UserPrefs;

import app.settings.PrefsProvider;

import app.guides.NavigationHelper;

import app.guide.utils.GuideUtilsKt;

import app.action.GuideActionTask;

import app.helpers2.TravelUtils;

import guides.TaggedObserver;

import app.map.ui.MapViewUtils;

import app.reminder.LocateTravelerDialog;

import app.cruise.route.CruiseRouteMapDialog;

import app.guide.deeplink.Cancelable;

import app.webdialog.WebDialogFragment;

import flightinfo.FlightInfoDialog;
import flightinfo.FlightInfoItem;

import ar.ui.ArItemViews;

import app.ar.state.SelectionState;
import app.ar.state.ArActivityHolder;

import app.ar.view.ViewReference;

import app.route.RouteTargetHolder;

import searchholders.SearchPoiViewHolder;
import app.search.result.ResultItem;

import app.searchpoi.FragmentHolder;
import app.searchpoi.SearchPoiFragment;

import app.search.viewmodel.SearchViewModel;

import app.viewmodel.base.SourceViewModel;

import app.search.model.SearchResultItem;

import app.ui.browser.BrowserViewHolder;

import deeplink.MultiCallback;

import coupon.CouponBrowserFragment;

import app.poi2.PoiDialogFragment;

import app.geofence.GeofenceItem;

import app.ralmenia.RalmeNiaViewHolder;

import app.journal6.JournalItem;

import app.tasks4.JournalEventHandler;

import geofence2.CallbackAdapter;

import app.task.ActionTask;

import agenda.SelectionHandler;
import agenda.AgendaEventHolder;

import items.ActivityItem;

import ui.list.ItemConsumer;
import ui.list.FragmentListAdapter;

import app.holders.ItemHolder;

import app.adapter2.BaseViewHolder;

import ui.viewholder.BaseItemViewHolder;
import ui.viewholder.PlaceViewHolder;

import visitorder.VisitOrderHolder;

import app.photo2.AppBrowserPictureHolder;

import app.photos.PhotoListFactory;

import app.journal.ui.ShareTripLinkFragment;

import app.rows.MultiRowHolder;

import poi.nearby.PoiNearbyFragment;

import guides.poi.PoiRowFragment;

import app.trip.ui.TripEntryViews;

import app.transport2.TripItem;

import app.guides.poi.PoiViewHolder;

// Shared click listener; actionId selects which screen's handler runs.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; any value outside 0 to 28 falls to the default branch, which
     * treats target as a PoiRowFragment. Because the field is final, one listener instance always
     * runs the same branch.
     */
    public final int actionId;
    /**
     * First object the branch works on, cast per branch to a holder, fragment, activity, dialog or
     * view; a null here fails at the first dereference in most branches.
     */
    public final Object target;
    /**
     * Second object a branch needs, such as a callback, owning fragment, Context or Bundle; only
     * case 7 tolerates it being null.
     */
    public final Object payload;

    /**
     * Arguments come in the order target, payload, actionId, unlike the field order, so swapping
     * target and payload at a call site surfaces only as a ClassCastException when the view is
     * clicked.
     */
    public ActionClickListener(Object target, Object payload, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // The locals below are shared by several branches: position starts at 8 (View.GONE) and
        // becomes a visibility value in cases 14 and 20, value 1 is the DialogFragment style
        // STYLE_NO_TITLE, and idx -1 is the fallback remote id in cases 22 and 23.
        int actionType = actionId;
        int position = 8;
        int value = 1;
        long idx = -1;
        GeoPoint geoPoint = null;
        Object payloadValue = payload;
        Object targetValue = target;
        switch (actionType) {
            case 0: {
                CacheManager adapter = (CacheManager) targetValue;
                DayActions listener = (DayActions) payloadValue;
                // The owner of the CacheManager is cast to String and used as the deep-link URL.
                String url = (String) adapter.owner;
                // Only listener type 0 is handled here and in cases 2 and 12; any other type makes
                // the click do nothing.
                switch (listener.type) {
                    case 0: {
                        ItineraryDayFragment fragment = (ItineraryDayFragment) listener.owner;
                        // Taps that arrive while the day fragment is still loading are ignored, so
                        // no action runs against a half-built screen.
                        if (!(fragment.loading)) {
                            AppUtils.handleDeepLink(url, -1, true, false, false, false,
                                    fragment.getActivity());
                        }
                        break;
                    }
                }
                break;
            }
            case 1: {
                // Confirms the point at the centre of the locate map and acts on it according to
                // the mode the screen was opened with.
                LocateMapActivity activity = (LocateMapActivity) targetValue;
                MapMode mode = (MapMode) payloadValue;
                int defaultValue = LocateMapActivity.DEFAULT_VALUE;
                Fragment fragment = activity.getSupportFragmentManager()
                        .findFragmentByTag("CURRENT_FRAGMENT_MAP");
                // The centre is read only when the fragment tagged CURRENT_FRAGMENT_MAP is a
                // PoiFragment; otherwise geoPoint stays null and the whole branch does nothing.
                boolean set = fragment instanceof PoiFragment;
                if (set) {
                    geoPoint = ((PoiFragment) fragment).getCenterPoint();
                }

                if (geoPoint != null) {
                    // Route modes return the centre as start_lat and start_lon extras with
                    // RESULT_OK and close the screen.
                    if (mode == MapMode.FOR_ROUTE_TRIP || mode == MapMode.FOR_ROUTE_POI_DETAIL) {
                        Intent intent = new Intent();
                        intent.putExtra("start_lat", geoPoint.latitude);
                        intent.putExtra("start_lon", geoPoint.longitude);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } else if (mode == MapMode.ADD_A_PLACE) {
                        // Adding a place does not finish the activity here; the work goes to a
                        // BackgroundTask built with selector 9 on the disk executor.
                        AppExecutors.runDisk(new BackgroundTask(activity, geoPoint, 9));
                    } else if (mode == MapMode.LOCATION_ON_PICTURE || mode == MapMode.MODIFY_A_PLACE) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();

                        bundle.putDouble("center_latitude_key", geoPoint.latitude);
                        bundle.putDouble("center_longitude_key", geoPoint.longitude);
                        // geoPoint is non-null only when the fragment is a PoiFragment, so set is
                        // true here; the cast to int drops any fraction, so a zoom of 14.7 is
                        // stored as 14.
                        bundle.putInt("com.velbevik.osm.views.zoom", set ? (int) ((PoiFragment) fragment).getZoomLevel() : -1);
                        // The mode is stored in string form so the receiver can tell which of the
                        // two modes produced the result.
                        bundle.putString("MODE_KEY", mode.toString());
                        intent.putExtra("LOCATION_BUNDLE_KEY", bundle);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }
                break;
            }
            case 2: {
                DayItemHolder holder = (app.poi5.PoiViewHolder) targetValue;
                DayActions listener = (DayActions) payloadValue;
                // The holder's poiId is read before the type check and passed to the rating
                // dialog.
                int poiId = holder.poiId;
                switch (listener.type) {
                    case 0: {
                        ItineraryDayFragment fragment = (ItineraryDayFragment) listener.owner;
                        if (!(fragment.loading)) {
                            // The child FragmentManager ties the dialog to the day fragment rather
                            // than to its activity.
                            RateReviewDialog.newInstance(poiId, fragment.getChildFragmentManager());
                        }
                        break;
                    }
                }
                break;
            }
            case 3: {
                PoiViewHolder holder = (PoiViewHolder) targetValue;
                BaseBrowserFragment fragment = (BaseBrowserFragment) payloadValue;
                int id = holder.boundId;
                int index = holder.boundIndex;
                // getLayoutPosition gives the row's position in the latest laid-out list, which
                // can differ from the adapter position while updates are pending.
                int position2 = holder.getLayoutPosition();
                GuideBrowserAdapter adapter2 = fragment.adapter;
                boolean showSku = holder.badgeHelper.flag;
                String title = holder.boundTitle;
                // Every value the selection needs is read from the holder at click time and passed
                // in one call, so dispatchSelection does not reach back into the view holder.
                fragment.dispatchSelection(id, index, position2, holder.boundRating, title, showSku);
                break;
            }
            case 4: {
                TripOrderDialog dialog = (TripOrderDialog) targetValue;
                Context context = (Context) payloadValue;
                // The accommodation setting picks the path: with accommodation the reorder dialog
                // opens, without it the navigator starts from the dialog's location helper.
                boolean set = AppSettings.getInstance(context).hasAccommodation;
                if (set) {
                    FragmentManager fm = dialog.getFragmentManagerSafe();
                    // Any fragment tagged "loading" is removed first so it does not remain over
                    // the reorder dialog.
                    ActionDialogFragment.removeFragmentByTag(fm, "loading");
                    VisitReorderDialog reorderDialog = new VisitReorderDialog();
                    reorderDialog.setStyle(value, R.style.DialogStyle);
                    Bundle bundle = new Bundle();
                    bundle.putInt("facebook-session", 56100);
                    bundle.putBoolean("KEY_BTN_AUTO_DISMISS", true);
                    reorderDialog.setArguments(bundle);
                    // The tag is VisitReorderDialog.class.toString(), that is "class " plus the
                    // fully qualified name, so code looking it up must use the same string.
                    reorderDialog.show(fm, VisitReorderDialog.class.toString());
                } else {
                    ActivityNavigator.start(dialog.locationHelper, dialog);
                }
                break;
            }
            case 5: {
                AccommodationHolder holder = (AccommodationHolder) targetValue;
                TripEntryCallbacks callbacks = (TripEntryCallbacks) payloadValue;
                Location location = holder.location;
                // A holder without a location makes the click do nothing.
                if (location != null) {
                    TripEntryActivity activity = callbacks.activity;
                    // lastLocation and tripId are set on the activity before the launch call,
                    // which receives that same activity.
                    activity.lastLocation = location;
                    activity.tripId = "";
                    ActivityNavigator.launch(activity.offlineDialog, activity);
                }
                break;
            }
            case 6: {
                BaseSafetyHolder holder = (BaseSafetyHolder) targetValue;
                TripEntryCallbacks callbacks = (TripEntryCallbacks) payloadValue;
                TripItem info = holder.safetyInfo;
                TripEntryActivity activity = callbacks.activity;
                // hasScrollState is set before the availability check, so it stays true even when
                // no task is queued.
                activity.hasScrollState = true;
                String str = info.guideSku;
                int id = info.id;
                // The item's position is what goes into the task's third argument, between the
                // guide SKU and the id.
                int timeout = info.position;
                // The observer wraps the callbacks with selector 2 and is handed to the background
                // task.
                TripEntryViewModelObserver observer = new TripEntryViewModelObserver(callbacks, 2);
                // The task is queued only while the activity can still host fragments, so no disk
                // work starts for a finishing screen.
                if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
                    AppExecutors.runDisk(new GuideActionTask(activity, str, timeout, id, observer));
                }
                break;
            }
            case 7: {
                BaseDownloadHolder holder = (BaseDownloadHolder) targetValue;
                TripEntryCallbacks callbacks = (TripEntryCallbacks) payloadValue;
                // Collapsible holders ignore the click entirely; for the rest, type 10 does
                // nothing and types 2 and 4 offer to abort the download.
                if (!holder.isCollapsible()) {
                    int type = holder.type;
                    if (type == 10) {
                        // noop
                    } else if (type == 4 || type == 2) {
                        // This is the only branch that checks its payload for null; without
                        // callbacks no dialog is shown.
                        if (callbacks != null) {
                            MapViewUtils.showAbortDownloadDialog(null, callbacks.activity);
                        }
                    }
                }
                break;
            }
            case 8: {
                AirportItemHolder entry = (AirportItemHolder) targetValue;
                TripEntryCallbacks callbacks = (TripEntryCallbacks) payloadValue;

                // getClass() dereferences entry, so a null target fails here with
                // NullPointerException before the bounce animation starts.
                entry.getClass();
                AppUtils.bounceView(view);
                // The map screen opens only for airport rows that have a callback attached, and
                // only while the activity is still usable.
                if (entry.airportCallback != null) {
                    TripEntryActivity activity = callbacks.activity;
                    if (!GuideUtilsKt.isActivityUnavailable(activity)) {
                        // The intent is built on the application context, and NavigationHelper
                        // starts it from the activity.
                        Intent intent = new Intent(activity.getApplicationContext(),
                                TripExplorerMapActivity.class);
                        NavigationHelper.launchIntent(activity, intent, true);
                    }
                }
                break;
            }
            case 9: {
                TransferHolder holder = (TransferHolder) targetValue;
                TripEntryCallbacks callbacks = (TripEntryCallbacks) payloadValue;

                holder.getClass();
                AppUtils.bounceView(view);
                // The transfer info is reported to the callbacks as a stop tap with kind 5 after
                // the view bounces.
                callbacks.onStopTapped(5, holder.transferInfo);
                break;
            }
            case 10: {
                IntegrationValidatorDialogRowItem item = (IntegrationValidatorDialogRowItem) targetValue;
                Context context = (Context) payloadValue;
                int rowItemDefault = IntegrationValidatorDialogRowItem.a;
                item.getClass();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(null + "\n");
                TextView desc = new TextView(context);
                // LinkMovementMethod makes the anchor in the TextView clickable, and gravity 1 is
                // Gravity.CENTER_HORIZONTAL.
                desc.setMovementMethod(LinkMovementMethod.getInstance());
                desc.setGravity(1);
                desc.setText(Html.fromHtml("<a href=" + null + "</a>"));
                builder.setView(desc);

                // setCancelable(false) stops the back button and outside taps from closing the
                // dialog, so only the OK button dismisses it.
                builder.setCancelable(false).setPositiveButton("OK", new DismissClickListener());
                builder.create().show();
                break;
            }
            case 11: {
                PoiNearbyFragment fragment = (PoiNearbyFragment) targetValue;
                Context context = (Context) payloadValue;
                FragmentListAdapter adapter3 = fragment.adapter;
                // Each step is null-checked: adapter, pager, then the item on the current page; a
                // missing link or a subject id of 0 or less skips the preference write.
                if (adapter3 != null) {
                    ViewPager2 pager = fragment.pager;
                    if (pager != null) {
                        SubjectItem subjectItem = (SubjectItem) adapter3.getItem(pager.getCurrentItem());
                        if (subjectItem != null) {
                            int i = subjectItem.subjectId;
                            if (i > 0) {
                                UserPrefs prefs = PrefsProvider.getUserPrefs(context);
                                int defaultMode = GuideMapView.DEFAULT_MODE;
                                // The preference key is built from the subject id and the
                                // CONF_SUBJECT_ prefix and lowercased in the default locale, so
                                // the same locale must be used wherever it is read.
                                prefs.setBoolean(SqlBuilder.concat(i, "CONF_SUBJECT_").toLowerCase(Locale.getDefault()), true);
                            }
                        }
                    }
                }
                // The list is refreshed on every click, whether or not a preference was written.
                fragment.refreshList();
                break;
            }
            case 12: {
                AppBrowserPictureHolder holder = (AppBrowserPictureHolder) targetValue;
                DayActions listener = (DayActions) payloadValue;
                // The holder's cachedWidth and cachedHeight are used as the picture id and the
                // subject id in the gallery arguments.
                int picId = holder.cachedWidth;
                int subjectId = holder.cachedHeight;
                switch (listener.type) {
                    case 0: {
                        ItineraryDayFragment fragment = (ItineraryDayFragment) listener.owner;
                        if (!(fragment.loading)) {
                            FragmentManager fm = fragment.getChildFragmentManager();
                            // Any earlier copy of the gallery dialog is removed by tag before a
                            // new one is shown, so repeated taps do not stack dialogs.
                            ActionDialogFragment.removeFragmentByTag(fm, PhotoListFactory.class.toString());
                            PhotoListFactory listFactory = new PhotoListFactory();
                            listFactory.setStyle(value, R.style.Theme_Mtrip_Dialog_FullScreen_translucent_status_and_navigation_bar);
                            Bundle bundle = new Bundle();
                            bundle.putInt("current_selection", picId);
                            bundle.putInt("id_poi_key_of_br", subjectId);

                            listFactory.setArguments(bundle);
                            listFactory.show(fm, PhotoListFactory.class.toString());
                        }
                        break;
                    }
                }
                break;
            }
            case 13: {
                BaseDialogFragment fragment = (WebDialogFragment) targetValue;
                Bundle args = (Bundle) payloadValue;
                fragment.getClass();
                // A Bundle without TRANSPORT_ID yields -1, which is passed on as the transport id.
                FlightInfoDialog.showForTransport(args.getInt("TRANSPORT_ID", -1), fragment.getChildFragmentManager());
                break;
            }
            case 14: {
                ViewReference reference = (ViewReference) targetValue;
                ArItemViews infoPanel = ((AugmentedRealityActivity) payloadValue).infoPanel;
                // Closing the info panel hides details and actions (8 is View.GONE) and resets the
                // static SelectionState.selectedIndex to -1, a value shared with case 15.
                if (infoPanel != null) {
                    infoPanel.detailsView.setVisibility(8);
                    SelectionState.selectedIndex = -1;
                    infoPanel.actionsLayout.setVisibility(8);
                }
                View view2 = (View) reference.view;
                // Toggles the referenced view: GONE (8) becomes VISIBLE (0), while VISIBLE or
                // INVISIBLE (4) becomes GONE because position keeps its initial 8.
                if (view2 != null) {
                    int visibility = view2.getVisibility();
                    if (visibility == 8)
                        position = 0;
                    view2.setVisibility(position);
                }
                break;
            }
            case 15: {
                ArItemViews infoPanel = (ArItemViews) targetValue;
                ArActivityHolder holder = (ArActivityHolder) payloadValue;
                // Clears the selection the same way as case 14, then closes the settings panel on
                // the activity held by the payload.
                infoPanel.detailsView.setVisibility(8);
                SelectionState.selectedIndex = -1;
                infoPanel.actionsLayout.setVisibility(8);
                AugmentedRealityActivity activity = holder.activity;
                int defaultIndex = AugmentedRealityActivity.DEFAULT_INDEX2;
                activity.hideSettingsPanel();
                break;
            }
            case 16: {
                BaseViewHolder holder = (RalmeNiaViewHolder) targetValue;
                JournalEventHandler handler = (JournalEventHandler) payloadValue;
                JournalItem item = (JournalItem) holder.item;
                handler.getClass();
                String journalId = item.journalId;
                // The adapter passes the handler with selector 20 to the task as its callback.
                CallbackAdapter callbackAdapter = new CallbackAdapter(handler, 20);
                Context context = handler.fragment.getContext();
                // getContext() is null once the handler's fragment is detached, and then no task
                // is queued.
                if (context != null) {
                    // ActionTask gets the journal id, the callback adapter, false and selector 19,
                    // and runs on the disk executor.
                    AppExecutors.runDisk(new ActionTask(context, journalId, callbackAdapter, false, 19));
                }
                break;
            }
            case 17: {
                AgendaEventHolder holder = (AgendaEventHolder) targetValue;
                SelectionHandler handler = (SelectionHandler) payloadValue;
                // The handler receives the item first and the row is rebound afterwards, so the
                // row shows any change the handler made to the item.
                handler.accept((ActivityItem) holder.item);
                holder.bind((ActivityItem) holder.item);
                break;
            }
            case 18: {
                ItemHolder holder = (ItemHolder) targetValue;
                ItemConsumer onClickListener = (ItemConsumer) payloadValue;
                GeofenceItem item = (GeofenceItem) holder.item;
                // Flips isActive on the item itself, mirrors it on the small switch, then hands
                // the same item to the consumer, which sees the new value.
                boolean isActive = (item.isActive = !(item).isActive);
                ((SwitchButtonSmall) holder.extra).setChecked(isActive);
                onClickListener.accept((GeofenceItem) holder.item);
                break;
            }
            case 19: {
                BaseItemViewHolder holder = (PlaceViewHolder) targetValue;
                VisitOrderHolder listener = (VisitOrderHolder) payloadValue;
                // The switch dialog opens when endHour is below 1 or the place is open; for
                // example endHour 0 opens it, while endHour 3 with isOpen false does nothing.
                if (!(holder.endHour >= 1) || holder.isOpen) {
                    int subjectId = holder.dayPeriod;
                    int currentSubject = holder.sortOrder;
                    int id = holder.id;
                    int idVisit = holder.startHour;
                    String title = holder.title;
                    FragmentManager fm = listener.fragment.getChildManagerSafe();
                    // As in cases 4 and 12, the previous dialog with the same tag is removed
                    // before the new one is shown.
                    ActionDialogFragment.removeFragmentByTag(fm, VisitSwitchDialog.class.toString());
                    VisitSwitchDialog dialog = new VisitSwitchDialog();
                    dialog.setStyle(value, R.style.DialogStyle);
                    Bundle bundle = new Bundle();
                    bundle.putInt("facebook-session", -10000);
                    // Holder fields go under the dialog's keys as they stand: dayPeriod as
                    // KY_PERIOD, sortOrder as KY_CURRENT_SUBJECT, id as ID_POI_KEY, startHour as
                    // KY_ID_VISIT and title as ZA_ZNAME.
                    bundle.putInt("KY_PERIOD", subjectId);
                    bundle.putInt("KY_CURRENT_SUBJECT", currentSubject);
                    bundle.putInt("ID_POI_KEY", id);
                    bundle.putInt("KY_ID_VISIT", idVisit);
                    bundle.putString("ZA_ZNAME", title);

                    dialog.setArguments(bundle);
                    dialog.show(fm, VisitSwitchDialog.class.toString());
                }
                break;
            }
            case 20: {
                TextView themeText = (TextView) targetValue;
                View themeIcon = (View) payloadValue;

                // Visibility 0 is View.VISIBLE; an INVISIBLE text also counts as collapsed and
                // becomes visible.
                boolean expanded = themeText.getVisibility() == 0;
                position = !(expanded) ? 0 : 8;
                // A visible text becomes GONE with the icon back at 0 degrees; otherwise the text
                // becomes VISIBLE and the icon turns 180 degrees.
                themeText.setVisibility(position);
                themeIcon.setRotation(expanded ? 0.0F : 180.0F);
                break;
            }
            case 21: {
                CacheManager adapter = (CacheManager) targetValue;
                TripEntryActivity activity = (TripEntryActivity) payloadValue;
                SwitchButtonSmall button = (SwitchButtonSmall) adapter.store;

                // The switch state flips before the workers are scheduled, so the switch reflects
                // the new choice straight away.
                button.setChecked(!(button.isChecked()));
                // The observer gets the CacheManager, the activity and selector 2; the context
                // comes from the clicked view.
                TravelUtils.scheduleAllWorkers(false, activity, new TaggedObserver(adapter, activity, 2), view.getContext());
                break;
            }
            case 22: {
                com.google.android.material.datepicker.d_2 dialog = (com.google.android.material.datepicker.d_2) targetValue;
                ResourceHolder holder = (ResourceHolder) payloadValue;
                SwitchButton button = (SwitchButton) dialog.c;
                // Nothing happens while the switch is unchecked; when checked, the locate dialog
                // opens if the travel link has a coordinate, else deleteDialog is launched.
                if ((button.isChecked())) {
                    TripEntryLocationCallback callback = (TripEntryLocationCallback) holder.first;
                    Cancelable deepLink = ((TripEntryViews) holder.second).travel;
                    TripEntryActivity activity = callback.activity;
                    if (deepLink != null && deepLink.hasCoordinate()) {
                        SKCoordinate coordinate = deepLink.coordinate;
                        double lat = coordinate.mapLatitude;
                        double lon = coordinate.mapLongitude;
                        int id = deepLink.id;
                        Context context = activity.getApplicationContext();
                        int receiverDefault = CruiseBroadcastReceiver.DEFAULT_VALUE;
                        long remoteId;
                        // A positive id reads the saved value under "key.SAVE_TIME_T_TIME_" plus
                        // the id, with -1 as default; id 42 reads key.SAVE_TIME_T_TIME_42. Ids
                        // below 1 use idx, which is -1.
                        if (id >= 1) {
                            UserPrefs prefs = PrefsProvider.getUserPrefs(context);
                            remoteId = prefs.getLong(-1L, "key.SAVE_TIME_T_TIME_" + id);
                        } else {
                            remoteId = idx;
                        }
                        LocateTravelerDialog.openLocateDialog(lat, lon, remoteId, activity.getSupportFragmentManager());
                        // This break leaves the outer switch, so the deleteDialog launch below
                        // runs only when no coordinate was available.
                        break;
                    }
                    ActivityNavigator.launch(activity.deleteDialog, activity);
                }
                break;
            }
            case 23: {
                com.google.android.material.datepicker.d_2 dialog = (com.google.android.material.datepicker.d_2) targetValue;
                TypedHolder holder = (TypedHolder) payloadValue;
                SwitchButton button = (SwitchButton) dialog.a;
                // Like case 22, but the link must also be ready before its coordinate is used; the
                // fallback launches shareDialog.
                if ((button.isChecked())) {
                    TripEntryLocationCallback callback = (TripEntryLocationCallback) holder.first;
                    Cancelable deepLink = ((TripEntryViews) holder.second).travel;
                    TripEntryActivity activity = callback.activity;
                    if (deepLink != null && deepLink.ready) {
                        if (deepLink.hasCoordinate()) {
                            SKCoordinate coordinate = deepLink.coordinate;
                            double lat = coordinate.mapLatitude;
                            double lon = coordinate.mapLongitude;
                            int id = deepLink.id;
                            Context context = activity.getApplicationContext();
                            int receiverDefault = CruiseBroadcastReceiver.DEFAULT_VALUE;
                            long remoteId;
                            if (id >= 1) {
                                UserPrefs prefs = PrefsProvider.getUserPrefs(context);
                                // Here the key is "key.SAVE_TIME_" plus the id, so id 42 reads
                                // key.SAVE_TIME_42, a different preference from the one case 22
                                // reads.
                                remoteId = prefs.getLong(-1L, "key.SAVE_TIME_" + id);
                            } else {
                                remoteId = idx;
                            }
                            CruiseRouteMapDialog.showRouteMap(lat, lon, remoteId, activity.getSupportFragmentManager());
                            // Leaves the outer switch so shareDialog is launched only when the
                            // link is missing, not ready, or has no coordinate.
                            break;
                        }
                    }
                    ActivityNavigator.launch(activity.shareDialog, activity);
                }
                break;
            }
            case 24: {
                RouteTargetHolder holder = (RouteTargetHolder) targetValue;
                FragmentRef ref = (FragmentRef) payloadValue;
                int subjectId = holder.item.itemId;
                int currentSubject = holder.position;
                // intValue 0 means the reference holds a PoiDetailFragment2; every other value is
                // cast to GuidePoiFragment. Both paths build the same arguments from that
                // fragment's poi.
                switch (ref.intValue) {
                    case 0: {
                        PoiDetailFragment2 fragment = (PoiDetailFragment2) ref.fragment;
                        Poi poi = fragment.poi;
                        int tripId = poi.tripId;
                        int shareId = poi.shareId;
                        int placeId = poi.subjectId;
                        FragmentManager fm = fragment.getChildFragmentManager();
                        Bundle bundle = PoiDialogFragment.createArguments(15200430, subjectId, tripId, shareId, -1, -1, false, currentSubject, -500, -500, placeId, null, null, null, -1, -1, -1, -1, true, false, false);
                        PoiDialogFragment.showDialog(bundle, fm);
                        break;
                    }
                    default: {
                        GuidePoiFragment fragment = (GuidePoiFragment) ref.fragment;
                        Poi poi = fragment.poi;
                        int tripId = poi.tripId;
                        int shareId = poi.shareId;
                        int placeId = poi.subjectId;
                        FragmentManager fm = fragment.getChildFragmentManager();
                        Bundle bundle = PoiDialogFragment.createArguments(15200430, subjectId, tripId, shareId, -1, -1, false, currentSubject, -500, -500, placeId, null, null, null, -1, -1, -1, -1, true, false, false);
                        PoiDialogFragment.showDialog(bundle, fm);
                        break;
                    }
                }
                break;
            }
            case 25: {
                SearchPoiViewHolder holder = (SearchPoiViewHolder) targetValue;
                FragmentHolder searchFragment = (FragmentHolder) payloadValue;
                // The binding-adapter position and selection state are read from the holder before
                // the availability check.
                int adapterPos = holder.getBindingAdapterPosition();
                boolean highlighted = holder.itemView.isSelected();
                ResultItem item = holder.item;
                SearchPoiFragment fragment = searchFragment.fragment;
                // An unavailable fragment makes the click do nothing, so neither the view model
                // nor the dialog is touched.
                if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                    int id = item.getId();
                    int count = item.count;
                    String query = fragment.pendingQuery;
                    String label = item.label;
                    // The SearchViewModel is obtained for the fragment's activity, not for the
                    // fragment itself.
                    SourceViewModel viewModel = (SearchViewModel) GuideUtilsKt.obtainActivityViewModel(SearchViewModel.class, fragment.getActivity());
                    SearchResultItem resultItem = new SearchResultItem(1);
                    resultItem.searchResult = null;
                    resultItem.priority = id;
                    // The adapter position is stored as the item's kind and the result id as its
                    // priority.
                    resultItem.kind = adapterPos;
                    resultItem.count = count;
                    resultItem.highlighted = highlighted;
                    resultItem.label = label;
                    resultItem.query = query;
                    // The result is published before the parent dialog is dismissed, so the value
                    // is set by the time the dialog closes.
                    viewModel.setSourceItem(resultItem);
                    fragment.dismissParentDialog();
                }
                break;
            }
            case 26: {
                BrowserViewHolder holder = (BrowserViewHolder) targetValue;
                MultiCallback callback = (MultiCallback) payloadValue;
                int subjectId = holder.selectedIndex;
                int currentSubject = holder.rowPosition;
                CouponBrowserFragment fragment = (CouponBrowserFragment) callback.target;
                int placeId = fragment.subjectId;
                FragmentManager fm = fragment.getChildFragmentManager();
                // Coupon rows pass -1 for the trip and share ids that the POI-detail variant in
                // case 24 reads from its poi.
                Bundle bundle = PoiDialogFragment.createArguments(1520040, subjectId, -1, -1, -1, -1, false, currentSubject, -500, -500, placeId, null, null, null, -1, -1, -1, -1, true, false, false);
                PoiDialogFragment.showDialog(bundle, fm);
                break;
            }
            case 27: {
                ShareTripLinkFragment fragment = (ShareTripLinkFragment) targetValue;
                String deepLink = (String) payloadValue;
                // The link opens only when the connectivity check passes, and the not-connected
                // string is passed to that check.
                if (MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, fragment)) {
                    String url = com.google.android.gms.internal.firebase_auth_api.a_2.n("https://", deepLink);
                    Activity activity = fragment.getActivity();
                    // The fragment's activity is cast to BaseActivity, so this branch needs a
                    // fragment hosted by one; the fragment then goes back.
                    NavigationHelper.openExternalLink((BaseActivity) activity, url);
                    fragment.goBack();
                }
                break;
            }
            case 28: {
                BaseViewHolder holder = (MultiRowHolder) targetValue;
                ItemConsumer onActionClick = (ItemConsumer) payloadValue;
                FlightInfoItem item = (FlightInfoItem) holder.item;
                // The callback wraps the consumer, the flight item and selector 10, and is passed
                // with the clicked view to the clipboard copy.
                FlightCopyCallback callback = new FlightCopyCallback(onActionClick, item, 10);
                AppUtils.copyToClipboard(item.copyValue, callback, view);
                break;
            }
            default: {
                PoiRowFragment fragment = (PoiRowFragment) targetValue;
                // A primary key below 1 makes the click do nothing.
                int id = (fragment.poi).primaryKey;
                if (id >= 1) {
                    Activity activity = fragment.getActivity();
                    // The note editor opens only when the hosting activity is a
                    // BaseGuideBrowserMapActivity; in other hosts the click is ignored.
                    if ((Object) activity instanceof BaseGuideBrowserMapActivity) {
                        BaseGuideBrowserMapActivity map = (BaseGuideBrowserMapActivity) fragment.getActivity();
                        int placeId = fragment.index;
                        boolean selected = fragment.initialized;
                        // Passes the poi's subject type and key, the fragment's index and its
                        // initialized flag as the selected state.
                        map.showEditNote(fragment.poi.subjectType, id, placeId, selected);
                    }
                }
                break;
            }
        }
    }
}
