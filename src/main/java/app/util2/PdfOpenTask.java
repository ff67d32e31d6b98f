/*
 * Background task with two modes, picked by the constructor. The String constructor (mode 1) finds
 * or downloads a PDF and opens it; the Context constructor (mode 0) counts uses and decides
 * whether to show RateDialog. In mode 1 the waiting dialog shown in onPreExecute is dismissed in
 * onPostExecute. The three boolean flags mean different things per mode: in mode 0 they gate the
 * counting, the increment and the prompt, and in mode 1 they choose the file name prefix and the
 * viewer.
 */
package app.util2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import java.io.File;

import app.dialogs3.RateDialog;
import app.poi3.GuideQueries;
import app.tasks.SqlBuilder;
import app.ui.BaseTask;
import app.locale.UserPrefs;
import app.guides.NavigationHelper;
import app.document.DocumentDialog;
import app.net.ConnectivityHelper;
import app.playback.metrics.HttpCalls;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import app.guide.store.TripDatabase;
import app.time.TimeUtils;
import format.MiscUtils;
import progress.WaitingDialogFragment;
import trip.documents.DocumentItem;
import app.api.ApiResponse;

public final class PdfOpenTask extends BaseTask {
    /**
     * The value is 1 for the PDF download and 0 for the rating counter; it selects the branch in
     * all three callbacks.
     */
    public final int mode;
    public final boolean useAltPrefix;
    /**
     * Holds a download URL String in mode 1 and a Context in mode 0; each branch casts it back.
     */
    public final Object argument;
    public final boolean useGuidesPrefix;
    public final boolean openInViewer;
    public final FragmentActivity activity;

    public PdfOpenTask(FragmentActivity activity, String argument, boolean useAltPrefix, boolean useGuidesPrefix, boolean openInViewer) {
        mode = 1;
        this.activity = activity;
        this.useAltPrefix = useAltPrefix;
        this.argument = argument;
        this.useGuidesPrefix = useGuidesPrefix;
        this.openInViewer = openInViewer;
    }

    @Override
    public void onPreExecute() {
        int mode = this.mode;
        if (mode == 1) {
            // Only the download mode shows a waiting dialog; mode 0 runs without one.
            WaitingDialogFragment.showForCode(56500, activity);
        }
    }

    public PdfOpenTask(
            boolean useAltPrefix,
            boolean useGuidesPrefix,
            boolean openInViewer,
            Context context,
            FragmentActivity activity
    ) {
        mode = 0;
        this.useAltPrefix = useAltPrefix;
        this.useGuidesPrefix = useGuidesPrefix;
        this.openInViewer = openInViewer;
        argument = context;
        this.activity = activity;
    }

