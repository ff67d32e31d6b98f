/*
 * Dispatches clicks for many unrelated screens through one View.OnClickListener. Each instance is
 * built with a target, a data object and an action code. onClick casts target and data to the
 * types that code expects, then acts on them. Most branches open a dialog fragment, launch an
 * activity, or hand work to a listener, adapter or background executor owned by the target.
 * Instances share no state and need no call order beyond construction. A mismatch between the
 * action code and the runtime types of target and data only fails, with a ClassCastException, when
 * the view is clicked.
 */
package app.transport;

import app.trip3.ActivityItem;
import app.browser.adapter.GuideBrowserAdapter;
import guide.GuideTreeArticleListDialog;
import app.article.ArticleListItem;
import app.autocomplete.AutocompleteDialog;
import app.autocomplete.PlaceSelectionListener;
import app.background.task.BackgroundTask;
import app.traveller.BaggagePolicyViewHolder;
import app.traveller.TravellerItem;
import browse.BrowseSource;
import app.browse.list.BaseBrowserFragment;
import app.compat.ColorCompat;
import app.config.defaults.AppConfig;
import app.guide5.CovidListDialog;
import app.dates.DateListener;
import app.dates.DateViewHolder;
import app.dialogs3.ActionDialogFragment;
import app.dialogs3.AddToItineraryDialog;
import app.dialogs3.PairListener;
import app.dialogs3.UpgradePopupFragment;
import app.dialogs3.UserMessageDialog;
import app.itinerary.job.TaskDispatcher;
import app.download.DownloadResult;
import app.concurrent.AppExecutors;
import app.flight.search.SearchFlightResultDialog;
import ui.list.Consumer2;
import ui.holder.ImageViewHolder;
import app.gallerydialog.GalleryDialog;
import app.guide.utils.GuideLoadTask;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import app.guide.card.GuideCardHolder;
import app.guide.rows.ChevronRowHolder;
import app.guide.rows.GuideRowViewHolder;
import app.guide.rows.InfoViewHolder;
import app.guide.rows.LinkRowHolder;
import app.guide.rows.SubjectViewHolder;
import app.guide.rows.TextRowHolder;
import guides.GuideRow;
import guides.GuideViewHolder;
import app.guide3.GuideGeofenceToggle;
import app.guidetoggle.GuideTask;
import callbacks.ImageCallbackListener;
import app.info.JsonDialogFragment;
import journalview.JournalSimpleViewHolder;
import journalview.VideoViewHolder;
import app.journal2.JournalNoteEditDialog;
import app.journal8.DialogLauncher;
import app.journal8.JournalFragment;
import app.listeners.ListenerHolder;
import app.mapview.MapAnnotationFragment;
import app.guide.article.MapDataTask;
import app.task.LoadTask;
import app.viewmodel.base.SourceViewModel;
import map.marker.MapMarker;
import format.MiscUtils;
import app.guides.NavigationHelper;
import app.guide.nav.NavigatorBase;
import app.place.ui.PlaceViewHolder;
import places.PlaceAdapter;
import places.PlaceFetchCompleteListener;
import places.Prediction;
import app.poi3.Poi;
import app.poi3.PointOfInterest;
import app.poi3.Trip;
import app.poi.ui.PoiCardViewHolder;
import app.delegate.PoiHelper;
import app.itinerary.action.ObjectHolder;
import app.itinerary.action.PoiViewHolder;
import map.state.ResultHolder;
import riskalert.RiskAlertWebFragment;
import route.RouteDialog;
import app.thread.SessionListener;
import guide.ui.ExtraSubjectsDialog;
import app.tasks.DispatchAdapter;
import app.tasks.ErrorMessages;
import app.tasks.Strings;
import app.gallery.ThumbnailAdapter;
import app.transport.ui.TransportListFragment;
import app.helpers2.TravelUtils;
import app.tripchange.TripChangeNavigator;
import app.ui.PreferenceStore;
import app.locale.UserPrefs;
import app.util2.Analytics;
import app.util.AppUtils;
import app.adapter2.BaseViewHolder;
import app.viewmodel5.EmptyViewModelFactory;
import app.webdialog.WebDialogFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.camera.core.impl.g1_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;
import com.google.android.gms.samples.vision.barcodereader.BarcodeCaptureActivity;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.browse.list.guide.GuideBrowserListActivity;
import com.velbevik.view.guide.GuideActivityFragment;
import com.velbevik.view.journal.JournalVideoActivity;
import com.velbevik.view.map.explorer.FocusAccommodationFragment;
import com.velbevik.view.map.gps.WaitingGPSFragment;
import com.velbevik.view.safety.SafetyMapActivity;
import com.velbevik.view.travel.destination.TripEntryActivity;
import com.velbevik.view.travel.notification.badge.BadgeNotificationPermissionViewFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Click listener shared by many views; the action code picks what a click does
 * with the target and data it was created with.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Second argument of each branch; its expected type depends on action. Cases 10, 11, 16, 18,
     * 19 and 21 check it for null, while the other branches use it without a check.
     */
    public final Object data;
    /**
     * First argument of each branch, usually the view holder or fragment that owns the click, cast
     * without a type check. In case 2 it holds the JSON array while data holds the fragment
     * manager, and in case 12 it holds the deep link string.
     */
    public final Object target;
    /**
     * Selects the switch branch; it is fixed at construction, so one instance always performs the
     * same action.
     */
    public final int action;

    /**
     * Stores the three values as given with no validation, so a wrong pairing of action and types
     * only shows when the view is clicked.
     */
    public ClickHandler(Object target, Object data, int action) {
        this.action = action;
        this.target = target;
        this.data = data;
    }

    /**
     * Copies the fields into locals and switches on the action code. The clicked view itself is
     * used only by case 11, for the bounce, and case 27, for the clipboard copy.
     */
    @Override
    public final void onClick(View view) {
        int actionType = this.action;
        Object actionTarget = this.target;
        Object actionData = this.data;
        switch (actionType) {
            case 0:
                // Shows the flight JSON in a JsonDialogFragment inside the flight fragment's child
                // manager. The object travels as its string form under KY_DATA, and the class-name
                // tag is cleared first so the new dialog takes that tag.
                FragmentManager manager = ((FlightInfoFragment2) actionTarget).getChildFragmentManager();
                org.json.c_2 jsonObj = (org.json.c_2) actionData;
                ActionDialogFragment.removeFragmentByTag(manager, JsonDialogFragment.class.toString());
                JsonDialogFragment frag = new JsonDialogFragment();
                frag.setStyle(0, R.style.MtripAlertDialogStyle_translucent);
                Bundle args = new Bundle();
                args.putString("KY_DATA", jsonObj.toString());
                frag.setArguments(args);
                frag.show(manager, JsonDialogFragment.class.toString());
                break;
            case 1:
                FlightInfoFragment2 flightInfoFrag = (FlightInfoFragment2) actionTarget;
                DownloadResult result = (DownloadResult) actionData;
                ArticleListItem article = null;
                // result.article is only cast when present. A null article sends the click to the
                // airport transport list instead of the web dialog.
                if (result.article != null) {
                    article = (ArticleListItem) result.article;
                }
                if (article != null) {
                    String title = article.title;
                    Analytics.logItemView(flightInfoFrag.getContext(), article.id, title);
                    String subtitle = article.subtitle == null ? null : article.subtitle.replace("\n", "<br/>");
                    WebDialogFragment.showWithData(title, subtitle, "file://" + StoragePaths.getInstance(flightInfoFrag.getContext()).graphicsDir(), true, flightInfoFrag.getChildFragmentManager());
                } else {
                    // The list key is the city code plus a suffix; for example, a code of XYZ
                    // gives XYZ_airport. It is passed as AR_KEY2, with AR_KEY set to 41 and
                    // auto_repl_bl set to true.
                    String airportFull = Strings.concat(new StringBuilder(), (String) result.cityCode, "_airport");
                    FragmentManager manager2 = flightInfoFrag.getChildFragmentManager();
                    ActionDialogFragment.removeFragmentByTag(manager2, TransportListFragment.class.toString());
                    TransportListFragment airportFragment = new TransportListFragment();
                    airportFragment.setStyle(0, R.style.MtripAlertDialogStyle_translucent);
                    Bundle args2 = new Bundle();
                    args2.putInt("AR_KEY", 41);
                    args2.putString("AR_KEY2", airportFull);
                    args2.putBoolean("auto_repl_bl", true);
                    airportFragment.setArguments(args2);
                    airportFragment.show(manager2, TransportListFragment.class.toString());
                }
                break;
            case 2:
                // The roles are swapped here: target carries the JSON array and data the fragment
                // manager. The array is serialised to a string for the full-screen
                // CovidListDialog.
                FragmentManager manager3 = (FragmentManager) actionData;
                org.json.JSONArray jsonArr = (org.json.JSONArray) actionTarget;
                ActionDialogFragment.removeFragmentByTag(manager3, CovidListDialog.class.toString());
                CovidListDialog dialogFrag = new CovidListDialog();
                dialogFrag.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
                Bundle args3 = new Bundle();
                args3.putString("KY_DATA", jsonArr.toString());
                dialogFrag.setArguments(args3);
                dialogFrag.show(manager3, CovidListDialog.class.toString());
                break;
            case 3:
                PrivateFlightFragment privFrag = (PrivateFlightFragment) actionTarget;
                org.json.JSONObject jsonObjPriv = (org.json.JSONObject) actionData;
                privFrag.getClass();
                // The private flight JSON is shown as text through the search result dialog's
                // message helper, in the fragment's child manager.
                SearchFlightResultDialog.showMessageDialog(jsonObjPriv.toString(), true, privFrag.getChildFragmentManager());
                break;
            case 4:
                BaggagePolicyViewHolder baggageHolder = (BaggagePolicyViewHolder) actionTarget;
                DispatchAdapter dispatchAdapter3 = (DispatchAdapter) actionData;
                // Forwards the holder's traveller item to the dispatch adapter's menu handler with
                // menu code 1.
                dispatchAdapter3.handleMenuAction(1, (TravellerItem) baggageHolder.item);
                break;
            case 5:
                PlaceViewHolder placeHolder = (PlaceViewHolder) actionTarget;
                PlaceFetchCompleteListener fetchCompleteListener = (PlaceFetchCompleteListener) actionData;
                Prediction prediction = placeHolder.prediction;
                PlaceAdapter placesAdapter2 = fetchCompleteListener.adapter;
                // Nothing is fetched unless the adapter has a listener and the holder has a
                // prediction; if either is missing, the click is ignored.
                if (placesAdapter2.listener != null && prediction != null) {
                    String placeId = String.valueOf(prediction.placeId);
                    List<Place.Field> fields;
                    // Phone number and website are only requested when a selection listener accepts the session.
                    boolean requestExtraData = true;
                    // The selection listener is reached through a chain. The adapter listener's
                    // target is cast to common.UrlBuilder, its listener to ImageCallbackListener,
                    // and that listener's owner to AutocompleteDialog. If the
                    // ImageCallbackListener is null, the extra fields are not requested.
                    ImageCallbackListener imgCallbackListener = (ImageCallbackListener) ((common.UrlBuilder) placesAdapter2.listener.target).listener;
                    if (imgCallbackListener != null) {
                        AutocompleteDialog acDialog = (AutocompleteDialog) imgCallbackListener.owner;
                        // The parent fragment is consulted before the activity. Only the first of
                        // them that implements PlaceSelectionListener decides, through its
                        // canSelect answer for the dialog's session id; if neither implements it,
                        // no extra data is requested.
                        if (acDialog.getParentFragment() instanceof PlaceSelectionListener) {
                            requestExtraData = ((PlaceSelectionListener) acDialog.getParentFragment()).canSelect(acDialog.sessionId);
                        } else if (acDialog.getActivity() instanceof PlaceSelectionListener) {
                            requestExtraData = ((PlaceSelectionListener) acDialog.getActivity()).canSelect(acDialog.sessionId);
                        } else {
                            requestExtraData = false;
                        }
                    } else {
                        requestExtraData = false;
                    }
                    if (requestExtraData) {
                        // With extra data, the request adds the international phone number and the
                        // website to the six base fields, eight fields in total.
                        fields = Arrays.asList(Place.Field.ID, Place.Field.DISPLAY_NAME, Place.Field.LOCATION, Place.Field.FORMATTED_ADDRESS, Place.Field.ADDRESS_COMPONENTS, Place.Field.UTC_OFFSET, Place.Field.INTERNATIONAL_PHONE_NUMBER, Place.Field.WEBSITE_URI);
                    } else {
                        fields = Arrays.asList(Place.Field.ID, Place.Field.DISPLAY_NAME, Place.Field.LOCATION, Place.Field.FORMATTED_ADDRESS, Place.Field.ADDRESS_COMPONENTS, Place.Field.UTC_OFFSET);
                    }
                    // The adapter's session token is attached, so the fetch belongs to the same
                    // autocomplete session as the predictions that were shown.
                    FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, fields).setSessionToken(placesAdapter2.sessionToken).build();
                    Context context = placesAdapter2.context;
                    // The Places client is created lazily from the adapter's context and cached on
                    // the adapter, so later clicks reuse the same client.
                    if (placesAdapter2.placesClient == null) {
                        placesAdapter2.placesClient = Places.createClient(context);
                    }
                    // The result arrives asynchronously in a new PlaceFetchCompleteListener bound
                    // to the same adapter; this handler returns without waiting for it.
                    placesAdapter2.placesClient.fetchPlace(request).addOnCompleteListener(new PlaceFetchCompleteListener(placesAdapter2));
                }
                break;
            case 6:
                PoiViewHolder poiHolder = (PoiViewHolder) actionTarget;
                BaseBrowserFragment browserFrag = (BaseBrowserFragment) actionData;
                // Clears the favourite flag for the holder's poi id, then refreshes the browser so
                // the list reflects the change.
                Poi.setFavorite(poiHolder.poiId, browserFrag.getDateHelper(), false);
                browserFrag.refreshData();
                break;
            case 7:
                DateViewHolder dateViewHolder = (DateViewHolder) actionTarget;
                DateListener dateListener2 = (DateListener) actionData;
                // Passes the holder's layout position, which is the position as currently drawn
                // and can differ from the adapter position while updates are pending.
                dateListener2.onDateSelected(dateViewHolder.getLayoutPosition());
                break;
            case 8:
                JournalSimpleViewHolder journalSimpleHolder = (JournalSimpleViewHolder) actionTarget;
                DialogLauncher dialogLauncher3 = (DialogLauncher) actionData;
                // The note editor opens only when the holder reports that sharing is possible;
                // otherwise the click does nothing.
                if (journalSimpleHolder.canShowShare()) {
                    JournalNoteEditDialog.showForEntry(dialogLauncher3.fragment.getChildFragmentManager(), journalSimpleHolder.localId);
                }
                break;
            case 9:
                VideoViewHolder videoHolder = (VideoViewHolder) actionTarget;
                DialogLauncher videoDialogLauncher = (DialogLauncher) actionData;
                String videoFileName = videoHolder.videoFileName;
                String pictureName = videoHolder.imageFileName;
                int journalIdShare = videoHolder.journalShareId;
                int entryId = videoHolder.shareId2;
                JournalFragment journalFrag = videoDialogLauncher.fragment;
                int pager = journalFrag.spanCount;
                String id = videoHolder.localId;
                // Video playback starts only outside edit mode and only while the activity is
                // usable. The journal fragment's spanCount is sent under the user_id extra.
                if (!journalFrag.editMode) {
                    FragmentActivity activity2 = journalFrag.getActivity();
                    int journalVA = JournalVideoActivity.defaultMode;
                    if (!GuideUtilsKt.isActivityUnavailable(activity2)) {
                        Intent journalInt = new Intent(activity2, JournalVideoActivity.class);
                        journalInt.putExtra("KY_JEIDLOCAL1", id);
                        journalInt.putExtra("videoFileName", videoFileName);
                        journalInt.putExtra("pictureName", pictureName);
                        journalInt.putExtra("journalIdShare", journalIdShare);
                        journalInt.putExtra("entryIdShare", entryId);
                        journalInt.putExtra("user_id", pager);
                        NavigationHelper.launchIntent(activity2, journalInt, false);
                    }
                }
                break;
            case 10:
                GuideViewHolder guideHolder = (GuideViewHolder) actionTarget;
                Consumer2 consumer2 = (Consumer2) actionData;
                GuideRow guideRow = (GuideRow) guideHolder.item;
                // The row is marked in progress and rebound before the consumer runs. The holder
                // therefore shows that state at once, even when the consumer is null.
                guideRow.inProgress = true;
                guideHolder.bindGuideRow(guideRow);
                if (consumer2 != null) {
                    consumer2.accept((GuideRow) guideHolder.item);
                }
                break;
            case 11:
                ImageViewHolder imageHolder = (ImageViewHolder) actionTarget;
                SessionListener sessionListener = (SessionListener) actionData;
                imageHolder.getClass();
                // The view bounces on every click, even when no session listener is set to open
                // the gallery.
                AppUtils.bounceView(view);
                if (sessionListener != null) {
                    int position3 = imageHolder.position;
                    FlightInfoFragment2 flightInfoFrag2 = (FlightInfoFragment2) sessionListener.owner;
                    flightInfoFrag2.getClass();
                    // The gallery opens only if the owning flight fragment is still usable and its
                    // picture list has a thumbnail adapter. It starts at the clicked holder's
                    // position and receives the adapter's items as a parcelable list.
                    if (!GuideUtilsKt.isFragmentUnavailable(flightInfoFrag2)) {
                        ThumbnailAdapter thumbAdapter2 = (ThumbnailAdapter) flightInfoFrag2.pictureList.getAdapter();
                        if (thumbAdapter2 != null) {
                            ArrayList pictures = thumbAdapter2.items;
                            FragmentManager fm2 = flightInfoFrag2.getChildFragmentManager();
                            ActionDialogFragment.removeFragmentByTag(fm2, GalleryDialog.class.toString());
                            GalleryDialog galleryFrag = new GalleryDialog();
                            galleryFrag.setStyle(1, R.style.Theme_Mtrip_Dialog_FullScreen_translucent_status_and_navigation_bar);
                            Bundle args4 = new Bundle();
                            args4.putInt("current_selection", position3);
                            args4.putParcelableArrayList("KY_DATA", pictures);
                            galleryFrag.setArguments(args4);
                            galleryFrag.show(fm2, GalleryDialog.class.toString());
                        }
                    }
                }
                break;
            case 12:
                String dlStr2 = (String) actionTarget;
                FragmentActivity activity22 = (FragmentActivity) actionData;
                // A blank deep link is ignored. Otherwise it goes to the deep link handler with -1
                // as its integer argument and a fixed set of boolean flags.
                if (!AppUtils.isBlank(dlStr2)) {
                    AppUtils.handleDeepLink(dlStr2, -1, true, true, false, true, activity22);
                }
                break;
            case 13:
                LoadTask loadTask3 = (LoadTask) actionTarget;
                ArrayList atLocationItems = (ArrayList) actionData;
                FocusAccommodationFragment focusAcc2 = (FocusAccommodationFragment) loadTask3.owner;
                // computeNextAccommodation returns two ints: the new index at [0] and the new
                // direction at [1]. Both are stored back on the fragment before the holder is
                // built, so the holder carries the updated index.
                int[] result2 = FocusAccommodationFragment.computeNextAccommodation(focusAcc2.currentIndex, focusAcc2.lastDirection, atLocationItems, focusAcc2.focusButton);
                focusAcc2.currentIndex = result2[0];
                focusAcc2.lastDirection = result2[1];
                SourceViewModel mapController2 = focusAcc2.mapController;
                mapController2.getClass();
                // The view model receives the items at the current location, with the new index as
                // the holder's count.
                ResultHolder resultHolder = new ResultHolder(3);
                resultHolder.count = focusAcc2.currentIndex;
                resultHolder.entries = atLocationItems;
                mapController2.setSourceItem(resultHolder);
                break;
            case 14:
                BadgeNotificationPermissionViewFragment badgeFrag2 = (BadgeNotificationPermissionViewFragment) actionTarget;
                View targetView = (View) actionData;
                // If notifications are already allowed, the prompt view is hidden; otherwise the
                // permission is requested and the view is left as it is.
                if (AppUtils.hasNotificationPermission(badgeFrag2.getContext())) {
                    targetView.setVisibility(View.GONE);
                } else {
                    ObjectHolder.requestNotificationPermission(false, badgeFrag2.permissionHelper, badgeFrag2);
                }
                break;
            case 15:
                TextRowHolder textRowHolder = (TextRowHolder) actionTarget;
                GuideGeofenceToggle guideGeofenceToggle3 = (GuideGeofenceToggle) actionData;
                // Opens guide info in the guide fragment, using the row's level as the index.
                int rowIndex = textRowHolder.level;
                textRowHolder.titleView.getText().toString();
                com.bumptech.glide.d_2.showGuideInfo(rowIndex, guideGeofenceToggle3.fragment);
                break;
            case 16:
                LinkRowHolder linkRowHolder = (LinkRowHolder) actionTarget;
                GuideGeofenceToggle guideGeofenceToggle2 = (GuideGeofenceToggle) actionData;
                // With a null toggle the click is ignored. Otherwise the row's currencyCode field
                // selects the action, compared without regard to case.
                if (guideGeofenceToggle2 != null) {
                    int rowIndex2 = linkRowHolder.rowIndex;
                    String linkTitle = linkRowHolder.titleView.getText().toString();
                    String category = linkRowHolder.currencyCode;
                    GuideActivityFragment fragment2 = guideGeofenceToggle2.fragment;
                    if (!GuideUtilsKt.isFragmentUnavailable(fragment2)) {
                        // ancillary_article_category opens guide info. ancillary_article_list
                        // opens the article list dialog titled with the row text and with 100 as
                        // its third argument. ancillary_article loads on the disk executor. Any
                        // other value does nothing.
                        if ("ancillary_article_category".equalsIgnoreCase(category)) {
                            com.bumptech.glide.d_2.showGuideInfo(rowIndex2, fragment2);
                        } else if ("ancillary_article_list".equalsIgnoreCase(category)) {
                            GuideTreeArticleListDialog.show(linkTitle, rowIndex2, 100, fragment2.getChildFragmentManager());
                        } else if ("ancillary_article".equalsIgnoreCase(category) && !GuideUtilsKt.isFragmentUnavailable(fragment2)) {
                            AppExecutors.runDisk(new BackgroundTask(rowIndex2, fragment2, linkTitle));
                        }
                    }
                }
                break;
            case 17:
                ChevronRowHolder chevronRowHolder = (ChevronRowHolder) actionTarget;
                GuideGeofenceToggle guideGeofenceToggle = (GuideGeofenceToggle) actionData;
                int rowType = chevronRowHolder.rowType;
                GuideActivityFragment fragment = guideGeofenceToggle.fragment;
                // rowType picks the destination; any value other than the four listed does
                // nothing.
                if (rowType == 900018) {
                    Object launcher = fragment.nearByLauncher;
                    // The barcode scanner starts with autofocus on and flash off, and its result
                    // is routed through the fragment's nearByLauncher.
                    Intent intent = new Intent(GuideUtilsKt.asFragmentActivity(fragment), BarcodeCaptureActivity.class);
                    intent.putExtra("AutoFocus", true);
                    intent.putExtra("UseFlash", false);
                    GuideUtilsKt.launchActivityResult(intent, launcher);
                } else if (rowType == 900006) {
                    // The upgrade popup is offered before the extra subjects dialog is shown.
                    UpgradePopupFragment.showIfNotShown(fragment.getActivity());
                    ExtraSubjectsDialog.showDialog(fragment.getChildFragmentManager());
                } else if (rowType == 900007) {
                    TripEntryActivity.launch(fragment.getActivity(), true, false);
                } else if (rowType == 900008) {
                    FragmentActivity activity = fragment.getActivity();
                    if (!GuideUtilsKt.isActivityUnavailable(activity)) {
                        // The safety map intent is built from the application context and flagged
                        // to return to the guide.
                        Intent intent2 = new Intent(activity.getApplicationContext(), SafetyMapActivity.class);
                        intent2.putExtra("IS_RETURN_TO_GUIDE", true);
                        NavigationHelper.launchIntent(activity, intent2, true);
                    }
                }
                break;
            case 18:
                SubjectViewHolder subjectViewHolder = (SubjectViewHolder) actionTarget;
                GuideGeofenceToggle guideGeofenceToggle4 = (GuideGeofenceToggle) actionData;
                subjectViewHolder.getClass();
                if (guideGeofenceToggle4 != null) {
                    // After toggling, the switch is reset from the holder's active flag, so the
                    // visible state follows the holder rather than the raw tap.
                    guideGeofenceToggle4.toggleGeofence(false);
                    subjectViewHolder.activeSwitch.setChecked(subjectViewHolder.active);
                }
                break;
            case 19:
                GuideRowViewHolder guideRowHolder = (GuideRowViewHolder) actionTarget;
                GuideGeofenceToggle guideGeofenceToggle5 = (GuideGeofenceToggle) actionData;
                if (guideGeofenceToggle5 != null) {
                    int idPoi = guideRowHolder.sortOrder;
                    String group2 = guideRowHolder.category;
                    Fragment fragment22 = guideGeofenceToggle5.fragment;
                    if (!GuideUtilsKt.isFragmentUnavailable(fragment22)) {
                        Context context2 = fragment22.getContext();
                        // Coupon rows, matched without regard to case, load on the disk executor.
                        // Other rows need a positive id to open the browser list, so an id of 0 or
                        // less does nothing.
                        if ("coupon".equalsIgnoreCase(group2)) {
                            if (!GuideUtilsKt.isFragmentUnavailable(fragment22)) {
                                AppExecutors.runDisk(new GuideTask(fragment22, idPoi, 0));
                            }
                        } else if (idPoi > 0) {
                            PreferenceStore prefs2 = UserPrefs.getInstance(context2);
                            // Each preference key joins a fixed prefix, the id, an underscore and
                            // the config suffix, giving one start key and one end key per id.
                            StringBuilder sb2 = MiscUtils.newBuilder(idPoi, "optComp_new_j8_startdate_1000_", "_");
                            AppConfig.forContext(context2).getClass();
                            String startKey = sb2.append(AppConfig.suffix).toString();
                            StringBuilder sb3 = MiscUtils.newBuilder(idPoi, "optComp_new_j8_enddate_1000_", "_");
                            AppConfig.forContext(context2).getClass();
                            String endKey = sb3.append(AppConfig.suffix).toString();
                            // Both reads fall back to -1, so the date check below only runs when
                            // at least one of the two values was stored.
                            long prevStart = prefs2.getLong(-1L, startKey);
                            long prevEnd = prefs2.getLong(-1L, endKey);
                            if (prevStart != -1 || prevEnd != -1) {
                                Date[] pair = new Date[2];
                                Calendar calendar = Calendar.getInstance();
                                // Fields 11 to 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and
                                // MILLISECOND. Setting them to their minimums gives the start of
                                // today, and setting them to their maximums gives the last
                                // millisecond of today.
                                calendar.set(11, calendar.getMinimum(11));
                                calendar.set(12, calendar.getMinimum(12));
                                calendar.set(13, calendar.getMinimum(13));
                                calendar.set(14, calendar.getMinimum(14));
                                pair[0] = calendar.getTime();
                                calendar.set(11, calendar.getMaximum(11));
                                calendar.set(12, calendar.getMaximum(12));
                                calendar.set(13, calendar.getMaximum(13));
                                calendar.set(14, calendar.getMaximum(14));
                                pair[1] = calendar.getTime();
                                // Stored dates are cleared once the start of today is after the
                                // stored start; a start saved for yesterday is removed, while one
                                // for today or later is kept. If only the end was stored, the
                                // start reads -1, which lies before today, so both keys are
                                // removed.
                                if (pair[0].after(new Date(prevStart))) {
                                    prefs2.remove(startKey);
                                    prefs2.remove(endKey);
                                }
                            }
                            // The browser list opens for the id whether or not the stored dates
                            // were cleared.
                            FragmentActivity activity3 = fragment22.getActivity();
                            GuideBrowserListActivity.start(idPoi, BrowseSource.GUIDE, activity3);
                        }
                    }
                }
                break;
            case 20:
                InfoViewHolder infoViewHolder = (InfoViewHolder) actionTarget;
                GuideGeofenceToggle guideGeofenceToggle6 = (GuideGeofenceToggle) actionData;
                String URL = infoViewHolder.subtitle;
                // The holder's subtitle is used as the URL for the web dialog, opened through
                // getChildManagerSafe on the guide fragment.
                WebDialogFragment.showWithUrl(guideGeofenceToggle6.fragment.getChildManagerSafe(), URL);
                break;
            case 21:
                MapAnnotationFragment mapAnnotationFrag = (MapAnnotationFragment) actionTarget;
                PointOfInterest poi3 = (PointOfInterest) actionData;
                // With a null point of interest nothing happens. Otherwise the upgrade popup is
                // offered and a route dialog opens for its database id; the boolean argument is
                // true only when the trip's first accommodation poi id is positive.
                if (poi3 != null) {
                    UpgradePopupFragment.showIfNotShown((BaseActivity) mapAnnotationFrag.getActivity());
                    RouteDialog.show(543, poi3.databaseId, -1, -500.0d, -500.0d, null, Trip.getFirstAccommodationPoiId(mapAnnotationFrag.getDateHelper()) > 0, false, mapAnnotationFrag.getChildFragmentManager(), mapAnnotationFrag.getActivity());
                }
                break;
            case 22:
                WaitingGPSFragment waitingGPSFragment = (WaitingGPSFragment) actionTarget;
                Context context3 = (Context) actionData;
                // When the stored GPS_MODE is 2, it is rewritten as 801 and the status text
                // follows. The icon recolour and the MapMarker posted to the activity-scoped view
                // model happen on every click.
                if (waitingGPSFragment.preferences.getInt(739, "GPS_MODE") == 2) {
                    waitingGPSFragment.preferences.putInt(801, "GPS_MODE");
                    waitingGPSFragment.updateStatusText(801);
                }
                TextView gpsIconView = waitingGPSFragment.iconView;
                if (gpsIconView != null) {
                    gpsIconView.setTextColor(ColorCompat.getColorStateList(context3, R.drawable._txt_icon_dark_gray_color));
                }
                ((EmptyViewModelFactory) GuideUtilsKt.obtainActivityViewModel(EmptyViewModelFactory.class, waitingGPSFragment.getActivity())).addSourceItem(new MapMarker(4));
                break;
            case 23:
                BaseViewHolder baseHolder = (BaseViewHolder) actionTarget;
                Consumer2 consumer22 = (Consumer2) actionData;
                // Passes the holder's bound item to the consumer. The consumer is used without a
                // null check here, unlike case 10.
                consumer22.accept(baseHolder.item);
                break;
            case 24:
                PoiCardViewHolder poiCardHolder = (PoiCardViewHolder) actionTarget;
                BaseBrowserFragment baseBrowserFrag = (BaseBrowserFragment) actionData;
                // The holder's sortOrder is passed as the poi id to the browser fragment's
                // dispatcher. The holder's selection, layout position, distance, subtitle and
                // expanded flag go with it.
                int poiId = poiCardHolder.sortOrder;
                int selectedPosition = poiCardHolder.selectedPosition;
                int layoutPosition4 = poiCardHolder.getLayoutPosition();
                GuideBrowserAdapter adapter = baseBrowserFrag.adapter;
                baseBrowserFrag.dispatchSelection(poiId, selectedPosition, layoutPosition4, poiCardHolder.distance, poiCardHolder.subtitle, poiCardHolder.expanded);
                break;
            case 25:
                RiskAlertWebFragment riskFrag = (RiskAlertWebFragment) actionTarget;
                org.json.c_2 summaryObj = (org.json.c_2) actionData;
                riskFrag.getClass();
                // The summary JSON is passed as a string to the fragment's map view.
                riskFrag.showMapFragment(summaryObj.toString());
                break;
            case 26:
                GuideCardHolder guideCardHolder = (GuideCardHolder) actionTarget;
                GuideGeofenceToggle guideGeofenceToggle7 = (GuideGeofenceToggle) actionData;
                ActivityItem item = (ActivityItem) guideCardHolder.item;
                boolean isChecked = guideCardHolder.selected;
                // Values are read from the holder on the main thread, including its binding
                // adapter position, before the load task runs on the disk executor. The task
                // therefore gets a snapshot rather than the live holder.
                int layoutPosition = guideCardHolder.getBindingAdapterPosition();
                guideGeofenceToggle7.getClass();
                int itemId = item.getId();
                int idPoi10 = item.subjectId;
                String group = item.subjectType;
                GuideActivityFragment fragment3 = guideGeofenceToggle7.fragment;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment3)) {
                    AppExecutors.runDisk(new GuideLoadTask(idPoi10, fragment3, itemId, isChecked, layoutPosition, group));
                }
                break;
            case 27:
                MapDataTask mapDataTask3 = (MapDataTask) actionTarget;
                // The string held in data is copied to the clipboard. A TaskDispatcher wrapping
                // the map task with code 29 and the clicked view are handed to the copy call.
                AppUtils.copyToClipboard((String) actionData, new TaskDispatcher(mapDataTask3, 29), view);
                break;
            case 28:
                AddToItineraryDialog addToItineraryDialog = (AddToItineraryDialog) actionTarget;
                g1_2 pickerState = (g1_2) actionData;
                try {
                    // The selection goes to the parent fragment if it implements PairListener,
                    // otherwise to the activity. If neither implements it, the dialog is still
                    // dismissed without a callback.
                    if (!GuideUtilsKt.isFragmentUnavailable(addToItineraryDialog)) {
                        if (addToItineraryDialog.getParentFragment() instanceof PairListener) {
                            int poiIndexCopy;
                            int poiIdCopy = -1;
                            PairListener pairListener = (PairListener) addToItineraryDialog.getParentFragment();
                            // The picker state's e field holds the trip change navigator. Its
                            // index is turned into an id one higher, so index 2 gives 3; a null
                            // navigator or an index of -1 gives -1.
                            NavigatorBase tripChangeState = (TripChangeNavigator) pickerState.e;
                            if (tripChangeState == null) {
                                poiIndexCopy = -1;
                            } else {
                                poiIndexCopy = tripChangeState.index;
                            }
                            if (poiIndexCopy != -1) {
                                poiIdCopy = poiIndexCopy + 1;
                            }
                            // A selectedPeriod of -1 means none was stored, so the checked radio
                            // button id of the period group is used instead.
                            int i1 = addToItineraryDialog.selectedPeriod;
                            if (i1 == -1) {
                                i1 = addToItineraryDialog.periodGroup.getCheckedRadioButtonId();
                            }
                            pairListener.onPairSelected(poiIdCopy, i1);
                        } else if (addToItineraryDialog.getActivity() instanceof PairListener) {
                            int poiIndexCopy2;
                            int poiIdCopy2 = -1;
                            PairListener pairListener2 = (PairListener) addToItineraryDialog.getActivity();
                            NavigatorBase tripChangeState2 = (TripChangeNavigator) pickerState.e;
                            if (tripChangeState2 == null) {
                                poiIndexCopy2 = -1;
                            } else {
                                poiIndexCopy2 = tripChangeState2.index;
                            }
                            if (poiIndexCopy2 != -1) {
                                poiIdCopy2 = poiIndexCopy2 + 1;
                            }
                            int i12 = addToItineraryDialog.selectedPeriod;
                            if (i12 == -1) {
                                i12 = addToItineraryDialog.periodGroup.getCheckedRadioButtonId();
                            }
                            pairListener2.onPairSelected(poiIdCopy2, i12);
                        }
                        addToItineraryDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Any exception in this branch, including a failing cast or callback, shows a
                    // generic error on the activity instead of propagating. A failure before
                    // dismiss leaves the dialog open.
                    String err = ErrorMessages.getErrorMessage(addToItineraryDialog.getContext());
                    TravelUtils.showError(addToItineraryDialog.getActivity(), 1, err);
                }
                break;
            default:
                // Every action code outside 0 to 28 lands here. The text in the edit field is
                // reported as a problem for the poi id and session id read from the dialog's
                // arguments, through the parent fragment, and the dialog then closes.
                UserMessageDialog userMessageDialog = (UserMessageDialog) actionTarget;
                EditText editText = (EditText) actionData;
                int sessionId = GuideUtilsKt.getIntArgument(userMessageDialog.getArguments(), "facebook-session");
                String message = editText.getText().toString();
                PoiHelper.reportProblem(sessionId, GuideUtilsKt.getIntArgument(userMessageDialog.getArguments(), "ID_POI_KEY"), userMessageDialog.getParentFragment(), message);
                userMessageDialog.dismiss();
                break;
        }
    }
}
