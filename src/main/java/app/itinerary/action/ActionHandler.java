/*
 * Performs one of several row and menu actions chosen by mode: favourite toggles, deep links,
 * booking and recommendation links, an epub reader page, and opening documents or attachments.
 * getValue computes the mode's value from the three stored objects. matches casts its argument to
 * the type getValue returns for the same mode and applies it to the owning screen. The fields play
 * different roles in each mode, so every cast in both methods must agree with the constructor that
 * set the mode.
 */
package app.itinerary.action;

import app.ui.PreferenceStore;

import app.util2.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k_2;

import app.work.RequestHeaders;

import com.globus.cosmos.guides.R;

import com.velbevik.dao.model.container.travel.TripRole;
import com.velbevik.dao.model.container.travel.RoleType;
import com.velbevik.view.browse.list.tag.GuideBrowserTagListActivity;
import com.velbevik.view.component.police.WaitingButton;
import com.velbevik.view.itinerary.suggested.FenvoLioActivity;
import com.velbevik.view.travel.menu.floating.TaltaNixActivity;

import app.dispatch.TaskHolder;

import app.guide.deeplink.Cancelable;
import app.guide.deeplink.GuideDeepLinkHandler;
import app.guide.deeplink.DocumentItem;
import app.guide.deeplink.TripLink;

import app.alerts.ConnectionAlerts;
import app.api.ApiResponse;
import app.browse.list.BaseBrowserFragment;
import app.calendar.CalendarEventViewHolder;
import app.callbacks.CallbackUtil;
import app.callbacks.ProgressCallback;
import app.guide.poi.TaggedValue;
import app.callbacks.UniversalCallback;
import app.concurrent.AppExecutors;
import taltanix.MenuRowCallback;
import taltanix.MenuRowHolder;
import taltanix.TaltaNixDialog;
import app.dialogs.DialogUtils;
import app.diff3.KeyValue;
import app.document.DocumentListFragment;
import app.document.DocumentViewHolder;
import app.documents.DocumentEntry;
import files.FileViewHolder;
import app.guide.rows.GuideDetailRowHolder;
import app.guide.rows.WaitingRowHolder;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import articletree.ArticleTreeLoader;
import app.guide3.GuideBackgroundTask;
import app.guide3.GuideGeofenceToggle;
import app.guides.NavigationHelper;
import app.helpers2.TravelUtils;
import app.itinerary.DayActionCallback;
import itinerary.DayActions;
import itinerary.ItineraryDayFragment;
import app.guide.poi.PoiDetailFragment2;
import androidx.lifecycle.LifecycleOwner;
import app.links.ImageUrls;
import app.listener2.ResultListener;
import app.locale.UserPrefs;
import app.net.NetworkState;
import app.playback.metrics.AttachmentRequests;
import app.playback.metrics.HttpCalls;
import app.playback.metrics.TravelRequests;
import app.poi.list.PoiRowViewHolder;
import app.poi.ui.PoiCardViewHolder;
import app.poi3.AncillaryParser;
import app.poi3.GuideQueries;
import app.poi3.Poi;
import app.poi3.TravelDocument;
import app.reservation.ReservationLinks;
import app.session.GuideSession;
import app.tasks.BackgroundTask;
import app.time.TimeUtils;
import app.trip.menu.MenuHolder;
import app.talbevo.DeepLinkOpener;
import app.trips.documents.TripDocumentsCallback;
import app.util.GuideHelpers;
import app.util3.WebUtils;
import app.webdialog.WebDialogFragment;

import guide.ui.GuideSubjectDialog;
import guides.GuideViewHolder;

import java.io.File;
import java.io.InputStream;

public final class ActionHandler extends BackgroundTask {

    /**
     * Picks the branch in isEnabled, matches and getValue. Modes 0 to 9 have their own cases, and
     * any other value takes the default branch, which reads a CalendarEventViewHolder in getValue
     * and a MenuHolder in matches.
     */
    public final int mode;

    /**
     * Usually the row holder, but the ResultListener in mode 8.
     */
    public final Object first;
    /**
     * A Context, or a WaitingButton whose context opens the TripDatabase; the TripLink in mode 8.
     */
    public final Object second;
    /**
     * The owner the result is applied to, such as a fragment, callback, toggle or menu holder; the
     * Context in mode 8.
     */
    public final Object third;

