/*
 * Runs one of three journal jobs in the background, picked by taskKind. Kind 0 asks the server for
 * a PDF of the main journal and builds a share intent for it; kind 1 marks a journal entry as
 * removed and deletes its image; any other kind imports a picture into the main journal. context
 * and extra hold different objects per kind and are cast in each phase to match. onPreExecute
 * shows a waiting dialog for kinds 0 and 2, doInBackground returns the kind's result, and
 * onPostExecute updates the screen with it.
 */
package app.share.tasks;

import app.ui.BaseTask;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.work.RequestHeaders;

import app.util.GuideHelpers;

import app.util2.UserPreferences;
import app.util2.AppUtils;

import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;

import app.journal.ui.JournalShareDialogFragment;

import app.guide.store.TripDatabase;

import app.links.ImageUrls;

import app.model2.TripGuideItem;

import app.journal8.DialogLauncher;
import app.journal8.JournalFragment;

import app.poi3.JournalStore;
import app.poi3.JournalQueries;

import deeplink.MultiCallback;

import progress.WaitingDialogFragment;

import app.net.ApiResponse;

import app.time.TimeUtils;

import com.bumptech.glide.d_2;

import java.io.File;

public final class JournalTask extends BaseTask {

    /**
     * The same value must be used across all three phases, since each phase casts context and
     * extra based on it.
     */
    public final int taskKind;
    public final Object extra;
    public final Object context;

    /**
     * Used for kinds 1 and above: for kind 1 the Comparable is the entry's local id string and
     * extra is a DialogLauncher; otherwise it is the picture Uri and extra is a JournalFragment.
     */
    public JournalTask(int taskKind, Comparable comparable, Object extra) {
        this.taskKind = taskKind;
        this.extra = extra;
        this.context = comparable;
    }

    /**
     * Always kind 0, the PDF share, with the callback whose target is the share dialog closed
     * after sharing.
     */
    public JournalTask(FragmentActivity activity, MultiCallback multiCallback) {
        taskKind = 0;
        this.context = activity;
        this.extra = multiCallback;
    }

