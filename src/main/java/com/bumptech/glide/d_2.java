/*
 * Static helpers for a travel-guide app, mostly working on a shared TripDatabase/BaseDao and on
 * Android views. One group runs the guide screen's buttons, full-screen dialogs, augmented-reality
 * checks and share intents. Another builds the SQL that reads and flips tag selection. A third
 * runs account requests whose JSON payloads are AES-encrypted before sending; the login order is
 * buildLoginJson, then verifyUserLogin, then saveLoggedInUser on success. The rest are cursor
 * accessors that return -1 or "" for a missing column, string encryption for stored data, epub
 * staging whose KeyValue result feeds showEpub, and media and HTTP cache helpers.
 */
package com.bumptech.glide;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.i0_2;
import androidx.lifecycle.LifecycleOwner;

import app.util.GuideHelpers;

import app.guide.article.GuideInfoFragment;

import app.firebase.CallbackAdapter;

import checks.CheckMessages;

import com.google.common.collect.ImmutableList;

import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.PoolingByteArrayOutputStream;
import com.globus.cosmos.guides.R;
import com.google.firebase.auth.FirebaseAuth;
import com.velbevik.dao.model.container.travel.TripItemType;
import com.velbevik.dao.model.container.travel.TripRole;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.component.BannerGallery;
import com.velbevik.view.guide.GuideActivityFragment;
import com.velbevik.view.more.search.MoreSearchPoiListActivity;

import compat.ColorCompat;

import app.concurrent.AppExecutors;

import device.DeviceFeatures;

import app.dialogs3.ActionDialogFragment;

import drm.DrmSettingsBuilder;

import app.io.files.FileConstants;

import format.MiscUtils;

import app.pager.PageChangeListener;

import app.guide3.GuideFavoriteLoader;

import app.helpers.AppHelper;

import app.api.ApiResponse;
import http.AuthHeader;

import launch.ActivityNavigator;

import app.links.AppUrls;

import app.locale.UserPrefs;

import location.TravelUtils;

import app.map.ui.MapViewUtils;

import media.Clipping;
import media.ClippingBuilder;
import media.DrmSettings;
import media.EntryMetadata;
import media.LiveSettings;
import media.LiveSettingsBuilder;
import media.LocalSource;
import media.MediaEntry;
import media.MetadataBuilder;
import media.RequestInfo;

import app.diff3.KeyValue;

import app.guides.NavigationHelper;

import app.work.RequestHeaders;

import netcache.CacheEntry;
import netcache.HttpHeader;
import netcache.HttpRequest;
import netcache.HttpResult;
import netcache.NetLog;

import okhttp3.Response;

import org.json.JSONObject;

import playback.MediaChecks;
import playback.MediaUtil;

import app.poi3.AncillaryParser;
import app.poi3.GroupInfo;
import com.velbevik.dao.model.container.travel.Trip;
import app.poi3.UserProfile;
import app.poi3.VisitDao;

import app.graphics.TripQueries;

import app.playback.metrics.HttpCalls;
import app.playback.metrics.TravelRequests;

import app.guide.store.BaseDao;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;

import app.tags.TagViewState;

import app.tasks.SqlBuilder;

import time.TimeUtils;

import trips.VisitChecks;

import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;

import app.util2.Analytics;
import util.AppUtils;
import app.util2.Base64Codec;
import app.util2.BundleBuilder;
import app.util2.DeviceInfo;
import app.util2.UsageTracker;
import app.util2.UserPreferences;

import app.util3.WebUtils;

import app.webdialog.EpubViewFragment;
import app.webdialog.WebDialogFragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds only static methods and no fields, so no state is shared between calls; being abstract, it
 * cannot be instantiated directly.
 */
public abstract class d_2 {
    /**
     * Returns true when the tag query finds no unselected tag, that is, when every matching tag
     * already has ZISSELECTED = 1. An empty match, a null cursor or any exception also gives true.
     * updateTagSelection relies on this to decide which way a toggle goes.
     */
    public static boolean areAllTagsSelected(int subjectId, boolean ancOnly, int poiId, BaseDao baseDao) {
       try{
           // isSearch is passed as false, so only the poi, ticked-tour or per-subject variant of
           // buildTagQuery is used here, and each of those selects at most one unselected tag id.
           Cursor cursor = baseDao.rawQuery2(buildTagQuery(subjectId, poiId, ancOnly, false), null);
           boolean isEmpty = true;
           if (cursor != null) {
               try {
                   if (cursor.moveToFirst()) {
                       // A row whose first column is a positive tag id means an unselected tag
                       // exists.
                       if (cursor.getInt(0) > 0) {
                           isEmpty = false;
                       }
                   }
               } catch (Throwable th) {
                   // The cursor is closed before the original failure is rethrown, and a failure
                   // during close is attached as suppressed so the first error is not lost.
                   try {
                       cursor.close();
                   } catch (Throwable th2) {
                       th.addSuppressed(th2);
                   }
                   throw th;
               }
           }
           if (cursor != null) {
               cursor.close();
           }
           return isEmpty;
       }catch (Exception e){
           // Any query failure is reported as "all selected", so a toggle made after a failure
           // will deselect.
           return true;
       }
    }

    /**
     * Dispatches a click on one of the guide screen's buttons by view id; an id that matches none
     * of the branches is ignored.
     */
    public static void handleGuideButtonClick(int viewId, GuideActivityFragment guideActivityFragment) {
        if (viewId == R.id.upgradeBtn) {
            AppUtils.showNoticeAsync((BaseActivity) guideActivityFragment.getActivity());
        } else if (viewId == R.id.favoriteBtn) {
            guideActivityFragment.favoriteButton.startWaiting();
            // The button shows its waiting state before the favourite loader starts on the disk
            // executor, so the user sees feedback while the load is off the main thread.
            AppExecutors.runDisk(new GuideFavoriteLoader(0, guideActivityFragment));
        } else if (viewId == R.id.searchBtn) {
            FragmentActivity activity = guideActivityFragment.getActivity();
            int initialState = MoreSearchPoiListActivity.INITIAL_STATE;
            // The search screen is launched only while the hosting activity is still usable.
            if (!GuideUtilsKt.isActivityUnavailable(activity)) {
                NavigationHelper.launchActivity(activity, MoreSearchPoiListActivity.class, true);
            }
        } else if (viewId == R.id.nearByBtn) {
            ActivityNavigator.launch(guideActivityFragment.favoriteRequest, guideActivityFragment);
        } else if (viewId == R.id.augmentedRealityBtn) {
            openAugmentedReality(guideActivityFragment);
        }
    }

    /**
     * Checks run in order: camera, then gyroscope plus compass and location, then the camera
     * permission. The screen is launched only when all three pass, and each failed hardware check
     * shows its own message and stops.
     */
    public static void openAugmentedReality(GuideActivityFragment guideActivityFragment) {
        if (!DeviceFeatures.hasCamera(guideActivityFragment.getContext())) {
            MapViewUtils.showOkMessage(guideActivityFragment.getString(R.string.No_camera_available), guideActivityFragment.getActivity());
            return;
        }
        Context context = guideActivityFragment.getContext();
        if (!context.getPackageManager().hasSystemFeature("android.hardware.sensor.gyroscope") || !DeviceFeatures.hasCompassAndLocation(context)) {
            MapViewUtils.showOkMessage(guideActivityFragment.getString(R.string.We_re_sorry_but_the_Augmented_Reality_feature_is_not_available_as_your_device_does_not_have_GPS_and_or_a_Compass__), guideActivityFragment.getActivity());
        } else if (AppUtils.hasPermission(guideActivityFragment.getActivity(), "android.permission.CAMERA")) {
            ActivityNavigator.launch(guideActivityFragment.nearByRequest, guideActivityFragment);
        } else {
            // With the hardware present but no camera permission, the permission dialog is shown
            // instead of the AR screen.
            TravelUtils.showCameraPermissionDialog(guideActivityFragment);
        }
    }

    /**
     * Opens a full-screen info dialog for a data id, and does nothing once the fragment can no
     * longer host dialogs.
     */
    public static void showGuideInfo(int dataId, GuideActivityFragment guideActivityFragment) {
        if (GuideUtilsKt.isFragmentUnavailable(guideActivityFragment)) {
            return;
        }
        String data = com.google.android.gms.internal.firebase_auth_api.a_2.k(dataId, "");
        FragmentManager childFragmentManager = guideActivityFragment.getChildFragmentManager();
        // The tag passed here is the same class-name tag used by show below, which keeps the
        // removal and the new dialog under one tag.
        ActionDialogFragment.removeFragmentByTag(childFragmentManager, GuideInfoFragment.class.toString());
        GuideInfoFragment guideInfoFragment = new GuideInfoFragment();
        guideInfoFragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
        Bundle bundle = new Bundle();
        bundle.putString("KY_DATA", data);
        bundle.putInt("MODE_KEY", 100);
        guideInfoFragment.setArguments(bundle);
        guideInfoFragment.show(childFragmentManager, GuideInfoFragment.class.toString());
    }

