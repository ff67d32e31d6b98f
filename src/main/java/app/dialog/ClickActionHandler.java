/*
 * Handles clicks for many screens with one listener class, choosing the behaviour by a fixed
 * integer action id. Each case casts the stored target to the type that branch expects, then shows
 * or dismisses a dialog, writes a preference, starts a background task, sends a document update,
 * or moves back through the host activity. The id and target are fixed at construction, so a
 * handler only works when the pair matches. Dialogs shown here first remove any copy under the
 * same tag, so repeated clicks do not stack them.
 */
package app.dialog;

import app.ui.BaseTask;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.task.LoadTask;

import app.locale.UserPrefs;

import com.globus.cosmos.guides.R;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.account.bplus.BPlusFragment;
import com.velbevik.view.browse.list.skipline.GuideBrowserSkipListFragment;
import com.velbevik.view.fragment.button.BackButtonDismissFragment;
import com.velbevik.view.fragment.button.BackButtonFragment;
import com.velbevik.view.fragment.button.CancelButtonFragment;
import com.velbevik.view.itinerary.map.BrideNixActivity;
import com.velbevik.view.map.gps.WaitingGPSFragment;
import com.velbevik.view.poi.BaseBrowsePoiActivity;
import com.velbevik.view.poi.items.pager.PoiCouponPagerFragment;
import com.velbevik.view.splashscreen.SplashScreenFragment;
import com.velbevik.view.travel.notification.badge.BadgeNotificationTripViewFragment;
import com.velbevik.view.travel.notification.badge.BadgeNotificationViewFragment;

import app.util2.AppUtils;
import app.util2.UsageTracker;
import app.util2.UserPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.dialogs3.PhotoPickerDialog;
import app.dialogs3.AlertDialogFragment;
import app.dialogs3.WebsiteOptionsDialog;
import app.dialogs3.ActionDialogFragment;
import app.dialogs3.BaseDialogFragment;
import app.dialogs3.UpgradePopupFragment;
import app.dialogs3.UserMessageDialog;
import app.dialogs3.AddToItineraryDialog;

import app.concurrent.AppExecutors;

import app.guide.GuideController;
import app.guide.utils.GuideUtilsKt;
import app.notification.dialog.ExtendedNotificationDialog;
import app.notification.dialog.NotificationCenterDialog;
import util.counter.Counter;
import app.pdf.PdfPagerFragment;
import guide.list.GuideAdapter;
import guide.list.GuideViewHolder;
import app.guide.category.CategoryListFragment;
import app.guide.article.GuideInfoFragment;
import journal.ui.EditNoteDialog;
import app.profile.ProfileStatsFragment;
import app.gps.TintedGpsWaitingFragment;
import app.map3.SafetyPoiGoogleMapFragment;
import app.tags.TagListDialog;
import guide.GuideTreeArticleListDialog;
import guide.GuideTreeArticleListFragment;
import app.location2.ReadyCheck;
import app.guides.ActionTask;
import app.guide3.GuideGeofenceToggle;
import bridenix.BrideNixRowFragment;
import app.filter.ui.FilterFragment;
import app.guide.loader.BookingLoginFragment;
import app.guide.loader.LoginFragment;
import app.register.ui.RegisterGuideFragment;
import ui.safetymap.SafetyMapFragment;
import login.LoginSelectionDialog;
import app.navigation.ActivityNavigator;
import app.map.ui.MapViewUtils;

public final class ClickActionHandler implements View.OnClickListener
{
    /**
     * Selects the switch branch in onClick; ids 0 to 28 have their own case, and any other value
     * falls to the default coupon pager branch.
     */
    public final int actionId;
    /**
     * Cast to a different type in each branch, so it must match actionId; for example id 17 needs
     * a BaseBrowsePoiActivity, and a mismatch throws ClassCastException at click time.
     */
    public final Object target;

