/*
 * Gathers static helpers for the guide app: HTTP calls that turn failures into ApiResponse status
 * codes, parsing of cache headers and charsets, journal picture upload and download against
 * TripDatabase and local storage, Firestore message writes and queries, dialog launchers on a
 * FragmentManager, binders from cursor rows to views, a zip end-record lookup and a cruise row
 * insert. buildUserAgent supplies the agent string for the RequestFactory and OkHttp calls, except
 * isOnline's first probe. syncJournals goes through requestApi, which maps exceptions to 505, 506
 * or 508. uploadPendingPictures selects unsent journal entries and passes each to
 * uploadJournalPicture with its own listener. The class declares no fields, so shared state lives
 * in UserPrefs, TripDatabase and Firestore.
 */
package app.util;

import app.ui.Lifecycle;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.impl.k1_2;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.util2.AppPrefs;
import app.util2.AppUtils;
import app.util2.Analytics;
import app.util2.Base64Codec;
import app.util2.BundleBuilder;
import app.util2.S3Transfers;
import app.util2.UsageTracker;
import app.util2.UserPreferences;
import app.tasks.DataBuilder;
import app.tasks.SqlBuilder;
import app.work.RequestHeaders;
import app.helpers.AppHelper;
import app.helpers2.TravelUtils;
import app.locale.UserPrefs;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import guide.ui.UserSubjectsDialog;
import app.subject.picker.NortaRiaDialog;
import app.transport.EventDetailFragment;
import app.transport.CruiseInfoFragment;
import app.transport.PrivateFlightFragment;
import app.transport.FlightInfoFragment;
import app.transport.TransportDetailFragment;
import app.transport.TransferFragment;
import app.transport.TransportFragment;
import app.dialogs3.ActionDialogFragment;
import app.filter.ui.FilterFragment;
import app.guide.category.CategoryListFragment;
import app.tags.TagListDialog;
import app.poi2.PoiDialogFragment;
import app.poi2.PoiLoadTask;
import app.poi3.GuideQueries;
import app.poi3.JournalQueries;
import app.poi3.JournalStore;
import app.poi3.Poi;
import app.poi3.SubjectItem;
import app.poi3.Trip;
import app.poi3.VisitDao;
import app.journal.model.JournalEntry;
import app.journal.model.JournalsResponse;
import app.guide.store.BaseDao;
import app.guide.store.GuideDataStore;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;
import app.travel.helpers.TripHelpers;
import app.guides.NavigationHelper;
import app.trip4.ItineraryLoadTask;
import app.playback.metrics.HttpCalls;
import app.playback.metrics.TravelRequests;
import app.concurrent.AppExecutors;
import app.graphics.TripQueries;
import app.guide.deeplink.TravelState;
import app.browse.list.PoiLoadResult;
import app.browse.list.BaseBrowserFragment;
import app.login.TaskCallback;
import app.messages.BitmapLoader;
import app.cosmos.util.RangeCallback;
import app.links.ImageUrls;
import app.links.DataDownloader;
import progress.WaitingDialogFragment;
import expense.CallbackDispatcher;
import app.device.DeviceUtils;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.util.Md5Utils;
import com.globus.cosmos.guides.R;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.velbevik.receiver.CheckInFlightBroadcastReceiver;
import com.velbevik.receiver.EventVisitBroadcastReceiver;
import com.velbevik.view.component.items.BorderItemCardView;
import com.velbevik.workers.BaseWorker;
import com.velbevik.dao.model.container.travel.TripItemType;
import com.velbevik.dao.model.container.travel.TripRole;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.ZipException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.CacheEntry;
import app.http.NetworkResponse;
import app.http.VolleyLog;

import app.supplier.Wrapper;
import app.supplier.SerializableWrapper;
import app.supplier.FallbackWrapper;

import app.net.ApiResponse;
import app.net.RequestFactory;
import app.net.ResponseCallback;
import app.net.ResponseHandler;

import app.archive.EndOfCentralDirectory;
import app.async.FutureSource;
import app.notification.NotificationItem;
import app.journal.transfer.DownloadListener;
import media.upload.VideoUploadListener;
import app.compat.ColorCompat;
import tasks.DeleteTaskFactory;
import browse.BrowseSource;
import schedule.TimePeriod;
import app.firestore.CallbackAdapter;

/**
 * Every member except the two empty Lifecycle callbacks is static, so callers use the helpers
 * without an instance. The class declares no fields, so no state carries over between calls.
 */
public abstract class GuideHelpers implements Lifecycle {
    /**
     * Returns true only when DeviceUtils reports a connection and at least one of two reachability
     * probes succeeds. Because || short-circuits, the second probe runs only if the first fails.
     * Any exception, whether from a probe or from building the user agent, is swallowed and gives
     * false.
     */
    public static boolean isOnline(Context context) {
        try {
            if (DeviceUtils.isInternetAvailable(context)) {
                String userAgent = buildUserAgent();
                // The first probe sends a fixed agent string; the second sends the one from
                // buildUserAgent.
                return RequestFactory.isReachable("https://www.google.com", "Android App") || RequestFactory.isReachable("https://prod.service.example/", userAgent);
            }
        } catch (Exception unused) {
        }
        return false;
    }

    /**
     * Writes item_name and item_category into the caller's builder before logging its bundle. The
     * builder is changed in place, and any keys it already held are logged along with these two.
     */
    public static void logItemAnalytics(BundleBuilder bundleBuilder, String str, String str2, Context context) {
        bundleBuilder.put("item_name", str);
        bundleBuilder.put("item_category", str2);
        Analytics.logViewItemBundle(context, bundleBuilder.bundle);
    }

