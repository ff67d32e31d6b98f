/*
 * Runs one of two jobs, chosen by the constructor and recorded in mode. Mode 0 sends an
 * authenticated multipart upload of a chat picture; mode 1 builds a share intent. doInBackground
 * does the work and returns an ApiResponse or an Intent. onPostExecute casts that result by the
 * same mode and either notifies a UserUploadListener or opens the share picker. The fields take
 * different meanings per mode, and subject is an Object because it holds the listener in mode 0
 * and a subject line in mode 1.
 */
package app.playback.metrics;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import app.links.ImageUrls;
import app.api.ApiResponse;
import app.net.AuthHeader;
import app.net.MultipartBuilder;
import app.ui.BaseTask;
import app.util.GuideHelpers;
import app.util2.AppUtils;
import app.work.RequestHeaders;

import progress.WaitingDialogFragment;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.globus.cosmos.guides.R;

import java.io.File;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Background task that handles two distinct workflows depending on the
 * constructor used:
 *
 * <p>1. {@link #ShareOrUploadTask(int, String, Context, String, String, UserUploadListener)} -
 * Upload the on-disk chat picture as a multipart form to the trip thread's
 * message, then notify the listener on success.
 *
 * <p>2. {@link #ShareOrUploadTask(androidx.fragment.app.FragmentActivity, int,
 * String, String, String, String)} - Build an ACTION_SEND intent with a
 * pre-formatted HTML caption and a subject line, then launch the system
 * share picker.
 */
public final class ShareOrUploadTask extends BaseTask {

    public final int tripId;

    /**
     * Mode 0: file name inside the trip's chat picture directory. Mode 1: text for the city and
     * category slot of the caption.
     */
    public final String cityName;

    public final Context context;

    /**
     * Mode 0: thread id in the upload URL. Mode 1: caption description.
     */
    public final String description;

    /**
     * Mode 0: a UserUploadListener. Mode 1: an optional subject String. The casts in
     * doInBackground and onPostExecute rely on mode matching this type.
     */
    public final Object subject;

    /**
     * Mode 0: message id in the upload URL. Mode 1: point name shown in bold in the caption.
     */
    public final String poiName;

    public final int mode;

    /**
     * Mode 0: the listener is stored in subject and receives onStateChanged(-1, COMPLETED) only
     * after a successful upload.
     */
    public ShareOrUploadTask(
            int trip,
            String city,
            Context ctx,
            String description,
            String poiName,
            UserUploadListener subject) {
        super();
        mode = 0;
        this.tripId = trip;
        this.cityName = city;
        this.context = ctx;
        this.description = description;
        this.poiName = poiName;
        this.subject = subject;
    }

    /**
     * Mode 1: context holds the activity, which doInBackground, onFailure and onPostExecute cast
     * back to FragmentActivity.
     */
    public ShareOrUploadTask(
            FragmentActivity fragmentActivity,
            int trip,
            String city,
            String description,
            String poiName,
            String subject) {
        super();
        mode = 1;
        this.context = fragmentActivity;
        this.tripId = trip;
        this.cityName = city;
        this.description = description;
        this.poiName = poiName;
        this.subject = subject;
    }