    /**
     * The caller picks the mode, so second and third must fit that mode's casts; for example, mode
     * 0 needs a WaitingButton as second and a BaseBrowserFragment as third.
     */
    public ActionHandler(RecyclerView.ViewHolder viewHolder, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = viewHolder;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixed to mode 1; the boolean argument is not stored.
     */
    public ActionHandler(MenuRowHolder rowHolder, boolean unused, Context context, MenuRowCallback callback) {
        this.mode = 1;
        this.first = rowHolder;
        this.second = context;
        this.third = callback;
    }

    /**
     * Fixed to mode 2, with the button stored in second and the toggle in third.
     */
    public ActionHandler(GuideDetailRowHolder rowHolder, GuideGeofenceToggle toggle, WaitingButton button) {
        this.mode = 2;
        this.first = rowHolder;
        this.third = toggle;
        this.second = button;
    }

    /**
     * Fixed to mode 8; the listener goes to first so that matches can hand it the handler built
     * from the link and context.
     */
    public ActionHandler(TripLink tripLink, Context context, ResultListener listener) {
        this.mode = 8;
        this.second = tripLink;
        this.third = context;
        this.first = listener;
    }

    /**
     * Only mode 2 departs from the inherited answer: rows of kind 28 are enabled only when the
     * connection check against the toggle fragment's activity passes, and all other kinds are
     * enabled.
     */
    @Override
    public boolean isEnabled() {
        if (mode != 2) {
            return super.isEnabled();
        }
        if (((GuideDetailRowHolder) first).kind != 28 || ConnectionAlerts.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, ((GuideGeofenceToggle) third).fragment.getActivity())) {
            return true;
        }
        return false;
    }