    /**
     * Shows the epub viewer for a KeyValue as returned by prepareEpub: the key is the epub file
     * name and the value is the path of the generated epub.html page. A null KeyValue or a blank
     * key or value shows nothing.
     */
    public static void showEpub(KeyValue keyValue, FragmentActivity fragmentActivity) {
        if (GuideUtilsKt.isFragmentActivityUnavailable(fragmentActivity) || keyValue == null) {
            return;
        }
        String epubFileName = keyValue.key;
        if (AppUtils.isBlank(epubFileName) || AppUtils.isBlank(keyValue.value)) {
            return;
        }
        String tag = EpubViewFragment.class.toString();
        ActionDialogFragment.removeFragmentByTag(fragmentActivity.getSupportFragmentManager(), tag);
        EpubViewFragment epubViewFragment = new EpubViewFragment();
        epubViewFragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
        // The html page path from keyValue.value is handed over as the page to load; the remaining
        // arguments are fixed settings for this viewer.
        Bundle createArguments = WebDialogFragment.createArguments(-1, keyValue.value, true, "", "", false, -18, null, false, -1, false, true, null, true);
        createArguments.putString("epubFileName", epubFileName);
        epubViewFragment.setArguments(createArguments);
        epubViewFragment.show(fragmentActivity.getSupportFragmentManager(), tag);
    }

    /**
     * Appends the current trip's check-in and check-out dates as query parameters, and only when
     * the URL starts with the hotel search-results prefix; any other URL is returned unchanged.
     */
    public static String addBookingDates(String url, TripDatabase db) {
        if (url.startsWith("https://m.booking.com/searchresults")) {
            Trip loadTripData = Trip.getCurrentOrLoad(true, db);
            OffsetDateTime yMDChooserFragment = loadTripData.startDate;
            // Day and month are written without zero padding. A start date on day 5 of month 3
            // gives checkin_monthday=5 and checkin_year_month=<year>-3.
            String valueOf = String.valueOf(yMDChooserFragment.getDayOfMonth());
            StringBuilder sb = new StringBuilder();
            sb.append(yMDChooserFragment.getYear());
            sb.append("-");
            sb.append(yMDChooserFragment.getMonthValue());
            String sb2 = sb.toString();
            OffsetDateTime offsetDateTime = loadTripData.endDate;
            String valueOf2 = String.valueOf(offsetDateTime.getDayOfMonth());

            StringBuilder sb3 = new StringBuilder();
            sb3.append(offsetDateTime.getYear());
            sb3.append("-");
            sb3.append(offsetDateTime.getMonthValue());
            String sb4 = sb3.toString();
            // String.valueOf and the appended year always yield non-empty text here, so the dated
            // URL is produced whenever the prefix matches.
            if (!AppUtils.isBlank(valueOf) && !AppUtils.isBlank(sb2) && !AppUtils.isBlank(valueOf2) && !AppUtils.isBlank(sb4)) {
                StringBuilder sb5 = new StringBuilder();
                sb5.append(url);
                sb5.append("&checkin_monthday=");
                sb5.append(valueOf);
                sb5.append("&checkin_year_month=");
                sb5.append(sb2);
                SqlBuilder.appendFour(sb5, "&checkout_monthday=", valueOf2, "&checkout_year_month=", sb4);
                // The fixed availability and ordering parameters are added after the four date
                // parameters.
                sb5.append("&do_availability_check=1&order=popularity");
                return sb5.toString();
            }
        }
        return url;
    }

