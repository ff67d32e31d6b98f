/*
 * Builds and sends the app's traveler, journal, guide, transport and voyage requests, and returns
 * ApiResponse or JSONObject results to the caller. There are two request styles. REST endpoints
 * are formatted with ImageUrls.locale and sent through GuideHelpers.requestApi or
 * requestApiWithBody, with headers from RequestHeaders. Legacy BASE_URL calls encrypt their whole
 * JSON body with a key derived from string resources, Base64-encode it and send it through
 * requestWithCredentials. The voyage calls attach push notification info from
 * buildPushNotificationInfo and, after an accepted reply, record it as sent in UserPrefs. Several
 * methods catch every exception and return null, so callers must handle null as well as error
 * statuses.
 */
package app.playback.metrics;

import app.tasks.UrlBuilder;

import android.content.Context;

import app.work.RequestHeaders;

import com.globus.cosmos.guides.R;
import com.google.firebase.messaging.FirebaseMessaging;

import app.util2.UserPreferences;
import app.util2.AppUtils;
import app.util2.DeviceInfo;
import app.util2.Base64Codec;

import app.util.GuideHelpers;

import app.links.AppUrls;
import app.links.ImageUrls;

import app.dispatch.ResultCallback;

import app.task.ActionTask;

import app.concurrent.AppExecutors;

import app.guide.store.TripDatabase;

import app.poi3.GuideQueries;

import app.locale.UserPrefs;

import com.velbevik.dao.model.container.travel.TripRole;

import app.time.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.Locale;

import app.api.ApiResponse;

/**
 * Holds only static request helpers; it extends RequestHeaders, yet every header set is still
 * fetched through the static buildHeaders or buildTransportHeaders calls.
 */
public abstract class TravelRequests extends RequestHeaders {

    /**
     * Posts the caller's payload unchanged to the journals collection of the current traveler,
     * whose id comes from UserPreferences.getShareId.
     */
    public static ApiResponse createJournal(JSONObject payload, Context context) {
        Locale locale = ImageUrls.locale;
        String endpoint = String.format(locale,
                "%s://%s/v1/travelers/%d/journals", "https", "api.service.example",
                UserPreferences.getShareId(context));
        return GuideHelpers.requestApiWithBody("POST", endpoint,
                RequestHeaders.buildHeaders(context), payload, true, context);
    }

    public static ApiResponse deleteJournal(int journalId, Context context) {
        Locale locale = ImageUrls.locale;
        String endpoint = String.format(locale,
                "%s://%s/v1/travelers/%d/journals/%d", "https", "api.service.example",
                UserPreferences.getShareId(context), journalId);
        return GuideHelpers.requestApi("DELETE", endpoint,
                RequestHeaders.buildHeaders(context), "", false, context);
    }

    /**
     * Ids below 1 return null before any request is made. Unlike the other DELETE calls, this one
     * uses buildTransportHeaders and passes true as the fifth argument.
     */
    public static ApiResponse deleteTransport(int guideId, Context context, int transportId) {
        if (transportId < 1 || guideId < 1)
            return null;
        Locale locale = ImageUrls.locale;
        String endpoint = String.format(locale,
                "%s://%s/%d/transports/%d", "https", AppUrls.GUIDES_PATH, guideId, transportId);
        return GuideHelpers.requestApi("DELETE", endpoint,
                RequestHeaders.buildTransportHeaders(context), "", true, context);
    }

    public static ApiResponse deleteGuide(int guideId, Context context) {
        Locale locale = ImageUrls.locale;
        String endpoint = String.format(locale,
                "%s://%s/v1/travelers/%d/guides/%d", "https", "api.service.example",
                UserPreferences.getShareId(context), guideId);
        return GuideHelpers.requestApi(
                "DELETE", endpoint, RequestHeaders.buildHeaders(context), "", false, context);
    }

    /**
     * Unlike deleteTransport, this method checks neither id, so zero or negative values are still
     * formatted into the path and sent.
     */
    public static ApiResponse deleteActivity(int guideId, Context context, int activityId) {
        Locale locale = ImageUrls.locale;
        String endpoint = String.format(locale,
                "%s://%s/%d/activities/%d", "https", AppUrls.GUIDES_PATH, guideId, activityId);
        return GuideHelpers.requestApi("DELETE", endpoint,
                RequestHeaders.buildHeaders(context), "", false, context);
    }