    @Override
    public final Object doInBackground() {
        int mode = this.mode;
        switch (mode) {
            case 0:
                int locResult = -1;
                final Context context = (Context) argument;
                if (useAltPrefix) {
                    final BaseTask preferences = UserPrefs.getInstance(context);
                    final String versionName = AppUtils.getAppVersionName(context);
                    // A new app version name clears the rating keys and restarts the count from
                    // zero.
                    if (!versionName.equalsIgnoreCase(preferences.getString("KY_AND_VERSION", "not_set"))) {
                        preferences.removeKeys("REMIND_ME_LATER", "COUNTER", "ALREADY_VOTED", "DONT_ASK_AGAIN");
                        preferences.putString("KY_AND_VERSION", versionName);
                    }
                    if (!preferences.getBoolean("DONT_ASK_AGAIN", false)) {
                        int counter = preferences.getInt(0, "COUNTER");
                        // The threshold is 80, or 160 once the user has voted; for example, when
                        // not voted and with REMIND_ME_LATER set, a counter of 41 exceeds 80/2 =
                        // 40 and qualifies.
                        final int threshold = preferences.getBoolean("ALREADY_VOTED", false) ? 160 : 80;
                        if (counter > threshold || (preferences.getBoolean("REMIND_ME_LATER", false) && counter > threshold / 2)) {
                            // The prompt also needs openInViewer and a connection; 1322 is the
                            // value onPostExecute looks for.
                            if (openInViewer && ConnectivityHelper.isInternetAvailable(context)) {
                                locResult = 1322;
                            }
                        } else if (useGuidesPrefix) {
                            // The counter grows only while it is under the threshold and only when
                            // useGuidesPrefix is set, and it is not reset here after qualifying.
                            counter++;
                            preferences.putInt(counter, "COUNTER");
                        }
                    }
                }
                return locResult;
            default:
                final String downloadUrl = (String) argument;
                final ApiResponse<DocumentItem> result = new ApiResponse<>();
                final DocumentItem documentItem = new DocumentItem();
                final Context applicationContext = activity.getApplicationContext();
                final String imageFileName;
                // The prefix gives each date stamp or guide update time its own file name, so an
                // older cached copy under another name is not reused; for example, menu.pdf
                // becomes <stamp>_menu.pdf.
                if (useAltPrefix) {
                    imageFileName = TimeUtils.currentDateStamp() + "_" + AppUtils.getFileNameFromUrl(downloadUrl);
                } else if (useGuidesPrefix) {
                    final String temp = String.valueOf(GuideQueries.getGuideUpdateTime("cosmos_guides", TripDatabase.getInstance(applicationContext)));
                    imageFileName = temp + "_" + AppUtils.getFileNameFromUrl(downloadUrl);
                } else {
                    imageFileName = AppUtils.getFileNameFromUrl(downloadUrl);
                }
                final String documentPath = MiscUtils.appendAll(StoragePaths.getInstance(applicationContext).tempPdfDir, "/", imageFileName, new StringBuilder());
                documentItem.imageFileName = imageFileName;
                documentItem.path = StoragePaths.getInstance(applicationContext).tempPdfDir;
                // data is set even when the download fails, so callers must check status as well.
                result.data = documentItem;
                final File file = new File(documentPath);
                // A non-empty file already at the path is reused without a download; otherwise
                // only an http URL that downloads successfully gives 200, and anything else gives
                // -500.
                if ((file.exists() && file.length() > 0) || (AppUtils.isHttpUrl(downloadUrl) && HttpCalls.downloadOk(downloadUrl, documentPath)))
                    result.status = 200;
                else
                    result.status = -500;
                return result;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 0:
                Integer locResult = (Integer) result;
                final FragmentActivity activity = this.activity;
                // Nothing is shown once the activity is unavailable.
                if (GuideUtilsKt.isFragmentActivityUnavailable(activity)) return;
                if (locResult != null && locResult == 1322) {
                    final FragmentManager manager = activity.getSupportFragmentManager();
                    // Removes any earlier RateDialog under the same class-name tag before showing
                    // a fresh one.
                    final FragmentTransaction ft = SqlBuilder.beginTransaction(manager, manager);
                    final Fragment fragment = manager.findFragmentByTag(RateDialog.class.toString());
                    if (fragment != null) {
                        ft.remove(fragment);
                    }
                    ft.commit();
                    new RateDialog().show(manager, RateDialog.class.toString());
                }
                return;
            default:
                final ApiResponse<DocumentItem> resultApi = (ApiResponse<DocumentItem>) result;
                final String downloadUrl = (String) argument;
                final FragmentActivity activityPost = this.activity;
                if (GuideUtilsKt.isFragmentActivityUnavailable(activityPost)) return;
                // The waiting dialog from onPreExecute is dismissed before any outcome, failures
                // included.
                WaitingDialogFragment.dismissIfShown(activityPost);
                // On failure the URL itself is opened, first in a custom tab, then externally if
                // that fails.
                if (!ApiResponse.isSuccess(resultApi) || AppUtils.isNullOrBlank(resultApi.data)) {
                    if (!NavigationHelper.openUrlInCustomTab(activityPost, downloadUrl)) {
                        AppUtils.openUrlExternally(downloadUrl, activityPost);
                    }
                } else {
                    // openInViewer picks the in-app DocumentDialog with the saved folder and file
                    // name; otherwise the file goes to an external PDF app.
                    if (openInViewer) {
                        final DocumentItem doc = resultApi.data;
                        DocumentDialog.showDocument(
                                -1,
                                null,
                                -1,
                                "",
                                downloadUrl,
                                doc.path,
                                doc.imageFileName,
                                false,
                                false,
                                true,
                                false,
                                activityPost.getSupportFragmentManager()
                        );
                    } else {
                        try {
                            final File file = new File(resultApi.data.path + "/" + resultApi.data.imageFileName);
                            // NO_HISTORY keeps the viewer off the back stack, and the read grant
                            // lets the other app open the file URI.
                            final Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(AppUtils.getFileUri(file, activityPost.getApplicationContext()), "application/pdf");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            activityPost.startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                            // When no app can show PDFs, the URL is opened instead, as on failure.
                            if (!NavigationHelper.openUrlInCustomTab(activityPost, downloadUrl)) {
                                AppUtils.openUrlExternally(downloadUrl, activityPost);
                            }
                        }
                    }
                }
        }
    }
}