    @Override
    public final Object doInBackground() {
        int currentMode = mode;

        // ============================================================
        // Mode 0: multipart upload to the trip thread's message
        // ============================================================
        if (currentMode == 0) {
            Context context = this.context;
            // A missing file ends the task with null before any request is built.
            File file = new File(StoragePaths.getInstance(context).chatPicPath(tripId) + "/" + cityName);
            if (!file.exists()) {
                return null;
            }

            String threadId = this.description;
            String messageId = this.poiName;
            try {
                MultipartBuilder multipartBuilder = new MultipartBuilder();
                String mimeType = AppUtils.getMimeType(file);
                // A blank MIME type returns the -490 response with the file name, without
                // contacting the server.
                if (AppUtils.isBlank(mimeType)) {
                    ApiResponse response = new ApiResponse(-490);
                    response.data = file.getName();
                    return response;
                }
                String name = file.getName();
                RequestBody requestBody = RequestBody.create(file,
                        MediaType.get(mimeType));
                multipartBuilder.addPart(MultipartBody.Part.createFormData("file", name, requestBody));
                Locale locale = ImageUrls.locale;
                // For tripId 12, thread t1 and message m1, the URL ends in
                // v1/trips/12/thread/t1/message/m1/upload_file and is sent with the access token
                // as the Authorization header.
                return GuideHelpers.fetchRemote(
                        String.format(locale, "%s://%s//v1/trips/%d/thread/%s/message/%s/upload_file",
                                "https",
                                "api.backend.example",
                                Integer.valueOf(tripId),
                                threadId,
                                messageId),
                        new AuthHeader("Authorization", RequestHeaders.getAccessToken(context)), multipartBuilder,
                        false,
                        context);
            } catch (Throwable throwable) {
                // Any throwable is sent to the crash reporter and yields null.
                AppUtils.reportCrash(throwable, true);
                return null;
            }
        }

        // ============================================================
        // Mode 1: Build share intent for the system share picker
        // ============================================================
        Context context = this.context;
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        FragmentActivity fragmentActivity = (FragmentActivity) context;
        // The database is opened on the application context and serves both the footer text and
        // the coupon query below.
        TripDatabase tripDatabase = TripDatabase.getInstance(fragmentActivity.getApplicationContext());

        String poiName = this.poiName;
        String description = this.description;

        String descriptionHtml = "<p>&nbsp;</p> <div class=\"table bloc\" style=\"" +
                "background: white; display: table; border-collapse: separate; background-color:white; padding: 10px; margin: 4px; " +
                "border: solid 1px #CCC; -webkit-border-radius: 6px 6px 6px 6px; -moz-border-radius: 6px 6px 6px 6px; " +
                "-ms-border-radius: 6px 6px 6px 6px; -o-border-radius: 6px 6px 6px 6px; border-radius: 6px 6px 6px 6px; " +
                "-webkit-box-shadow: 1px 1px 5px rgba(0, 0, 0, 0.2); -moz-box-shadow: 1px 1px 5px rgba(0, 0, 0, 0.2); " +
                "-ms-box-shadow: 1px 1px 5px rgba(0, 0, 0, 0.2); -o-box-shadow: 1px 1px 5px rgba(0, 0, 0, 0.2); " +
                "box-shadow: 1px 1px 5px rgba(0, 0, 0, 0.2); font-family: Helvetica,Sans-serif;color:#333132; \" " +
                "bgcolor=\"#FFFFFF\">" + " <div class=\"tr\">" +
                " <div class=\"td\" style=\"float:left;\" >" +
                "<a href=\"URL_POI_TAG\" style=\"color:#0877BF; font-weight:bold;font-size:15px; text-decoration:none;\">" +
                "<b>POI_NAME_TAG</b></a></td>" +
                "<div class=\"td\" style=\"color:#999;font-size:12px;clear:both;\">CITY_CATEGORY_TAG</div>" + " </div>" +
                " <div class=\"tr\" style=\"clear:both;\"> <div class=\"td\" style=\"color:#333;font-size:14px;\">" +
                "DESCRIPTION_TAG" + "</div>" + " </div>" +
                " <div class=\"tr\"> <div class=\"td\" style=\"color:#0877BF; font-weight:bold;font-size:12px;\">" +
                "<a href=\"URL_POI_TAG\" style=\"color:#0877BF; font-weight:bold;font-size:12px;\">MORE_INFO_TAG</a>" +
                "</div> </div> </div></div>" +
                " <p style=\"color:#CCC;font-size:11px; font-family:Arial, Helvetica, sans-serif; clear:both;\">" +
                "SEND_VIA_TAG" + " </p>";

        // Each placeholder is filled in. Null values become empty strings, and the link
        // placeholders are blanked, so the anchors get empty hrefs. replaceAll treats backslash
        // and dollar in its replacement as special, whereas replace inserts the text literally.
        String html = descriptionHtml
                .replaceAll("URL_POI_TAG", "")
                .replaceAll("URL_PICTURE_TAG", "")
                .replace("CITY_CATEGORY_TAG", AppUtils.nonNullOr(cityName, ""))
                .replace("DESCRIPTION_TAG", AppUtils.nonNullOr(description, ""))
                .replace("POI_NAME_TAG", AppUtils.nonNullOr(poiName, ""))
                .replaceAll("MORE_INFO_TAG", context.getString(R.string.more))
                .replaceAll("SEND_VIA_TAG", AppUtils.getDownloadAppText(tripDatabase));

        // The plain-text extra is the rendered form of the same HTML, and the HTML itself goes in
        // HTML_TEXT.
        intent.putExtra("android.intent.extra.TEXT", AppUtils.fromHtml(html));
        intent.putExtra("android.intent.extra.HTML_TEXT", html);

        String subject = (String) this.subject;
        // A non-blank subject is always used as given. Otherwise the default subject is added only
        // when the trip has no coupon subject.
        if (!AppUtils.isBlank(subject)) {
            intent.putExtra("android.intent.extra.SUBJECT", subject);
        } else {
            int tripId = this.tripId;
            boolean hasCoupon = false;
            // Trip ids below 1 skip the query, so for tripId 0 hasCoupon stays false and the
            // default subject is set.
            if (tripId >= 1) {
                try {
                    String sql = "SELECT zsubject.ztype " +
                            " FROM ZPOI " +
                            " LEFT JOIN zsubject ON zsubject.zidmtrip=ZPOI.zsubject " +
                            "WHERE " +
                            " ZPOI.zidmtrip=" + tripId +
                            " AND zsubject.ztype = 'coupon' ";
                    Cursor cursor = tripDatabase.rawQuery2(sql, null);
                    // found ends true only when the cursor exists and moveToFirst succeeds, that
                    // is, when at least one POI of the trip joins a subject of type coupon.
                    boolean found = true;
                    if (cursor != null) {
                        boolean moveSuccess;
                        try {
                            moveSuccess = cursor.moveToFirst();
                        } catch (Throwable throwable) {
                            try {
                                cursor.close();
                            } catch (Throwable closeError) {
                                throwable.addSuppressed(closeError);
                            }
                            // The cursor is closed before the move error is rethrown, and the
                            // outer catch then treats that error as no coupon.
                            throw throwable;
                        }
                        if (!moveSuccess) {
                            found = false;
                        }
                    } else {
                        found = false;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    hasCoupon = found;
                } catch (Throwable throwable) {
                    // Any query failure counts as no coupon, which leads to the default subject.
                    hasCoupon = false;
                }
            }
            // When a coupon is found, no subject extra is put at all.
            if (!hasCoupon) {
                String playerShareWhere = context.getString(R.string.Check_out_where_I_went_during_my_trip);
                intent.putExtra("android.intent.extra.SUBJECT", playerShareWhere);
            }
        }

        return intent;
    }

    @Override
    public void onFailure() {
        // Only the share mode reacts to failure; mode 0 failures are silent here.
        if (mode == 1) {
            WaitingDialogFragment.show(56300, (FragmentActivity) context);
        }
    }

    @Override
    public final void onPostExecute(
            Object obj) {
        int currentMode = mode;

        // Mode 0: success - flip listener to COMPLETED
        if (currentMode == 0) {
            ApiResponse response = (ApiResponse) obj;
            UserUploadListener uploadListener = (UserUploadListener) this.subject;
            if (ApiResponse.isSuccess(response)) {
                TransferState completed = TransferState.COMPLETED;
                uploadListener.onStateChanged(-1, completed);
            }
            return;
        }

        // Mode 1: launch share picker
        Intent shareIntent = (Intent) obj;
        FragmentActivity activity = (FragmentActivity) context;
        // If the activity is no longer usable, the intent is dropped without dismissing the
        // waiting dialog.
        if (GuideUtilsKt.isFragmentActivityUnavailable(activity))
            return;
        // The waiting dialog is dismissed before the share intent is started.
        WaitingDialogFragment.dismissIfShown(activity);
        com.bumptech.glide.d_2.startShareIntent(shareIntent, activity);
    }
}