    /**
     * Takes the target first and the id second, the reverse of the field order.
     */
    public ClickActionHandler(Object target, int actionId)
    {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view)
    {
        // Shared by two branches: it holds a message document id in case 1 and a tracking label in
        // case 3.
        String userRef;
        switch (actionId)
        {
            case 0: // logout confirmation
                // All three strings come from the dialog's own resources, and the alert is shown
                // in the dialog's child fragment manager, so it lives and ends with that dialog.
                GuideListDialog dialog = (GuideListDialog) target;
                String tag = GuideListDialog.TAG;
                Fragment fragment3 = dialog;
                String title = fragment3.getString(R.string.Logout);
                String actionName = fragment3.getString(R.string.Cancel);
                String message = fragment3.getString(R.string.Log_out_from_account);
                AlertDialogFragment.showMessage(R.string.Log_out_from_account,
                    dialog.getChildFragmentManager(), title, actionName, message);
                break;
            case 1: // mark the message as deleted
                userRef = ((GuideViewHolder)target).documentId;
                // Blank ids are skipped, so no document path is built from an empty id.
                if (!AppUtils.isBlank(userRef))
                {
                    FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                    // Only the deleted field is sent; update leaves the document's other fields as
                    // they are and fails if the document does not exist. The returned task is not
                    // observed, so the click does not wait for the write.
                    Map<String, Object> updates = new HashMap();
                    updates.put("deleted", Boolean.TRUE);
                    firestore.document("apps/cosmos_guides/messages/" + userRef).update(updates);
                }
                break;
            case 2:
                CategoryListFragment categoryListFragment = (CategoryListFragment) target;
                int subjectId = categoryListFragment.subjectId;
                GuideController guideController = GuideController.of(categoryListFragment.getActivity());
                Counter counter = new Counter(2);
                counter.value = subjectId;
                guideController.addSourceItem(counter);
                break;
            case 3: // delete the stored PDF and load it again
                PdfPagerFragment pdfPagerFragment = (PdfPagerFragment) target;
                // The error view is hidden before reloading so it does not stay over the new
                // attempt.
                pdfPagerFragment.errorView.setVisibility(View.GONE);
                final File file = new File(pdfPagerFragment.pdfArgs.path + "/" + pdfPagerFragment.pdfArgs.imageFileName);
                // delete() returns false when there is no file; that result is ignored, so the
                // reload runs either way.
                file.delete();
                pdfPagerFragment.loadPdf();
                // For an imageFileName of guide.pdf the tracked action is re-download:guide.pdf.
                userRef ="re-download:" + pdfPagerFragment.pdfArgs.imageFileName;

                UsageTracker.trackUserAction(pdfPagerFragment.getContext(), userRef);
            break;

            case 4:
                FragmentManager childFragmentManager = ((BadgeNotificationTripViewFragment) target).getChildFragmentManager();
                // Removing any dialog already under this tag keeps repeated clicks from stacking a
                // second copy; the tag is the class's toString, as in cases 5 and 8.
                ActionDialogFragment.removeFragmentByTag(childFragmentManager, ExtendedNotificationDialog.class.toString());

                ExtendedNotificationDialog extendedNotificationDialog = new ExtendedNotificationDialog();
                extendedNotificationDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Mtrip_Dialog_FullScreen);
                extendedNotificationDialog.setArguments(new Bundle());
                extendedNotificationDialog.show(childFragmentManager, ExtendedNotificationDialog.class.toString());
                break;
            case 5:
                FragmentManager fragmentManager = ((BadgeNotificationViewFragment) target).getChildFragmentManager();
                ActionDialogFragment.removeFragmentByTag(fragmentManager, NotificationCenterDialog.class.toString());
                NotificationCenterDialog notificationCenterDialog = new NotificationCenterDialog();
                notificationCenterDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Mtrip_Dialog_FullScreen);
                notificationCenterDialog.setArguments(new Bundle());
                notificationCenterDialog.show(fragmentManager,
                    NotificationCenterDialog.class.toString());
                break;
            case 6:
                ((GuideInfoFragment) target).dismiss();
                break;
            case 7:
                PhotoPickerDialog.showPhotoPicker(false, ((EditNoteDialog) target).getChildFragmentManager());
                break;
            case 8:
                ProfileStatsFragment p_fragment = (ProfileStatsFragment) target;
                Context context = p_fragment.getContext();
                // Logged-in users get the website options dialog in the fragment's child manager;
                // others get the login selection dialog on the activity's fragment manager
                // instead.
                if (UserPreferences.isLoggedIn(context))
                {
                    fragmentManager = p_fragment.getChildFragmentManager();
                    ActionDialogFragment.removeFragmentByTag(fragmentManager, WebsiteOptionsDialog.class.toString());
                    WebsiteOptionsDialog websiteOptionsDialog = new WebsiteOptionsDialog();
                    Bundle sessionArguments = new Bundle();
                    sessionArguments.putInt("facebook-session", -111);
                    websiteOptionsDialog.setArguments(sessionArguments);
                    websiteOptionsDialog.show(fragmentManager, WebsiteOptionsDialog.class.toString());
                }
                else
                    LoginSelectionDialog.show(
                        54, 54, p_fragment.requireActivity().getSupportFragmentManager()
                    );
                break;
            case 9:
                BrideNixActivity brideNixActivity = (BrideNixActivity) target;
                brideNixActivity.toggleMode();
                break;
            case 10: // cycle the GPS mode: 801 -> 2 -> 739 -> 801
                WaitingGPSFragment waitingGPSFragment = (WaitingGPSFragment) target;
                BaseTask prefs = UserPrefs.getInstance(waitingGPSFragment.getContext());
                // A missing GPS_MODE reads as 739, so the first click stores 801 and, outside the
                // tinted fragment, launches the secondary watcher.
                int cacheMode = prefs.getInt(739, "GPS_MODE");
                // Any stored value other than 801 or 2 also moves to 801.
                int modifyMode = cacheMode == 801 ? 2 : (cacheMode == 2 ? 739 : 801);
                prefs.putInt(modifyMode, "GPS_MODE");
                // The status text is updated before any launch; the tinted subclass stops after
                // this, with only the preference and text changed.
                waitingGPSFragment.updateStatusText(modifyMode);
                if (! (waitingGPSFragment instanceof TintedGpsWaitingFragment))
                {
                    if (modifyMode == 739)
                        ActivityNavigator.launch(waitingGPSFragment.primaryWatcher, waitingGPSFragment);
                    else if (modifyMode == 801)
                        ActivityNavigator.launch(waitingGPSFragment.secondaryWatcher, waitingGPSFragment);
                    else
                    {
                        // modeSet is set only on the way into mode 2, before its watcher launches.
                        waitingGPSFragment.modeSet = true;
                        ActivityNavigator.launch(waitingGPSFragment.tertiaryWatcher, waitingGPSFragment);
                    }
                }
                break;
            case 11:
                SafetyPoiGoogleMapFragment showFilterStatsGoogleMapFragment = (SafetyPoiGoogleMapFragment) target;
                showFilterStatsGoogleMapFragment.showFilters();
                break;
            case 12:
                UserPrefs.getInstance(((BPlusFragment) target).getContext())
                    .putInt(2, "should_ask_bplus_activation");

