/*
 * Asks the server for a presigned URL for one journal picture, then either downloads it again into
 * the user's journal folder (type 0) or has the system download manager save it to public
 * Downloads (any other type). onPreExecute shows a waiting dialog. runInBackground looks up the
 * entry by image file name and requests the URL. onResult casts its argument to the ApiResponse
 * type that runInBackground returns. For type 0 it enqueues an OkHttp download or shows an error.
 * For other types it enqueues a DownloadManager request or shows a save error.
 */
package app.journal.fragment;

import app.dispatch.DownloadCallback;
import app.dispatch.LifecycleHelper;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import net.HttpClients;
import app.map.ui.MapViewUtils;
import app.model2.TripGuideItem;
import app.api.ApiResponse;
import app.network.RequestFactory;
import app.playback.metrics.TravelRequests;
import app.poi3.JournalQueries;
import app.tasks.SqlBuilder;
import app.text.StringConcat;
import app.ui.PreferenceStore;
import app.util2.AppUtils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import progress.WaitingDialogFragment;

// taskType 0 fetches the picture again into the journal folder, any other value saves it to Downloads
public final class PictureDownloadTask extends PreferenceStore {

    /**
     * Supplies the context and is the target for the waiting and error dialogs.
     */
    public final JournalPicturesFragment fragment;
    public final String                  pictureName;
    public final int taskType;

    public PictureDownloadTask(JournalPicturesFragment fragment, String pictureName, int taskType) {
        super();
        this.taskType = taskType;
        this.fragment = fragment;
        this.pictureName = pictureName;
    }

    @Override
    public Object runInBackground() {
        switch (taskType) {
            case 0:
                final Fragment fragmentBase = this.fragment;
                final Context context = fragmentBase.getContext();
                final String pictureFileName = this.pictureName;
                // Only type 0 validates the file name. An invalid name yields null before any
                // database lookup.
                if (!StoragePaths.isValidFileName(pictureFileName)) {
                    return null;
                }
                TripGuideItem item = JournalQueries.findByImageFileName(pictureFileName, TripDatabase.getInstance(context));
                if (item != null) {
                    // The entry's sortOrder and status are the identifiers sent with the URL
                    // request.
                    ApiResponse response = TravelRequests.getPresignedUrl(item.sortOrder, context, item.status);
                    // A missing response is replaced by a 404. Its body is built from a
                    // "\n(sortOrder/" prefix and the entry's status, so onResult can show an error
                    // that names the entry.
                    if (response == null) {
                        response = new ApiResponse(404);
                        StringBuilder error = new StringBuilder("\n(").append(item.sortOrder).append("/");
                        response.body = SqlBuilder.buildErrorMessage(item.status, ")", error);
                    }
                    return response;
                }
                return null;
            default:
                // This branch neither validates the name nor builds a 404, so a failed request
                // reaches onResult as null.
                Context context1 = this.fragment.getContext();
                TripGuideItem item1 = JournalQueries.findByImageFileName(this.pictureName, TripDatabase.getInstance(context1));
                if (item1 == null) {
                    return null;
                }
                ApiResponse response1 = TravelRequests.getPresignedUrl(item1.sortOrder, context1, item1.status);
                return response1;
        }
    }

    @Override
    public void onResult(Object result) {
        int taskType = this.taskType;
        final Fragment fragmentBase = this.fragment;
        final String picName = this.pictureName;
        String errorMessage;
        Context context;
        switch (taskType) {
            case 0:
                ApiResponse response = (ApiResponse) result;
                // Once the fragment is unavailable, type 0 does nothing: there is no download and
                // no error dialog.
                if (!GuideUtilsKt.isFragmentUnavailable(fragmentBase)) {
                    if (ApiResponse.isSuccessful(response)) {
                        // On success the body holds the presigned URL as a String.
                        String presignedUrl = (String) response.body;
                        // The local copy is deleted only when the new download is about to be enqueued.
                        new File(StoragePaths.getInstance(fragmentBase.getContext()).journalPicPathFor(picName)).delete();
                        StringBuilder filePathBuilder = new StringBuilder();
                        // The target path is userJournalPicDir + "/" + name. For example,
                        // "/x/journal" and "p.jpg" give "/x/journal/p.jpg".
                        String filePath = StringConcat.appendAll(StoragePaths.getInstance(fragmentBase.getContext()).userJournalPicDir, "/", picName, filePathBuilder);
                        LifecycleHelper lifecycleHelper = new LifecycleHelper(fragmentBase, picName, false, 10);
                        fragmentBase.getContext();
                        String headerValue = app.util.GuideHelpers.buildUserAgent();
                        MediaType mediaType = RequestFactory.MEDIA_TYPE;
                        OkHttpClient client = HttpClients.shared();
                        Request.Builder requestBuilder = RequestFactory.newRequestBuilder(headerValue);
                        requestBuilder.url(presignedUrl);
                        // OkHttp keeps this tag on the request, so calls of this kind can be
                        // identified later through the client.
                        requestBuilder.tag("DL_DATA_QUERY");
                        Request request = requestBuilder.build();
                        // The call runs asynchronously. DownloadCallback receives the URL, the
                        // lifecycle helper and the target path.
                        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new DownloadCallback(presignedUrl, lifecycleHelper, filePath, 15));
                    } else {
                        WaitingDialogFragment.dismissIfShown(fragmentBase);
                        StringBuilder errorBuilder = new StringBuilder();
                        Context fragmentContext = fragmentBase.getContext();
                        // The localized message is followed by the response body, or by an empty
                        // string when there is no response or no body.
                        errorMessage = errorBuilder.append(fragmentContext == null ? "" : fragmentContext.getString(R.string.There_was_an_error_while_downloading_the_file___Please_try_again___If_it_continues_please_contact_mTrip_s_support_at_STRING, "support@tours.example"))
                                .append(response == null ? "" : AppUtils.nonNullOr((String) response.body, "")).toString();
                        MapViewUtils.showCancelDialog(errorMessage, fragmentBase);
                    }
                }
                return;
            default:
                // The waiting dialog is dismissed first, whatever the outcome.
                WaitingDialogFragment.dismissIfShown(fragmentBase);
                ApiResponse response1 = (ApiResponse) result;
                if (ApiResponse.isSuccessful(response1)) {
                    DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse((String) response1.body));
                    downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, picName);
                    // A value of 1 is DownloadManager's VISIBLE_NOTIFY_COMPLETED, so the
                    // notification stays after the download finishes.
                    downloadRequest.setNotificationVisibility(1);
                    context = fragmentBase.getContext();
                    // Without a context, nothing is enqueued and no message is shown.
                    if (context != null) {
                        // "download" is the string value of Context.DOWNLOAD_SERVICE.
                        DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
                        downloadManager.enqueue(downloadRequest);
                    }
                } else {
                    context = fragmentBase.getContext();
                    if (context != null) {
                        errorMessage = context.getString(R.string.Cannot_save_the_picture_tow_points__STRING, picName);
                        // The error is shown on the activity, not on the fragment.
                        MapViewUtils.showCancelDialogActivity(fragmentBase.getActivity(), errorMessage);
                    }
                }
                return;
        }
    }

    @Override
    public void onPreExecute() {
        // Both task types show the same waiting dialog.
        switch (taskType) {
            case 0:
                WaitingDialogFragment.showForCode(56500, fragment);
                break;
            default:
                WaitingDialogFragment.showForCode(56500, fragment);
                break;
        }
    }
}