    /**
     * Asks the server to resend the account confirmation mail and returns the HTTP status code. It
     * returns -1 when the payload cannot be built or the request fails.
     */
    public static int resendUserConfirmation(Context context, String email) {
        int responseCode = -1;
        try {
            String url = AppUrls.BASE_URL + "/resend_user_confirmation";
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("device_type", DeviceInfo.getInstance(context).userAgent);
            jSONObject.put("udid", DeviceInfo.getFlightNotificationId(context));
            jSONObject.put("guide_id", 23490);
            jSONObject.put("email", email);
            byte[] bytes = jSONObject.toString().getBytes(StandardCharsets.UTF_8);
            // The AES key comes from AppUtils.decryptDes over three string resources, and the
            // whole UTF-8 JSON body is encrypted with it before posting.
            byte[] encryptAes = AppUtils.encryptAes(AppUtils.decryptDes(context.getString(R.string.GNVBOAKREWQGTEQO_sk), context.getString(R.string.GNVBOAKREWQGTEQO_em), context.getString(R.string.GNVBOAKREWQGTEQO_ss)), bytes);
            try {
                Response response = GuideHelpers.postDictionaryRequest(url, encryptAes);
                try {
                    // The response is closed on both the normal and the failing path; the code is
                    // read before the close.
                    responseCode = response.code();
                } catch (Throwable th) {
                    if (response != null) {
                        try {
                            response.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                response.close();
            } catch (Throwable th) {
                // request failures are ignored
            }
        } catch (Throwable th) {
            // no request is sent when the payload cannot be built
        }
        BundleBuilder bundleBuilder = new BundleBuilder(0);
        bundleBuilder.addString("action", "Resend password");
        bundleBuilder.addInt(responseCode, "response_code");
        bundleBuilder.addString("method", "Resend password");
        Analytics.checkApp(context);
        // Analytics.checkApp runs whether or not the request succeeded, and the returned code is
        // -1 on any failure.
        return responseCode;
    }

    /**
     * Returns -1 both when the column is absent from the cursor and when its value is SQL NULL, so
     * a stored -1 cannot be told apart from either case.
     */
    public static int getIntNullAsMinusOne(String column, Cursor cursor) {
        int columnIndex = cursor.getColumnIndex(column);
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            return -1;
        }
        return cursor.getInt(columnIndex);
    }

    /**
     * Returns "" only when the column is absent; for a present column holding NULL,
     * Cursor.getString gives null, so callers may still receive null.
     */
    public static String I(String column, Cursor cursor) {
        int columnIndex = cursor.getColumnIndex(column);
        return columnIndex == -1 ? "" : cursor.getString(columnIndex);
    }

    /**
     * Accommodation trips remove every accommodation visit for the poi in the voyage; all other
     * trips delete the single visit, with fixed flag values.
     */
    public static boolean J(int visitId, int poiId, int subjectId, int voyageId, TripDatabase db) {
        return VisitChecks.isAccommodationTrip(subjectId, db) ? VisitDao.deleteAccommodationVisits(voyageId, poiId, db) : VisitDao.deleteVisit(visitId, voyageId, subjectId, true, true, poiId, true, true, db);
    }

    /**
     * Replaces any previously logged-in user with the profile from a successful login response. It
     * then signs in to Firebase with a server-issued token and links orphaned journal rows to the
     * new user id. apiResponse.body must be a JSON string: anything else fails on the cast, and
     * invalid JSON becomes an IllegalArgumentException.
     */
    public static void saveLoggedInUser(ApiResponse apiResponse, BaseDao baseDao, Context context) {
        if (UserPreferences.isLoggedIn(context)) {
            // Clearing first means fields the new response leaves out are not carried over from
            // the previous account.
            UserPrefs.clearUserData(context);
        }
        UserProfile loadUserData = UserPreferences.getInstance(context).loadUserData(context);
        JSONObject jSONObject;
        try {
            jSONObject = new JSONObject((String) apiResponse.body);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        String optString = jSONObject.optString("authentication_token");
        loadUserData.country = optString == null ? null : optString;
        String optString2 = jSONObject.optString("phone");
        loadUserData.region = optString2 == null ? null : optString2;
        String optString3 = jSONObject.optString("first_name");
        loadUserData.firstName = optString3 == null ? null : optString3;
        String optString4 = jSONObject.optString("last_name");
        loadUserData.lastName = optString4 == null ? null : optString4;
        loadUserData.updateDisplayName(context, jSONObject.optString("username"));
        String optString5 = jSONObject.optString("email");
        loadUserData.email = optString5 == null ? null : optString5;
        String optString6 = jSONObject.optString("urlname");
        loadUserData.street = optString6 == null ? null : optString6;
        String optString7 = jSONObject.optString("avatar");
        loadUserData.city = optString7 == null ? null : optString7;
        String optString8 = jSONObject.optString("metadata");
        loadUserData.notes = optString8 == null ? null : optString8;
        // need_reset_password is stored in subscribed; login() reads it back after this method
        // returns to report status 240.
        loadUserData.subscribed = jSONObject.optBoolean("need_reset_password");
        loadUserData.sortOrder = jSONObject.optInt("id");
        loadUserData.phone = jSONObject.optString("identifier");
        loadUserData.zipCode = 2;
        // Group infos are saved under the server user id kept in sortOrder, before the profile
        // itself is persisted.
        GroupInfo.saveFromJson(jSONObject.optJSONArray("group_infos_array"), loadUserData.sortOrder, baseDao);
        UserPreferences.getInstance(context).saveUserData(loadUserData, context);
        // The token request is made only after the profile has been saved. A non-OK response skips
        // both the Firebase sign-in and the topic subscription.
        ApiResponse ok = GuideHelpers.requestApi("GET", "https://api.travelguide.example/v1/travelers/firebase_auth_token", RequestHeaders.getAuthHeaders(context), "", true, context);
        if (ApiResponse.isOk(ok)) {
            String token = (String) ok.body;
            CallbackAdapter callbackAdapter = new CallbackAdapter(25);
            // A blank token skips the sign-in, but the topic subscription below still runs for any
            // OK response.
            if (!AppUtils.isBlank(token)) {
                FirebaseAuth.getInstance().signInWithCustomToken(token).addOnCompleteListener(callbackAdapter);
            }
            TravelRequests.subscribeGuideTopic(loadUserData.sortOrder);
        }
        // Ancillaries are parsed only when the key is present, using the response's group_id,
        // which is 0 when that key is missing.
        if (jSONObject.has("ancillaries")) {
            AncillaryParser.parseAncillaries(jSONObject.optJSONArray("ancillaries"), jSONObject.optInt("group_id"), new CallbackAdapter(24), baseDao);
        }
        // Journal rows whose ZUSERID is NULL or -1 are assigned to this user; rows already owned
        // by an id are left alone.
        baseDao.execSqlSafely(" update ZJOURNAL  set  ZUSERID=" + loadUserData.sortOrder + " where  ifnull(ZUSERID,-1)=-1 ", null);
        Analytics.setUserId(context, String.valueOf(loadUserData.sortOrder));
    }

    /**
     * Follows the same build, encrypt, post and close sequence as resendUserConfirmation for the
     * reset-password endpoint, returning the HTTP code or -1.
     */
    public static int sendResetPassword(Context context, String email) {
        int responseCode = -1;
        try {
            String url = AppUrls.BASE_URL + "/send_reset_password";
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("device_type", DeviceInfo.getInstance(context).userAgent);
            jSONObject.put("udid", DeviceInfo.getFlightNotificationId(context));
            jSONObject.put("email", email);
            jSONObject.put("guide_id", 23490);
            byte[] bytes = jSONObject.toString().getBytes(StandardCharsets.UTF_8);
            byte[] encryptAes = AppUtils.encryptAes(AppUtils.decryptDes(context.getString(R.string.GNVBOAKREWQGTEQO_sk), context.getString(R.string.GNVBOAKREWQGTEQO_em), context.getString(R.string.GNVBOAKREWQGTEQO_ss)), bytes);
            try {
                Response response = GuideHelpers.postDictionaryRequest(url, encryptAes);
                try {
                    responseCode = response.code();
                } catch (Throwable th) {
                    if (response != null) {
                        try {
                            response.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                response.close();
            } catch (Throwable th) {
                // Unlike the confirmation request, a failed reset request is reported through
                // reportCrash before -1 is returned.
                AppUtils.reportCrash(th, true);
            }
        } catch (Throwable t) {
            // no request is sent when the payload cannot be built
        }
        BundleBuilder bundleBuilder = new BundleBuilder(0);
        bundleBuilder.addString("action", "Reset password");
        bundleBuilder.addInt(responseCode, "response_code");
        bundleBuilder.addString("method", "Reset password");
        Analytics.checkApp(context);
        return responseCode;
    }

    /**
     * Makes the gallery visible (0 is View.VISIBLE) and sets its page margin, listener and
     * wrap-content mode.
     */
    public static void setUpBannerGallery(BannerGallery bannerGallery, PageChangeListener pageChangeListener) {
        bannerGallery.setVisibility(0);
        // The margin scales 20 by xdpi / 160. At an xdpi of 320 the margin is round(2.0 * 20) = 40
        // pixels.
        bannerGallery.setPageMargin(Math.round((bannerGallery.getResources().getDisplayMetrics().xdpi / 160.0f) * 20));
        bannerGallery.setPageChangeListener(pageChangeListener);
        bannerGallery.setWrapContent(true);
    }

    /**
     * Starts a share intent from a fragment or an activity host, doing nothing for a null intent
     * or a host that is finishing.
     */
    public static void startShareIntent(Intent intent, LifecycleOwner owner) {
        if (GuideUtilsKt.isHostFinishing(owner) || intent == null) {
            return;
        }
        Context context = GuideUtilsKt.getHostContext(owner);
        try {
            // A fragment host wraps the intent in a chooser titled with the Share string and
            // returns, so the activity path below is not also run.
            if (owner instanceof Fragment) {
                ((Fragment) owner).startActivity(Intent.createChooser(intent, context.getString(R.string.Share)));
                return;
            }
            // An activity host starts the intent directly, without a chooser.
            GuideUtilsKt.asFragmentActivity(owner).startActivity(intent);
        }
        catch (Exception exception) {
            // When no app can handle the intent, startActivity throws and a long toast is shown
            // instead.
            TravelUtils.showToast(context, 1, "No app available for this action");
        }
    }


    /**
     * Builds one of four tag queries, picked in this order: a positive poiId wins over
     * isTickedTag, which wins over isSearch. The poi, ticked and default variants select one tag
     * id that has ZISSELECTED = 0 (limit 1). The search variant returns a single 0/1 value.
     */
    public static String buildTagQuery(int subjectId, int poiId, boolean isTickedTag, boolean isSearch) {
        // The poi variant follows ZPOIRELATION to the given target poi and also requires the model
        // tag to be 202.
        if (poiId > 0) {
            return MiscUtils.concatWithInt(poiId,
                    "  SELECT TAGTO.zidmtrip   FROM zsubject       LEFT JOIN       ZSUBJECTCONFITEM ON zsubject.zidmtrip = ZSUBJECTCONFITEM.zsubject       LEFT JOIN       zguide ON zguide.zsubjectconf = ZSUBJECTCONFITEM.zsubjectconf       LEFT JOIN       ZCITY CITY ON zguide.zidmtrip = CITY.zguide       LEFT JOIN       zpoi ON zpoi.zcity = city.zidmtrip LEFT JOIN ZPOIRELATION ON ZPOIRELATION.zfrompoi=ZPOI.zidmtrip LEFT JOIN zmodeltag MODELTAGTO ON MODELTAGTO.zmodelid = zpoi.zidmtrip  AND MODELTAGTO.ZMODELIDSHARE = zpoi.zidshare  AND MODELTAGTO.zmodeltype ='poi'  LEFT JOIN ZTAGCONFITEM ON ZTAGCONFITEM.ztagconf = zguide.ztagconf AND ZTAGCONFITEM.ztag = MODELTAGTO.ztag  LEFT JOIN ztag TAGTO ON MODELTAGTO.ztag = TAGTO.zidmtrip  WHERE zguide.zisselected = 1   AND TAGTO. ZISSELECTED  = 0  AND    TAGTO.zidmtrip>0       AND  ZTAGCONFITEM.ztag > 0         AND zpoi.zsubject = zsubject.zidmtrip        AND  ZPOI.ZISACTIVE = 1       AND   zpoi.ZHIDDEN  = 0    AND ZPOIRELATION.ztopoi =",
                    " AND MODELTAGTO.ztag =202 limit 1 ");

        } else if (isTickedTag) {
            // The tour variant compares the tag against a subquery that picks a tag id depending
            // on which of two ancillary rows is active. With neither active the subquery yields no
            // row, the comparison is NULL, and nothing matches.
            return SqlBuilder.withSuffix(" SELECT  TAGTO.zidmtrip FROM zsubject  left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject  left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf "
                    + BaseDao.guideCityJoin()
                    + " left join zpoi on zpoi.zcity=city.zidmtrip  LEFT JOIN ZPOIRELATION ON ZPOIRELATION.zfrompoi=ZPOI.zidmtrip  LEFT JOIN ZPOI TOPOIRELATION ON TOPOIRELATION.zidmtrip=ZPOIRELATION.ztopoi  LEFT JOIN zmodeltag MODELTAGTO ON MODELTAGTO.zmodelid = zpoi.zidmtrip  AND MODELTAGTO.ZMODELIDSHARE = zpoi.zidshare  AND MODELTAGTO.zmodeltype ='poi'  LEFT JOIN ztag TAGTO ON MODELTAGTO.ztag=TAGTO.zidmtrip  WHERE  zsubject.ztype='tour' AND TAGTO.ZISSELECTED  = 0 AND zsubject.zisactive=1 AND zguide.zisselected=1  AND zpoi.zsubject=zsubject.zidmtrip  AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0  AND (MODELTAGTO.ztag= ( SELECT CASE WHEN zancillary.zidmtrip=4 THEN '69' WHEN zancillary.zidmtrip=55 THEN 352 ELSE -1 END FROM zancillary WHERE  (zancillary.zidmtrip=4 OR zancillary.zidmtrip=55 ) AND zancillary.zisactive=1 LIMIT 1 )  ) AND ( TOPOIRELATION.zcity=city.zidmtrip AND TOPOIRELATION.zsubject="
                    + subjectId + " AND TOPOIRELATION.ZISACTIVE=1 AND TOPOIRELATION.ZHIDDEN = 0  )", " limit 1 ");
        } else if (isSearch) {
            // %s is filled once with nothing and once with the selected-tag condition
            String countQuery = SqlBuilder.surround("(",
                    "  SELECT count(TAGTO.zidmtrip) FROM zsubject       LEFT JOIN       ZSUBJECTCONFITEM ON zsubject.zidmtrip = ZSUBJECTCONFITEM.zsubject       LEFT JOIN       zguide ON zguide.zisselected = 1 AND zguide.zsubjectconf = ZSUBJECTCONFITEM.zsubjectconf"
                    + BaseDao.guideCityJoin()
                    + "        LEFT JOIN   zpoi ON zpoi.zcity = city.zidmtrip  AND     zpoi.zsubject = zsubject.zidmtrip  AND      ZPOI.ZISACTIVE = 1  AND          zpoi.ZHIDDEN  = 0  LEFT JOIN zmodeltag MODELTAGTO ON MODELTAGTO.zmodelid = zpoi.zidmtrip  AND MODELTAGTO.ZMODELIDSHARE = zpoi.zidshare  AND MODELTAGTO.zmodeltype ='poi'        LEFT JOIN       ZTAGCONFITEM ON ZTAGCONFITEM.ztagconf = zguide.ztagconf  AND ZTAGCONFITEM.ztag = MODELTAGTO.ztag        LEFT JOIN       ztag TAGTO ON %s  MODELTAGTO.ztag = TAGTO.zidmtrip          WHERE         zsubject.zidmtrip = "
                    + subjectId, ") ");
            // The template is filled twice: with nothing, it counts every tag joined for the
            // subject; with the ZISSELECTED = 1 condition, it counts only selected tags. The query
            // returns 1 when the two counts differ, meaning at least one joined tag is not
            // selected. For example, 5 tags with 3 selected give 5 != 3, which is 1.
            return "select  COUNT_ALL!=COUNT_UNSELECTED  from  (            select    (    " + String.format(countQuery, "")
                    + " )  as COUNT_ALL  ,    (    " + String.format(countQuery, " TAGTO.ZISSELECTED  = 1 AND ")
                    + ") as COUNT_UNSELECTED ) ";
        } else {
            // The default variant limits the search to the subject's active, visible pois in a
            // selected guide, and to tags that appear in that guide's tag configuration.
            return SqlBuilder.withSuffix("  SELECT TAGTO.zidmtrip FROM zsubject       LEFT JOIN       ZSUBJECTCONFITEM ON zsubject.zidmtrip = ZSUBJECTCONFITEM.zsubject       LEFT JOIN       zguide ON zguide.zsubjectconf = ZSUBJECTCONFITEM.zsubjectconf"
                    + BaseDao.guideCityJoin()
                    + "       LEFT JOIN zpoi ON zpoi.zcity = city.zidmtrip LEFT JOIN zmodeltag MODELTAGTO ON MODELTAGTO.zmodelid = zpoi.zidmtrip  AND MODELTAGTO.ZMODELIDSHARE = zpoi.zidshare  AND MODELTAGTO.zmodeltype ='poi'  LEFT JOIN ZTAGCONFITEM ON ZTAGCONFITEM.ztagconf = zguide.ztagconf AND ZTAGCONFITEM.ztag = MODELTAGTO.ztag  LEFT JOIN ztag TAGTO ON MODELTAGTO.ztag = TAGTO.zidmtrip  WHERE  zguide.zisselected = 1   AND TAGTO.ZISSELECTED  = 0     AND  ZTAGCONFITEM.ztag > 0  AND TAGTO.zidmtrip > 0  AND zsubject.zidmtrip = "
                    + subjectId
                    + " AND zpoi.zsubject = zsubject.zidmtrip  AND  ZPOI.ZISACTIVE = 1  AND zpoi.ZHIDDEN  = 0  AND MODELTAGTO.ztag > 0 ",
                    " limit 1 ");
        }
    }

    /**
     * Sets ZISSELECTED for a subject's tags, or for the tags of one related poi when poiId > 0. A
     * non-null selected forces that value; null toggles, deselecting when everything is already
     * selected and selecting otherwise.
     */
    public static void updateTagSelection(int subjectId, boolean isTickedTag, int poiId, Boolean selected, TripDatabase db) {
        ContentValues contentValues = new ContentValues();
        int intValue = 1;
        // With selected null and at least one unselected tag, intValue stays 1, so the update
        // selects the remaining ones.
        if (selected != null) {
            intValue = selected ? 1 : 0;
        } else if (areAllTagsSelected(subjectId, isTickedTag, poiId, db)) {
            intValue = 0;
        }
        contentValues.put("ZISSELECTED", Integer.valueOf(intValue));
        if (poiId > 0) {
            // Only tags currently in the opposite state (intValue ^ 1) are updated. When selecting
            // (intValue 1), the rows with ZISSELECTED = 0 are changed. GROUP BY keeps one id per
            // tag in the IN list.
            db.update2("ztag", "ztag.zidmtrip in ( SELECT TAGTO.zidmtrip   FROM zsubject        LEFT JOIN        ZSUBJECTCONFITEM ON zsubject.zidmtrip = ZSUBJECTCONFITEM.zsubject        LEFT JOIN        zguide ON zguide.zsubjectconf = ZSUBJECTCONFITEM.zsubjectconf        LEFT JOIN       ZCITY CITY ON zguide.zidmtrip = CITY.zguide        LEFT JOIN zpoi ON zpoi.zcity = city.zidmtrip  LEFT JOIN ZPOIRELATION ON ZPOIRELATION.zfrompoi=ZPOI.zidmtrip  LEFT JOIN zmodeltag ON zmodeltag.ZMODELIDSHARE=zpoi.zidshare AND zmodeltag.zmodelid=zpoi.zidmtrip  AND zmodeltag.zmodeltype='poi' LEFT JOIN zmodeltag MODELTAGTO ON MODELTAGTO.zmodelid = zpoi.zidmtrip  AND MODELTAGTO.ZMODELIDSHARE = zpoi.zidshare  AND MODELTAGTO.zmodeltype ='poi'  LEFT JOIN ZTAGCONFITEM ON ZTAGCONFITEM.ztagconf = zguide.ztagconf AND ZTAGCONFITEM.ztag = MODELTAGTO.ztag  LEFT JOIN ztag TAGTO ON MODELTAGTO.ztag = TAGTO.zidmtrip  WHERE  zguide.zisselected = 1   AND TAGTO. ZISSELECTED = "
                    + (intValue ^ 1)
                    + "     AND  ZTAGCONFITEM.ztag > 0         AND zpoi.zsubject = zsubject.zidmtrip        AND  ZPOI.ZISACTIVE = 1       AND   zpoi.ZHIDDEN  = 0    AND ZPOIRELATION.ztopoi ="
                    + poiId + " AND zmodeltag.ztag =202 GROUP BY MODELTAGTO.ztag )", contentValues, null);

        } else {
            // The subject-wide update ignores isTickedTag, which only affects the toggle decision
            // made through areAllTagsSelected.
            db.update2("ztag", "ztag.zidmtrip in (  SELECT TAGTO.zidmtrip  FROM zsubject LEFT JOIN ZSUBJECTCONFITEM ON zsubject.zidmtrip = ZSUBJECTCONFITEM.zsubject LEFT JOIN zguide ON zguide.zsubjectconf = ZSUBJECTCONFITEM.zsubjectconf"
                    + BaseDao.guideCityJoin()
                    + " LEFT JOIN zpoi ON zpoi.zcity = city.zidmtrip LEFT JOIN zmodeltag MODELTAGTO ON MODELTAGTO.zmodelid = zpoi.zidmtrip  AND MODELTAGTO.ZMODELIDSHARE = zpoi.zidshare  AND MODELTAGTO.zmodeltype ='poi'  LEFT JOIN ZTAGCONFITEM ON ZTAGCONFITEM.ztagconf = zguide.ztagconf AND ZTAGCONFITEM.ztag = MODELTAGTO.ztag  LEFT JOIN ztag TAGTO ON MODELTAGTO.ztag = TAGTO.zidmtrip  WHERE  zguide.zisselected = 1  AND zpoi.zsubject = zsubject.zidmtrip    AND ZPOI.ZISACTIVE = 1  AND zpoi.ZHIDDEN  = 0  AND TAGTO. ZISSELECTED  = "
                    + (intValue ^ 1) + " AND zsubject.zidmtrip = " + subjectId + " GROUP BY MODELTAGTO.ztag )", contentValues, null);

        }
    }

    /**
     * Converts an ARGB int to a CSS rgba() string with the alpha scaled to 0..1. For 0x80FF0000
     * the result is rgba(255,0,0,0.502), since 128 / 255 = 0.50196.
     */
    public static String toCssRgba(int color) {
        Object[] args = {Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0d};
        int apiLevel = MediaUtil.API_LEVEL;
        // Locale.US keeps a dot as the decimal separator whatever the device locale is.
        return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", args);
    }

    /**
     * Builds a SQL CASE expression that yields a single space when the column is NULL or empty,
     * and the column value otherwise.
     */
    public static String spaceIfEmpty(String column) {
        return MiscUtils.concat5("case when ifnull(", column, ",'')=='' then ' ' else ", column, " end");
    }

    /**
     * Highlighted tags get bold text in the cell background colour on the main-colour card and
     * return early. Other tags keep the cell background with dark grey text, and are bold only
     * when the state type is 1.
     */
    public static void styleTagView(TagViewState tagViewState, boolean highlighted, String text, TextView textView, CardView cardView, Context context) {
        if (highlighted) {
            textView.setText(AppUtils.fromHtml(WebUtils.bold(text)));
            textView.setTextColor(ColorCompat.getColor(context, R.color.cell_background_color));
            cardView.setCardBackgroundColor(ColorCompat.getColor(context, R.color.mainColor));
            return;
        }
        if (tagViewState.type == 1) {
            textView.setText(AppUtils.fromHtml(WebUtils.bold(text)));
        } else {
            textView.setText(text);
        }
        textView.setTextColor(ColorCompat.getColor(context, R.color.darkGreyColor));
        cardView.setCardBackgroundColor(ColorCompat.getColor(context, R.color.cell_background_color));
    }

    /**
     * Does nothing when condition holds. Otherwise it throws an i0_2 whose message is
     * CheckMessages.format applied to message and value.
     */
    public static void T(Object value, String message, boolean condition) {
        if (!condition) {
            throw new i0_2(CheckMessages.format(message, value), 0);
        }
    }

    /**
     * Runs login with only the token argument set and every other credential left empty.
     */
    public static int loginWithOkta(String oktaToken, TripDatabase db, FragmentActivity fragmentActivity) {
        return login("", "", "", "", "", "", "", "okta", "", "", oktaToken, db, fragmentActivity);
    }

    /**
     * Returns the server status, rewritten in two cases: 202 or 203 from a passwordless login type
     * becomes 230, and 240 replaces the status when the saved profile flags a required password
     * reset. Any exception returns -1. The status is recorded through UsageTracker.trackLogin on
     * both paths.
     */
    public static int login(
            String email, String password, String firstName, String lastName,
            String bookingReference, String userId, String authenticationToken, String loginType,
            String auth0Token, String azureToken, String oktaToken, BaseDao baseDao,
            Context context) {
        ApiResponse apiResponse = null;
        int fallbackCode = -501;
        int code;
        try {
            JSONObject jSONObject = buildLoginJson(email, password, firstName, lastName, bookingReference, userId, authenticationToken, auth0Token, azureToken, oktaToken, context);
            // These three login types go to the passwordless endpoint in verifyUserLogin, and only
            // they get the 202/203 remapping.
            boolean withoutPassword = "booking_id".equalsIgnoreCase(loginType) || "name_booking_id".equalsIgnoreCase(loginType) || "birthday".equalsIgnoreCase(loginType);
            apiResponse = verifyUserLogin(loginType, jSONObject, context);
            if (withoutPassword) {
                int responseCode = apiResponse.status;
                // The remap happens before isSuccess() is checked, so the success test below sees
                // 230 rather than 202 or 203.
                if (responseCode == 202 || responseCode == 203) {
                    apiResponse.status = 230;
                }
            }
            if (apiResponse.isSuccess()) {
                if (jSONObject.has("push_notification_info")) {
                    UserPrefs.setNotifSent(context, true);
                }
                saveLoggedInUser(apiResponse, baseDao, context);
                // The stored profile is read back after saveLoggedInUser, so subscribed reflects
                // the need_reset_password value just received.
                if (UserPreferences.getInstance(context).loadUserData(context).subscribed) {
                    apiResponse.status = 240;
                }
            }
            code = apiResponse.status;
        } catch (Throwable th3) {
            // The crash is reported first, and the finally block still records the attempt. It
            // uses the response status when one exists, or -501 when the failure came before any
            // response.
            try {
                AppUtils.reportCrash(th3, true);
            } finally {
                if (apiResponse != null) {
                    apiResponse.isSuccess();
                }
                UsageTracker.trackLogin(context, apiResponse != null ? apiResponse.status : fallbackCode, loginType);
            }
            return -1;
        }
        UsageTracker.trackLogin(context, code, loginType);
        return code;
    }

    /**
     * Returns whether the poi query for this fixed list id yields any rows; a null cursor or any
     * exception gives false.
     */
    public static boolean hasFavorites(Context context) {
        try {
            Cursor cursor = e_2.queryPois(900001, false, false, null, null, null, null, false, null, TripDatabase.getInstance(context));
            boolean hasGuides;
            if (cursor != null) {
                int count;
                try {
                    count = cursor.getCount();
                } catch (Throwable th) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                hasGuides = count > 0;
            } else {
                hasGuides = false;
            }
            if (cursor != null) {
                cursor.close();
            }
            return hasGuides;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Picks the charset in this order: an explicit charset, then UTF-8 when utf8 is set, then
     * Cp437, then the platform default when Cp437 is unsupported.
     */
    public static String decodeString(byte[] bArr, boolean utf8, Charset charset) {
        if (charset != null) {
            return new String(bArr, charset);
        } else if (utf8) {
            return new String(bArr, FileConstants.UTF8);
        } else {
            try {
                return new String(bArr, "Cp437");
            } catch (UnsupportedEncodingException unused) {
                return new String(bArr);
            }
        }
    }

    /**
     * Encrypts text with AES under a key from tryDecryptDes over three string resources, then
     * Base64-encodes it. Blank input gives "" without encrypting. getDecryptedString reverses this
     * for stored columns.
     */
    public static String encryptString(Context context, String text) {
        if (AppUtils.isBlank(text)) {
            return "";
        }
        String tryDecryptDes = AppUtils.tryDecryptDes(context.getString(R.string.ASDADFGTT_sk), context.getString(R.string.ASDADFGTT_em), context.getString(R.string.ASDADFGTT_ss));
        return Base64Codec.encode(AppUtils.encryptAes(tryDecryptDes, text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Moves the previously smoothed values toward target, writing the result into smoothed in
     * place and returning it. When there is no previous array or the lengths differ, the target
     * array itself is returned, and callers then hold a reference to target.
     */
    public static float[] smoothValues(float nearDistance, float farDistance, float[] target, float[] smoothed) {
        float factor;
        if (smoothed == null || target.length != smoothed.length) {
            return target;
        }
        if (smoothed.length == 3 && target.length == 3) {
            double dx = Math.pow(smoothed[0] - target[0], 2.0d);
            double dxy = Math.pow(smoothed[1] - target[1], 2.0d) + dx;
            float distance = (float) Math.sqrt((float) (Math.pow(smoothed[2] - target[2], 2.0d) + dxy));
            // For 3-element vectors the factor depends on the Euclidean distance: below
            // nearDistance it is 0.001, at or above farDistance it is 0.9, and in between 0.1.
            // With near 1 and far 10, a distance of 5 gives 0.1. A NaN distance fails both
            // comparisons and falls to 0.9.
            factor = distance < nearDistance ? 0.001f : !(distance < farDistance) ? 0.9f : 0.1f;
        } else {
            factor = 0.333f;
        }
        // Each component is recomputed from its target, its previous value and the chosen factor
        // through the a_2.a call.
        for (int index = 0; index < target.length; index++) {
            float previous = smoothed[index];
            smoothed[index] = com.google.android.gms.internal.firebase_auth_api.a_2.a(target[index], previous, factor, previous);
        }
        return smoothed;
    }

    /**
     * Searches only the children of a ViewGroup, in child order, and returns the first match. The
     * view itself is not checked, and a non-group view or no match gives null.
     */
    public static View findChildViewById(View view, int viewId) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View findViewById = viewGroup.getChildAt(index).findViewById(viewId);
                if (findViewById != null) {
                    return findViewById;
                }
            }
        }
        return null;
    }

    /**
     * A missing ZSHOW_RATING column reads as -1 and so counts as not shown.
     */
    public static boolean isRatingShown(Cursor cursor) {
        return getInt("ZSHOW_RATING", cursor) == 1;
    }

    /**
     * Produces a coalesce() over the same column in seven trip-item tables, named in this order:
     * destination, transport, service, cruise, main-screen visit, activity, accommodation. The
     * first non-null value wins.
     */
    public static String coalesceTripItemColumn(String column) {
        StringBuilder sb = com.google.android.gms.internal.firebase_auth_api.a_2.u(" coalesce(ZTI_DESTINATION .",
                column, ",ZTI_TRANSPORT .", column, ",ZTI_SERVICE.");
        SqlBuilder.appendFour(sb, column, ",ZTI_CRUISE.", column, ",ZTI_MAINSCREENVISIT.");
        SqlBuilder.appendFour(sb, column, ",ZTI_ACTIVITY.", column, ",ZTI_ACCOMMODATION.");
        return SqlBuilder.finish(sb, column, ") ");
    }

    /**
     * Lists tour tags with a translated name in the user's language, falling back to the tag's own
     * name. There is one row per tag, ordered by name ignoring case, and the caller must close the
     * returned cursor.
     */
    public static Cursor queryTourTags(int subjectId, TripDatabase db) {
        String languageCode = UserPrefs.getLanguageCode(db.appContext);
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT ");
        sb.append(PoiQueries.coalesceName("TAGTRANSLATION.zname", "TAGTO.zname"));
        sb.append(" AS ZCATEGORYTRANSLATION_zname , TAGTO.zidmtrip , TAGTO.ZISSELECTED FROM zsubject  left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject  left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf ");
        sb.append(BaseDao.guideCityJoin());
        sb.append(" left join zpoi on zpoi.zcity=city.zidmtrip  LEFT JOIN ZPOIRELATION ON ZPOIRELATION.zfrompoi=ZPOI.zidmtrip  LEFT JOIN ZPOI TOPOIRELATION ON TOPOIRELATION.zidmtrip=ZPOIRELATION.ztopoi  LEFT JOIN zmodeltag MODELTAGTO ON MODELTAGTO.zmodelid = zpoi.zidmtrip  AND MODELTAGTO.ZMODELIDSHARE = zpoi.zidshare  AND MODELTAGTO.zmodeltype ='poi'  LEFT JOIN ztag TAGTO ON MODELTAGTO.ztag = TAGTO.zidmtrip ");
        sb.append(BaseDao.tagTranslationJoin(languageCode));
        sb.append(" WHERE  zsubject.ztype='tour' AND zsubject.zisactive=1 AND zguide.zisselected=1  AND zpoi.zsubject=zsubject.zidmtrip  AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0  AND (MODELTAGTO.ztag= ( SELECT CASE WHEN zancillary.zidmtrip=4 THEN '69' WHEN zancillary.zidmtrip=55 THEN 352 ELSE -1 END FROM zancillary WHERE  (zancillary.zidmtrip=4 OR zancillary.zidmtrip=55 ) AND zancillary.zisactive=1 LIMIT 1 )  ) AND ( TOPOIRELATION.zcity=city.zidmtrip AND TOPOIRELATION.zsubject=");
        sb.append(subjectId);
        sb.append(" AND TOPOIRELATION.ZISACTIVE=1 AND TOPOIRELATION.ZHIDDEN = 0  ) GROUP BY MODELTAGTO.ztag order by ZCATEGORYTRANSLATION_zname COLLATE NOCASE asc");
        return db.rawQuery2(sb.toString(), null);
    }

    /**
     * Builds the login request body. Device, language, guide and ancillary fields are always sent,
     * as are first_name and last_name ("" when blank). The other credentials are sent only when
     * non-blank, and JSON errors become IllegalArgumentException.
     */
    public static JSONObject buildLoginJson(String email, String password, String firstName, String lastName, String bookingReference,
                                       String userId, String authenticationToken, String auth0Token, String azureToken,
                                       String oktaToken, Context context) {
      try {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("device_type", DeviceInfo.getInstance(context).userAgent);
        jSONObject.put("language", UserPrefs.normalizeLanguage(UserPrefs.getLocale(context).getLanguage()));
        jSONObject.put("udid", DeviceInfo.getFlightNotificationId(context));
        jSONObject.put("guide_id", 23490);
        jSONObject.put("with_ancillaries", true);
        // The sent flag is reset here and set again by login only after a successful response when
        // push info was included, so a failed login leaves it false.
        UserPrefs.setNotifSent(context, false);
        JSONObject buildPushNotificationInfo = TravelRequests.buildPushNotificationInfo(context, UserPrefs.getStoredCode(context));
        if (buildPushNotificationInfo != null) {
            jSONObject.put("push_notification_info", buildPushNotificationInfo);
        }
        if (!AppUtils.isBlank(firstName)) {
            jSONObject.put("first_name", firstName);
        } else {
            jSONObject.put("first_name", "");
        }
        if (!AppUtils.isBlank(lastName)) {
            jSONObject.put("last_name", lastName);
        } else {
            jSONObject.put("last_name", "");
        }
        if (!AppUtils.isBlank(bookingReference)) {
            jSONObject.put("booking_reference", bookingReference);
        }
        if (!AppUtils.isBlank("")) {
            jSONObject.put("birthday", "");
        }
        if (!AppUtils.isBlank(userId)) {
            jSONObject.put("id", userId);
        }
        if (!AppUtils.isBlank(authenticationToken)) {
            jSONObject.put("authentication_token", authenticationToken);
        }
        if (!AppUtils.isBlank(auth0Token)) {
            jSONObject.put("auth0_token", auth0Token);
        }
        if (!AppUtils.isBlank(azureToken)) {
            jSONObject.put("azure_token_2", azureToken);
        }
        if (!AppUtils.isBlank(oktaToken)) {
            jSONObject.put("okta_token", oktaToken);
        }
        if (!AppUtils.isBlank("")) {
            jSONObject.put("wti_cognito_token", "");
        }
        if (!AppUtils.isBlank(email)) {
            // The email key depends on the token argument: "email" when azureToken is non-blank,
            // "user_name_or_email" otherwise.
            jSONObject.put(AppUtils.isBlank(azureToken) ? "user_name_or_email" : "email", email);
        }
        if (!AppUtils.isBlank(password)) {
            jSONObject.put("user_password", password);
        }
        return jSONObject;
      } catch (org.json.JSONException e) {
        throw new IllegalArgumentException(e);
      }
    }

    /**
     * Returns -1 only for an absent column; unlike getIntNullAsMinusOne, a NULL value is passed
     * straight to the cursor getter rather than mapped to -1.
     */
    public static double getDouble(String column, Cursor cursor) {
        int columnIndex = cursor.getColumnIndex(column);
        return columnIndex == -1 ? -1.0d : cursor.getDouble(columnIndex);
    }

    /**
     * Makes the epub for a document available locally, then writes an html page that points at it.
     * It returns KeyValue(epub file name, html path) for showEpub, or null when no copy can be
     * obtained or the page cannot be written.
     */
    public static KeyValue prepareEpub(int docId, Context context, String url, boolean withDay) {
        String baseName = MiscUtils.appendInt(docId, withDay ? "doc_2_" : "doc_", new StringBuilder());
        String epubDir = StoragePaths.getInstance(context).epubDir();
        String epubFileName = SqlBuilder.withSuffix(baseName, ".epub");
        String epubPath = com.google.android.gms.internal.firebase_auth_api.a_2.o(epubDir, "/", epubFileName);
        // An existing non-empty epub file is reused, and none of the copy or download steps run.
        if (!AppUtils.isNonEmptyFile(new File(epubPath))) {
            String bundledPath = com.google.android.gms.internal.firebase_auth_api.a_2.o(StoragePaths.getInstance(context).graphicsDir(), "/", baseName);
            // Next it tries to copy a bundled file from the graphics directory, named by the base
            // name without the .epub suffix.
            if (!new File(bundledPath).exists() || !AppUtils.copyFile(new File(epubPath), bundledPath)) {
                boolean downloaded;
                // Then it tries to download from the given URL when it is an http(s) URL.
                if (AppUtils.isHttpUrl(url) && HttpCalls.downloadOk(url, epubPath)) {
                    downloaded = true;
                } else {
                    // Last, it requests a URL for the document, passing the current day number
                    // only when withDay is set and -1 otherwise.
                    ApiResponse requestPresignedUrl = e_2.requestPresignedUrl(docId, withDay ? TimeUtils.currentDayNumber(TripDatabase.getInstance(context)) : -1, withDay, context);
                    if (ApiResponse.isOk(requestPresignedUrl) && AppUtils.isHttpUrl((String) requestPresignedUrl.body)) {
                        downloaded = HttpCalls.downloadOk((String) requestPresignedUrl.body, epubPath);
                    } else {
                        downloaded = false;
                    }
                }
                if (!downloaded) {
                    return null;
                }
            }
        }
        // The html page is rebuilt on every call from the asset template, and all documents share
        // one epub.html path, so the newest call decides which epub that page loads.
        try (InputStream open = context.getAssets().open("article/epub.html")) {
            String template = AppUtils.nonNullOr(AppUtils.readStream(open), "");
            // replaceAll puts the epub file name in place of every _EPUB_URL_ placeholder in the
            // template.
            AppUtils.writeTextFile(epubDir + "/epub.html", template.replaceAll("_EPUB_URL_", epubFileName));
            return new KeyValue(epubFileName, epubDir + "/epub.html");
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Reads a column stored by encryptString, Base64-decodes it and AES-decrypts it with a key
     * from the same three resources. A blank value or any failure along the way gives "".
     */
    public static String getDecryptedString(String column, Cursor cursor, Context context) {
        String stringOrEmpty = I(column, cursor);
        if (!AppUtils.isBlank(stringOrEmpty)) {
            try {
                String tryDecryptDes = AppUtils.tryDecryptDes(context.getString(R.string.ASDADFGTT_sk), context.getString(R.string.ASDADFGTT_em), context.getString(R.string.ASDADFGTT_ss));
                byte[] decode = Base64Codec.decode(stringOrEmpty);
                SecretKeySpec secretKeySpec = new SecretKeySpec(tryDecryptDes.getBytes(), "AES");
                Cipher instance = Cipher.getInstance("AES/ECB/PKCS7Padding");
                // Mode 2 is Cipher.DECRYPT_MODE.
                instance.init(2, secretKeySpec);
                return new String(instance.doFinal(decode));
            } catch (Exception unused) {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Returns -1.0f only for an absent column; NULL values are passed to the cursor getter as they
     * are.
     */
    public static float getFloat(String column, Cursor cursor) {
        int columnIndex = cursor.getColumnIndex(column);
        return columnIndex == -1 ? -1.0f : cursor.getFloat(columnIndex);
    }

    /**
     * Returns -1 for an absent column; unlike getIntNullAsMinusOne, a NULL value is passed to
     * Cursor.getInt.
     */
    public static int getInt(String column, Cursor cursor) {
        int columnIndex = cursor.getColumnIndex(column);
        return columnIndex == -1 ? -1 : cursor.getInt(columnIndex);
    }

    public static long getLong(String column, Cursor cursor) {
        int columnIndex = cursor.getColumnIndex(column);
        return columnIndex == -1 ? -1L : cursor.getLong(columnIndex);
    }

    /**
     * Wraps a local file in a MediaEntry that uses mediaId as its id and has an optional title.
     * Empty clipping, live settings and request info are used, along with no stream keys and no
     * subtitles.
     */
    public static MediaEntry buildLocalMediaEntry(int mediaId, int type, Context context, String title, String path) {
        Uri fileUri = AppUtils.getFileUri(new File(path), context);
        MetadataBuilder metadataBuilder = new MetadataBuilder();
        // Type 7 maps to media type 6, type 6 to 15, and any other type leaves the media type
        // null.
        metadataBuilder.mediaType = type == 7 ? Integer.valueOf(6) : type == 6 ? Integer.valueOf(15) : null;
        metadataBuilder.title = AppUtils.nonNullOr(title, "");
        ClippingBuilder clippingBuilder = new ClippingBuilder();
        DrmSettingsBuilder drmBuilder = new DrmSettingsBuilder();
        List streamKeys = Collections.EMPTY_LIST;
        ImmutableList subtitles = ImmutableList.of();
        LiveSettingsBuilder liveBuilder = new LiveSettingsBuilder();
        RequestInfo requestInfo = RequestInfo.EMPTY;
        String id = String.valueOf(mediaId);
        EntryMetadata metadata = new EntryMetadata(metadataBuilder);
        MediaChecks.checkState((Uri) drmBuilder.licenseUri == null || (UUID) drmBuilder.scheme != null);
        // When no file URI can be made, the entry is built with no local source; DRM settings are
        // attached only when the builder has a scheme.
        LocalSource localSource = fileUri != null
                ? new LocalSource(fileUri, null, (UUID) drmBuilder.scheme != null ? new DrmSettings(drmBuilder) : null, null, streamKeys, null, subtitles,
                -9223372036854775807L) : null;
        return new MediaEntry(id, new Clipping(clippingBuilder), localSource, new LiveSettings(liveBuilder), metadata, requestInfo);
    }

    /**
     * Builds a 304 result for a not-modified response. With no cache entry there is no body and
     * only the response headers are used. With an entry, the cached data is returned, with the
     * response headers followed by any cached headers the response did not carry.
     */
    public static HttpResult notModifiedResult(HttpRequest request, List<HttpHeader> list) {
        CacheEntry cacheEntry = request.getCacheEntry();
        if (cacheEntry == null) {
            return new HttpResult(304, null, true, list);
        }
        // Header names are compared case-insensitively, so a response "date" hides a cached
        // "Date". Response {date} with cached {Date, ETag} yields date plus ETag.
        TreeSet treeSet = new TreeSet(String.CASE_INSENSITIVE_ORDER);
        if (!list.isEmpty()) {
            for (HttpHeader header : list) {
                treeSet.add(header.name);
            }
        }
        ArrayList arrayList = new ArrayList(list);
        List allHeaders = cacheEntry.allHeaders;
        // The full cached header list is preferred, and the responseHeaders map is used only when
        // that list is null.
        if (allHeaders != null) {
            if (!allHeaders.isEmpty()) {
                for (HttpHeader header2 : (List<HttpHeader>) cacheEntry.allHeaders) {
                    if (!treeSet.contains(header2.name)) {
                        arrayList.add(header2);
                    }
                }
            }
        } else if (!cacheEntry.responseHeaders.isEmpty()) {
            for (Object item : cacheEntry.responseHeaders.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                if (!treeSet.contains(entry.getKey())) {
                    arrayList.add(new HttpHeader((String) entry.getKey(), (String) entry.getValue()));
                }
            }
        }
        return new HttpResult(304, cacheEntry.data, true, arrayList);
    }

    /**
     * Gives -1 when the rating is not marked as shown, and otherwise the ZA_ZRATING value, which
     * is also -1 when that column is missing.
     */
    public static float getRating(Cursor cursor) {
        return isRatingShown(cursor) ? getFloat("ZA_ZRATING", cursor) : -1.0f;
    }

    /**
     * Builds an image share intent with the file exposed through the FileProvider authority, so
     * that authority has to match the app's declared provider.
     */
    public static Intent buildShareImageIntent(Context context, String path, String text) {
        Intent intent = new Intent("android.intent.action.SEND");
        try {
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(context, "com.globus.cosmos.guides.provider", new File(path)));
            if (!AppUtils.isBlank(text)) {
                intent.putExtra("android.intent.extra.TEXT", text);
            }
            // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app open
            // the content URI.
            intent.addFlags(1);
        } catch (Exception unused) {
            // the intent is returned as far as it could be filled
        }
        return intent;
    }

    /**
     * Same contract as I: "" only for an absent column, and a possible null for a NULL value.
     */
    public static String getString(String column, Cursor cursor) {
        int columnIndex = cursor.getColumnIndex(column);
        return columnIndex == -1 ? "" : cursor.getString(columnIndex);
    }

    /**
     * Returns the first row's first column from the visit-tags column for the main trip role's
     * visit of this poi. A poiId below 1, no row or a failed query gives null.
     */
    public static String getMainVisitTags(int poiId, TripDatabase db) {
        if (poiId >= 1) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(" select  ");
                sb.append(VisitDao.visitTagsColumn(UserPrefs.getLanguageCode(db.appContext)));
                sb.append(" from ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  ");
                sb.append("left JOIN ZTI_VISIT_RELATION ON ZTI_VISIT_RELATION.ZVOYAGEID=ZVOYAGE.ZIDMTRIP AND ZTI_VISIT_RELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID left JOIN ZVISIT ON ZVISIT.Z_PK=ZTI_VISIT_RELATION.ZVISITPK ");
                // The poi is matched on zvisit.zpoiidshare, not on the poi's own id column.
                sb.append(" where  ZTI_TRIPROLE_RELATION.zismain = 1   and zvisit.zpoiidshare = ");
                sb.append(poiId);
                Cursor rawQuery2 = db.rawQuery2(sb.toString(), null);
                String str = null;
                if (rawQuery2 != null) {
                    try {
                        if (rawQuery2.moveToFirst()) {
                            str = rawQuery2.getString(0);
                        }
                    } catch (Throwable th) {
                        try {
                            rawQuery2.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                }
                if (rawQuery2 != null) {
                    rawQuery2.close();
                }
                return str;
            } catch (Exception unused) {
                // a failed query yields no name
            }
        }
        return null;
    }

    /**
     * The passwordless login types go to their own endpoint and every other type to the password
     * endpoint. The encrypted payload travels Base64-encoded in a custom request header rather
     * than in the body.
     */
    public static ApiResponse verifyUserLogin(String loginType, JSONObject jSONObject, Context context) {
        String url = !"birthday".equalsIgnoreCase(loginType) && !"booking_id".equalsIgnoreCase(loginType) && !"name_booking_id".equalsIgnoreCase(loginType) ? SqlBuilder.withSuffix(AppUrls.BASE_URL, "/verify_user_login") : SqlBuilder.withSuffix(AppUrls.BASE_URL, "/verify_user_login_without_password");
        byte[] bytes = jSONObject.toString().getBytes(StandardCharsets.UTF_8);
        String encoded = Base64Codec.encode(AppUtils.encryptAes(AppUtils.decryptDes(context.getString(R.string.GNVBOAKREWQGTEQO_sk), context.getString(R.string.GNVBOAKREWQGTEQO_em), context.getString(R.string.GNVBOAKREWQGTEQO_ss)), bytes));
        return GuideHelpers.fetchRemote(url, new AuthHeader("X-mTrip-Dict", encoded), null, true, context);
    }

    /**
     * True when the selected guide holds at least one active, visible, favourite poi that carries
     * a tag configured for that guide; any failure gives false.
     */
    public static boolean hasFavoriteTaggedPoi(TripDatabase db) {
        boolean z = false;
        try {
            Cursor rawQuery2 = db.rawQuery2(" SELECT zpoi.z_pk  FROM zsubject  left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject  left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf " + BaseDao.guideCityJoin() + " left join zpoi on zpoi.zcity=city.zidmtrip  LEFT JOIN zmodeltag MODELTAGTO ON MODELTAGTO.zmodelid = zpoi.zidmtrip  AND MODELTAGTO.ZMODELIDSHARE = zpoi.zidshare  AND MODELTAGTO.zmodeltype ='poi'  LEFT JOIN ZTAGCONFITEM ON ZTAGCONFITEM.ztagconf = zguide.ztagconf AND ZTAGCONFITEM.ztag = MODELTAGTO.ztag  LEFT JOIN ztag TAGTO ON MODELTAGTO.ztag = TAGTO.zidmtrip  WHERE  zguide.zisselected=1  AND ZTAGCONFITEM.ztag >0  AND zsubject.zisactive = 1  AND TAGTO.zidmtrip>0  AND zpoi.zsubject=zsubject.zidmtrip  AND ZPOI.ZISACTIVE=1  AND zpoi.ZHIDDEN  = 0  AND ZPOI.ZFAVORITE =1   limit 1 ", null);
            if (rawQuery2 != null) {
                try {
                    if (rawQuery2.moveToFirst() && rawQuery2.getInt(0) > 0) {
                        z = true;
                    }
                } catch (Throwable th) {
                    try {
                        rawQuery2.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            }
            if (rawQuery2 != null) {
                rawQuery2.close();
            }
            return z;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Maps a single-bit type flag from 1 to 512 to its bit position, for example 64 to 6 and 512
     * to 9. Any other value, including combined flags such as 3, throws IllegalArgumentException.
     */
    public static int x(int type) {
        if (type == 1) {
            return 0;
        }
        if (type == 2) {
            return 1;
        }
        if (type == 4) {
            return 2;
        }
        if (type == 8) {
            return 3;
        }
        if (type == 16) {
            return 4;
        }
        if (type == 32) {
            return 5;
        }
        if (type == 64) {
            return 6;
        }
        if (type == 128) {
            return 7;
        }
        if (type == 256) {
            return 8;
        }
        if (type == 512) {
            return 9;
        }
        throw new IllegalArgumentException(SqlBuilder.concatInt(type, "type needs to be >= FIRST and <= LAST, type="));
    }

    /**
     * Reads the whole stream into a byte array, using pooled 1024-byte chunks, with size as the
     * output stream's starting capacity. The input stream is always closed, and a close failure is
     * logged rather than thrown.
     */
    public static byte[] readFully(InputStream inputStream, int size, ByteArrayPool bArrayPool) throws IOException {
        PoolingByteArrayOutputStream outputStream = new PoolingByteArrayOutputStream(bArrayPool, size);
        byte[] bArr = null;
        try {
            bArr = bArrayPool.getBuf(1024);
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    // The return value is computed before the finally block runs, so the array is
                    // complete before the buffers are released.
                    return outputStream.toByteArray();
                }
                outputStream.write(bArr, 0, read);
            }
        } finally {
            try {
                inputStream.close();
            } catch (IOException unused) {
                NetLog.error("Error occurred when closing InputStream");
            }
            // The read buffer goes back to the pool and the pooled output stream is closed only
            // after the copy has been made.
            bArrayPool.returnBuf(bArr);
            outputStream.close();
        }
    }

    /**
     * Inserts one main-screen visit row plus its trip-item relation from a JSON item. The caller's
     * contentValues is filled and inserted as given, and nothing happens when the item has no
     * "visit" object.
     */
    public static void insertMainScreenVisit(int voyageId, int roleId, LocalDateTime[] localDateTimeArr, ContentValues contentValues, JSONObject jSONObject, TripRole tripRole, BaseDao baseDao) {
        JSONObject optJSONObject = jSONObject.optJSONObject("visit");
        if (optJSONObject == null) {
            return;
        }
        String nonNullOr = AppUtils.nonNullOr(optJSONObject.optString("start"), "");
        // With a start time, the epoch seconds, day number and day destination are derived from it
        // against localDateTimeArr; without one, only day_number from the JSON is stored.
        if (!AppUtils.isBlank(nonNullOr)) {
            contentValues.put("zstartdate", Long.valueOf(AppHelper.parseInstantEpochSeconds(nonNullOr)));
            contentValues.put("ZDAYNUMBER", Integer.valueOf(TimeUtils.dayNumberFor(AppHelper.parseLocalDateTime(nonNullOr), localDateTimeArr)));
            contentValues.put("ZDAYDESTINATION", Integer.valueOf(TimeUtils.dayDestinationFor(AppHelper.parseLocalDateTime(nonNullOr), localDateTimeArr)));
        } else {
            contentValues.put("ZDAYNUMBER", Integer.valueOf(optJSONObject.optInt("day_number")));
        }
        contentValues.put("ZPERIODTYPEID", Integer.valueOf(optJSONObject.optInt("period_type_id")));
        String nonNullOr2 = AppUtils.nonNullOr(optJSONObject.optString("end_time"), "");
        if (!AppUtils.isBlank(nonNullOr2)) {
            contentValues.put("zenddate", Long.valueOf(AppHelper.parseInstantEpochSeconds(nonNullOr2)));
        }
        int optInt = optJSONObject.optInt("id");
        contentValues.put("zid", Integer.valueOf(optInt));
        try {
            // hk_and_creator_id is added to the caller's JSON before it is serialized, so it ends
            // up in the encrypted ZDATA; a missing creator_id stores 0.
            jSONObject.put("hk_and_creator_id", jSONObject.optInt("creator_id"));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        contentValues.put("zvoyageid", Integer.valueOf(voyageId));
        // The whole item JSON, not just the visit, is stored encrypted through encryptString.
        contentValues.put("ZDATA", encryptString(baseDao.appContext, jSONObject.toString()));
        contentValues.put("ZPOIIDMTRIP", Integer.valueOf(optJSONObject.optInt("poi_id", -1)));
        contentValues.put("ZPOIIDSHARE", Integer.valueOf(optJSONObject.optInt("user_poi_id", -1)));
        baseDao.insert2("ZTI_MAINSCREENVISIT", contentValues);
        // The relation uses the visit's id from the JSON, which is 0 when that field is absent,
        // matching the zid stored above.
        TripQueries.insertTripItemRelation(optInt, voyageId, roleId, TripItemType.MAIN_SCREEN_VISIT, tripRole, baseDao);
    }
}