                ((BPlusFragment) target).closeScreen();
                break;
            case 13:
                TagListDialog tagListDialog = (TagListDialog) target;
                // LoadTask 26 runs on the disk executor, so the click returns without waiting for
                // it.
                AppExecutors.runDisk(new LoadTask(tagListDialog, 26));
                break;
            case 14:
                GuideTreeArticleListDialog guideTreeArticleListDialog = (GuideTreeArticleListDialog) target;
                Fragment contentListFragment = guideTreeArticleListDialog.getChildFragmentManager().findFragmentByTag(GuideTreeArticleListFragment.class.toString());
                // The dialog stays open only when its child list fragment is found, implements
                // ReadyCheck and reports ready; a missing fragment, one without ReadyCheck or one
                // not ready leads to dismiss.
                if (contentListFragment instanceof ReadyCheck && (((ReadyCheck) contentListFragment).isReady()))
                {
                    break;
                }
                guideTreeArticleListDialog.dismiss();
                break;
            case 15:
                // The adapter's payload must be a GuideGeofenceToggle; its fragment's activity
                // goes to ActionTask 4 on the disk executor, and it is null if that fragment is
                // detached.
                final FragmentActivity hostActivity = ((GuideGeofenceToggle) ((GuideAdapter)target).payload).fragment.getActivity();
                AppExecutors.runDisk(new ActionTask(4, hostActivity));
                break;
            case 16:
                BrideNixRowFragment fragment = ((BrideNixRowFragment) target);
                // Negative primary keys skip the load: key 0 starts LoadTask 27, key -1 does
                // nothing.
                if (fragment.poi.primaryKey > -1)
                    AppExecutors.runDisk(new LoadTask(fragment, 27));
                break;
            case 17: // back button click
                BaseBrowsePoiActivity activity = (BaseBrowsePoiActivity) target;
                activity.backButton();
                break;
            case 18: MapViewUtils.showAbortDownloadDialog(null, (SplashScreenFragment) target);
                break;
            case 19: ((FilterFragment) target).dismiss();
                break;
            case 20:
                BackButtonDismissFragment backButtonDismissFragment = (BackButtonDismissFragment) target;
                // A BackButtonFragment always goes back through the activity, even inside a
                // dialog; other dismiss fragments nested in a DialogFragment close that dialog
                // instead. The activity must be a BaseActivity or the cast fails.
                if (! (backButtonDismissFragment instanceof BackButtonFragment)
                    && backButtonDismissFragment.getParentFragment() instanceof DialogFragment)
                {
                    ((DialogFragment) ((BackButtonDismissFragment) target).getParentFragment()).dismiss();
                }
                else
                    ((BaseActivity) ((BackButtonDismissFragment) target).getActivity()).onBackPressed();
                break;
            // Cancel always goes back through the host activity, which must be a BaseActivity.
            case 21: ((BaseActivity) ((CancelButtonFragment) target).getActivity()).onBackPressed();
                break;
            case 22:
                BookingLoginFragment bookingLoginFragment = (BookingLoginFragment) target;
                Context hostContext = GuideUtilsKt.getHostContext(bookingLoginFragment);
                // Both the host context and a fragment manager are needed; if either is null the
                // click shows nothing.
                if (hostContext != null)
                {
                    fragmentManager = GuideUtilsKt.getFragmentManagerFor(bookingLoginFragment);
                    if (fragmentManager != null)
                    {
                        // Every visible string is resolved from the host context, and the argument
                        // after the four strings is null.
                        AlertDialogFragment.showWithData(58000,
                            hostContext.getString(R.string.Looking_for_app_or_login_help__),
                            hostContext.getString(R.string.Contact_us),
                            hostContext.getString(R.string.OK),
                            hostContext.getString(R.string.To_login__use_your_name_and_reservation_number___Access_to_your_trip_is_approximately_one_month_prior_to_your_departure_date___Any_other_issues__please_contact_us__),
                            null, fragmentManager);
                    }
                }
                break;
            case 23: //click action on sign up guide
                // Uses the activity's fragment manager and the class's getName as tag; removal and
                // show use the same form, which differs from the toString tags in the other
                // branches.
                FragmentManager fragManager  = ((LoginFragment) target).requireActivity().getSupportFragmentManager();
                ActionDialogFragment.removeFragmentByTag(fragManager , RegisterGuideFragment.class.getName());

