/*
 * Uploads user suggestions stored on the device to one suggestions endpoint. Five kinds are sent:
 * POI corrections, pictures, ratings, reviews and new POIs. The constructor gathers device, app,
 * guide and language details once. Every upload then sends them as a header: buildDeviceJson
 * output, AES-encrypted with the decrypted key and Base64-encoded. Each upload method reads
 * pending rows through the shared database, posts a multipart form, and marks or deletes those
 * rows only after a successful response, so anything that fails stays pending for the next call.
 * Errors are swallowed throughout, so callers never learn whether an upload happened.
 */
package app.playback.metrics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.velbevik.workers.BaseWorker;

import app.cosmos.util.AppUtils2;
import format.MiscUtils;
import app.util.GuideHelpers;
import app.api.ApiResponse;
import http.HeaderBuilder;
import http.MultipartBuilder;
import app.locale.UserPrefs;
import app.poi3.GuideQueries;
import app.poi3.Poi;
import app.poi3.Review;
import query.CursorQuery;
import rating.RatingStore;
import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.tasks.SqlBuilder;
import app.location.work.TravelUtils;
import app.util2.AppUtils;
import app.util2.Base64Codec;
import app.util2.DeviceInfo;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SuggestionUploader {
    /**
     * Content type for the image file parts in uploadPictures and uploadPoiSuggestions.
     */
    public static final MediaType pngType;
    public final Context context;
    public BaseDao database;
    /**
     * AES key for the X-mTrip-Dict header; every upload returns before sending if encryption with
     * it throws.
     */
    public final String key;
    public final String prodInfo;
    public final String deviceInfo;
    public final String udid;
    public final String location;
    public final String language;

    static {
        pngType = MediaType.get("image/png");
    }

    /**
     * Reads the guide name, version and device details eagerly, so the guide data must already be
     * available when this is constructed.
     */
    public SuggestionUploader(Context context, TripDatabase database) {
        this.context = context;
        this.database = database;
        // The key stays null when it cannot be decrypted; uploads then fail quietly.
        String decryptedKey = null;
        try {
            decryptedKey = AppUtils.decryptDes(context.getString(R.string.sek_sk), context.getString(R.string.sek_em), context.getString(R.string.sek_ss));
        } catch (Throwable e) {
        }
        this.key = decryptedKey;
        this.prodInfo = AppUtils.getAppVersionName(context);
        // Joins the release, incremental build, API level, device, model and product values from
        // Build into one labelled string, sent as device_type.
        this.deviceInfo = SqlBuilder.appendAndBuild(MiscUtils.builderOf(MiscUtils.builderOf(MiscUtils.builderOf(SqlBuilder.appendAndBuild(new StringBuilder(" OS Version: ").append(Build.VERSION.RELEASE).append("("), Build.VERSION.INCREMENTAL, ")"), " OS API Level: ").append(Build.VERSION.SDK_INT).toString(), " Device: ").append(Build.DEVICE).toString(), " Model (and Product): ").append(Build.MODEL).append(" ("), Build.PRODUCT, ")");
        this.udid = DeviceInfo.getFlightNotificationId(context);
        // Lowercased with the root locale, so the same guide name is identical on every device
        // locale.
        this.location = GuideQueries.getGuideName(true, this.database).toLowerCase(Locale.ROOT);
        // Takes only the language part of the user's locale and normalizes it before it is sent.
        this.language = UserPrefs.normalizeLanguage(UserPrefs.getLocale(context).getLanguage());
    }

    // Device and guide metadata, sent encrypted with every suggestion request.
    public final String buildDeviceJson() {
        // A JSONException stops filling the object but still returns the fields put before it.
        JSONObject json = new JSONObject();
        try {
            json.put("schema_version", 4);
            json.put("data_timestamp", GuideQueries.getGuideUpdateTime(null, database));
            json.put("device_type", deviceInfo);
            json.put("language", language);
            json.put("udid", udid);
            json.put("location", location);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /**
     * Collects every pending POI correction row, sends them together in one request, and deletes
     * them locally on success.
     */
    public final void uploadPoiCorrections() {
        BaseDao db = this.database;
        JSONObject json;
        JSONArray corrections;
        HeaderBuilder headers;
        MultipartBuilder multipart;
        corrections = new JSONArray();
        StringBuilder readMarks = new StringBuilder();
        java.util.ArrayList<String> readIds = new java.util.ArrayList<>();

        try {
            // The column order here fixes the indexes 0 to 9 read below, so change both together.
            Cursor cursor = db.rawQuery2("select  ZSUGGESTPOICORRECTION.zpricinginfos ,ZSUGGESTPOICORRECTION.zcontactinfos,ZSUGGESTPOICORRECTION.ztransportinfos,ZSUGGESTPOICORRECTION.zidpoiiphone,ZSUGGESTPOICORRECTION.zopeninghours,ZSUGGESTPOICORRECTION.ZPOIIDMTRIP,ZSUGGESTPOICORRECTION.ztype,ZSUGGESTPOICORRECTION.zinfo,city.zsku,ZSUGGESTPOICORRECTION.Z_PK  from  ZSUGGESTPOICORRECTION  left join zpoi on  ZPOI.ZIDMTRIP>0 and zpoi.zidmtrip=ZSUGGESTPOICORRECTION.ZPOIIDMTRIP " + BaseDao.poiCityJoin(), null);

            try {
                while (cursor != null && cursor.moveToNext()) {
                    JSONObject correction = new JSONObject();

                    // Null text columns become empty strings, so every key is present in each JSON
                    // object.
                    correction.put("pricing_infos", AppUtils.nonNullOr(cursor.getString(0), ""));
                    correction.put("contact_infos", AppUtils.nonNullOr(cursor.getString(1), ""));
                    correction.put("transport_infos", AppUtils.nonNullOr(cursor.getString(2), ""));
                    correction.put("iphone_poi_id", AppUtils.nonNullOr(cursor.getString(3), ""));
                    correction.put("opening_hours", AppUtils.nonNullOr(cursor.getString(4), ""));
                    // getInt returns the POI id as a number, unlike the text fields around it.
                    correction.put("poi_id", cursor.getInt(5));
                    correction.put("type", AppUtils.nonNullOr(cursor.getString(6), ""));
                    correction.put("info", AppUtils.nonNullOr(cursor.getString(7), ""));
                    correction.put("city_sku", AppUtils.nonNullOr(cursor.getString(8), ""));

                    // Adds a reparsed copy of the built object to the array.
                    corrections.put(new JSONObject(correction.toString()));
                    // Builds one SQL placeholder per row read, matched by readIds; three rows give
                    // "?,?,?" and three ids.
                    readMarks.append(readMarks.length() > 0 ? ",?" : "?");
                    readIds.add(cursor.getString(9));
                }
            } catch (Throwable e) {
                // Closes the cursor on a read failure and keeps any close error as suppressed
                // before rethrowing. The outer catch swallows it, so rows read before the failure
                // are still sent.
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
                throw e;
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable e) {
        }

        // Nothing is sent when no correction rows were read.
        if (corrections.length() >= 1) {
            try {
                json = new JSONObject();
                try {
                    json.put("poi_correction", corrections);
                } catch (JSONException ignored) {
                    return;
                }

                multipart = new MultipartBuilder();
                multipart.addPart(MultipartBody.Part.createFormData("suggestion[data_type]", null, RequestBody.create("poi_correction", (MediaType) null)));
                // JSONObject escapes newlines inside strings as backslash-n. This turns each of
                // them into a space, so an info value "a\nb" is sent as "a b".
                multipart.addPart(MultipartBody.Part.createFormData("suggestion[data]", null, RequestBody.create(json.toString().replace("\\n", " "), (MediaType) null)));

                headers = new HeaderBuilder();
                // Identifies the product as "<sku>|<version>", for example "X|2.1" for SKU "X" and
                // version "2.1".
                headers.addHeader("X-mTrip-Prod", CursorQuery.getSku(database) + "|" + prodInfo);

                try {
                    String buildDeviceJson = this.buildDeviceJson();
                    Charset charset2 = StandardCharsets.UTF_8;
                    byte[] bytes2 = buildDeviceJson.getBytes(charset2);
                    // If encryption fails, for example with no key, the method returns before
                    // sending and the rows remain for a later call.
                    headers.addHeader("X-mTrip-Dict", Base64Codec.encode(AppUtils.encryptAes(key, bytes2)));
                } catch (Exception e) {
                    return;
                }

                // Rows are deleted only after a successful response, so failed uploads are retried
                // on the next call.
                if (ApiResponse.isSuccess(GuideHelpers.fetchRemote("https://suggest.travelapp.example/suggestions", headers, multipart, false, context))) {
                    // This deletes only the rows read by the query above.
                    database.deleteRows("ZSUGGESTPOICORRECTION", "Z_PK IN (" + readMarks + ")", readIds.toArray(new String[0]));
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Sends each pending picture suggestion as its own request and stops early when the worker is
     * no longer running.
     */
    public final void uploadPictures(BaseWorker worker) {
        Context context = this.context;

        try {
            // try-with-resources closes the cursor on every path, including the early returns
            // below.
            try (Cursor cursor = TravelUtils.queryPictureSuggestions(database)) {
                if (cursor != null && cursor.getCount() > 0) {
                    int idx = 0;
                    // The headers are built once and reused for every picture request in this
                    // loop.
                    HeaderBuilder headers = new HeaderBuilder();
                    headers.addHeader("X-mTrip-Prod", CursorQuery.getSku(database) + "|" + prodInfo);

                    try {
                        String buildDeviceJson = this.buildDeviceJson();
                        Charset charset2 = StandardCharsets.UTF_8;
                        byte[] bytes2 = buildDeviceJson.getBytes(charset2);
                        headers.addHeader("X-mTrip-Dict", Base64Codec.encode(AppUtils.encryptAes(key, bytes2)));
                    } catch (Exception e) {
                        return;
                    }

                    while (cursor.moveToNext()) {
                        // Checked before each picture, so rows not yet reached stay unmarked and
                        // are picked up by a later run.
                        if (!worker.isRunning()) {
                            return;
                        }

                        // Column positions follow the picture suggestions query: POI id, picture
                        // name, correction id, city SKU.
                        int poiId = cursor.getInt(0);
                        String picture = cursor.getString(1);
                        int correctionId = cursor.getInt(2);
                        String citySku = cursor.getString(3);

                        try {
                            // Only a picture whose file is present in the app's cache path is
                            // uploaded.
                            if (AppUtils2.fileExists(context, picture)) {
                                File file = new File(AppUtils2.buildCachePath(context, picture));
                                MultipartBuilder multipart = new MultipartBuilder();
                                multipart.addPart(MultipartBody.Part.createFormData("suggestion[data_type]", null, RequestBody.create("poi_correction", (MediaType) null)));
                                // idx grows only when a file is sent, so the first uploaded
                                // picture uses index 0, the second 1, and so on.
                                multipart.addPart(MultipartBody.Part.createFormData("suggestion[pictures_attributes][" + idx + "][image]", picture, RequestBody.create(file, pngType)));
                                multipart.addPart(MultipartBody.Part.createFormData("suggestion[pictures_attributes][" + idx + "][poi_id]", null, RequestBody.create(String.valueOf(poiId), (MediaType) null)));
                                // This field is filled with the device udid, not a POI id.
                                multipart.addPart(MultipartBody.Part.createFormData("suggestion[pictures_attributes][" + idx + "][iphone_poi_id]", null, RequestBody.create(udid, (MediaType) null)));
                                multipart.addPart(MultipartBody.Part.createFormData("suggestion[pictures_attributes][" + idx + "][city_sku]", null, RequestBody.create(citySku, (MediaType) null)));
                                idx++;

                                if (ApiResponse.isSuccess(GuideHelpers.fetchRemote("https://suggest.travelapp.example/suggestions", headers, multipart, false, context))) {
                                    // A failed request leaves the row unmarked so it is retried.
                                    TravelUtils.markPictureSuggested(correctionId, this.database);
                                }
                                // Skips the marking below, which applies only to missing files.
                                continue;
                            }

                            // A picture that no longer exists is marked as handled.
                            TravelUtils.markPictureSuggested(correctionId, this.database);
                        } catch (Exception ignored) {
                        }
                    }
                    return;
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends all ratings not yet suggested for the given SKU in one request.
     */
    public final void uploadPoiRating(String sku) {
        try {
            // The ratings are tagged with "<selected guide id>_<udid>".
            JSONArray ratings = RatingStore.getUnsuggestedRatingsJson(sku, GuideQueries.getSelectedGuideId(null, database) + "_" + udid, database);
            // No request is made when there are no pending ratings.
            if (ratings.length() > 0) {
                JSONObject json = new JSONObject();
                try {
                    json.put("poi_rating", ratings);
                } catch (JSONException ignored) {
                    return;
                }

                MultipartBuilder multipart = new MultipartBuilder();
                multipart.addPart(MultipartBody.Part.createFormData("suggestion[data_type]", null, RequestBody.create("poi_rating", (MediaType) null)));
                multipart.addPart(MultipartBody.Part.createFormData("suggestion[data]", null, RequestBody.create(json.toString().replace("\\n", " "), (MediaType) null)));

                HeaderBuilder headers = new HeaderBuilder();
                // Uses the SKU passed in rather than the one read from the database, unlike the
                // correction and picture uploads.
                headers.addHeader("X-mTrip-Prod", sku + "|" + prodInfo);

                try {
                    String buildDeviceJson = this.buildDeviceJson();
                    Charset charset2 = StandardCharsets.UTF_8;
                    byte[] bytes2 = buildDeviceJson.getBytes(charset2);
                    headers.addHeader("X-mTrip-Dict", Base64Codec.encode(AppUtils.encryptAes(key, bytes2)));
                } catch (Exception e) {
                    return;
                }

                // Success is taken from the response's own isSuccessful rather than
                // ApiResponse.isSuccess as elsewhere.
                if (GuideHelpers.fetchRemote("https://suggest.travelapp.example/suggestions", headers, multipart, false, context).isSuccessful()) {
                    // Marks the SKU's ratings as suggested in one step after the single request
                    // succeeds.
                    RatingStore.markSuggested(sku, database);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends all reviews not yet suggested for the given SKU in one request.
     */
    public final void uploadPoiReview(String sku) {
        try {
            // Unlike ratings, reviews are tagged with "<sku>_<udid>".
            JSONArray reviews = Review.getUnsuggestedReviewsJson(sku, sku + "_" + udid, database);
            if (reviews.length() > 0) {
                JSONObject json = new JSONObject();
                try {
                    json.put("poi_review", reviews);
                } catch (JSONException ignored) {
                    return;
                }

                MultipartBuilder multipart = new MultipartBuilder();
                multipart.addPart(MultipartBody.Part.createFormData("suggestion[data_type]", null, RequestBody.create("poi_review", (MediaType) null)));
                multipart.addPart(MultipartBody.Part.createFormData("suggestion[data]", null, RequestBody.create(json.toString().replace("\\n", " "), (MediaType) null)));

                HeaderBuilder headers = new HeaderBuilder();
                headers.addHeader("X-mTrip-Prod", sku + "|" + prodInfo);

                try {
                    String buildDeviceJson = this.buildDeviceJson();
                    Charset charset2 = StandardCharsets.UTF_8;
                    byte[] bytes2 = buildDeviceJson.getBytes(charset2);
                    headers.addHeader("X-mTrip-Dict", Base64Codec.encode(AppUtils.encryptAes(key, bytes2)));
                } catch (Exception e) {
                    return;
                }

                if (ApiResponse.isSuccess(GuideHelpers.fetchRemote("https://suggest.travelapp.example/suggestions", headers, multipart, false, context))) {
                    Review.markSuggested(sku, database);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends each new POI suggested for the SKU as its own request, inside one database transaction
     * that holds the "already suggested" updates.
     */
    public final void uploadPoiSuggestions(String sku, BaseWorker worker) {
        final Context context = this.context;

        try {
            try (Cursor cursor2 = Poi.queryPoiSuggestions(sku, this.database)) {
                // The transaction is ended in the finally block below.
                database.beginTransaction2();
                JSONObject json = new JSONObject();
                // Stops at the next row once the worker is no longer running; POIs already sent
                // keep their update.
                while (cursor2 != null && cursor2.moveToNext() && worker.isRunning()) {
                    // Columns are read by name here, so the query's column order does not matter.
                    Poi poi = new Poi(d_2.getInt("_id", cursor2));
                    poi.latitude = d_2.getDouble("ZA_ZLATITUDE", cursor2);
                    poi.longitude = d_2.getDouble("ZA_ZLONGITUDE", cursor2);
                    poi.name = d_2.getString("ZA_ZNAME", cursor2);
                    poi.pictureName = d_2.getString("ZA_ZPICTURE", cursor2);
                    poi.subjectId = d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor2);
                    poi.categoryId2 = d_2.getInt("ZA_ZCATEGORY_ZIDMTRIP", cursor2);
                    poi.descriptionHtml = d_2.getString("ZDESCRIPTION_ZTEXTHTML", cursor2);
                    poi.phone = d_2.getString("ZA_ZPHONE", cursor2);
                    poi.zip = d_2.getString("ZA_ZZIP", cursor2);
                    poi.street = d_2.getString("ZA_ZSTREET", cursor2);
                    poi.email = d_2.getString("ZA_ZEMAIL", cursor2);
                    poi.houseNo = d_2.getString("ZA_ZHOUSE_NUMBER", cursor2);

                    // The same JSON object is reused, and each put replaces the previous POI, so
                    // each request carries only the current one.
                    json.put("poi_suggestion", new JSONObject(poi.toPoiJson()));

                    MultipartBuilder multipart = new MultipartBuilder();
                    multipart.addPart(MultipartBody.Part.createFormData("suggestion[data_type]", null, RequestBody.create("poi_suggestion", (MediaType) null)));
                    multipart.addPart(MultipartBody.Part.createFormData("suggestion[data]", null, RequestBody.create(json.toString().replace("\\n", " "), (MediaType) null)));

                    // The picture is attached only when its cached file is present; otherwise the
                    // POI is sent without an image.
                    if (AppUtils2.fileExists(context, poi.pictureName)) {
                        File file = new File(AppUtils2.buildCachePath(context, poi.pictureName));
                        multipart.addPart(MultipartBody.Part.createFormData("suggestion[pictures_attributes][][image]", poi.pictureName, RequestBody.create(file, pngType)));
                    }

                    HeaderBuilder headers = new HeaderBuilder();
                    headers.addHeader("X-mTrip-Prod", sku + "|" + prodInfo);
                    // Unlike the other uploads, an encryption failure here is not caught locally.
                    // It ends the whole loop through the outer catch.
                    String buildDeviceJson = this.buildDeviceJson();
                    Charset charset2 = StandardCharsets.UTF_8;
                    byte[] bytes2 = buildDeviceJson.getBytes(charset2);
                    headers.addHeader("X-mTrip-Dict", Base64Codec.encode(AppUtils.encryptAes(key, bytes2)));

                    if (ApiResponse.isSuccess(GuideHelpers.fetchRemote("https://suggest.travelapp.example/suggestions", headers, multipart, false, context))) {
                        int poiId = poi.primaryKey;
                        BaseDao db = this.database;
                        ContentValues values = new ContentValues();
                        values.put("zalreadysuggested", "1");
                        String where = "ZPOI.Z_PK=" + poiId;
                        // Flags the POI so later suggestion queries can leave it out after a
                        // successful upload.
                        db.update2("ZPOI", where, values, null);
                    }
                }
            }
        } catch (Exception ignored) {
        } finally {
            // Whenever a database is set, the transaction is marked successful and ended. Updates
            // made before an exception or a worker stop are therefore still committed.
            BaseDao db = this.database;

            if (db != null) {
                db.setTransactionSuccessful();
                this.database.endTransaction();
            }
        }
    }
}
