/*
 * Runs one of eleven small app actions chosen by an integer kind: packaging and uploading a
 * diagnostic zip, composing a support email, checking a chat account setting, starting a guide
 * download, opening a tour list, an approval page, a booking page or an article, and sharing an
 * itinerary, trip dashboard or journal link. Each action is spread over three overrides of one
 * task object, all branching on the same kind. onPrepare shows a waiting dialog for the slow
 * kinds. compute gathers data from the trip database, local storage or the network and returns one
 * value. onResult casts the value it receives back to the type that kind produces and acts on the
 * activity. A kind's compute return type and its onResult cast must therefore change together.
 */
package app.guides;

import app.ui.BaseTask;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.work.RequestHeaders;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.globus.cosmos.guides.R;
import com.google.android.gms.internal.firebase_auth_api.a_2;
import com.velbevik.view.browse.list.guide.GuideBrowserListActivity;

import app.util2.UserPreferences;
import app.util2.AppUtils;
import app.util2.S3Transfers;
import app.util2.UsageTracker;

import app.poi.AnalyticsTracker;
import app.config.defaults.AppConfig;
import app.poi3.AncillaryParser;
import app.poi3.GuideQueries;
import app.poi3.SubjectItem;
import app.poi3.ArticleDescription;
import app.poi3.JournalQueries;
import app.poi3.JournalStore;
import app.journal5.JournalTask;
import app.model2.DateBucket;
import app.concurrent.AppExecutors;
import app.concurrent.ObjectPair;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import app.links.ImageUrls;
import app.map.ui.MapViewUtils;
import progress.WaitingDialogFragment;
import app.webdialog.WebDialogFragment;
import app.webdialog.SecondaryWebDialogFragment;
import app.webdialog.ContentWebDialogFragment;
import app.dialogs3.ActionDialogFragment;
import app.util.GuideHelpers;
import format.MiscUtils;
import com.bumptech.glide.d_2;
import browse.BrowseSource;
import app.time.TimeUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.time.LocalDate;
import java.util.ArrayList;

/**
 * The task keeps just two final fields, so within this class compute hands data to onResult only
 * through its return value, and every branch derives its context and database afresh from the
 * activity.
 */
public final class ActionTask extends BaseTask {
    // Selects which action this task performs
    public final int kind;
    /**
     * Supplies the application context in compute and is the target for dialogs, fragments and
     * activity starts in onResult, where most branches first test it with
     * isFragmentActivityUnavailable.
     */
    public final FragmentActivity activity;