    /**
     * Uses requestApiWithBody with an empty JSONObject rather than requestApi with an empty
     * string, although the method is GET.
     */
    public static ApiResponse getExpenses(int guideId, Context context) {
        Locale locale = ImageUrls.locale;
        String endpoint = String.format(locale,
                "%s://%s/%d/expenses", "https", AppUrls.GUIDES_PATH, guideId);
        return GuideHelpers.requestApiWithBody("GET", endpoint,
                RequestHeaders.buildHeaders(context), new JSONObject(), true, context);
    }

    /**
     * A journal id below 1 returns null without any network call, so callers must test for null
     * before reading the status.
     */
    public static ApiResponse getJournal(int journalId, Context context) {
        if (journalId < 1)
            return null;
        Locale locale = ImageUrls.locale;
        String endpoint = String.format(locale,
                "%s://%s/v1/travelers/%d/journals/%d", "https", "api.service.example",
                UserPreferences.getShareId(context), journalId);
        return GuideHelpers.requestApi("GET", endpoint,
                RequestHeaders.buildHeaders(context), "", true, context);
    }

    /**
     * Reads the single journal attached to one guide of the current traveler, in contrast with
     * getJournal, which addresses a journal by its own id.
     */
    public static ApiResponse getGuideJournal(int guideId, Context context) {
        Locale locale = ImageUrls.locale;
        String endpoint = String.format(locale,
                "%s://%s/v1/travelers/%d/guides/%d/journal", "https", "api.service.example",
                UserPreferences.getShareId(context), guideId);
        return GuideHelpers.requestApi("GET", endpoint,
                RequestHeaders.buildHeaders(context), "", true, context);
    }

    public static ApiResponse getEpubLink(long epubId, String epubLinkKey, int tripId,
                                          Context context) {
        // Invalid input returns an ApiResponse with status -450 instead of null, so callers can
        // branch on the status without a null check.
        if (epubId < 1
                || tripId < 1
                || AppUtils.isBlank(epubLinkKey)) {
            return new ApiResponse(-450);
        }
        Locale locale = ImageUrls.locale;
        // The link key is inserted verbatim as a path segment. Trip 3, key "abc" and epub 8 give
        // /v1/trips/3/epub_link/abc/8.
        String endpoint = String.format(locale,
                "%s://%s/v1/trips/%d/epub_link/%s/%d", "https", "api.service.example",
                tripId, epubLinkKey, epubId);
        return GuideHelpers.requestApi("GET", endpoint,
                RequestHeaders.buildHeaders(context), "", true, context);
    }

    public static ApiResponse getPresignedUrl(int journalId, Context context, int journalEntryId) {
        // Only negative ids are rejected here, so zero passes this check, whereas getJournal
        // requires at least 1.
        if (journalId <= -1 || journalEntryId <= -1)
            return null;
        Locale locale = ImageUrls.locale;
        String endpoint = String.format(locale,
                "%s://%s/v1/travelers/%d/journals/%d/journal_entries/%d/presigned_url",
                "https", "api.service.example", UserPreferences.getShareId(context), journalId,
                journalEntryId);
        return GuideHelpers.requestApi("GET", endpoint,
                RequestHeaders.buildHeaders(context), "", true, context);
    }

    /**
     * Issues a GET for the current traveler's reset_password_link. No body is sent, and the
     * traveler is identified only through the share id in the path.
     */
    public static ApiResponse requestPasswordReset(Context context) {
        Locale locale = ImageUrls.locale;
        String endpoint = String.format(locale,
                "%s://%s/v1/travelers/%d/reset_password_link", "https", "api.service.example",
                UserPreferences.getShareId(context));
        return GuideHelpers.requestApi("GET", endpoint,
                RequestHeaders.buildHeaders(context), "", true, context);
    }