    /** Fails when a division that had to be exact left a remainder. */
    public static void checkExactDivision(boolean exact) {
        if (!exact) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    /**
     * Returns an existing FallbackWrapper or SerializableWrapper unchanged, so an already wrapped
     * value is not wrapped again. Other wrappers that implement Serializable go into a
     * SerializableWrapper, and the rest into a FallbackWrapper. The two wrapper-type checks must
     * come before the Serializable test; if they didn't, a wrapper would be wrapped a second time.
     */
    public static Wrapper ensureSerializable(Wrapper wrapper) {
        return wrapper instanceof FallbackWrapper ? wrapper : wrapper instanceof SerializableWrapper ? wrapper : wrapper instanceof Serializable ? new SerializableWrapper(wrapper) : new FallbackWrapper(wrapper);
    }

    /**
     * Both Lifecycle callbacks are empty because the class holds no instance state for them to
     * start or stop.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Returns without work when the activity is unavailable, when GuideQueries rejects the string,
     * or when the string is blank. GuideQueries is asked first, so it also receives null or blank
     * input. Otherwise an ItineraryLoadTask carrying the three ints and the observer is queued on
     * the disk executor.
     */
    public static void scheduleDialog(String str, int i, int i2, int i3, androidx.lifecycle.Observer lifecycleOwner, FragmentActivity fragmentActivity) {
        if (GuideUtilsKt.isFragmentActivityUnavailable(fragmentActivity) || GuideQueries.isEmptyOrGhostSku(str) || AppUtils.isBlank(str)) {
            return;
        }
        AppExecutors.runDisk(new ItineraryLoadTask(fragmentActivity, str, i, i2, i3, lifecycleOwner, 1));
    }

    // Builds a cache entry from the response's Date, Cache-Control, Expires, Last-Modified and ETag headers.
    public static CacheEntry parseCacheEntry(NetworkResponse networkResponse) {
        // Reads the clock once, so the soft and final expiry times share one base.
        long currentTimeMillis = System.currentTimeMillis();
        Map map = networkResponse.headers;
        // Without a header map nothing can be cached, so the result is null rather than an entry
        // that is already stale.
        if (map == null) {
            return null;
        }
        String str2 = (String) map.get("Date");
        // A missing Date header gives a serverDate of 0, which also turns off the Expires-based
        // branch further down.
        long parseHttpDate = str2 != null ? parseHttpDate(str2) : 0L;
        String str3 = (String) map.get("Cache-Control");
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        if (str3 != null) {
            // Directives are split on commas and trimmed. A no-cache or no-store anywhere in the
            // list returns null at once, even if max-age was already read.
            String[] split = str3.split(",", 0);
            for (int i = 0; i < split.length; i++) {
                String trim = split[i].trim();
                if (trim.equals("no-cache") || trim.equals("no-store")) {
                    return null;
                }
                // substring(8) drops the "max-age=" prefix, so "max-age=60" gives 60. A value that
                // fails to parse is ignored and leaves maxAge as it was, which is 0 unless an
                // earlier directive set it.
                if (trim.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(trim.substring(8));
                    } catch (Exception unused) {
                    }
                } else if (trim.startsWith("stale-while-revalidate=")) {
                    try {
                        // 23 is the length of "stale-while-revalidate=", so only the number is
                        // parsed.
                        staleWhileRevalidate = Long.parseLong(trim.substring(23));
                    } catch (Exception unused) {
                    }
                } else if (trim.equals("must-revalidate") || trim.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
            // This flag is set whenever the header is present, even with no recognised directive.
            // A header holding only "public" therefore leaves maxAge at 0, and softTtl comes out
            // equal to the current time.
            hasCacheControl = true;
        }
        String str4 = (String) map.get("Expires");
        long parseHttpDate2 = str4 != null ? parseHttpDate(str4) : 0L;
        String str5 = (String) map.get("Last-Modified");
        long parseHttpDate3 = str5 != null ? parseHttpDate(str5) : 0L;
        String str6 = (String) map.get("ETag");
        long softExpire;
        long finalExpire;
        if (hasCacheControl) {
            // Example: with max-age=60, stale-while-revalidate=30 and a clock of 1,000,000 ms,
            // softTtl is 1,060,000 and ttl is 1,090,000. With must-revalidate or proxy-revalidate,
            // ttl stays at 1,060,000.
            softExpire = maxAge * 1000 + currentTimeMillis;
            finalExpire = mustRevalidate ? softExpire : staleWhileRevalidate * 1000 + softExpire;
        } else {
            // Without Cache-Control, the lifetime is Expires minus Date, added to the local clock.
            // Example: an Expires 300 s after Date gives now + 300,000 ms. A missing Date, a
            // missing Expires (parsed as 0) or an Expires earlier than Date gives 0, so the entry
            // counts as expired.
            if (parseHttpDate > 0 && parseHttpDate2 >= parseHttpDate) {
                softExpire = parseHttpDate2 - parseHttpDate + currentTimeMillis;
            } else {
                softExpire = 0;
            }
            finalExpire = softExpire;
        }
        // The entry also keeps the ETag, the Last-Modified time, the header map and the allHeaders
        // list next to the parsed times.
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.data = networkResponse.data;
        cacheEntry.etag = str6;
        cacheEntry.softTtl = softExpire;
        cacheEntry.ttl = finalExpire;
        cacheEntry.serverDate = parseHttpDate;
        cacheEntry.lastModified = parseHttpDate3;
        cacheEntry.responseHeaders = map;
        cacheEntry.allResponseHeaders = networkResponse.allHeaders;
        return cacheEntry;
    }

    /**
     * Splits Content-Type on ';', skips the first segment (the media type), and returns the value
     * of the first parameter that splits into exactly "charset" and one value. Example:
     * "text/html; charset=ISO-8859-1" gives "ISO-8859-1". The key match is case-sensitive and
     * quotes are not removed. A null map, no header or no such parameter all give "utf-8".
     */
    public static String getCharsetFromHeaders(Map map) {
        if (map == null) {
            return "utf-8";
        }
        String str = (String) map.get("Content-Type");
        if (str != null) {
            String[] split = str.split(";", 0);
            for (int i = 1; i < split.length; i++) {
                String[] split2 = split[i].trim().split("=", 0);
                if (split2.length == 2 && split2[0].equals("charset")) {
                    return split2[1];
                }
            }
        }
        return "utf-8";
    }

    /**
     * A new SimpleDateFormat is built on each call because the class is not thread-safe. The US
     * locale keeps the English day and month names parseable on any device, and the formatter's
     * default zone is set to GMT.
     */
    public static long parseHttpDate(String str) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            return simpleDateFormat.parse(str).getTime();
        } catch (ParseException unused) {
            // Any unparseable string returns 0. The strings "0" and "-1" are logged at error
            // level, and everything else at warn level.
            if (!"0".equals(str) && !"-1".equals(str)) {
                VolleyLog.warn("Unable to parse dateStr: %s, falling back to 0", str);
            } else {
                VolleyLog.error("Unable to parse dateStr: %s, falling back to 0", str);
            }
            return 0L;
        }
    }