    /**
     * Kinds 0 through 9 each select one branch; any other value, including 10, which onPrepare
     * handles, falls to the journal-sharing default branch.
     */
    public ActionTask(int kind, FragmentActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Returns the type that the matching onResult branch expects. That is a String for kinds 0, 5
     * and 7, an Intent for 1, 8, 9 and the default, an Integer status for 2, an ObjectPair for 3,
     * an Integer subject id for 4, and the booking setting object for 6.
     */
    @Override
    public final Object compute() {
        switch (kind) {
            case 0: { // collectZipArchive
                final FragmentActivity activity = this.activity;
                final Context appContext = activity.getApplicationContext();
                // Zips the whole data parent directory into the receipt picture directory. The
                // file name joins the share id and a timestamp, so runs made at different times
                // get different names.
                String zipFileName = "debug_info_69_" + UserPreferences.getShareId(appContext) + "_" + TimeUtils.timestamp();
                if (!AppUtils.zipFolder(StoragePaths.getInstance(appContext).dataParentDir,
                        StoragePaths.getInstance(appContext).userReceiptPicDir + "/" + zipFileName)) {
                    // An empty string is the failure marker. onResult tests it with isBlank and
                    // shows a compress error instead of uploading.
                    return "";
                }
                return zipFileName;
            }
            case 1: { // buildDebugEmail
                final Context appContext = activity.getApplicationContext();
                // Builds a send-to intent with a mailto target. The subject is the localized Guide
                // label, a space and the app name; for example, label Guide and app name X give
                // "Guide X".
                Intent intent = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", "support@company.example", null));
                String guideLabel = appContext.getString(R.string.Guide);
                AppConfig.getInstance(appContext);
                String subject = guideLabel + " " + AppConfig.appName;
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                // The body opens with a run of blank lines and ends with the device details,
                // leaving empty space above them for the user's message.
                String deviceInfo = "  \n\n\n\n" + NavigationHelper.deviceInfo(appContext);
                intent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n" + deviceInfo);
                return intent;
            }
            case 2: { // getChatAccountStatus
                final FragmentActivity activity = this.activity;
                TripDatabase db = TripDatabase.getInstance(activity.getApplicationContext());
                // Reports the chat account setting as an HTTP status code rather than a boolean.
                // It gives 500 when no setting row exists for the key, 501 when the row exists but
                // its affiliateId is blank, and 200 otherwise.
                AnalyticsTracker setting = AncillaryParser.findByKey("zendesk_chat_account", db);
                if (setting == null)
                    return HttpURLConnection.HTTP_INTERNAL_ERROR;
                if (AppUtils.isBlank(setting.affiliateId))
                    return HttpURLConnection.HTTP_NOT_IMPLEMENTED;
                activity.getApplicationContext();
                return HttpURLConnection.HTTP_OK;
            }
            case 3: { // loadDownloadSeed
                TripDatabase db = TripDatabase.getInstance(activity.getApplicationContext());
                String sku = GuideQueries.getSelectedGuideSku(db);
                Integer version = TimeUtils.currentVersion(db);
                // Pairs the selected guide SKU with the current version. onResult passes the
                // version as the first argument and the SKU as the third to startDownloadWorker.
                return new ObjectPair(sku, version);
            }
            case 4:
                // Looks up the first subject of type tour; onResult opens the browse list only for
                // ids of 1 or more.
                return SubjectItem.getFirstSubjectIdOfType("tour", TripDatabase.getInstance(activity));
            case 5: { // load voyage approval page
                Object[] arr = new Object[3];
                arr[0] = "https";
                arr[1] = "api.service.example";
                Context appContext = activity.getApplicationContext();
                arr[2] = UserPreferences.getShareId(appContext);
                // Fills scheme, host and share id into the approval endpoint using the
                // ImageUrls.locale locale. It then issues a GET with the headers from
                // RequestHeaders.buildHeaders and returns the response body, which onResult opens
                // as a link.
                String url = String.format(ImageUrls.locale, "%s://%s/v1/travelers/%d/voyage_approvals", arr);
                return (String) GuideHelpers.requestApi("GET", url, RequestHeaders.buildHeaders(appContext), "", true,
                        appContext).body;
            }
            case 6:
                // May be null when no booking_page row exists. onResult then falls back to a fixed
                // landing page, as it also does when the row's url is blank.
                return AncillaryParser.findByKey("booking_page", TripDatabase.getInstance(activity.getApplicationContext()));
            case 7:
                // Fetches article HTML with the argument -1; a blank result makes onResult show
                // nothing.
                return ArticleDescription.findTextHtml(-1, TripDatabase.getInstance(activity.getApplicationContext()));
            case 8: { // buildShareItineraryIntent
                // Fills the shared card template with the trip URL, the localized itinerary title
                // and the download-app text. It then converts the result with fromHtml, so
                // EXTRA_TEXT carries styled text while the declared type stays text/html.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/html");
                final FragmentActivity activity = this.activity;
                Context appContext = activity.getApplicationContext();
                TripDatabase db = TripDatabase.getInstance(appContext);
                String url = "https://" + AppUtils.getTripUrl(db);
                String downloadText = AppUtils.getDownloadAppText(db);
                // replaceAll substitutes every occurrence. The link tag appears three times, so
                // one call fills both anchors' href attributes and the visible link text.
                String html = "<p>&nbsp;</p> <div class=\"table bloc\" style=\"background: white; display: table; border-collapse: separate; background-color:white; padding: 10px; margin: 4px; border: solid 1px #CCC; -webkit-border-radius: 6px 6px 6px 6px; -moz-border-radius: 6px 6px 6px 6px; -ms-border-radius: 6px 6px 6px 6px; -o-border-radius: 6px 6px 6px 6px; border-radius: 6px 6px 6px 6px; -webkit-box-shadow: 1px 1px 5px rgba(0, 0, 0, 0.2); -moz-box-shadow: 1px 1px 5px rgba(0, 0, 0, 0.2); -ms-box-shadow: 1px 1px 5px rgba(0, 0, 0, 0.2); -o-box-shadow: 1px 1px 5px rgba(0, 0, 0, 0.2); box-shadow: 1px 1px 5px rgba(0, 0, 0, 0.2); font-family: Helvetica,Sans-serif;color:#333132; \" bgcolor=\"#FFFFFF\"> <div class=\"tr\"><div class=\"td\" style=\"float:left;\" ><a href=\"TRIP_JOURNAL_LINK_TAG\" style=\"color:#0877BF; font-weight:bold;font-size:15px; text-decoration:none;\">TRIP_NAME_TAG</a></div> </div> <div class=\"tr\" style=\"clear:both;\"><div class=\"tr\"> <div class=\"td\" style=\"color:#0877BF; font-weight:bold;font-size:12px;\"><a href=\"TRIP_JOURNAL_LINK_TAG\" style=\"color:#0877BF; font-weight:bold;font-size:12px;\">TRIP_JOURNAL_LINK_TAG</a></div> </div> </div></div> <p style=\"color:#CCC;font-size:11px; font-family:Arial, Helvetica, sans-serif; clear:both;\">SEND_VIA_TAG  </p>"
                        .replaceAll("TRIP_JOURNAL_LINK_TAG", url)
                        .replaceAll("TRIP_NAME_TAG", activity.getString(R.string.My_itinerary))
                        .replaceAll("SEND_VIA_TAG", downloadText);
                intent.putExtra(Intent.EXTRA_TEXT, AppUtils.fromHtml(html));
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.Check_out_my_itinerary__));
                return intent;
            }
            case 9: { // buildShareTripDashboardIntent
                final FragmentActivity activity = this.activity;
                final Context appContext = activity.getApplicationContext();
                TripDatabase db = TripDatabase.getInstance(appContext);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/html");
                int shareId = JournalStore.getMainShareId(db);
                String baseUrl = AppUtils.getUserUrl(db.context);
                String url = "https://" + (shareId > 0 ? baseUrl + "/journal/" + shareId : baseUrl);
                String downloadText = AppUtils.getDownloadAppText(db);
                String html = "<p>&nbsp;</p> <div class=\"table bloc\" style=\"background: white; display: table; border-collapse: separate; background-color:white; padding: 10px; margin: 4px; border: solid 1px #CCC; -webkit-border-radius: 6px 6px 6px 6px; -moz-border-radius: 6px 6px 6px 6px; -ms-border-radius: 6px 6px 6px 6px; -o-border-radius: 6px 6px 6px 6px; border-radius: 6px 6px 6px 6px; -webkit-box-shadow: 1px 1px 5px rgba(0, 0, 0, 0.2); -moz-box-shadow: 1px 1px 5px rgba(0, 0, 0, 0.2); -ms-box-shadow: 1px 1px 5px rgba(0, 0, 0, 0.2); -o-box-shadow: 1px 1px 5px rgba(0, 0, 0, 0.2); box-shadow: 1px 1px 5px rgba(0, 0, 0, 0.2); font-family: Helvetica,Sans-serif;color:#333132; \" bgcolor=\"#FFFFFF\"> <div class=\"tr\"><div class=\"td\" style=\"float:left;\" ><a href=\"TRIP_JOURNAL_LINK_TAG\" style=\"color:#0877BF; font-weight:bold;font-size:15px; text-decoration:none;\">TRIP_NAME_TAG</a></div> </div> <div class=\"tr\" style=\"clear:both;\"><div class=\"tr\"> <div class=\"td\" style=\"color:#0877BF; font-weight:bold;font-size:12px;\"><a href=\"TRIP_JOURNAL_LINK_TAG\" style=\"color:#0877BF; font-weight:bold;font-size:12px;\">TRIP_JOURNAL_LINK_TAG</a></div> </div> </div></div> <p style=\"color:#CCC;font-size:11px; font-family:Arial, Helvetica, sans-serif; clear:both;\">SEND_VIA_TAG  </p>"
                        .replaceAll("TRIP_JOURNAL_LINK_TAG", url)
                        .replaceAll("TRIP_NAME_TAG", activity.getString(R.string.My_trip_dashboard))
                        .replaceAll("SEND_VIA_TAG", downloadText);
                intent.putExtra(Intent.EXTRA_TEXT, AppUtils.fromHtml(html));
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.Check_out_my_trip_dashboard__));
                return intent;
            }
            default: { // buildShareJournalIntent
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/html");
                final FragmentActivity activity = this.activity;
                final Context appContext = activity.getApplicationContext();
                TripDatabase db = TripDatabase.getInstance(appContext);
                int shareId = JournalStore.getMainShareId(db);
                String baseUrl = AppUtils.getUserUrl(db.context);
                String url = shareId > 0 ? baseUrl + "/journal/" + shareId : baseUrl;
                // Determine date range
                ArrayList<DateBucket> datesList = new ArrayList<>();
                // Try-with-resources closes the cursor. Any Throwable from querying, reading or
                // closing is swallowed, which keeps whatever buckets were collected so far; the
                // share still goes ahead, with an empty date line when none were collected.
                try (Cursor entryCursor = JournalQueries.queryGroupedByDate(db)) {
                    // Today's bucket stands in for rows whose date cannot be read, and contains
                    // ensures it is added at most once.
                    DateBucket defaultBucket = new DateBucket(TimeUtils.now().toLocalDate());
                    while (entryCursor != null && entryCursor.moveToNext()) {
                        try {
                            // LocalDate.parse expects ISO form such as yyyy-MM-dd. A null value or
                            // any other format throws and lands in the catch below.
                            LocalDate date = LocalDate.parse(d_2.getString("date_journal", entryCursor));
                            DateBucket b = new DateBucket(date);
                            // The per-date count comes from the ZJOURNALENTRY_ZJOURNALIDSHARE
                            // column. A bucket already in the list, as judged by DateBucket's
                            // equals, is not added again.
                            b.count = d_2.getInt("ZJOURNALENTRY_ZJOURNALIDSHARE", entryCursor);
                            if (!datesList.contains(b))
                                datesList.add(b);
                        } catch (Exception e) {
                            if (!datesList.contains(defaultBucket))
                                datesList.add(defaultBucket);
                        }
                    }
                } catch (Throwable ignored) {
                }
                // first is the first bucket added and last comes from a_2.i(1, datesList). Both
                // stay null when the list is empty, which leaves the date line blank.
                DateBucket first = null, last = null;
                if (!datesList.isEmpty()) {
                    first = datesList.get(0);
                    last = (DateBucket) a_2.i(1, datesList);
                }
                // replace works literally and on every occurrence, so all three link tags receive
                // the https URL and the journal name is inserted character for character.
                String html = "<p>&nbsp;</p> <div class=\"table bloc\" style=\"background: white; display: table; border-collapse: separate; background-color:white; padding: 10px; margin: 4px; border: solid 1px #CCC; -webkit-border-radius: 6px 6px 6px 6px; -moz-border-radius: 6px 6px 6px 6px; -ms-border-radius: 6px 6px 6px 6px; -o-border-radius: 6px 6px 6px 6px; border-radius: 6px 6px 6px 6px; -webkit-box-shadow: 1px 1px 5px rgba(0, 0, 0, 0.2); -moz-box-shadow: 1px 1px 5px rgba(0, 0, 0, 0.2); -ms-box-shadow: 1px 1px 5px rgba(0, 0, 0, 0.2); -o-box-shadow: 1px 1px 5px rgba(0, 0, 0, 0.2); box-shadow: 1px 1px 5px rgba(0, 0, 0, 0.2); font-family: Helvetica,Sans-serif;color:#333132; \" bgcolor=\"#FFFFFF\"> <div class=\"tr\"><div class=\"td\" style=\"float:left;\" ><a href=\"TRIP_JOURNAL_LINK_TAG\" style=\"color:#0877BF; font-weight:bold;font-size:15px; text-decoration:none;\">TRIP_NAME_TAG</a></div><div class=\"td\" style=\"color:#999;font-size:12px;clear:both;\">TRIP_DATE_TAG</div> </div> <div class=\"tr\" style=\"clear:both;\"><div class=\"tr\"> <div class=\"td\" style=\"color:#0877BF; font-weight:bold;font-size:12px;\"><a href=\"TRIP_JOURNAL_LINK_TAG\" style=\"color:#0877BF; font-weight:bold;font-size:12px;\">TRIP_JOURNAL_LINK_TAG</a></div> </div> </div></div> <p style=\"color:#CCC;font-size:11px; font-family:Arial, Helvetica, sans-serif; clear:both;\">SEND_VIA_TAG  </p>"
                        .replace("TRIP_JOURNAL_LINK_TAG", "https://" + url)
                        .replace("TRIP_NAME_TAG", JournalStore.loadMainJournal(false, db).name);
                String dateRangeStr = "";
                // first and last are compared by reference. Two different buckets give "first |
                // last", each formatted with the long date formatter and blank for a null date. A
                // single bucket, where both names point to the same object, gives just its date.
                // No buckets give an empty string.
                if (last != null && first != last) {
                    dateRangeStr = (first.date == null ? "" : first.date.format(AppUtils.getLongDateFormatter(appContext)))
                            + " | " +
                            (last.date == null ? "" : last.date.format(AppUtils.getLongDateFormatter(appContext)));
                } else if (last != null && first.date != null) {
                    dateRangeStr = first.date.format(AppUtils.getLongDateFormatter(appContext));
                }
                html = html.replaceAll("TRIP_DATE_TAG", dateRangeStr)
                        .replaceAll("SEND_VIA_TAG", AppUtils.getDownloadAppText(db));
                intent.putExtra(Intent.EXTRA_TEXT, AppUtils.fromHtml(html));
                intent.putExtra(Intent.EXTRA_SUBJECT, appContext.getString(R.string.My_Trip_Journal));
                return intent;
            }
        }
    }

    /**
     * Each branch casts result to the type its kind's compute returned. Most branches check that
     * the activity is still usable before touching the UI, and those paired with a waiting dialog
     * from onPrepare dismiss it.
     */
    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 0: { // uploadZipToS3(response)
                String zipFileName = (String) result;
                final FragmentActivity activity = this.activity;
                // When the activity is gone, the branch stops before dismissing the waiting dialog
                // or uploading.
                if (GuideUtilsKt.isFragmentActivityUnavailable(activity))
                    return;
                WaitingDialogFragment.dismissIfShown(activity);
                // A blank name is the compute failure marker, so no upload is attempted.
                if (AppUtils.isBlank(zipFileName)) {
                    MapViewUtils.showWhoopsDialog(" can't compress ", activity);
                    return;
                }

                Context ctx = activity.getApplicationContext();
                // Uploads with content type application/zip through an S3 client from S3Transfers.
                // The object key comes from a_2.n with the debug_test/ prefix and the file name.
                ObjectMetadata meta = new ObjectMetadata();
                meta.setContentType("application/zip");
                TransferUtility transferUtility = TransferUtility.builder()
                        .s3Client(S3Transfers.getS3Client(ctx))
                        .context(ctx)
                        .build();
                String key = a_2.n("debug_test/", zipFileName);

                StringBuilder sb = new StringBuilder();
                StoragePaths storagePaths = StoragePaths.getInstance(ctx);
                // Rebuilds the same path compute zipped to: receipt picture directory, a slash,
                // then the file name.
                String filePath = MiscUtils.appendAll(storagePaths.userReceiptPicDir, "/", zipFileName, sb);
                TransferObserver tObserver = transferUtility.upload(
                        "cdn.service.example",
                        key, new File(filePath), meta, null);
                // UploadListener in its activity mode receives the transfer callbacks. On
                // completion it shows the file name and dismisses the waiting dialog again.
                tObserver.setTransferListener(new UploadListener(activity, zipFileName));
                return;
            }
            case 1: { // sendDebugEmail(intent)
                Intent intent = (Intent) result;
                final FragmentActivity activity = this.activity;
                // The email composer starts only when the activity is usable and compute produced
                // an intent.
                if (!GuideUtilsKt.isFragmentActivityUnavailable(activity) && intent != null)
                    activity.startActivity(intent);
                return;
            }
            case 2: {
                Integer status = (Integer) result;
                final FragmentActivity fragmentActivity = this.activity;
                if (GuideUtilsKt.isFragmentActivityUnavailable(fragmentActivity) || status == null)
                    return;
                // A non-200 code is shown as its number in an error dialog, for example 501 for a
                // blank affiliate id. On 200, a JournalTask of kind 0 is queued on the disk
                // executor with this activity.
                if (status != HttpURLConnection.HTTP_OK) {
                    MapViewUtils.showErrorDialog(status.toString(), fragmentActivity);
                } else if (!GuideUtilsKt.isFragmentActivityUnavailable(fragmentActivity)) {
                    AppExecutors.runDisk(new JournalTask(0, fragmentActivity, true));
                }
                return;
            }
            case 3: { // onDownloadSeedLoaded(response)
                ObjectPair result2 = (ObjectPair) result;
                final FragmentActivity activty = this.activity;
                if (GuideUtilsKt.isFragmentActivityUnavailable(activty) || result2 == null)
                    return;
                Context context2 = activty.getApplicationContext();
                // The pair's second value is the version and its first the SKU, matching the order
                // compute stored them in.
                GuideUtilsKt.startDownloadWorker((Integer) result2.second, context2, (String) result2.first, false);
                return;
            }
            case 4: {
                Integer subjectItem = (Integer) result;
                FragmentActivity tagline2 = this.activity;
                // A null id, or one below 1, means no tour subject was found, so nothing opens.
                if (subjectItem == null || subjectItem < 1)
                    return;
                GuideBrowserListActivity.start(subjectItem, BrowseSource.GUIDE, tagline2);
                return;
            }
            case 5: {
                String link = (String) result;
                final FragmentActivity fragmentActivity2 = this.activity;
                if (GuideUtilsKt.isFragmentActivityUnavailable(fragmentActivity2))
                    return;
                // The waiting dialog is dismissed before the blank check, so an empty response
                // still clears it. A non-blank body is logged as an Approval Request and opened as
                // a URL.
                WaitingDialogFragment.dismissIfShown(fragmentActivity2);
                if (AppUtils.isBlank(link))
                    return;

                Context appContext2 = fragmentActivity2.getApplicationContext();
                UsageTracker.trackActivity(appContext2, "Approval Request");

                WebDialogFragment.showWithUrl(fragmentActivity2.getSupportFragmentManager(), link);
                return;
            }
            case 6: { // openBookingPage(adsTrackerModel)
                AnalyticsTracker analyticsTracker = (AnalyticsTracker) result;
                FragmentActivity activity = this.activity;
                if (GuideUtilsKt.isFragmentActivityUnavailable(activity))
                    return;

                String url2;
                // The fallback page covers both a missing setting and a setting with a blank url.
                if (analyticsTracker != null && !AppUtils.isBlank(analyticsTracker.url))
                    url2 = analyticsTracker.url;
                else
                    url2 = "https://www.tours.example/user/static/app-landing.html";

                FragmentManager manager = activity.getSupportFragmentManager();
                // The tag is the class string plus -1. Any fragment already under it is removed
                // before a new dialog is shown under the same tag.
                String DIALOG_TAG = SecondaryWebDialogFragment.class.toString() + "-1";
                ActionDialogFragment.removeFragmentByTag(manager, DIALOG_TAG);
                SecondaryWebDialogFragment webviewDialog = new SecondaryWebDialogFragment();
                webviewDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Mtrip_Dialog_FullScreen);
                // Here url2 and true go into createArguments, whereas kind 7 passes an empty URL
                // and puts the HTML string in the fourth position.
                Bundle dargs = WebDialogFragment.createArguments(
                        -1, url2, true, null, null, false, -18, null, false, -1, false, false, null, false);
                webviewDialog.setArguments(dargs);
                webviewDialog.show(manager, DIALOG_TAG);
                return;
            }
            case 7: { // openArticleHtml(html)
                String html = (String) result;
                FragmentActivity activity = this.activity;
                if (GuideUtilsKt.isFragmentActivityUnavailable(activity))
                    return;
                // A blank HTML string leaves the screen unchanged, and no existing dialog is
                // removed.
                if (!AppUtils.isBlank(html)) {
                    FragmentManager manager = activity.getSupportFragmentManager();
                    String DIALOG_TAG = ContentWebDialogFragment.class.toString() + "-1";
                    ActionDialogFragment.removeFragmentByTag(manager, DIALOG_TAG);

                    ContentWebDialogFragment webviewDialog = new ContentWebDialogFragment();
                    webviewDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Mtrip_Dialog_FullScreen);
                    Bundle dargs = WebDialogFragment.createArguments(
                            -1, "", false, html, "", false, -18, null, false, -1, false, true, null, false);
                    webviewDialog.setArguments(dargs);

                    webviewDialog.show(manager, DIALOG_TAG);
                }
                return;
            }
            case 8: { // shareItinerary(intent)
                Intent intent = (Intent) result;
                final FragmentActivity activity = this.activity;
                if (GuideUtilsKt.isFragmentActivityUnavailable(activity))
                    return;
                WaitingDialogFragment.dismissIfShown(activity);
                // Kinds 8, 9 and the default share through the same call and differ only in the
                // intent compute built.
                d_2.startShareIntent(intent, activity);
                return;
            }
            case 9: { // shareTripDashboard(intent)
                Intent intent = (Intent) result;
                final FragmentActivity activity = this.activity;
                if (GuideUtilsKt.isFragmentActivityUnavailable(activity))
                    return;
                WaitingDialogFragment.dismissIfShown(activity);
                d_2.startShareIntent(intent, activity);
                return;
            }
            default: { // shareJournal(intent)
                Intent intent = (Intent) result;
                final FragmentActivity activity = this.activity;
                if (GuideUtilsKt.isFragmentActivityUnavailable(activity))
                    return;
                // A null intent ends the branch before the waiting dialog is dismissed.
                if (intent == null)
                    return;
                WaitingDialogFragment.dismissIfShown(activity);
                d_2.startShareIntent(intent, activity);
                return;
            }
        }
    }

    /**
     * Shows a waiting dialog for the kinds whose onResult dismisses it: the default dialog for 0
     * and 5, and showForCode with 56300 for the three share kinds 8, 9 and 10. All other kinds,
     * including values above 10, show nothing.
     */
    @Override
    public void onPrepare() {
        switch (kind) {
            case 0:
            case 5:
                WaitingDialogFragment.showDefault(activity);
                return;
            case 8:
            case 9:
            case 10:
                WaitingDialogFragment.showForCode(56300, activity);
                return;
        }
    }
}