                RegisterGuideFragment registerGuideFragment = new RegisterGuideFragment();

                registerGuideFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Mtrip_Dialog_FullScreen);
                Bundle onSaveInstance = new Bundle();
                registerGuideFragment.setArguments(onSaveInstance);
                registerGuideFragment.show(fragManager, RegisterGuideFragment.class.getName());
                break;
            case 24: // dismiss modal dialog skip list fragment
                // Same as case 20 without the BackButtonFragment exception: a dialog parent is
                // dismissed, otherwise the activity goes back.
                GuideBrowserSkipListFragment GuideBrowserSkipListFragment = (GuideBrowserSkipListFragment) target;
                if (GuideBrowserSkipListFragment.getParentFragment() instanceof DialogFragment)
                {
                    ((DialogFragment) GuideBrowserSkipListFragment.getParentFragment()).dismiss();
                }
                else
                {
                    ((BaseActivity) GuideBrowserSkipListFragment.getActivity()).onBackPressed();
                }
                break;
            case 25:
                AddToItineraryDialog dlg1 = (AddToItineraryDialog) target;
                // The negative click is dispatched while the dialog is still showing, and only
                // then is it dismissed; case 27 does the same with the positive click taken from
                // its arguments.
                ActionDialogFragment.dispatchNegativeClick(dlg1);
                dlg1.dismiss();
                break;
            case 26: ((UserMessageDialog) target).dismiss();
                break;
            case 27:
                BaseDialogFragment dlg = ((UpgradePopupFragment) target);
                ActionDialogFragment.dispatchPositiveClickFromArgs(dlg);
                dlg.dismiss();
                break;
            case 28:
                SafetyMapFragment fragmentBase = (SafetyMapFragment) target;
                fragmentBase.showFilters();
                break;
            // Any id not listed above, negatives included, lands here and requires a
            // PoiCouponPagerFragment target.
            default:
                PoiCouponPagerFragment poiCouponPagerFragment = (PoiCouponPagerFragment) target;
                poiCouponPagerFragment.goBack();
        }
    }
}