    /**
     * Every path returns false; the early returns only skip the rest of their case.
     */
    @Override
    public final boolean matches(Object callbackObject) {
        boolean z = true;
        switch (this.mode) {
            case 0: {
                Boolean bool = (Boolean) callbackObject;
                BaseBrowserFragment browserFragment = (BaseBrowserFragment) this.third;
                AppUtils.isTrue(bool);
                // Hides the fragment's loading state, then shows the stored favourite result on
                // the row.
                browserFragment.hideLoading();
                ((PoiViewHolder) this.first).onFavoriteChanged(bool);
                break;
            }
            case 1: {
                GuideDeepLinkHandler deepLinkHandler = (GuideDeepLinkHandler) callbackObject;
                MenuRowCallback menuRowCallback = (MenuRowCallback) this.third;
                TaltaNixDialog taltaNixDialog = menuRowCallback.owner;
                // The link opens unless the dialog is locked and the link is restricted. A locked
                // dialog with an unrestricted link still opens it and closes the dialog, while a
                // locked dialog with a restricted link only shows the locked message.
                if (!taltaNixDialog.isLock || !deepLinkHandler.link.isRestricted()) {
                    deepLinkHandler.handleLink(taltaNixDialog.isLock, taltaNixDialog.getActivity());
                    taltaNixDialog.dismiss();
                    break;
                }
                GuideHelpers.showLockedMessage(taltaNixDialog.getActivity());
                return false;
            }
            case 2: {
                String url = (String) callbackObject;
                GuideGeofenceToggle toggle = (GuideGeofenceToggle) this.third;
                int kind = ((GuideDetailRowHolder) this.first).kind;
                // Kind 28 carries the recommendation URL fetched in getValue. Kind 29 opens a web
                // dialog whose share option comes from a query parameter. Other kinds are routed
                // by the URL's form below.
                if (kind == 28) {
                    ReservationLinks.setReservationUrlAndOpenBrowser(url, true, toggle.fragment.getActivity());
                } else if (kind == 29) {
                    WebDialogFragment.showWebDialog(-1, url, true, "", null, -1, false, -18, false,
                            AppUtils.toBoolean(WebUtils.parseQuery(url).get("mtrip_share")),
                            null, null, false, toggle.fragment.getActivity().getSupportFragmentManager());
                } else {
                    Fragment fragment = toggle.fragment;
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    FragmentActivity activity = fragment.getActivity();
                    if (!GuideUtilsKt.isActivityUnavailable(activity) && !AppUtils.isBlank(url)) {
                        if (AppUtils.isExternalUrl(url)) {
                            GuideUtilsKt.openInBrowser(activity, url, false, false, false);
                        } else if (url.startsWith("mtrip://suggested_itineraries")) {
                            FenvoLioActivity.openSuggested(activity);
                        } else if (url.startsWith("mtrip://subjects?type=")) {
                            // 22 is the length of the subjects prefix, so a URL ending in
                            // ?type=food yields food.
                            String subjectType = url.substring(22);
                            // Any dialog already shown under the class tag is dismissed first, so
                            // at most one subject dialog is left under that tag.
                            DialogUtils.dismissByTag(childFragmentManager, GuideSubjectDialog.class.toString());
                            GuideSubjectDialog subjectDialog = new GuideSubjectDialog();
                            subjectDialog.setStyle(0, R.style.MtripAlertDialogStyle_translucent);
                            Bundle bundle = new Bundle();
                            bundle.putString("KY_DATA", subjectType);
                            subjectDialog.setArguments(bundle);
                            subjectDialog.show(childFragmentManager, GuideSubjectDialog.class.toString());
                        } else if (url.startsWith("mtrip://tag/")) {
                            // 12 is the length of the tag prefix, so a URL ending in /tag/15
                            // stores 15; a non-numeric remainder makes parseInt throw
                            // NumberFormatException.
                            int tagId = Integer.parseInt(url.substring(12));
                            if (!GuideUtilsKt.isActivityUnavailable(activity)) {
                                PreferenceStore preferenceStore = UserPrefs.getPreferenceStore(activity.getApplicationContext());
                                // The preference key joins the tag-list activity's class name with
                                // the current session id, so each session keeps its own tag.
                                String name = GuideBrowserTagListActivity.class.getName();
                                GuideSession.getInstance(activity.getApplicationContext());
                                // remembers the selected tag for the tag list screen
                                preferenceStore.putInt(tagId, "KY_KEY_TAG_" + name + "_" + GuideSession.currentId);
                                NavigationHelper.launchIntent(activity, new Intent(activity, GuideBrowserTagListActivity.class), true);
                            }
                        } else if (url.startsWith("mtrip://article/")) {
                            // 16 is the length of the article prefix, so a URL ending in
                            // /article/42 opens article 42, with the same parseInt rule as tags.
                            int articleId = Integer.parseInt(url.substring(16));
                            if (!GuideUtilsKt.isActivityUnavailable(activity)) {
                                // The article is opened by a task on the disk executor, over the
                                // guide fragment.
                                AppExecutors.runDisk(new ArticleTreeLoader(toggle.fragment, articleId, "", 0));
                            }
                        } else {
                            AppUtils.handleFacebookOrWebLink(url, -1, true, activity.getApplicationContext(), childFragmentManager);
                        }
                    }
                }
                break;
            }
            case 3:
                // Receives the KeyValue from getValue, or null when the book or its reader page
                // could not be prepared.
                com.bumptech.glide.d_2.showEpub((KeyValue) callbackObject, ((GuideGeofenceToggle) this.third).fragment.getActivity());
                break;
            case 4: {
                Boolean bool2 = (Boolean) callbackObject;
                BaseBrowserFragment browserFragment = (BaseBrowserFragment) this.third;
                AppUtils.isTrue(bool2);
                browserFragment.hideLoading();
                PoiCardViewHolder tripPortalPoiHolder = (PoiCardViewHolder) this.first;
                // Same flow as mode 0, but the result is shown on the card's favourite view.
                GuideHelpers.setFavoriteIcon(bool2, true, tripPortalPoiHolder.favoriteView);
                break;
            }
            case 5: {
                DeepLinkOpener tripPointClickHandler2 = (DeepLinkOpener) callbackObject;
                TripDocumentsCallback tripDocumentsCallback = (TripDocumentsCallback) this.third;
                GuideViewHolder guideViewHolder = (GuideViewHolder) this.first;
                // Non-file documents go to the documents callback; only file documents are opened
                // here.
                if (!"file".equals(((DocumentItem) guideViewHolder.item).document_type)) {
                    tripDocumentsCallback.accept(guideViewHolder.item);
                    return false;
                }
                DocumentItem talbeVo = (DocumentItem) guideViewHolder.item;
                guideViewHolder.getBindingAdapterPosition();
                Fragment fragment = tripDocumentsCallback.fragment;
                if (GuideUtilsKt.isFragmentUnavailable(fragment) || tripPointClickHandler2 == null) {
                    return false;
                }
                TripLink tripLink = new TripLink(talbeVo.id);
                tripLink.selected = true;
                tripLink.url = talbeVo.presignedUrl;
                // The name doc_2_<id> matches the local file name getValue uses under the graphics
                // directory; for example, id 12 gives doc_2_12.
                tripLink.name = "doc_2_" + talbeVo.id;
                tripLink.label = talbeVo.name;
                tripPointClickHandler2.openTripPoint(0, -1, true, tripLink, fragment.getActivity());
                return false;
            }
            case 6: {
                Boolean bool3 = (Boolean) callbackObject;
                // A null result leaves both the loading state and the row unchanged.
                if (bool3 != null) {
                    ((BaseBrowserFragment) this.third).hideLoading();
                    GuideHelpers.setFavoriteIcon(bool3, true, ((PoiRowViewHolder) this.first).favoriteIcon);
                    break;
                } else {
                    return false;
                }
            }
            case 7: {
                DeepLinkOpener tripPointClickHandler = (DeepLinkOpener) callbackObject;
                DocumentListFragment documentListFragment = (DocumentListFragment) this.third;
                DocumentViewHolder documentViewHolder = (DocumentViewHolder) this.first;
                DocumentEntry travelDocument = (TravelDocument) documentViewHolder.item;
                int position = documentViewHolder.getBindingAdapterPosition();
                // Needs a live fragment, a loaded document list and an opener.
                if (GuideUtilsKt.isFragmentUnavailable(documentListFragment) || documentListFragment.documents == null || tripPointClickHandler == null) {
                    return false;
                }
                // Documents of type 33 are handed to a GuideBackgroundTask on the disk executor
                // instead of the opener.
                if (DocumentEntry.typeOf(travelDocument.url) == 33) {
                    int id = travelDocument.id;
                    String url = travelDocument.url;
                    FragmentActivity activity = documentListFragment.getActivity();
                    AppExecutors.runDisk(new GuideBackgroundTask(id, url, false, activity));
                    return false;
                }
                // Otherwise the opener gets the row's adapter position and the fragment's
                // tripEntryId argument.
                tripPointClickHandler.openTripPoint(position, GuideUtilsKt.getIntArgument(documentListFragment.getArguments(), "tripEntryId"), false, null,
                        documentListFragment.getActivity());
                return false;
            }
            case 8: {
                GuideDeepLinkHandler deepLinkHandler = (GuideDeepLinkHandler) callbackObject;
                ((ResultListener) this.first).notifyEvent(deepLinkHandler);
                break;
            }
            case 9: {
                DeepLinkOpener deepLinkHandler4 = (DeepLinkOpener) callbackObject;
                TaggedValue taggedValue = (TaggedValue) this.third;
                // Without a tag there is no owner to open the attachment over.
                if (taggedValue == null) return false;
                TravelDocument travelDocument2 = (TravelDocument) ((FileViewHolder) this.first).item;
                // The tag's intValue picks the owner type: 0 is a PoiDetailFragment2, 1 and 2 are
                // any LifecycleOwner, and anything else is a DayActions whose own type chooses
                // again, with types 1 and 2 opening nothing.
                switch (taggedValue.intValue) {
                    case 0:
                        TravelUtils.openAttachment(travelDocument2, deepLinkHandler4, (PoiDetailFragment2) taggedValue.objectValue);
                        break;
                    case 1:
                        TravelUtils.openAttachment(travelDocument2, deepLinkHandler4, (LifecycleOwner) taggedValue.objectValue);
                        break;
                    case 2:
                        TravelUtils.openAttachment(travelDocument2, deepLinkHandler4, (LifecycleOwner) taggedValue.objectValue);
                        break;
                    default: {
                        DayActions dayActions = (DayActions) taggedValue.objectValue;
                        switch (dayActions.type) {
                            case 0:
                                TravelUtils.openAttachment(travelDocument2, deepLinkHandler4, (ItineraryDayFragment) dayActions.owner);
                                break;
                            case 1:
                            case 2:
                                break;
                            default:
                                TravelUtils.openAttachment(travelDocument2, deepLinkHandler4, dayActions.owner);
                                break;
                        }
                        break;
                    }
                }
                return false;
            }
            default: {
                GuideDeepLinkHandler deepLinkHandler2 = (GuideDeepLinkHandler) callbackObject;
                MenuHolder menuHolder = (MenuHolder) this.third;
                TaltaNixActivity taltaNixActivity = menuHolder.activity;
                // Stops once the activity is finishing or has no presenter.
                if (taltaNixActivity.isFinishing()) {
                    return false;
                }
                TaskHolder companionCard = taltaNixActivity.presenter;
                if (companionCard == null) {
                    return false;
                }
                Cancelable trip = (Cancelable) companionCard.extra;
                // The locked message appears when the trip's role is locked and the link is not
                // restricted. Otherwise the link is handled, flagged as locked only when a trip
                // exists and its role is locked.
                if (trip != null && RoleType.isLocked(trip.role) && !deepLinkHandler2.link.isRestricted()) {
                    GuideHelpers.showLockedMessage(taltaNixActivity);
                } else {
                    deepLinkHandler2.handleLink(trip == null || !RoleType.isLocked(trip.role) ? false : z, taltaNixActivity);
                }
                break;
            }
        }

        return false;
    }