    /**
     * Finds the longest startDelay plus duration among the animators and puts a 0-to-0
     * ValueAnimator of that length at index 0. That animator changes no value but spans the whole
     * set. Example: A with delay 100 and duration 200, and B with delay 0 and duration 250, give
     * 300. The caller's list is changed and ends up one element longer.
     */
    public static void playAnimatorsTogether(AnimatorSet animatorSet, ArrayList arrayList) {
        int size = arrayList.size();
        long j2 = 0;
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) arrayList.get(i);
            long startDelay = animator.getStartDelay();
            j2 = Math.max(j2, animator.getDuration() + startDelay);
        }
        ValueAnimator ofInt = ValueAnimator.ofInt(0, 0);
        ofInt.setDuration(j2);
        arrayList.add(0, ofInt);
        animatorSet.playTogether(arrayList);
    }

    /**
     * When offline before any attempt, the method returns status 505 without making a request.
     */
    public static ApiResponse fetchRemote(String str, ResponseCallback responseCallback, ResponseHandler responseHandler, boolean z, Context context) {
        if (!DeviceUtils.isInternetAvailable(context)) {
            ApiResponse apiResponse2 = new ApiResponse();
            apiResponse2.status = 505;
            return apiResponse2;
        }
        try {
            return RequestFactory.fetchResponse(str, responseCallback, responseHandler, z, buildUserAgent());
        } catch (Exception e) {
            // After an exception, connectivity is checked again. If now offline, the result is 505
            // and nothing is reported. If still online, the crash is reported and a default
            // ApiResponse is returned: a socket timeout is reported with a fresh connectivity
            // reading, and any other exception with true.
            ApiResponse apiResponse3 = new ApiResponse();
            if (!DeviceUtils.isInternetAvailable(context)) {
                apiResponse3.status = 505;
                return apiResponse3;
            } else if (e instanceof SocketTimeoutException) {
                AppUtils.reportCrash(e, DeviceUtils.isInternetAvailable(context));
                return apiResponse3;
            } else {
                AppUtils.reportCrash(e, true);
                return apiResponse3;
            }
        }
    }

    /**
     * Clears only these two travel scroll keys; markScrollStateUpdated removes a different pair.
     */
    public static void resetScrollState(Context context) {
        UserPrefs.getInstance(context).removeKeys("KY_KEY_SCROLL_STATE_TRAVEL_2_0", "KY_KEY_SCROLL_STATE_TRAVEL_2_1");
    }

    /**
     * The local file path and the S3 key both come from the same name. Example: share id 42 and
     * name "IMG_1.JPG" give the key "user_pictures/42/journal/img_1.jpg". The key is lower-cased
     * with the default locale, while the local file keeps its case. Content-MD5 is the Base64 form
     * of the raw digest, as S3 expects. Reading the file for the hash can throw IOException, which
     * uploadPendingPictures catches and passes to the listener.
     */
    public static void uploadJournalPicture(String str, VideoUploadListener videoUploadListener, Context context) throws IOException {
        File file = new File(StoragePaths.getInstance(context).journalPicPathFor(str));
        ObjectMetadata objectMetadata = new ObjectMetadata();
        objectMetadata.setContentLength(file.length());
        objectMetadata.setContentMD5(Base64.getEncoder().encodeToString(Md5Utils.computeMD5Hash(file)));
        String format = String.format(ImageUrls.locale, "user_pictures/%d/journal/%s", Integer.valueOf(UserPreferences.getShareId(context)), str);
        S3Transfers.getTransferUtility(context).upload("cdn.service.example", format.toLowerCase(Locale.getDefault()), file, objectMetadata, null, videoUploadListener);
    }

    /**
     * The text is set even when the view is hidden, with "" for null, so showing it later displays
     * the current value. 8 is View.GONE and 0 is View.VISIBLE.
     */
    public static void setTextOrHide(String str, boolean z, TextView textView) {
        textView.setText(AppUtils.nonNullOr(str, ""));
        if (!z) {
            textView.setVisibility(8);
        } else {
            textView.setVisibility(0);
        }
    }

    /**
     * z chooses which column is tried first. True tries ZA_ZMUNICIPALITY and then ZCITYAREA_ZNAME;
     * false tries them in the reverse order. If both are blank the view is hidden and the method
     * returns false. A null view returns false with no changes, and a null cursor hides the view.
     */
    public static boolean bindCityName(boolean z, Cursor cursor, TextView textView) {
        if (textView == null) {
            return false;
        }
        if (cursor == null) {
            textView.setVisibility(8);
            return false;
        }
        textView.setVisibility(0);
        try {
            if (z) {
                String stringColumn = com.bumptech.glide.d_2.getString("ZA_ZMUNICIPALITY", cursor);
                if (AppUtils.isBlank(stringColumn)) {
                    String stringColumn2 = com.bumptech.glide.d_2.getString("ZCITYAREA_ZNAME", cursor);
                    if (AppUtils.isBlank(stringColumn2)) {
                        textView.setVisibility(8);
                        return false;
                    }
                    textView.setText(stringColumn2);
                    return true;
                }
                textView.setText(stringColumn);
                return true;
            }
            String stringColumn3 = com.bumptech.glide.d_2.getString("ZCITYAREA_ZNAME", cursor);
            if (AppUtils.isBlank(stringColumn3)) {
                String stringColumn4 = com.bumptech.glide.d_2.getString("ZA_ZMUNICIPALITY", cursor);
                if (AppUtils.isBlank(stringColumn4)) {
                    textView.setVisibility(8);
                    return false;
                }
                textView.setText(stringColumn4);
                return true;
            }
            textView.setText(stringColumn3);
            return true;
        } catch (Exception unused) {
            return true;
        }
    }

    /**
     * When z is true, both views get the main-colour list and the text becomes the filled icon; z2
     * is then ignored. Otherwise z2 picks between the white top-bar list and the dark gray list,
     * and the outline icon is used. Both views share one ColorStateList instance. If either view
     * is null, neither is changed.
     */
    public static void applyFilterIconStyle(TextView textView, TextView textView2, boolean z, boolean z2) {
        if (textView == null || textView2 == null) {
            return;
        }
        ColorStateList colorStateList = z ? ColorCompat.getColorStateList(textView.getContext(), R.drawable._txt_icon_button_main_color) : ColorCompat.getColorStateList(textView.getContext(), z2 ? R.drawable._txt_icon_white_top_bar_color : R.drawable._txt_icon_dark_gray_color);
        textView.setTextColor(colorStateList);
        textView2.setTextColor(colorStateList);
        textView2.setText(z ? R.string.filterFillIcon : R.string.filterIcon);
    }

    public static void saveJournalFetchTime(Context context) {
        // setLong takes the value first and the key second.
        UserPrefs.getInstance(context).setLong(TimeUtils.now(), "LAST_JOURNAL_FETCH1");
    }

    /**
     * After the e_2 call with the same guide string and database, two scroll-state keys are
     * removed. This is a different pair from the one resetScrollState clears.
     */
    public static void markScrollStateUpdated(String str, TripDatabase tripDatabase) {
        com.bumptech.glide.e_2.markGuideUpdated(str, tripDatabase);
        UserPrefs.getInstance(tripDatabase.appContext).removeKeys("KY_KEY_SCROLL_STATE", "KY_KEY_SCROLL_STATE_TRAVEL_2_0_G");
    }

    /**
     * Branches are checked in order. i equal to 900001 opens UserSubjectsDialog and ignores every
     * flag; otherwise z4 opens FilterFragment with the subject and count; otherwise z3 opens
     * TagListDialog; anything else opens CategoryListFragment with the z and z2 flags. Except for
     * TagListDialog, each branch first removes any fragment tagged with the same class string, so
     * only one copy of that dialog is showing.
     */
    public static void showSubjectDialog(int i, int i2, boolean z, boolean z2, boolean z3, boolean z4, int i3, FragmentManager fragmentManager) {
        if (i == 900001) {
            ActionDialogFragment.removeFragmentByTag(fragmentManager, UserSubjectsDialog.class.toString());
            UserSubjectsDialog userSubjectsDialog = new UserSubjectsDialog();
            userSubjectsDialog.setStyle(0, R.style.MtripAlertDialogStyle_translucent);
            userSubjectsDialog.setArguments(new Bundle());
            userSubjectsDialog.show(fragmentManager, UserSubjectsDialog.class.toString());
            return;
        }
        if (z4) {
            ActionDialogFragment.removeFragmentByTag(fragmentManager, FilterFragment.class.toString());
            FilterFragment filterFragment = new FilterFragment();
            filterFragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
            Bundle bundle2 = new Bundle();
            bundle2.putInt("KY_CURRENT_SUBJECT", i);
            bundle2.putInt("KY_CURRENT_COUNT", i3);
            filterFragment.setArguments(bundle2);
            filterFragment.show(fragmentManager, FilterFragment.class.toString());
            return;
        }
        if (z3) {
            TagListDialog.show7(i, false, i2, fragmentManager);
            return;
        }
        ActionDialogFragment.removeFragmentByTag(fragmentManager, CategoryListFragment.class.toString());
        CategoryListFragment categoryListFragment = new CategoryListFragment();
        categoryListFragment.setStyle(0, R.style.MtripAlertDialogStyle_translucent);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("KY_CURRENT_SUBJECT", i);
        bundle3.putBoolean("is_near_my_acco", z);
        bundle3.putBoolean("is_on_my_way", z2);
        categoryListFragment.setArguments(bundle3);
        categoryListFragment.show(fragmentManager, CategoryListFragment.class.toString());
    }

    /** A locked travel can be read, not changed: only its travelers may change it. */
    public static void showLockedMessage(Activity activity) {
        TravelUtils.showToastResource(R.string.This_feature_is_only_available_to_travelers, activity, 0);
    }

    /**
     * Shows the same toast as showLockedMessage.
     */
    public static void showRestrictionNotice(Activity activity) {
        showLockedMessage(activity);
    }

    /**
     * ACCOMMODATION_GENIUS goes to RequestHeaders.showGenius, which receives only i2, the two
     * managers and the callback. Every other source opens PoiDialogFragment, with fixed -1, -500.0
     * and boolean values in the positions this flow does not fill. The keyboard is hidden after
     * either branch when z2 is true.
     */
    public static void showAddItemFlow(int i, int i2, boolean z, int i3, int i4, String str, String str2, String str3, int i5, boolean z2, BrowseSource browseSource, FragmentManager fragmentManager, FragmentActivity fragmentActivity, RangeCallback rangeCallback) {
        if (browseSource == BrowseSource.ACCOMMODATION_GENIUS) {
            RequestHeaders.showGenius(i2, fragmentManager, fragmentActivity, rangeCallback);
        } else {
            PoiDialogFragment.showDialog(PoiDialogFragment.createArguments(i, i2, -1, -1, -1, -1, z, i3, -500.0d, -500.0d, i4, str, str2, str3, -1, i5, -1, -1, true, false, false), fragmentManager);
        }
        if (z2) {
            DeviceUtils.hideKeyboard(fragmentActivity);
        }
    }

    /**
     * Both ids must be at least 1 and the activity usable. The waiting dialog is shown before the
     * PoiLoadTask is queued, so it is already up when the background work starts. The task
     * receives the ids in the order (i2, activity, i).
     */
    public static void scheduleTripLoad(int i, FragmentActivity fragmentActivity, int i2) {
        if (i < 1 || i2 < 1 || GuideUtilsKt.isFragmentActivityUnavailable(fragmentActivity)) {
            return;
        }
        WaitingDialogFragment.showForCode(56500, fragmentActivity);
        AppExecutors.runDisk(new PoiLoadTask(i2, fragmentActivity, i));
    }

    /**
     * The view is tracked before the type is checked, so a null or empty type is still counted and
     * then shows no dialog. Train, Bus, Private car and any unrecognised type all fall through to
     * TransportFragment. Every dialog gets str under the key "mess".
     */
    public static void showTransportDialog(String str, String str2, int i, FragmentManager fragmentManager, Context context) {
        UsageTracker.trackView(context, "Transport", str2);
        switch (AppUtils.nonNullOr(str2, "")) {
            case "restaurant":
            case "meeting":
            case "activity":
                ActionDialogFragment.removeFragmentByTag(fragmentManager, EventDetailFragment.class.toString());
                EventDetailFragment eventDetailFragment = new EventDetailFragment();
                eventDetailFragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen_dark_icon_status_bar);
                Bundle bundle = new Bundle();
                bundle.putString("mess", str);
                eventDetailFragment.setArguments(bundle);
                eventDetailFragment.show(fragmentManager, EventDetailFragment.class.toString());
                return;
            case "Car":
                ActionDialogFragment.removeFragmentByTag(fragmentManager, TransportDetailFragment.class.toString());
                TransportDetailFragment transportDetailFragment = new TransportDetailFragment();
                transportDetailFragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen_dark_icon_status_bar);
                Bundle bundle2 = new Bundle();
                bundle2.putString("mess", str);
                transportDetailFragment.setArguments(bundle2);
                transportDetailFragment.show(fragmentManager, TransportDetailFragment.class.toString());
                return;
            case "Helicopter":
            case "Sea Plane":
            case "Private Flight":
                // Private flight, plane and cruise tags have the item index appended, so dialogs
                // for different items can coexist. Example: i = 7 gives PrivateFlightFragment's
                // class string followed by "7". The other types use the bare class string, so
                // opening one replaces any earlier dialog of that type.
                String str3 = PrivateFlightFragment.class.toString() + i;
                ActionDialogFragment.removeFragmentByTag(fragmentManager, str3);
                PrivateFlightFragment privateFlightFragment = new PrivateFlightFragment();
                privateFlightFragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen_dark_icon_status_bar);
                Bundle bundle3 = new Bundle();
                bundle3.putString("mess", str);
                privateFlightFragment.setArguments(bundle3);
                privateFlightFragment.show(fragmentManager, str3);
                return;
            case "Plane":
                String str4 = FlightInfoFragment.class.toString() + i;
                ActionDialogFragment.removeFragmentByTag(fragmentManager, str4);
                FlightInfoFragment flightInfoFragment = new FlightInfoFragment();
                flightInfoFragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen_dark_icon_status_bar);
                Bundle bundle4 = new Bundle();
                bundle4.putString("mess", str);
                flightInfoFragment.setArguments(bundle4);
                flightInfoFragment.show(fragmentManager, str4);
                return;
            case "Transfer":
                ActionDialogFragment.removeFragmentByTag(fragmentManager, TransferFragment.class.toString());
                TransferFragment transferFragment = new TransferFragment();
                transferFragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen_dark_icon_status_bar);
                Bundle bundle5 = new Bundle();
                bundle5.putString("mess", str);
                transferFragment.setArguments(bundle5);
                transferFragment.show(fragmentManager, TransferFragment.class.toString());
                return;
            case "cruise_type":
                String str5 = CruiseInfoFragment.class.toString() + i;
                ActionDialogFragment.removeFragmentByTag(fragmentManager, str5);
                CruiseInfoFragment cruiseInfoFragment = new CruiseInfoFragment();
                cruiseInfoFragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen_dark_icon_status_bar);
                Bundle bundle6 = new Bundle();
                bundle6.putString("mess", str);
                cruiseInfoFragment.setArguments(bundle6);
                cruiseInfoFragment.show(fragmentManager, str5);
                return;
            case "":
                return;
            case "Train":
            case "Bus":
            case "Private car":
            default:
                ActionDialogFragment.removeFragmentByTag(fragmentManager, TransportFragment.class.toString());
                TransportFragment transportFragment = new TransportFragment();
                transportFragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen_dark_icon_status_bar);
                Bundle bundle7 = new Bundle();
                bundle7.putString("mess", str);
                transportFragment.setArguments(bundle7);
                transportFragment.show(fragmentManager, TransportFragment.class.toString());
                return;
        }
    }

    public static void syncJournals(Context context) {
        try {
            // A share id below 1 or no connection skips the sync before any request is made.
            if (UserPreferences.getShareId(context) < 1 || !DeviceUtils.isInternetAvailable(context)) {
                return;
            }
            ApiResponse requestApi = requestApi("GET", String.format(ImageUrls.locale, "%s://%s/v1/travelers/%d/journals", "https", "api.service.example", Integer.valueOf(UserPreferences.getShareId(context))), RequestHeaders.buildHeaders(context), "", true, context);
            // The body is merged only for a success status with a body that is not blank and not
            // an empty "{}" object. Any failure in the request, the parse or the merge is
            // swallowed, and nothing is retried here.
            if (!requestApi.isSuccess() || AppUtils.isBlank((String) requestApi.body) || ((String) requestApi.body).equalsIgnoreCase("{}")) {
                return;
            }
            JournalStore.mergeJournals(GuideDataStore.mapper.readValue((String) requestApi.body, JournalsResponse.class), TripDatabase.getInstance(context));
        } catch (Exception unused) {
        }
    }

    /**
     * Reads attribute i from the system Animation_Activity style and returns -1 when the style
     * does not define it. The TypedArray must be recycled after the read, because these arrays
     * come from a shared pool.
     */
    public static int getStyledResourceId(int i, Context context) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{i});
        int resourceId = obtainStyledAttributes.getResourceId(0, -1);
        obtainStyledAttributes.recycle();
        return resourceId;
    }

    public static void markMessageRead(String str) {
        if (AppUtils.isBlank(str)) {
            return;
        }
        // A Firestore update() fails if the document does not exist, so it never creates a
        // message. The result is not observed here, and readAt uses the device clock.
        FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
        HashMap hashMap = new HashMap();
        hashMap.put("readAt", new Date());
        hashMap.put("read", Boolean.TRUE);
        firebaseFirestore.document("apps/cosmos_guides/messages/" + str).update(hashMap);
    }

    public static void fetchUnreadMessages(Context context, String str) {
        if (AppUtils.isBlank(str) || context == null) {
            return;
        }
        // Matches on the current share id, the nid and read == false, using the same fields
        // saveNotificationToFirestore writes. The results go only to the CallbackAdapter, and the
        // method returns before the query completes.
        FirebaseFirestore.getInstance().collection("apps/cosmos_guides/messages").whereEqualTo("userId", Integer.valueOf(UserPreferences.getShareId(context))).whereEqualTo("nid", str).whereEqualTo("read", Boolean.FALSE).get().addOnCompleteListener(new CallbackAdapter(22));
    }

    public static void uploadPendingPictures(DataBuilder dataBuilder, androidx.concurrent.futures.k_2 callbackCompleter, TripDatabase tripDatabase, Context context) {
        try {
            // Selects main-journal picture and video entries that have an image file name and are
            // not yet uploaded, limited by JournalStore's user clause.
            Cursor query = tripDatabase.buildSelect("ZJOURNALENTRY",
                    "left join zjournal on zjournal.zidlocal=ZJOURNALENTRY.ZJOURNALIDLOCAL  LEFT JOIN zpoi ON  zpoi.zidmtrip = ZJOURNALENTRY.zpoiidmtrip  AND zpoi.zidshare = ZJOURNALENTRY.zpoiidshare  AND zpoi.zidlocal = ZJOURNALENTRY.ZPOIIDLOCAL  left join zsubject on zpoi.zsubject=zsubject.zidmtrip ",
                    JournalQueries.projection,
                    " ifnull(ZJOURNALENTRY.ZIMAGEFILENAME,'')!=''  and ZJOURNAL.ZISMAIN=1  and ZJOURNALENTRY.ztype in (?,?)  and ZJOURNALENTRY.ZISUPLOADED=0 "
                    + JournalStore.userScopeClause(tripDatabase.appContext), new String[]{"picture", "video"}, null);
            try {
                // Every row is read into the list before any upload starts, so the cursor is
                // closed before the transfers run.
                ArrayList arrayList = new ArrayList();
                int i = 0;
                while (query != null && query.moveToNext()) {
                    JournalEntry journalEntry = new JournalEntry();
                    journalEntry.imageFileName = com.bumptech.glide.d_2.getString("ZTRIPJOURNALENTRY_ZIMAGEFILENAME", query);
                    // An entry is kept only if its image file exists. A video entry also needs a
                    // non-blank video file name whose file exists.
                    if (new File(StoragePaths.getInstance(context).journalPicPathFor(journalEntry.imageFileName)).exists()) {
                        journalEntry.idLocal = com.bumptech.glide.d_2.getString("_id", query);
                        journalEntry.entryType = com.bumptech.glide.d_2.getString("ZTRIPJOURNALENTRY_ZTYPE", query);
                        journalEntry.videoFileName = com.bumptech.glide.d_2.getString("ZTRIPJOURNALENTRY_ZVIDEOFILENAME", query);
                        if (!"video".equalsIgnoreCase(journalEntry.entryType) || (!AppUtils.isBlank(journalEntry.videoFileName) && new File(StoragePaths.getInstance(context).journalPicPathFor(journalEntry.videoFileName)).exists())) {
                            arrayList.add(journalEntry);
                        }
                    }
                }
                int size = arrayList.size();
                // up_j records whether anything is queued. Example: with three entries, up_j is
                // true and only the listener at index 2 is flagged as the last. With none, no
                // listener is created and callbackCompleter is not used here.
                Boolean hasPending = size > 0;
                dataBuilder.values.put("up_j", hasPending);
                while (i < arrayList.size()) {
                    JournalEntry journalEntry2 = (JournalEntry) arrayList.get(i);
                    boolean z = i == size - 1;
                    VideoUploadListener listener = new VideoUploadListener(journalEntry2, tripDatabase, z, callbackCompleter, context);
                    try {
                        uploadJournalPicture(journalEntry2.imageFileName, listener, context);
                    } catch (Exception e) {
                        // A file that can't be read fails its own upload, as a transfer error would.
                        listener.onError(0, e);
                    }
                    i++;
                }
            } catch (Throwable th) {
                if (query != null) {
                    try {
                        query.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            if (query != null) {
                query.close();
            }
        } catch (Exception unused) {
        }
    }

    public static void saveNotificationToFirestore(NotificationItem notificationItem, Context context) {
        CollectionReference collection = FirebaseFirestore.getInstance().collection("apps/cosmos_guides/messages");
        HashMap hashMap = new HashMap();
        // Body and data are read from UserPrefs using the keys stored on the item, not taken from
        // the item itself. The body string is also repeated as Data.alert.
        String string = UserPrefs.getInstance(context).getString(notificationItem.bodyKey);
        hashMap.put("Body", string);
        hashMap.put("data", UserPrefs.getInstance(context).getString(notificationItem.dataKey));
        HashMap hashMap2 = new HashMap();
        hashMap2.put("alert", string);
        hashMap2.put("nid", notificationItem.nid);
        hashMap2.put("voyage_id", notificationItem.voyageId);
        hashMap.put("Data", hashMap2);
        hashMap.put("createdAt", new Date());
        hashMap.put("deleted", Boolean.FALSE);
        hashMap.put("nid", notificationItem.nid);
        hashMap.put("read", Boolean.FALSE);
        hashMap.put("type", "contextual_notification");
        hashMap.put("userId", notificationItem.userId);
        hashMap.put("device", "android");
        // add() stores the map under an id Firestore generates. The message starts unread and not
        // deleted. Its userId comes from the item, while fetchUnreadMessages filters on the
        // current share id.
        collection.add(hashMap).addOnCompleteListener(new CallbackAdapter(21));
    }

    /**
     * ADD_TO_MY_TRIP, ACCOMMODATION and GUIDE all open the NortaRiaDialog picker on the child
     * manager, and GUIDE saves the fragment's state first. ADD_TO_MY_TRIP_FROM_FAVORITE sets
     * RESULT_OK (-1) and opens the itinerary. Any other source, null included because == is used,
     * sets RESULT_OK and finishes the activity.
     */
    public static void handleFragmentAction(int i, BrowseSource browseSource, BaseBrowserFragment baseBrowserFragment) {
        if (browseSource == BrowseSource.ADD_TO_MY_TRIP) {
            FragmentManager childFragmentManager = baseBrowserFragment.getChildFragmentManager();
            NortaRiaDialog.showPicker(i, baseBrowserFragment.getActivity(), childFragmentManager);
        } else if (browseSource == BrowseSource.ACCOMMODATION) {
            FragmentManager childFragmentManager2 = baseBrowserFragment.getChildFragmentManager();
            NortaRiaDialog.showPicker(i, baseBrowserFragment.getActivity(), childFragmentManager2);
        } else if (browseSource == BrowseSource.GUIDE) {
            baseBrowserFragment.saveState(true);
            FragmentManager childFragmentManager3 = baseBrowserFragment.getChildFragmentManager();
            NortaRiaDialog.showPicker(i, baseBrowserFragment.getActivity(), childFragmentManager3);
        } else if (browseSource == BrowseSource.ADD_TO_MY_TRIP_FROM_FAVORITE) {
            baseBrowserFragment.getActivity().setResult(-1);
            NavigationHelper.openItinerary(baseBrowserFragment.getActivity(), true);
        } else {
            baseBrowserFragment.getActivity().setResult(-1);
            baseBrowserFragment.getActivity().finish();
        }
    }

    public static PoiLoadResult computeDayStatus(int i, int i2, Trip trip, boolean z, Context context) {
        PoiLoadResult poiLoadResult = new PoiLoadResult();
        TripDatabase tripDatabase = TripDatabase.getInstance(context);
        // Acts as a toggle. If the POI already has a visit in this day and period, it is deleted.
        // A successful delete sets checked, hasWarning and saveSelection; a failed delete returns
        // a result with every flag at its default.
        if (VisitDao.hasVisit(i, trip.currentDayNumber, trip.currentPeriod, trip.primaryKey, tripDatabase)) {
            if (VisitDao.deleteVisit(i, trip.currentDayNumber, trip.currentPeriod, true, true, trip.primaryKey, true, true, tripDatabase)) {
                poiLoadResult.checked = true;
                poiLoadResult.hasWarning = true;
                poiLoadResult.saveSelection = true;
            }
            return poiLoadResult;
        }
        Poi poi = new Poi(i);
        poi.tripId = i2;
        // Day numbers 2 and above add days to the start date; day 1 or below uses the start date
        // itself. Example: day 3 checks startDate plus 2 days. TimePeriod.valueOf throws
        // IllegalArgumentException for a period that is not an enum constant name, and that
        // exception reaches the caller.
        if (!poi.isOpenAt(trip.currentDayNumber >= 2 ? trip.startDate.plusDays(trip.currentDayNumber - 1) : trip.startDate, TimePeriod.valueOf(trip.currentPeriod), tripDatabase)) {
            poiLoadResult.closed = true;
            return poiLoadResult;
        } else {
            // If the insert fails, only saveSelection is set.
            if (VisitDao.insertNearestVisit(i, trip.currentDayNumber, trip.currentPeriod, trip.primaryKey, tripDatabase)) {
                poiLoadResult.checked = false;
                // An accommodation period takes one POI, so its add flow closes after the selection.
                if (PoiQueries.isAccommodationPeriodType(trip.currentPeriod, tripDatabase)) {
                    // When z is true, the update sets ZISSELECTED to 1 on the zcategory rows
                    // matching "ZISSELECTED=0" before returning with needsLogin. This path does
                    // not set saveSelection.
                    if (z) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("ZISSELECTED", Integer.valueOf(1));
                        tripDatabase.update("zcategory", "   ZISSELECTED=0", contentValues, null);
                    }
                    poiLoadResult.needsLogin = true;
                    return poiLoadResult;
                }
                poiLoadResult.hasWarning = true;
            }
            poiLoadResult.saveSelection = true;
            return poiLoadResult;
        }
    }

    public static com.google.common.util.concurrent.ListenableFuture buildListenableFuture(FutureSource futureSource) {
        // The returned future is whatever BitmapLoader.submit produces for the wrapped source.
        return BitmapLoader.submit(new CallbackDispatcher(futureSource, 11));
    }

    public static void setFavoriteIcon(boolean z, boolean z2, TextView textView) {
        Context context = textView.getContext();
        // When z is true, the heart is filled in the favourite colour and z2 is ignored. Otherwise
        // z2 picks -1 (opaque white) or dark grey for the outline heart.
        if (z) {
            textView.setTextColor(ColorCompat.getColor(context, R.color.favIconBrowseColor));
            textView.setText(context.getString(R.string.view_icon_heart_filled));
        } else {
            textView.setTextColor(z2 ? -1 : ColorCompat.getColor(context, R.color.darkGreyColor));
            textView.setText(context.getString(R.string.view_icon_heart));
        }
    }

    public static void applyFeaturedStyle(View view, BorderItemCardView borderItemCardView, Cursor cursor, Context context) {
        // The badge is hidden first, so it shows only when ZA_ZFEATURED is exactly 1. If the
        // column is missing from the cursor, the card background is not set at all and keeps its
        // earlier colour.
        view.setVisibility(8);
        if (cursor.getColumnIndex("ZA_ZFEATURED") >= 0) {
            if (com.bumptech.glide.d_2.getInt("ZA_ZFEATURED", cursor) == 1) {
                view.setVisibility(0);
                borderItemCardView.setCardBackgroundColor(ColorCompat.getColor(context, R.color.featuredColor));
                return;
            }
            borderItemCardView.setCardBackgroundColor(ColorCompat.getColor(context, R.color.card_view_background_color));
        }
    }

    public static void bindPriceCategory(Cursor cursor, TextView textView, DeleteTaskFactory deleteTaskFactory) {
        int columnIndex;
        // A null view, a null cursor or a missing ZA_ZPRICECAT column leaves the view as it is.
        if (textView == null || cursor == null || (columnIndex = cursor.getColumnIndex("ZA_ZPRICECAT")) == -1) {
            return;
        }
        textView.setVisibility(0);
        // A null price is passed as -1.0 rather than read with getDouble. This keeps a missing
        // price apart from a real 0.
        textView.setText(deleteTaskFactory.format(cursor.getString(columnIndex) != null ? cursor.getDouble(columnIndex) : -1.0d));
    }

    /**
     * Zero passes. Example: j = -3 with str "count" throws "count (-3) must be >= 0".
     */
    public static void checkNonNegative(long j, String str) {
        if (j < 0) {
            throw new IllegalArgumentException(str + " (" + j + ") must be >= 0");
        }
    }

    /**
     * Throws the same ArithmeticException as checkExactDivision when z is false.
     */
    public static void requireRounding(boolean z) {
        if (!z) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    public static boolean downloadFile(String str, String str2, BaseWorker baseWorker) {
        String buildUserAgent = buildUserAgent();
        MediaType mediaType = RequestFactory.jsonMediaType;
        // A blank URL returns false before any client is built.
        if (AppUtils.isBlank(str)) {
            return false;
        }
        try {
            // Both timeouts are 60 s. The request is tagged DL_DATA_QUERY.
            OkHttpClient createClientWithTimeouts = DataDownloader.createClientWithTimeouts(60000L, 60000L);
            Request.Builder newRequestBuilder = RequestFactory.newRequestBuilder(buildUserAgent);
            newRequestBuilder.url(str);
            newRequestBuilder.tag("DL_DATA_QUERY");
            Request build = newRequestBuilder.build();
            // The body is saved to str2 and then unzipped into str2's parent folder, with progress
            // passed to the worker. The response is closed by try-with-resources only after
            // unzipping. Any exception gives false.
            try (Response execute = FirebasePerfOkHttpClient.execute(createClientWithTimeouts.newCall(build))) {
                AppUtils.saveResponseBody(str2, execute);
                AppUtils.unzipWithProgress(str2, new File(str2).getParent(), baseWorker);
            }
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    public static void syncDownloadedPictures(Context context) {
        StoragePaths storagePaths = StoragePaths.getInstance(context);
        // The picture folder is created if it does not exist. It is listed once and sorted so
        // binarySearch can be used on the names. Files that downloads started in this loop write
        // later are not in this listing.
        String appendAndJoin = SqlBuilder.appendAndJoin(new StringBuilder(), storagePaths.userJournalPicDir, "/");
        File file = new File(appendAndJoin);
        file.mkdirs();
        List<String> asList = Arrays.asList(file.list());
        Collections.sort(asList);
        k1_2 sortComparator = new k1_2(26);
        TripDatabase tripDatabase = TripDatabase.getInstance(context);
        try {
            // Selects main-journal picture and video entries that are not downloaded, not removed
            // and have a URL, limited by JournalStore's user clause.
            Cursor query = tripDatabase.buildSelect("ZJOURNALENTRY",
                    "left join zjournal on zjournal.zidlocal=ZJOURNALENTRY.ZJOURNALIDLOCAL  LEFT JOIN zpoi ON  zpoi.zidmtrip = ZJOURNALENTRY.zpoiidmtrip  AND zpoi.zidshare = ZJOURNALENTRY.zpoiidshare  AND zpoi.zidlocal = ZJOURNALENTRY.ZPOIIDLOCAL  left join zsubject on zpoi.zsubject=zsubject.zidmtrip ",
                    JournalQueries.projection,
                    " ifnull(ZJOURNALENTRY.ZIMAGEFILENAME,'')!=''  and ZJOURNAL.ZISMAIN=1  and ZJOURNALENTRY.ztype  in (?,?)  and ZJOURNALENTRY.ZISDOWNLOADED=0   and ZJOURNALENTRY.ZREMOVED =0  and ifnull(ZJOURNALENTRY.zurl,'')!='' "
                    + JournalStore.userScopeClause(tripDatabase.appContext), new String[]{"picture", "video"}, null);
            try {
                while (query != null && query.moveToNext()) {
                    String stringColumn = com.bumptech.glide.d_2.getString("ZTRIPJOURNALENTRY_ZURL", query);
                    int intColumn = com.bumptech.glide.d_2.getInt("ZTRIPJOURNALENTRY_ZIDSHARE", query);
                    int intColumn2 = com.bumptech.glide.d_2.getInt("ZJOURNAL_ZIDSHARE", query);
                    String stringColumn2 = com.bumptech.glide.d_2.getString("ZTRIPJOURNALENTRY_ZIMAGEFILENAME", query);
                    // Names that StoragePaths.isPicture rejects are skipped and left with their
                    // flag unchanged.
                    if (!StoragePaths.isPicture(stringColumn2)) {
                        continue;
                    }
                    // Files already present locally only need their downloaded flag set.
                    if (Collections.binarySearch(asList, stringColumn2, sortComparator) < 0) {
                        if (AppUtils.isBlank(stringColumn)) {
                            JournalQueries.setDownloaded(stringColumn2, true, tripDatabase);
                        } else {
                            String str5 = appendAndJoin + stringColumn2;
                            // The download target is the folder path plus the file name. The
                            // listener receives the journal share id before the entry share id.
                            HttpCalls.queryWithCallback(stringColumn, str5, new DownloadListener(intColumn2, intColumn, context, appendAndJoin, stringColumn2, tripDatabase));
                        }
                    } else {
                        JournalQueries.setDownloaded(stringColumn2, true, tripDatabase);
                    }
                }
            } catch (Throwable th) {
                try {
                    query.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            if (query != null) {
                query.close();
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Exceptions become statuses: NetworkOnMainThreadException gives 508, and any other exception
     * gives 506 when online or 505 when offline. Unlike fetchRemote, connectivity is not checked
     * first and nothing is reported. A response that comes back without an exception is returned
     * as it is, whatever its status.
     */
    public static ApiResponse requestApi(String str, String str2, JSONObject jSONObject, String str3, boolean z, Context context) {
        ApiResponse execute;
        try {
            execute = RequestFactory.execute(str, str2, jSONObject, str3, z, buildUserAgent());
        } catch (NetworkOnMainThreadException unused) {
            return new ApiResponse(508);
        } catch (Exception unused2) {
            ApiResponse apiResponse = new ApiResponse();
            if (DeviceUtils.isInternetAvailable(context)) {
                apiResponse.status = 506;
                return apiResponse;
            }
            apiResponse.status = 505;
            return apiResponse;
        }
        return execute;
    }

    public static ApiResponse requestApiWithBody(String str, String str2, JSONObject jSONObject, JSONObject jSONObject2, boolean z, Context context) {
        String jSONObject3;
        // A null body is sent as "", and any other body as its JSON text.
        if (jSONObject2 != null) {
            jSONObject3 = jSONObject2.toString();
        } else {
            jSONObject3 = "";
        }
        return requestApi(str, str2, jSONObject, jSONObject3, z, context);
    }

    /**
     * A failure gives 505 when offline, or a default ApiResponse otherwise. The 506 and 508
     * statuses from requestApi are not used here. postJsonBody receives the string body before the
     * JSON headers object.
     */
    public static ApiResponse postApiRequest(String str, JSONObject jSONObject, String str2, Context context) {
        try {
            return RequestFactory.postJsonBody(str, str2, buildUserAgent(), jSONObject);
        } catch (Exception unused) {
            if (!DeviceUtils.isInternetAvailable(context)) {
                return new ApiResponse(505);
            }
            return new ApiResponse();
        }
    }

    // Scans backwards from the end of the file for the little-endian end-of-central-directory signature.
    public static EndOfCentralDirectory findEndOfCentralDirectory(RandomAccessFile randomAccessFile) throws IOException {
        // 22 bytes is the size of the end record when it has no trailing comment, so a shorter
        // file cannot contain one.
        long length = randomAccessFile.length() - 22;
        if (length < 0) {
            throw new ZipException("File too short to be a zip file: " + randomAccessFile.length());
        }
        // The scan stops 65536 bytes below the first candidate, the most a trailing comment can
        // push the record back, and the bound is clamped at 0. Example: a 100-byte file starts at
        // offset 78 and checks every offset down to 0.
        long j = length - 65536;
        if (j < 0) {
            j = 0;
        }
        // RandomAccessFile.readInt reads big-endian, so the constant is byte-reversed to match the
        // bytes as they are stored.
        int reverseBytes = Integer.reverseBytes(101010256);
        do {
            randomAccessFile.seek(length);
            if (randomAccessFile.readInt() == reverseBytes) {
                // The four 2-byte skips pass over eight bytes of fields this method does not need,
                // leaving the file at the central directory size and then its offset.
                randomAccessFile.skipBytes(2);
                randomAccessFile.skipBytes(2);
                randomAccessFile.skipBytes(2);
                randomAccessFile.skipBytes(2);
                EndOfCentralDirectory endOfCentralDirectory = new EndOfCentralDirectory(0);
                // Masking with 4294967295L reads the reversed int as an unsigned 32-bit value.
                // Example: an int of -1 becomes 4294967295 instead of going negative.
                endOfCentralDirectory.size = Integer.reverseBytes(randomAccessFile.readInt()) & 4294967295L;
                endOfCentralDirectory.offset = Integer.reverseBytes(randomAccessFile.readInt()) & 4294967295L;
                return endOfCentralDirectory;
            }
            length--;
        } while (length >= j);
        throw new ZipException("End Of Central Directory signature not found");
    }

    // Orders NaN above every other value.
    public static int compareDoubles(double d, double d2) {
        // Examples: (NaN, 1.0) gives 1, (1.0, NaN) gives -1, and (NaN, NaN) gives 0. Unlike
        // Double.compare, 0.0 and -0.0 compare equal here because == holds for them.
        if (d < d2) {
            return -1;
        }
        if (d > d2) {
            return 1;
        }
        if (d == d2) {
            return 0;
        }
        if (!Double.isNaN(d2)) {
            return 1;
        }
        // Here d2 is NaN: a non-NaN d sorts below it and gives -1 from the caller's point of view
        // only when d itself is not NaN.
        return !Double.isNaN(d) ? -1 : 0;
    }

    public static String resolveDateField(int i, boolean z, Trip trip, String str, TripDatabase tripDatabase) {
        String str2;
        String str3 = "ac_date";
        try {
            // The value stored under key str is used first; if it is blank, the subject's sort key
            // is used instead.
            str2 = UserPrefs.getInstance(tripDatabase.appContext).getStringOrDefault(str, "");
            if (AppUtils.isBlank(str2)) {
                str2 = SubjectItem.getSortKey(i, tripDatabase);
            }
            // "trip_dates" becomes "ac_date" when the trip has no date range. A null trip leaves
            // it unchanged.
            if ("trip_dates".equalsIgnoreCase(str2) && trip != null && !trip.hasDateRange()) {
                str2 = str3;
            }
            // When z is true, only "trip_dates" and "ac_date" get through, and any other value
            // becomes "ac_date". When z is false, the value is returned unchanged. Matching
            // ignores case, so "TRIP_DATES" passes and keeps its case. Example: z = true with
            // "name" gives "ac_date"; z = false gives "name".
            if (!z || ("trip_dates".equalsIgnoreCase(str2) || "ac_date".equalsIgnoreCase(str2))) {
                str3 = str2;
            }
        } catch (IllegalArgumentException unused) {
            // An IllegalArgumentException from any step gives "popularityRank" when z is false and
            // "ac_date" when z is true.
            if (!z) {
                str3 = "popularityRank";
            }
            return str3;
        }
        return str3;
    }

    /**
     * Request.Builder defaults to GET, and no method or body is set here, so the bytes travel only
     * as a Base64Codec-encoded X-mTrip-Dict header. The response is returned open, and the caller
     * must close it. IOException reaches the caller.
     */
    public static Response postDictionaryRequest(String str, byte[] bArr) throws IOException {
        String buildUserAgent = buildUserAgent();
        MediaType mediaType = RequestFactory.jsonMediaType;
        OkHttpClient createClientWithTimeouts = DataDownloader.createClientWithTimeouts(60000L, 60000L);
        Request.Builder newRequestBuilder = RequestFactory.newRequestBuilder(buildUserAgent);
        newRequestBuilder.url(str);
        newRequestBuilder.addHeader("X-mTrip-Dict", Base64Codec.encode(bArr));
        return FirebasePerfOkHttpClient.execute(createClientWithTimeouts.newCall(newRequestBuilder.build()));
    }

    public static JSONObject fetchVoyageJson(int voyageId, FragmentActivity fragmentActivity, int entityId) {
        if (fragmentActivity == null) {
            return null;
        }
        Context applicationContext = fragmentActivity.getApplicationContext();
        try {
            TripDatabase instance = TripDatabase.getInstance(applicationContext);
            // The local transport data is tried first. The server is contacted only when it is
            // blank and the stored travel state has a count of at least 1 and a role.
            String queryTransportData = TripHelpers.queryTransportData(voyageId, entityId, instance);
            if (AppUtils.isBlank(queryTransportData)) {
                TravelState loadTravelState = TimeUtils.loadTravelState(entityId, instance);
                if (loadTravelState == null || loadTravelState.count < 1 || loadTravelState.role == null) {
                    return null;
                }
                app.api.ApiResponse voyage = TravelRequests.getVoyage(entityId, null, loadTravelState.role, applicationContext);
                // A response that is not OK skips the refresh and leads to the blank check below,
                // which returns null.
                if (app.api.ApiResponse.isOk(voyage)) {
                    JSONObject jSONObject = new JSONObject((String) voyage.body);
                    JSONObject optJSONObject = jSONObject.optJSONObject("voyage");
                    // On success, visit and check-in alarms are scheduled, the voyage is saved and
                    // then processed, in that order, before the local data is read again.
                    EventVisitBroadcastReceiver.scheduleVisitAlarms(entityId, applicationContext);
                    CheckInFlightBroadcastReceiver.rescheduleAll(entityId, applicationContext);
                    app.common.TimeUtils.saveVoyage(entityId, loadTravelState.role, optJSONObject, new ContentValues(), instance);
                    TaskCallback taskCallback = new TaskCallback(1, fragmentActivity);
                    // The method continues only if processVoyage returns -10 and the activity is
                    // still usable; in every other case it returns null.
                    if (GuideUtilsKt.processVoyage(entityId, loadTravelState.role, true, jSONObject, taskCallback, instance) != -10 || GuideUtilsKt.isFragmentActivityUnavailable(fragmentActivity)) {
                        return null;
                    }
                    queryTransportData = TripHelpers.queryTransportData(voyageId, entityId, instance);
                }
            }
            if (AppUtils.isBlank(queryTransportData)) {
                return null;
            }
            return new JSONObject(queryTransportData);
        } catch (Throwable unused) {
            return null;
        } finally {
            // The finally block runs on every path, early returns included, so the execution time
            // is recorded even when null is returned.
            AppPrefs.markTimeExecuted(applicationContext);
        }
    }

    /**
     * Follows the same status pattern as fetchRemote but reports nothing. Offline before the
     * attempt, or offline after an exception, gives 505; an exception while still online gives a
     * default ApiResponse.
     */
    public static ApiResponse requestWithCredentials(Context context, String str, String str2) {
        if (!DeviceUtils.isInternetAvailable(context)) {
            ApiResponse apiResponse2 = new ApiResponse();
            apiResponse2.status = 505;
            return apiResponse2;
        }
        try {
            return RequestFactory.sendCredentialRequest(str, str2, buildUserAgent());
        } catch (Exception unused) {
            if (DeviceUtils.isInternetAvailable(context)) {
                return new ApiResponse();
            }
            ApiResponse apiResponse3 = new ApiResponse();
            apiResponse3.status = 505;
            return apiResponse3;
        }
    }

    public static Cursor buildTripListQuery(TripDatabase tripDatabase) {
        // The query returns one row per active template trip of the selected guide. The name comes
        // from ZTRIPINFO in the user's language, falling back to ztrip.zname. Two correlated
        // subqueries choose the first non-accommodation visit that has a picture and return its
        // file name as DEFAULTPICTURE and its id as DEFAULTIDMTRIP.
        StringBuilder sb = new StringBuilder(" SELECT ZTRIP.z_pk AS _id, coalesce (ZTRIPINFO.ZNAME,ztrip.zname) as ZTRIPINFO_ZNAME,ZTRIP.ZDURATION as ZTRIP_ZDURATION,ZTRIPINFO.ZTHEME as ZTRIPINFO_ZTHEME,ZTRIPINFO.ZDESC as ZTRIPINFO_ZDESC,ztrip.z_pk,(SELECT ");
        com.google.android.gms.internal.firebase_auth_api.a_2.z("zpicture.zimagefilename", " (select PICTURESUGGESTED.zimagefilename from zpicture PICTURESUGGESTED  where   ZPOI.ZIDMTRIP>0 and  ZPOI.ZIDMTRIP=PICTURESUGGESTED.ZPOI  order by  PICTURESUGGESTED.zposition asc, PICTURESUGGESTED.zdate asc limit 1  ) ", " AS ZA_ZPICTURE FROM zvisit  LEFT JOIN ZPOI ON ZVISIT.ztrip = ztrip.z_pk  AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN = 0 AND ZPOI.zidmtrip=ZVISIT.ZPOI  LEFT JOIN zperiodtype ON zvisit.zperiodtype=zperiodtype.zidmtrip LEFT JOIN ZPERIODTYPECONFITEM ON ZPERIODTYPECONFITEM.ZPERIODTYPE=ZPERIODTYPE.zidmtrip left join zpicture   on ZPOI.zpicture=zpicture.zidmtrip  WHERE  zguide.ZPERIODTYPECONF=ZPERIODTYPECONFITEM.ZPERIODTYPECONF AND zperiodtype.ZISACCOMMODATION  = 0  AND ZVISIT.ztrip=ztrip.z_pk AND ifnull(ZA_ZPICTURE, '')!='' order by zvisit.ZDAYNUMBER  asc,ZPERIODTYPECONFITEM.zposition asc,zvisit.ZORDERINPERIOD asc  LIMIT 1) AS DEFAULTPICTURE,(SELECT zpicture.zidmtrip FROM zvisit LEFT JOIN ZPOI ON ZVISIT.ztrip = ztrip.z_pk  AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN = 0 AND ZPOI.zidmtrip=ZVISIT.ZPOI  LEFT JOIN zperiodtype ON zvisit.zperiodtype=zperiodtype.zidmtrip LEFT JOIN ZPERIODTYPECONFITEM ON ZPERIODTYPECONFITEM.ZPERIODTYPE=ZPERIODTYPE.zidmtrip left join zpicture   on ZPOI.zpicture=zpicture.zidmtrip  WHERE zperiodtype.ZISACCOMMODATION  = 0  AND ZVISIT.ztrip=ztrip.z_pk AND ifnull( ", sb);
        // The same picture expression, with a fallback to the POI's first suggested picture by
        // position and date, is used as the non-empty filter for DEFAULTIDMTRIP.
        sb.append(PoiQueries.coalesceName("zpicture.zimagefilename", " (select PICTURESUGGESTED.zimagefilename from zpicture PICTURESUGGESTED  where ZPOI.ZIDMTRIP>0 and ZPOI.ZIDMTRIP=PICTURESUGGESTED.ZPOI  order by  PICTURESUGGESTED.zposition asc, PICTURESUGGESTED.zdate asc  limit 1  ) "));
        // ifnull(ZDAYNUMBER,-1) puts visits without a day number before day 1 when choosing
        // DEFAULTIDMTRIP.
        sb.append(" ,'') != '' order by ifnull(zvisit.ZDAYNUMBER,-1) asc ,ZPERIODTYPECONFITEM.zposition asc ,zvisit.ZORDERINPERIOD asc  LIMIT 1) AS DEFAULTIDMTRIP  , ztrip.zidshare as ztrip_zidshare  FROM ZTRIP left join zguide ON zguide.zisselected=1 ");
        sb.append(BaseDao.guideCityJoin());
        sb.append(" LEFT JOIN ZTRIPINFO ON ZTRIPINFO.ZTRIPIDSHARE=ztrip.zidshare AND ZTRIPINFO.ZLANGUAGE='");
        // The language code is spliced into the SQL text as a quoted literal rather than bound as
        // a parameter.
        sb.append(UserPrefs.getLanguageCode(tripDatabase.appContext));
        sb.append("' WHERE  ztrip.zguide=zguide.zidmtrip AND ZTRIP.zistemplate=1 AND ZTRIP.zisactive=1 order by ZTRIP.ZUPDATEDAT desc");
        // The caller owns the returned cursor and must close it.
        return tripDatabase.rawQuery(sb.toString(), null);
    }

    public static String buildUserAgent() {
        // Builds "travel_app/2.0.11 (Android;" followed by the SDK level, ';', the device name and
        // ';'. appendAndJoin then receives Build.MODEL and ")" to finish the string. Example
        // prefix for SDK 34: "travel_app/2.0.11 (Android;34;" followed by the device name.
        StringBuilder sb = new StringBuilder("travel_app/2.0.11 (Android;");
        sb.append(Build.VERSION.SDK_INT);
        sb.append(";");
        sb.append(Build.DEVICE);
        sb.append(";");
        return SqlBuilder.appendAndJoin(sb, Build.MODEL, ")");
    }

    public static void insertCruiseValues(int i, int i2, LocalDateTime[] localDateTimeArr, JSONObject jSONObject, JSONObject jSONObject2, ContentValues contentValues, TripRole tripRole, BaseDao baseDao) throws JSONException {
        // The cruise id falls back to -1. It is used for ZCRUISEID and zid, for the user-info and
        // relation rows, and for the name of the map picture that is deleted at the end.
        int optIntOr = AppUtils.optIntOr(-1, "id", jSONObject2);
        contentValues.put("zguidesku", jSONObject2.optString("departure_guide"));
        contentValues.put("ZCRUISEID", Integer.valueOf(optIntOr));
        // "estimated_departure" is preferred, with "departure" as the fallback. If both are blank,
        // no start date, day number or day destination is stored.
        String optString = jSONObject2.optString("estimated_departure");
        if (AppUtils.isBlank(optString)) {
            optString = jSONObject2.optString("departure");
        }
        // The ship name is stored in ZAIRLINE_COMPANY, but only when it is not blank.
        String optString2 = jSONObject2.optJSONObject("ship").optString("name");
        if (!AppUtils.isBlank(optString)) {
            contentValues.put("zstartdate", Long.valueOf(AppHelper.parseInstantEpochSeconds(optString)));
            // The day number and day destination are both derived from the departure time against
            // the localDateTimeArr range.
            contentValues.put("ZDAYNUMBER", Integer.valueOf(TimeUtils.computeDayNumber(AppHelper.parseLocalDateTime(optString), localDateTimeArr)));
            contentValues.put("ZDAYDESTINATION", Integer.valueOf(TimeUtils.computeDayDestination(AppHelper.parseLocalDateTime(optString), localDateTimeArr)));
        }
        String optString3 = jSONObject2.optString("arrival");
        if (!AppUtils.isBlank(optString3)) {
            contentValues.put("zenddate", Long.valueOf(AppHelper.parseInstantEpochSeconds(optString3)));
        }
        contentValues.put("ZDEPARTURE_HAS_TIME", Integer.valueOf(jSONObject2.optBoolean("departure_has_time") ? 1 : 0));
        contentValues.put("ZTRANSPORT_TYPE", "cruise_type");
        // transport_type is also written into the JSON object, so the encrypted ZDATA and the
        // caller's object both carry it.
        jSONObject2.put("transport_type", "cruise_type");
        contentValues.put("ZDEPARTURE_CITY", jSONObject2.optString("departure_city"));
        contentValues.put("ZARRIVAL_CITY", jSONObject2.optString("arrival_city"));
        contentValues.put("zid", Integer.valueOf(optIntOr));
        // creator_id comes from the outer object; when it is missing, optInt gives 0.
        jSONObject2.put("hk_and_creator_id", jSONObject.optInt("creator_id"));
        contentValues.put("zvoyageid", Integer.valueOf(i));
        if (!AppUtils.isBlank(optString2)) {
            contentValues.put("ZAIRLINE_COMPANY", optString2);
        }
        JSONObject optJSONObject2 = jSONObject2.optJSONObject("transport_arrival_airport");
        if (optJSONObject2 != null) {
            String optString4 = optJSONObject2.optString("iata");
            if (!AppUtils.isBlank(optString4)) {
                contentValues.put("ZARRIVAL_IATA", optString4);
            }
        }
        // Geo point format: "depLat;depLon:arrLat;arrLon", -500 marks a missing coordinate.
        StringBuilder sb = new StringBuilder();
        // Example: departure 48.1/11.5 and arrival 43.7/7.3 give "48.1;11.5:43.7;7.3". An arrival
        // alone gives "43.7;7.3" with no leading colon. A point is dropped if either of its
        // coordinates is exactly -500.0, and with neither point ZTRIPGEOPOINT is not set.
        double optDouble = jSONObject2.optDouble("departure_latitude", -500.0d);
        double optDouble2 = jSONObject2.optDouble("departure_longitude", -500.0d);
        boolean z = (optDouble == -500.0d || optDouble2 == -500.0d) ? false : true;
        if (z) {
            sb.append(optDouble);
            sb.append(";");
            sb.append(optDouble2);
        }
        double optDouble3 = jSONObject2.optDouble("arrival_latitude", -500.0d);
        double optDouble4 = jSONObject2.optDouble("arrival_longitude", -500.0d);
        if (optDouble3 != -500.0d && optDouble4 != -500.0d) {
            if (z) {
                sb.append(":");
            }
            sb.append(optDouble3);
            sb.append(";");
            sb.append(optDouble4);
        }
        if (!AppUtils.isBlankSequence(sb)) {
            contentValues.put("ZTRIPGEOPOINT", sb.toString());
        }
        String optString5 = jSONObject2.optString("user_infos");
        // ZDATA is encrypted from the JSON before user_infos is removed. The user infos are also
        // saved on their own through saveUserInfo, and the caller's object is left without them.
        contentValues.put("ZDATA", com.bumptech.glide.d_2.encryptString(baseDao.appContext, jSONObject2.toString()));
        jSONObject2.remove("user_infos");
        // The cruise row is inserted first, then the user info and then the trip-item relation.
        baseDao.insert("ZTI_CRUISE", contentValues);
        TripItemType tripType = TripItemType.CRUISE;
        TimeUtils.saveUserInfo(optIntOr, i, tripType, tripRole, optString5, baseDao);
        TripQueries.insertTripItemRelation(optIntOr, i, i2, tripType, tripRole, baseDao);
        StoragePaths storagePaths = StoragePaths.getInstance(baseDao.appContext);
        // Deletes the map picture stored for this cruise id, so a picture made from earlier data
        // does not remain. The result of delete() is ignored.
        new File(storagePaths.mapDir() + "/" + storagePaths.arPictureName(String.valueOf(optIntOr))).delete();
    }
}