    public static JSONObject getUserFavorites(Context context) {
        try {
            Locale locale = ImageUrls.locale;
            String url = AppUrls.BASE_URL + "/get_user_favorites_with_user_pois";
            JSONObject jsonRequest = new JSONObject();
            // The request carries device identity, the selected guide's sku and location when
            // available, and the stored authentication token.
            jsonRequest.put("device_type", DeviceInfo.getInstance(context).userAgent);
            jsonRequest.put("udid", DeviceInfo.getFlightNotificationId(context));
            addGuideSkuAndLocation(jsonRequest, context);
            jsonRequest.put("authentication_token", UserPreferences.getSecretKey(context));
            byte[] body = jsonRequest.toString().getBytes(StandardCharsets.UTF_8);
            // The AES key comes from decryptDes over three string resources. The UTF-8 request
            // bytes are encrypted with it and Base64-encoded, and that token is the only payload
            // handed to requestWithCredentials.
            String token = Base64Codec.encode(AppUtils.encryptAes(
                    AppUtils.decryptDes(
                            context.getString(R.string.LPUOKTYJRTHERGYT_sk),
                            context.getString(R.string.LPUOKTYJRTHERGYT_em),
                            context.getString(R.string.LPUOKTYJRTHERGYT_ss)
                    ), body));
            ApiResponse response = GuideHelpers.requestWithCredentials(context, url, token);
            // Only a response accepted by ApiResponse.isOk is parsed. Any other status, or any
            // exception along the way, ends in the null return below.
            if (ApiResponse.isOk(response)) {
                return AppUtils.parseJsonObject((String) response.body);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static JSONObject getUserItineraries(Context context) {
        String url = UrlBuilder.append(AppUrls.BASE_URL,
                "/get_user_itineraries_with_user_pois");
        try {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("device_type", DeviceInfo.getInstance(context).userAgent);
            jsonRequest.put("udid", DeviceInfo.getFlightNotificationId(context));
            addGuideSkuAndLocation(jsonRequest, context);
            jsonRequest.put("authentication_token", UserPreferences.getSecretKey(context));
            byte[] body = jsonRequest.toString().getBytes(StandardCharsets.UTF_8);
            String token = Base64Codec.encode(AppUtils.encryptAes(
                    AppUtils.decryptDes(
                            context.getString(R.string.LPUOKTYJRTHERGYT_sk),
                            context.getString(R.string.LPUOKTYJRTHERGYT_em),
                            context.getString(R.string.LPUOKTYJRTHERGYT_ss)
                    ), body));
            ApiResponse response = GuideHelpers.requestWithCredentials(context, url, token);
            // A 203 status is turned into a small {"result": 203} object, so callers can tell it
            // apart from other failures, which return null.
            if (response.status == 203) {
                return new JSONObject("{\"result\" : 203}");
            } else if (response.isSuccessful()) {
                return new JSONObject((String) response.body);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Returns null when the identifier is blank, when the stored language preference is blank, or
     * when KEY_HAS_NOTIF_SENDED is already true. In those cases the voyage requests simply omit
     * the push block.
     */
    public static JSONObject buildPushNotificationInfo(Context context, String identifier) {
        JSONObject jsonObject = null;
        if (AppUtils.isBlank(identifier))
            return null;
        String lang = UserPrefs.getInstance(context).getString("UFT_WEROIGER2", "");
        if (AppUtils.isBlank(lang)
                || UserPrefs.getInstance(context).getBoolean("KEY_HAS_NOTIF_SENDED", false))
            return null;
        try {
            String appName = context.getString(R.string.app_icon_name);
            String identity = "";
            int shareId = UserPreferences.getShareId(context);
            // The identity is set only for a share id of 1 or more. For example, 42 becomes
            // "user_42"; otherwise identity stays empty and is left out of the object.
            if (shareId >= 1)
                identity = String.format(ImageUrls.locale, "user_%d", shareId);
            jsonObject = new JSONObject();
            if (!AppUtils.isBlank(identity))
                jsonObject.put("identity", identity);
            jsonObject.put("address", identifier);
            jsonObject.put("bindingType", "fcm");
            String device = DeviceInfo.getInstance(context).userAgent;
            // The parts are joined with dashes even when identity is empty. With no share id, the
            // endpoint therefore starts with a dash, as in "-AppName-device-token".
            jsonObject.put("endpoint", identity + "-" + appName + "-" + device + "-" + identifier);
            jsonObject.put("app_name", appName);
            jsonObject.put("device", device);
            jsonObject.put("language", "language_" + lang);
            jsonObject.put("schema", 1);
            jsonObject.put("locale", Locale.getDefault().getLanguage());
        } catch (Throwable t) {
            AppUtils.reportCrash(t, true);
            return null;
        }
        return jsonObject;
    }

    /**
     * A logged-out user gets an ApiResponse with status 203 immediately, and no request is built
     * or sent.
     */
    public static ApiResponse getVoyage(int voyageId, OffsetDateTime updateTime, TripRole role,
                                        Context context) {
        if (!UserPreferences.isLoggedIn(context))
            return new ApiResponse(203);
        String url = UrlBuilder.append(AppUrls.BASE_URL,
                "/get_voyage");
        try {
            JSONObject jsonRequest = new JSONObject();
            // The identifier comes from UserPrefs.getStoredCode. When buildPushNotificationInfo
            // returns null, the push_notification_info key is absent, which later decides whether
            // the sent flag is set.
            JSONObject notificationInfo = buildPushNotificationInfo(context,
                    UserPrefs.getStoredCode(context));
            if (notificationInfo != null)
                jsonRequest.put("push_notification_info", notificationInfo);
            jsonRequest.put("device_type", DeviceInfo.getInstance(context).userAgent);
            jsonRequest.put("udid", DeviceInfo.getFlightNotificationId(context));
            jsonRequest.put("voyage_id", voyageId);
            // role and updateTime are optional; each JSON field is added only when its argument is
            // non-null.
            if (role != null)
                jsonRequest.put("user_role", role.getName());
            jsonRequest.put("app_language", UserPrefs.normalizeLanguage(
                    UserPrefs.getLocale(context).getLanguage()));
            jsonRequest.put("with_visits", 1);
            jsonRequest.put("voyage_item_accommodations", 1);
            jsonRequest.put("remove_last_accommodation_visit", 1);
            jsonRequest.put("authentication_token", UserPreferences.getSecretKey(context));
            if (updateTime != null)
                jsonRequest.put("timestamp", TimeUtils.formatTimestamp(updateTime));
            byte[] body = jsonRequest.toString().getBytes(StandardCharsets.UTF_8);
            // This call uses the PLGRGNNDDAR resource triple for its key instead of the
            // LPUOKTYJRTHERGYT triple used by the favorites and itineraries calls.
            String token = Base64Codec.encode(AppUtils.encryptAes(
                    AppUtils.decryptDes(
                            context.getString(R.string.PLGRGNNDDAR_sk),
                            context.getString(R.string.PLGRGNNDDAR_em),
                            context.getString(R.string.PLGRGNNDDAR_ss)
                    ), body));
            ApiResponse res = GuideHelpers.requestWithCredentials(context, url, token);
            // Status 206 also counts as accepted here. The flag is set only when this request
            // actually carried the push block, so a call that omitted it never marks it sent.
            if ((res.isSuccessful() || res.status == 206)
                    && jsonRequest.has("push_notification_info")) {
                UserPrefs.setNotifSent(context, true);
            }
            return res;
        } catch (Exception e) {
            // The connectivity result, the URL and the voyage id are passed to logException for
            // context, and the caller receives null.
            boolean isWifi = net.Connectivity.isInternetAvailable(context);
            AppUtils.logException(e, isWifi, url + "|v_id:" + voyageId);
            return null;
        }
    }

    /**
     * Follows the same login gate, encryption key and push-info handling as getVoyage, but sends a
     * fixed guide_id.
     */
    public static ApiResponse getUserVoyages(Context context) {
        if (!UserPreferences.isLoggedIn(context))
            return new ApiResponse(203);
        String url = UrlBuilder.append(AppUrls.BASE_URL,
                "/get_user_voyages_with_transport");
        try {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("device_type", DeviceInfo.getInstance(context).userAgent);
            jsonRequest.put("udid", DeviceInfo.getFlightNotificationId(context));
            jsonRequest.put("separate_group_data", "false");
            jsonRequest.put("app_language", UserPrefs.normalizeLanguage(UserPrefs.getLocale(
                    context).getLanguage()));
            JSONObject notificationInfo = buildPushNotificationInfo(context, UserPrefs
                    .getStoredCode(context));
            if (notificationInfo != null)
                jsonRequest.put("push_notification_info", notificationInfo);
            jsonRequest.put("guide_id", 23490);
            jsonRequest.put("voyage_content_list", "1");
            jsonRequest.put("authentication_token", UserPreferences.getSecretKey(context));
            byte[] body = jsonRequest.toString().getBytes(StandardCharsets.UTF_8);
            String token = Base64Codec.encode(
                    AppUtils.encryptAes(
                            AppUtils.decryptDes(context.getString(R.string.PLGRGNNDDAR_sk),
                                    context.getString(R.string.PLGRGNNDDAR_em),
                                    context.getString(R.string.PLGRGNNDDAR_ss)),
                            body));
            ApiResponse response = GuideHelpers.requestWithCredentials(context, url, token);
            // Unlike getVoyage, a 206 status does not mark the notification as sent here; only
            // isSuccessful counts.
            if (response.isSuccessful() && jsonRequest.has("push_notification_info")) {
                UserPrefs.setNotifSent(context, true);
            }
            return response;
        } catch (Exception e) {
            boolean isWifi = net.Connectivity.isInternetAvailable(context);
            // The log context repeats the fixed guide id sent in the request, so the URL and id
            // pair matches the request body.
            AppUtils.logException(e, isWifi, url + "|gid:" + 23490);
            return null;
        }
    }

    /**
     * segmentId fills the guides slot and voyageId the last slot. Segment 4, type "flight" and
     * voyage 11 give /v1/guides/4/segments/flight/11/vcc.
     */
    public static ApiResponse getVccSegment(Context context, int segmentId,
                                            int voyageId, String type) {
        Locale locale = ImageUrls.locale;
        String endpoint = String.format(locale,
                "%s://%s/v1/guides/%d/segments/%s/%d/vcc", "https", "api.service.example",
                segmentId, type, voyageId);
        return GuideHelpers.requestApi("GET", endpoint,
                RequestHeaders.buildHeaders(context), "", true, context);
    }

    public static void executeWithCallback(String value, final ResultCallback callback,
                                           Context context) {
        // A blank value fails at once on the calling thread. Otherwise an ActionTask is queued on
        // the disk executor, which delivers the result to the callback later.
        if (AppUtils.isBlank(value)) {
            callback.onFailure();
            return;
        }
        AppExecutors.runDisk(new ActionTask(context, value, callback, false, 13));
    }

    /**
     * Adds element 1 of the selected guide info as guide_sku and element 0 as location, but only
     * when the array has at least three entries. Otherwise the request goes out without these
     * fields.
     */
    public static void addGuideSkuAndLocation(JSONObject jsonObject, Context context) throws JSONException {
        Object[] guideDetails = GuideQueries.getSelectedGuideInfo(TripDatabase
                .getInstance(context));
        if (guideDetails != null && guideDetails.length >= 3) {
            jsonObject.put("guide_sku", guideDetails[1]);
            jsonObject.put("location", guideDetails[0]);
        }
    }

    public static ApiResponse shareFlightAlerts(int guideId, Context context,
                                                JSONObject requestObject) {
        try {
            JSONObject json = new JSONObject();
            // The caller's object is nested under a "flights" key rather than sent as the
            // top-level body.
            json.put("flights", requestObject);
            Locale locale = ImageUrls.locale;
            String endpoint = String.format(locale,
                    "%s://%s/v1/travelers/%d/guides/%d/share_flight_alerts",
                    "https", "api.service.example", UserPreferences.getShareId(context), guideId);
            return GuideHelpers.requestApiWithBody("POST", endpoint,
                    RequestHeaders.buildHeaders(context), json, true, context);

        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * The Firebase topic name is the decimal guide id, and ids below 1 are skipped.
     * subscribeToTopic runs asynchronously, and its result is not observed here.
     */
    public static void subscribeGuideTopic(int guideId) {
        if (guideId < 1)
            return;
        FirebaseMessaging.getInstance().subscribeToTopic("" + guideId);
    }

    /**
     * Uses the same path as getJournal and deleteJournal and replaces the journal with the
     * caller's object through PUT. The id is not checked.
     */
    public static ApiResponse updateJournal(int journalId, Context context, JSONObject jsonObject) {
        Locale locale = ImageUrls.locale;
        String endpoint = String.format(locale,
                "%s://%s/v1/travelers/%d/journals/%d", "https", "api.service.example",
                UserPreferences.getShareId(context), journalId);
        return GuideHelpers.requestApiWithBody("PUT", endpoint,
                RequestHeaders.buildHeaders(context), jsonObject, true, context);
    }

    public static ApiResponse postLocation(double latitude, double longitude, float accuracy,
                                           long timeInMillis, Context context) {
        try {
            JSONObject json = new JSONObject();
            JSONObject location = new JSONObject();
            // Latitude and longitude are nested under "location". The timestamp is sent in
            // milliseconds and accuracy as a double, alongside fixed app and device fields.
            location.put("latitude", latitude);
            location.put("longitude", longitude);
            json.put("location", location);
            json.put("timestamp", timeInMillis);
            json.put("accuracy", (double) accuracy);
            json.put("app_sku", "cosmos_guides");
            json.put("app_version", "2.0.11");
            json.put("device", "android");
            Locale locale = ImageUrls.locale;
            // This endpoint ends with a trailing slash, unlike the other traveler paths.
            String endpoint = String.format(locale,
                    "%s://%s/v1/travelers/%d/location/", "https", "api.service.example",
                    UserPreferences.getShareId(context));
            return GuideHelpers.requestApiWithBody("POST", endpoint,
                    RequestHeaders.buildHeaders(context), json, true, context);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Addresses the same path as deleteTransport, but sends the regular buildHeaders set and
     * applies no id guard.
     */
    public static ApiResponse updateTransport(int guideId, int transportId,
                                              JSONObject requestObject, Context context) {
        Locale locale = ImageUrls.locale;
        String endpoint = String.format(locale,
                "%s://%s/%d/transports/%d", "https", AppUrls.GUIDES_PATH, guideId, transportId);
        return GuideHelpers.requestApiWithBody("PUT", endpoint,
                RequestHeaders.buildHeaders(context), requestObject, true, context);
    }
}