    /**
     * Computes the value for this mode. Modes 0, 4 and 6 also write the toggled favourite to the
     * TripDatabase, and modes 2, 3 and 5 can make network requests.
     */
    @Override
    public final Object getValue() {
        switch (this.mode) {
            case 0: {
                PoiViewHolder poiViewHolder = (PoiViewHolder) this.first;
                boolean favoriteFlg = poiViewHolder.favorite;
                boolean z = !favoriteFlg;
                // Stores the opposite of the current flag and returns the new value only if the
                // write succeeded; for example, a favourite row tries false and returns false on
                // success or true on failure.
                return Poi.setFavorite(poiViewHolder.poiId, TripDatabase.getInstance(((WaitingButton) this.second).getContext()), z) ? z : favoriteFlg;
            }
            case 1:
                return new GuideDeepLinkHandler((TripLink) ((MenuRowHolder) this.first).item, (Context) this.second);
            case 2: {
                TripDatabase tripDataBaseUtil = TripDatabase.getInstance(((WaitingButton) this.second).getContext());
                GuideDetailRowHolder guideDetailRowHolder2 = (GuideDetailRowHolder) this.first;
                String str = "";
                // Kind 28 asks the API for a URL in the row label's category, using the current
                // user, the selected guide and the language. The body is kept only on success; an
                // exception is logged and leaves the empty string.
                if (guideDetailRowHolder2.kind == 28) {
                    ApiResponse readableResponse;
                    int currentUserId = TimeUtils.getUserId(tripDataBaseUtil);
                    String str2 = guideDetailRowHolder2.label;
                    String selectedGuideSku = GuideQueries.getSelectedGuideSku(tripDataBaseUtil);
                    String languageCode = UserPrefs.getLanguageCode(tripDataBaseUtil.appContext);
                    Context context = tripDataBaseUtil.appContext;
                    try {
                        readableResponse = GuideHelpers.requestApi("GET", String.format(ImageUrls.locale, "%s://%s/v1/guides/%d/ai_travel_guide/%s/category/%s?lang=%s", new Object[]{"https", "api.travel-service.example", currentUserId, selectedGuideSku, str2, languageCode}), RequestHeaders.buildHeaders(context), "", true, context);
                    } catch (Exception e) {
                        AppUtils.logException(e, NetworkState.isInternetAvailable(context), "getAIRecommendationURL ");
                        readableResponse = null;
                    }
                    if (ApiResponse.isSuccess(readableResponse)) {
                        str = (String) readableResponse.body;
                    }
                } else {
                    // Other kinds take the ancillary URL for the row's priority and add booking
                    // dates. For kind 29, the selected city id replaces ---city_id---; for
                    // example, city 7 turns that placeholder into 7.
                    String bookingLink = com.bumptech.glide.d_2.addBookingDates(AncillaryParser.parseAncillary(guideDetailRowHolder2.priority, "", tripDataBaseUtil).url, tripDataBaseUtil);
                    str = guideDetailRowHolder2.kind == 29 ? bookingLink.replaceAll("---city_id---", "" + GuideQueries.getSelectedCityId(tripDataBaseUtil)) : bookingLink;
                }
                return str;
            }
            case 3: {
                int level = ((WaitingRowHolder) this.first).level;
                Context context2 = (Context) this.second;
                TripDatabase tripDataBaseUtil2 = TripDatabase.getInstance(context2);
                KeyValue result = null;
                k_2 queryGuideInfo = TimeUtils.queryGuideInfo(level, -1, null, tripDataBaseUtil2);
                String str4 = (String) queryGuideInfo.c;
                long j = queryGuideInfo.b;
                // A reader is built only when the guide query gives a positive number and
                // non-blank text; the book file is named after that number, so 42 gives 42.epub in
                // the epub directory.
                if (j > 0L && !AppUtils.isBlank(str4)) {
                    String str5 = j + ".epub";
                    String epubDir = StoragePaths.getInstance(context2).epubDir();
                    String epubPath = com.google.android.gms.internal.firebase_auth_api.a_2.o(epubDir, "/", str5);
                    // The book is downloaded only when absent; a failed link request, a non-HTTP
                    // link or a failed download returns null.
                    if (!new File(epubPath).exists()) {
                        ApiResponse epubLink = TravelRequests.getEpubLink(j, str4, TimeUtils.getUserId(tripDataBaseUtil2), context2);
                        if (!ApiResponse.isSuccess(epubLink) || !AppUtils.isHttpUrl((String) epubLink.body)) {
                            return result;
                        }
                        if (!HttpCalls.downloadOk((String) epubLink.body, epubPath)) {
                            return result;
                        }
                    }
                    try {
                        KeyValue keyValue;
                        // The same epub.html path is used for every book, so each call writes it
                        // again; the KeyValue pairs the book's file name with that page.
                        try (InputStream open = context2.getAssets().open("article/epub.html")) {
                            // writes the reader page pointing at the downloaded book
                            AppUtils.writeTextFile(epubDir + "/epub.html", AppUtils.nonNullOr(AppUtils.readStream(open), "").replaceAll("_EPUB_URL_", str5));
                            keyValue = new KeyValue(str5, epubDir + "/epub.html");
                        }
                        result = keyValue;
                    } catch (Exception unused) {
                        // no result when the reader page cannot be written
                    }
                }
                return result;
            }
            case 4: {
                PoiCardViewHolder tripPortalPoiHolder2 = (PoiCardViewHolder) this.first;
                boolean favorite = tripPortalPoiHolder2.highlighted;
                boolean z = !favorite;
                // Same toggle as mode 0, with highlighted as the current flag and sortOrder as the
                // id passed to setFavorite.
                return Poi.setFavorite(tripPortalPoiHolder2.sortOrder, TripDatabase.getInstance(((WaitingButton) this.second).getContext()), z) ? z : favorite;
            }
            case 5: {
                Context context3 = (Context) this.second;
                GuideViewHolder guideViewHolder = (GuideViewHolder) this.first;
                boolean isFile = "file".equals(((DocumentItem) guideViewHolder.item).document_type);
                ApiResponse cachedResponse = null;
                Object result = null;
                // Only file documents get an opener; other items return null, and matches never
                // reads the value for them.
                if (isFile) {
                    DocumentItem documentItem = (DocumentItem) guideViewHolder.item;
                    int n7 = documentItem.id;
                    int n5 = documentItem.sequence;
                    String string3 = documentItem.presignedUrl;
                    // The local copy lives at graphicsDir/doc_2_<id>, the same name matches gives
                    // the TripLink.
                    String string4 = StoragePaths.getInstance(context3).graphicsDir() + "/doc_2_" + ((DocumentItem) guideViewHolder.item).id;
                    DeepLinkOpener deepLinkHandler2 = new DeepLinkOpener();
                    resolve: {
                        try {
                            deepLinkHandler2.url = string3;
                            // A remote URL counts only if it is not blank and does not start with
                            // the local-scheme prefix.
                            boolean bl2 = !AppUtils.isBlank(string3) && !deepLinkHandler2.url.startsWith("mtrip:local");
                            // When the local copy is missing or empty, it is fetched through the
                            // cached-attachment request, unless there is neither a remote URL nor
                            // a positive id. The search stops with the presigned URL when that
                            // request gives nothing or the file stays empty; otherwise the
                            // response body becomes the URL.
                            if (!AppUtils.isNonEmptyFile(new File(string4))) {
                                if (!bl2 && n7 <= 0) {
                                    break resolve;
                                }
                                cachedResponse = AttachmentRequests.resolveCachedAttachment(n7, n5, context3, string3, string4);
                                result = cachedResponse;
                                if (result == null || !cachedResponse.hasData() || !AppUtils.isNonEmptyFile(new File(string4))) {
                                    break resolve;
                                }
                                deepLinkHandler2.url = (String) cachedResponse.body;
                            }
                            int type = DocumentEntry.typeOf(string3);
                            // Small files of an inline type are flagged to prefer the intent path.
                            // Otherwise a VIEW intent for the local file is kept only if some
                            // installed activity resolves it.
                            if (!TravelUtils.isLargeFile(string4) && DocumentEntry.isInline(type)) {
                                deepLinkHandler2.preferIntent = true;
                            } else {
                                File fileObj = new File(string4);
                                if (AppUtils.isNonEmptyFile(fileObj)) {
                                    Intent launchIntent = new Intent("android.intent.action.VIEW");
                                    launchIntent.setDataAndType(AppUtils.getFileUri(fileObj, context3), WebUtils.mimeTypeOf(string3));
                                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    launchIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    if (context3.getPackageManager().queryIntentActivities(launchIntent, 0).size() > 0) {
                                        deepLinkHandler2.intent = launchIntent;
                                        break resolve;
                                    }
                                }
                                // With no cached response and a positive id, a fresh attachment
                                // URL is requested. For example, a local copy that already existed
                                // leaves result null, so id 12 still fetches a URL for the opener.
                                if (result == null && n7 > 0) {
                                    ApiResponse urlResponse = AttachmentRequests.getAttachmentUrl(n7, context3, n5);
                                    if (ApiResponse.isSuccess(urlResponse)) {
                                        deepLinkHandler2.url = (String) urlResponse.body;
                                    }
                                } else if (ApiResponse.isSuccess(cachedResponse)) {
                                    AppUtils.isBlank((String) cachedResponse.body);
                                }
                            }
                        } catch (Exception exception) {
                            // the opener keeps what was resolved so far
                        }
                    }
                    // Reached after every break and after exceptions, so each file item returns
                    // the opener.
                    result = deepLinkHandler2;
                }
                return result;
            }
            case 6: {
                PoiRowViewHolder poiRowViewHolder = (PoiRowViewHolder) this.first;
                boolean favorite = poiRowViewHolder.favorite;
                boolean z2 = !favorite;
                return Poi.setFavorite(poiRowViewHolder.poiId, TripDatabase.getInstance(((WaitingButton) this.second).getContext()), z2) ? z2 : favorite;
            }
            case 7: {
                DocumentEntry travelDocument = (TravelDocument) ((DocumentViewHolder) this.first).item;
                int id = travelDocument.id;
                // The local path is directory/tmp/localKey for negative ids and directory/localKey
                // otherwise; for example, id -3 with key a.pdf gives directory/tmp/a.pdf.
                return TravelUtils.resolveMediaForOpen(id, travelDocument.url, id < 0 ? ((TravelDocument) ((DocumentViewHolder) this.first).item).directory + "/tmp/" + ((TravelDocument) ((DocumentViewHolder) this.first).item).localKey : ((TravelDocument) ((DocumentViewHolder) this.first).item).directory + "/" + ((TravelDocument) ((DocumentViewHolder) this.first).item).localKey, false, false, (Context) this.second);
            }
            case 8:
                return new GuideDeepLinkHandler((TripLink) this.second, (Context) this.third);
            case 9: {
                DocumentEntry documentEntry = (TravelDocument) ((FileViewHolder) this.first).item;
                int id = documentEntry.id;
                return TravelUtils.resolveMediaForOpen(id, documentEntry.url, id < 0 ? ((TravelDocument) ((FileViewHolder) this.first).item).directory + "/tmp/" + ((TravelDocument) ((FileViewHolder) this.first).item).localKey : ((TravelDocument) ((FileViewHolder) this.first).item).directory + "/" + ((TravelDocument) ((FileViewHolder) this.first).item).localKey, false, false, (Context) this.second);
            }
            default:
                // Any other mode builds a handler from the calendar row's dailyTask, which matches
                // handles in its MenuHolder branch.
                return new GuideDeepLinkHandler(((CalendarEventViewHolder) this.first).dailyTask, (Context) this.second);
        }
    }
}
