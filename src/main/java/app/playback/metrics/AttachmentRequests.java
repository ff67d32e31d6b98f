package app.playback.metrics;

import android.content.Context;

import app.guide.store.TripDatabase;
import app.links.AppUrls;
import app.links.ImageUrls;
import app.api.ApiResponse;
import app.net.AuthHeader;
import app.net.MultipartBuilder;
import app.time.TimeUtils;
import app.util.GuideHelpers;
import app.util2.AppUtils;
import app.work.RequestHeaders;

import java.io.File;
import java.net.HttpURLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class AttachmentRequests extends RequestHeaders {

    /**
     * Upload a per-trip document as a multipart form with the document file
     * and a display name.
     *
     *<ul>
     *   <li>{@code Trip id} is the path argument of the
     *   /{@code %d/documents} endpoint</li>
     *   <li>Returns -490 when the file's MIME type is unknown.</li>
     *</ul>
     */
    public static ApiResponse uploadDocument(
            int tripId,
            String name,
            File file,
            Context context) {
        // The file's existence is not checked here. Any throwable is reported and yields null.
        try {
            MultipartBuilder builder = new MultipartBuilder();
            String mimeType = AppUtils.getMimeType(file);
            if (AppUtils.isBlank(mimeType)) {
                ApiResponse response = new ApiResponse(-490);
                response.data = file.getName();
                return response;
            }
            String fileName = file.getName();
            RequestBody requestBody =
                    RequestBody.create(file, MediaType.get(mimeType));
            builder.addPart(
                    MultipartBody.Part.createFormData("document", fileName, requestBody));
            RequestBody requestBody2 =
                    RequestBody.create(name, (MediaType) null);
            // The name is sent as a plain form field without a file name.
            builder.addPart(MultipartBody.Part.createFormData("name", null, requestBody2));
            return GuideHelpers.fetchRemote(
                    String.format(
                            ImageUrls.locale,
                            /* format = */ "%s://%s/%d/documents",
                            /* args... */ "https", AppUrls.GUIDES_PATH, tripId),
                    new AuthHeader("Authorization", RequestHeaders.getAccessToken(context)),
                    builder,
                    false,
                    context);
        } catch (Throwable throwable) {
            AppUtils.reportCrash(throwable, true);
            return null;
        }
    }

    /**
     * GET {@code /v1/trips/<trip_id>/attachments/<attachment_id>/presigned_url}
     * to obtain the presigned URL of a trip attachment.
     *
     *<p>Returns -450 on an invalid attachment id or trip id.
     */
    public static ApiResponse getAttachmentUrl(int attachmentId, Context context, int tripId) {
        if (attachmentId < 1 || tripId < 1)
            return new ApiResponse(-450);
        String url = String.format(
                ImageUrls.locale,
                "%s://%s/v1/trips/%d/attachments/%d/presigned_url",
                "https",
                "api.backend.example",
                Integer.valueOf(tripId),
                Integer.valueOf(attachmentId));
        return GuideHelpers.requestApi(
                "GET",
                url,
                RequestHeaders.getRequestHeaders(context),
                /* body = */ "",
                true,
                context);
    }

    /**
     * Checks a cached attachment URL and, when it is blank or answers 403, requests
     * a fresh presigned URL and fetches it. Returns null when the fresh request fails.
     */
    public static ApiResponse fetchOrCheck(
            int attachmentId,
            String url,
            String fileName,
            boolean downloadOnFailure,
            Context context) {
        // Ids of 0 or less skip all requests and return the given url unchanged, even when it is
        // blank.
        if (attachmentId > 0) {

            // Any status except 403 keeps the cached URL, including other error codes. That
            // response keeps the default ApiResponse status code.
            if (!AppUtils.isBlank(url) && GuideHelpers.postApiRequest(url, null, fileName, context).status != 403) {
                ApiResponse response = new ApiResponse();
                response.data = url;
                return response;
            }
            // The active trip id is looked up only when downloadOnFailure is set. Otherwise -1 is
            // passed.
            ApiResponse apiResponse = com.bumptech.glide.e_2.requestPresignedUrl(
                    attachmentId,
                    downloadOnFailure ? TimeUtils.getActiveTripId(TripDatabase.getInstance(context)) : -1,
                    downloadOnFailure, context);
            if (ApiResponse.isSuccess(apiResponse)) {
                // The result of fetching the fresh URL is not checked, and the presigned response
                // is returned either way.
                GuideHelpers.postApiRequest((String) apiResponse.data, null, fileName, context);
                return apiResponse;
            }
            return null;
        }
        ApiResponse apiResponse = new ApiResponse();
        apiResponse.data = url;
        return apiResponse;
    }

    /**
     * Like {@link #fetchOrCheck}, but requests the fresh presigned URL of the given trip
     * through {@link #getAttachmentUrl} and marks a still valid cached URL as HTTP 200.
     */
    public static ApiResponse resolveCachedAttachment(
            int attachmentId,
            int tripId,
            Context context,
            String cachedThumbnailUrl,
            String fileName) {
        // Same rules as fetchOrCheck: ids of 0 or less return the cached URL without any request,
        // and any status but 403 keeps it.
        if (attachmentId > 0) {

            if (!AppUtils.isBlank(cachedThumbnailUrl)
                    && GuideHelpers.postApiRequest(cachedThumbnailUrl, null, fileName, context).status != 403) {
                ApiResponse response = new ApiResponse();
                response.data = cachedThumbnailUrl;
                // Unlike fetchOrCheck, the cached-URL result reports HTTP 200.
                response.status = HttpURLConnection.HTTP_OK;
                return response;
            }
            // A tripId below 1 makes getAttachmentUrl return -450 without sending a request.
            ApiResponse presigned = getAttachmentUrl(attachmentId, context, tripId);
            if (ApiResponse.isSuccess(presigned)) {
                // The fetch result is ignored, and the presigned response is returned regardless.
                GuideHelpers.postApiRequest((String) presigned.data, null, fileName, context);
                return presigned;
            }
            return null;
        }
        ApiResponse response = new ApiResponse();
        response.data = cachedThumbnailUrl;
        return response;
    }
}