    @Override
    public void onPreExecute() {
        switch (taskKind) {
            case 0:
                var activity = (FragmentActivity) context;
                if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
                    WaitingDialogFragment.showForCode(56300, activity);
                }
                break;
            // Only kind 2 shows a dialog among the import kinds; kind 1 shows none, and other
            // kinds reach the import branch in doInBackground without one.
            case 2:
                var journalFragment = (JournalFragment) extra;
                WaitingDialogFragment.showForCode(56500, journalFragment);
                break;
            default:
                break;
        }
    }

    @Override
    public final Object doInBackground() throws InterruptedException {
        Intent sendIntent = null;
        var context = this.context;
        switch (taskKind) {
            case 0:
                var fragmentActivity = (FragmentActivity) context;
                var cacheManager = TripDatabase.getInstance(fragmentActivity.getApplicationContext());

                var mainJournal = JournalStore.loadMainJournal(false, cacheManager);
                var journalRemoteId = mainJournal.shareId;
                // A share id below 1 skips the request, and null is returned so nothing is shared.
                if (journalRemoteId >= 1) {
                    // The local destination path is built from the graphics directory and the
                    // share id and is passed along with the request.
                    var pdfPath = String.format(ImageUrls.locale, "%s/journals/%d.pdf",
                            StoragePaths.getInstance(cacheManager.context).graphicsDir(), journalRemoteId);

                    var pdfPostUrl = String.format(ImageUrls.locale, "%s://%s/v1/travelers/%d/journals/%d/pdf",
                            "https", "api.travelguide.example", UserPreferences.getShareId(cacheManager.context), journalRemoteId);
                    var appContext = cacheManager.context;
                    ApiResponse pdfPostResponse = GuideHelpers.postApiRequest(pdfPostUrl, RequestHeaders.create(appContext), pdfPath, appContext);

                    // The response body is used as the path of the PDF file; a failed call or a
                    // blank path leaves the intent null.
                    if (pdfPostResponse.isSuccessful()) {
                        var finalPdfPath = (String) pdfPostResponse.body;
                        if (!AppUtils.isBlank(finalPdfPath)) {
                            sendIntent = new Intent(Intent.ACTION_SEND);
                            // setFlags replaces any existing flags before addFlags adds one more,
                            // so the intent carries both values.
                            sendIntent.setFlags(1073741824);
                            sendIntent.addFlags(1);
                            sendIntent.setType("application/pdf");
                            sendIntent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(new File(finalPdfPath), cacheManager.context));
                        }
                    }
                }
                break;
            // Soft delete: the row is kept and only marked removed, and the image file is deleted
            // first when the entry is found.
            case 1:
                var dialogLauncher = (DialogLauncher) extra;
                var context1 = (String) context;
                var cacheManager1 = dialogLauncher.fragment.getDateHelper();
                var journalEntry = JournalQueries.findByLocalId(context1, cacheManager1);
                if (journalEntry != null) {
                    var picLocalPath = journalEntry.localKey;
                    JournalQueries.deleteImageFile(cacheManager1.context, picLocalPath);
                }

                // The update runs even when no entry was found, and the Boolean result is true
                // only when at least one row was changed.
                var updateJournalEntryContentValues = new ContentValues();
                updateJournalEntryContentValues.put("zremoved", "1");
                updateJournalEntryContentValues.put("ZUPDATEDAT", TimeUtils.currentTimeMillis());
                return cacheManager1.update2("ZJOURNALENTRY",
                        " ZJOURNALENTRY.zidlocal=? ", updateJournalEntryContentValues,
                        new String[]{context1}) > 0;
            default:
                var selPicUri = (Uri) context;
                // The import waits 1.5 seconds before it starts, then gives up with null if the
                // fragment has gone in the meantime.
                Thread.sleep(1500L);

                var fragment = (JournalFragment) extra;
                if (GuideUtilsKt.isFragmentUnavailable(fragment)) {
                    return null;
                }
                var cacheManager2 = TripDatabase.getInstance(fragment.getContext());
                var newJournal = JournalStore.loadMainJournal(true, cacheManager2);
                var newJournalEntry = new TripGuideItem(selPicUri, 1, newJournal.localId, fragment.getActivity());
                var impEntry = JournalQueries.copyMediaToEntry(newJournalEntry, selPicUri, false, false, fragment.getActivity());
                return impEntry;
        }
        return sendIntent;
    }

    @Override
    public final void onPostExecute(Object result) {
        // Each case first checks its screen is still usable, since the background work may have
        // finished after it was closed.
        switch (taskKind) {
            case 0:
                var sendIntent = (Intent) result;
                var activity = (FragmentActivity) context;
                if (GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
                    return;
                }

                // The waiting dialog is closed before the null check, so a failed export still
                // takes it down.
                WaitingDialogFragment.dismissIfShown(activity);
                if (sendIntent == null) {
                    return;
                }
                d_2.startShareIntent(sendIntent, activity);

                // The share dialog is closed only after a share was started.
                var callback = ((MultiCallback) extra);
                ((JournalShareDialogFragment) callback.target).dismiss();
                break;
            case 1:
                var deleted = (Boolean) result;
                var dialogLauncher = ((DialogLauncher) extra);
                var journalFragment = dialogLauncher.fragment;
                // A false result still reloads the journal; only a missing result or a gone
                // fragment skips the refresh.
                if (GuideUtilsKt.isFragmentUnavailable(journalFragment) || deleted == null) {
                    return;
                }

                journalFragment.loadJournal();
                journalFragment.updatePublishButton();
                break;
            default:
                var guideItem = (TripGuideItem) result;
                var journalFragment1 = (JournalFragment) extra;
                // The result may be null when the fragment was gone during the background step; it
                // is passed on as is.
                JournalFragment.importPicture(journalFragment1, guideItem);
                break;
        }
    }
}
