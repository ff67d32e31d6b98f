/*
 * Routes callbacks from many listener interfaces through one object, where the integer kind chosen
 * at construction decides what the untyped target is cast to and what is done with it. For kinds
 * 1, 2, 3, 12 and 24 the methods work as a set: isEnabled checks the user's input, onPreExecute
 * logs or locks the form, getValue does the work and returns a result of the type that onResponse
 * casts and handles. Image callbacks (refresh, release, cancel) serve kinds 0, 26, 27 and a
 * TravelViewHolder default, and the dialog callbacks serve kind 5 or fall back to a
 * SplashScreenFragment. Several methods ignore kind and always cast target to one type, so a
 * target that does not match its kind fails with ClassCastException on the first callback.
 */
package app.events;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.api.ApiResponse;
import app.callback3.ItemCallbacks;
import camera.callback.CallbackAdapter;
import app.checks.Preconditions;
import app.concurrent.AppExecutors;
import app.content.ContentCallback;
import app.dialog.GenericCallbackAdapter;
import app.download.DownloadResult;
import app.drawable.ResourceWrapper;
import app.functions.Transform;
import app.futures.FutureWrapper;
import app.futures.ListFuture;
import app.futures.ResultHandler;
import app.guide.article.MapDataTask;
import app.guide.card.GuideCardHolder;
import app.guide.store.GuideDataStore;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.guides.NavigationHelper;
import app.helpers2.TravelUtils;
import app.io.ByteStream;
import app.links.ImageUrls;
import app.login.LoginListener;
import app.map.ui.MapViewUtils;
import app.media.AudioDocumentFragment;
import app.media.VideoDocumentFragment;
import app.nav.Navigator;
import app.notification.dialog.NotificationCenterDialog;
import app.options.LoadOptions;
import app.pdf.PdfPagerFragment;
import app.permissions.PermissionPrompt;
import androidx.media3.common.Player;
import app.poi.ReviewInfo;
import app.poi3.JournalQueries;
import app.pool.PoolItem;
import app.locale.UserPrefs;
import app.profile.UserProfileFragment;
import app.resource.ResourceHolder;
import app.review.dialog.RateReviewDialog;
import app.playback.metrics.TravelRequests;
import androidx.work.ExistingWorkPolicy;
import app.talbevo.DeepLinkOpener;
import app.text.CharTable;
import app.time.TimeUtils;
import adapter.TravelViewHolder;
import trip.documents.DocumentItem;
import app.ui.InsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import app.ui.select.IndexCallback;
import app.util.GuideHelpers;
import app.util2.AppUtils;
import app.util2.UsageTracker;
import app.util2.UserPreferences;
import viewmodel.AppViewModel;
import viewmodel.BaseViewModel;
import app.work.RequestHeaders;

import com.globus.cosmos.guides.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.common.util.concurrent.ListenableFuture;
import com.velbevik.view.account.bplus.BPlusFragment;
import com.velbevik.view.component.AirLineImageView;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.itinerary.map.BrideNixActivity;
import com.velbevik.view.splashscreen.SplashScreenFragment;
import com.velbevik.view.travel.segment.TripCreateFragment;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.SyncUserReviewWorker;

import java.io.File;
import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.ArrayDeque;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import media.upload.UploadTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import progress.WaitingDialogFragment;

// Shared callback implementation for several screens; "kind" selects the behaviour.
public final class ActionDispatcher implements BundleBuilder, ItemCallbacks, ContentCallback, ResultHandler,
        CallbackToFutureAdapter.Resolver, LoginListener, InsetsListener, com.google.common.util.concurrent.AsyncFunction, Callback,
        IndexCallback, ImageCallback {
   /**
    * Picks the branch in every switching callback; any value a switch does not list takes that
    * switch's default branch, which often casts target to a specific class such as
    * TripCreateFragment, SplashScreenFragment or TravelViewHolder.
    */
   public final int kind;
   /**
    * The object every callback acts on; its runtime type must agree with kind. It is public and
    * mutable, and the int-only constructor fills it itself.
    */
   public Object target;

   /**
    * Only the text view becomes the target; the view argument is not stored.
    */
   public ActionDispatcher(View view, AppCompatTextView textView, int kind) {
      this.kind = kind;
      this.target = textView;
   }

   /**
    * Used for kinds whose callbacks act on an object that already exists, such as a fragment,
    * dialog, view or holder.
    */
   public ActionDispatcher(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Creates a dispatcher that owns its own container instead of an outside object: an empty
    * ArrayDeque for kind 14 (the pool recycle offers to), a new ByteStream(10) for kind 17, and an
    * empty CopyOnWriteArrayList for every unlisted kind.
    */
   public ActionDispatcher(int kind) {
      this.kind = kind;
      switch (kind) {
         case 14:
            {
               char[] table = CharTable.table;
               // Initial capacity 0; the deque grows as recycle adds items.
               this.target = new ArrayDeque<>(0);
               return;
            }
         case 17:
            this.target = new ByteStream(10);
            return;
         // Kind 22 keeps target null, so any callback that casts and uses target would throw for
         // it.
         case 22:
            return;
         default:
            this.target = new CopyOnWriteArrayList<>();
            return;
      }
   }

   private final void noOp() {}

   private final void skip() {}

   private final void idle() {}

   private final void rest() {}

   private final void pass() {}

   /** The waiting button's result (kinds 1, 2, 3, 12 and 24), handled by onResponse. */
   @Override
   public boolean matches(Object result) {
      return onResponse(result);
   }

   /**
    * Consumes the finished action's result and returns whether it was handled. Every listed kind
    * returns false, so only the default kind can return true. Each branch checks
    * GuideUtilsKt.isFragmentUnavailable before touching its screen, because the result can arrive
    * after the screen has gone.
    */
   @Override
   public boolean onResponse(Object result) {
      switch (this.kind) {
         case 1:
            {
               ApiResponse response = (ApiResponse) result;
               RateReviewDialog dialog = (RateReviewDialog) this.target;
               if (!GuideUtilsKt.isFragmentUnavailable(dialog)) {
                  // The review sync worker is queued and the toast shown only when the response
                  // counts as successful and the device is online; when the dialog is available it
                  // is dismissed either way.
                  if (ApiResponse.isSuccessful(response)
                          && net.Connectivity.isInternetAvailable(dialog.getContext())) {
                     Class<SyncUserReviewWorker> workerClass = SyncUserReviewWorker.class;
                     Context context = dialog.getContext();
                     BaseWorker.enqueue(2014, true, "", workerClass, null, ExistingWorkPolicy.KEEP, context);
                     TravelUtils.showToast(R.string.Done, dialog.getActivity(), 0);
                  }
                  dialog.dismiss();
               }
               return false;
            }
         case 2:
            {
               VideoDocumentFragment fragment = (VideoDocumentFragment) this.target;
               if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                  // Shows the player (VISIBLE, 0) and removes the loading view (GONE, 8), then
                  // starts playback if the view has a player attached. The result argument is not
                  // read for this kind.
                  fragment.playerView.setVisibility(0);
                  fragment.loadingView.setVisibility(8);
                  Player player = fragment.playerView.getPlayer();
                  if (player != null) {
                     player.play();
                  }
               }
               return false;
            }
         case 3:
            {
               // Same steps as kind 2, for the audio fragment.
               AudioDocumentFragment fragment = (AudioDocumentFragment) this.target;
               if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                  fragment.playerView.setVisibility(0);
                  fragment.loadingView.setVisibility(8);
                  Player player = fragment.playerView.getPlayer();
                  if (player != null) {
                     player.play();
                  }
               }
               return false;
            }
         case 12:
            {
               // The result must be a DeepLinkOpener; it is started against the fragment's
               // activity only while the fragment is still available.
               DeepLinkOpener opener = (DeepLinkOpener) result;
               Fragment fragment = (PdfPagerFragment) this.target;
               if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                  opener.startIntentOrFallback(fragment.getActivity());
               }
               return false;
            }
         case 24:
            {
               ApiResponse response = (ApiResponse) result;
               BPlusFragment fragment = (BPlusFragment) this.target;
               if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                  // A JSON body is parsed and its result_type field chooses one of three outcomes,
                  // compared without regard to case: "valid", "invalid", or anything else,
                  // including a missing field.
                  if (ApiResponse.hasJsonBody(response)) {
                     try {
                        JSONObject json = AppUtils.parseJsonObject((String) response.body);
                        String resultType = json.optString("result_type");
                        if ("valid".equalsIgnoreCase(resultType)) {
                           // On a valid activation the prompt flag is stored as 0 and
                           // activate_bplus is stored as the inverse of the fragment's
                           // activateBplus: false stores 1, true stores 0.
                           UserPrefs.getInstance(fragment.getContext()).putInt(0, "should_ask_bplus_activation");
                           int activate = !fragment.activateBplus ? 1 : 0;
                           UserPrefs.getInstance(fragment.getContext()).putInt(activate, "activate_bplus");
                           BaseViewModel model = (BaseViewModel) ((AppViewModel) GuideUtilsKt
                                   .obtainActivityViewModel(AppViewModel.class, fragment.getActivity())).getRepository(false);
                           // Starts a MapDataTask of kind 9 on the activity view model's
                           // repository through AppExecutors.runDual, then calls
                           // dismissParentDialog.
                           AppExecutors.runDual(new MapDataTask(model, "", 9));
                           fragment.dismissParentDialog();
                        } else if ("invalid".equalsIgnoreCase(resultType)) {
                           String errorCode = json.optString("error_code");
                           Context context = GuideUtilsKt.getHostContext(fragment);
                           if (context != null) {
                              // The value a_2.n builds from "JTB" and the error code is looked up
                              // as a string resource name in the app package; getIdentifier
                              // returns 0 when no such resource exists.
                              String key = com.google.android.gms.internal.firebase_auth_api.a_2.n("JTB", errorCode);
                              int identifier = context.getResources()
                                      .getIdentifier(key, "string", context.getPackageName());
                              // A missing resource (identifier 0) or a blank resource text both
                              // fall back to showError with the raw code; otherwise the resource
                              // text is shown under the generic error title.
                              if (identifier == 0) {
                                 app.camera.factory.AppUtils.showError(errorCode, fragment);
                              } else {
                                 String message = context.getString(identifier);
                                 if (AppUtils.isBlank(message)) {
                                    app.camera.factory.AppUtils.showError(errorCode, fragment);
                                 } else {
                                    MapViewUtils.showAlertDialog(context.getString(R.string.An_error_has_occurred),
                                            message, fragment);
                                 }
                              }
                           }
                        } else {
                           // Any other result_type shows the body's message field, with the
                           // connection error text passed to nonNullOr as the alternative.
                           MapViewUtils.showWhoopsDialog(AppUtils.nonNullOr(
                                   AppUtils.parseJsonObject((String) response.body).optString("message"),
                                   app.tasks.ConnectionMessages.getConnectionErrorMessage(fragment.getContext())), fragment.getActivity());
                        }
                     } catch (Exception e) {
                        // a malformed response shows the generic connection error
                        MapViewUtils.showWhoopsDialog(
                                app.tasks.ConnectionMessages.getConnectionErrorMessage(fragment.getContext()), fragment.getActivity());
                     }
                  } else if (!AppUtils.isNullOrBlank(response.body)) {
                     // A body that hasJsonBody rejects but that is not blank is still parsed for a
                     // message; a null or blank body shows no dialog.
                     MapViewUtils.showWhoopsDialog(AppUtils.nonNullOr(
                             AppUtils.parseJsonObject((String) response.body).optString("message"),
                             app.tasks.ConnectionMessages.getConnectionErrorMessage(fragment.getContext())), fragment.getActivity());
                  }
               }
               // Re-enables the two fields and the submit button that onPreExecute disabled for
               // kind 24; these lines run whether or not the fragment is still available.
               DownloadResult submitHelper = fragment.submitHelper;
               ((EditTextFrameLayout) submitHelper.usernameField).setEnabled(true);
               ((EditTextFrameLayout) submitHelper.passwordField).setEnabled(true);
               fragment.submitButton.setEnabled(true);
               return false;
            }
         default:
            {
               // Default kind, a TripCreateFragment: any non-null response, whatever its status,
               // counts as handled.
               ApiResponse response = (ApiResponse) result;
               TripCreateFragment fragment = (TripCreateFragment) this.target;
               boolean handled;
               // For example, an available fragment with a response sends code 824 to Navigator,
               // calls dismissParentDialog and returns true; a null response or an unavailable
               // fragment returns false and does nothing.
               if (!GuideUtilsKt.isFragmentUnavailable(fragment) && response != null) {
                  Navigator.handleCode(824, fragment.getActivity());
                  fragment.dismissParentDialog();
                  handled = true;
               } else {
                  handled = false;
               }
               return handled;
            }
      }
   }

   /**
    * Prepares an action. Kinds 2 and 3 log a usage action named after the document's file, and
    * kind 24 locks the form. Kinds 1 and 12 and any other kind do nothing.
    */
   @Override
   public void onPreExecute() {
      switch (this.kind) {
         case 1:
            break;
         case 2:
            {
               VideoDocumentFragment fragment = (VideoDocumentFragment) this.target;
               // For example, a video file named clip.mp4 logs "re-download-3:clip.mp4"; the audio
               // branch uses the prefix "re-download-4:".
               String action = "re-download-3:" + fragment.document.imageFileName;
               UsageTracker.trackUserAction(fragment.getContext(), action);
               break;
            }
         case 3:
            {
               AudioDocumentFragment fragment = (AudioDocumentFragment) this.target;
               String action = "re-download-4:" + fragment.document.imageFileName;
               UsageTracker.trackUserAction(fragment.getContext(), action);
               return;
            }
         case 24:
            {
               BPlusFragment fragment = (BPlusFragment) this.target;
               // The button and both fields are disabled so they cannot be edited or submitted
               // again while the request runs; onResponse re-enables them.
               fragment.submitButton.setEnabled(false);
               DownloadResult submitHelper = fragment.submitHelper;
               ((EditTextFrameLayout) submitHelper.usernameField).setEnabled(false);
               ((EditTextFrameLayout) submitHelper.passwordField).setEnabled(false);
            }
            // falls through
         case 12:
            return;
         default:
            return;
      }
   }

   /**
    * Marks an image load as finished. Kind 0 clears the view's failure flag, kind 26 sets loaded
    * and shows the adapter's view (VISIBLE, 0), kind 27 only sets loaded, and other kinds do
    * nothing.
    */
   @Override
   public void refresh() {
      switch (this.kind) {
         case 0:
            {
               AirLineImageView imageView = (AirLineImageView) this.target;
               imageView.loadFailed = false;
               // postInvalidate queues the redraw for the UI thread, so this works even when
               // called from another thread.
               imageView.postInvalidate();
               return;
            }
         case 26:
            {
               CallbackAdapter adapter = (CallbackAdapter) this.target;
               adapter.loaded = true;
               ((GenericCallbackAdapter) adapter.view).setVisible(0);
               return;
            }
         case 27:
            ((GuideCardHolder) this.target).loaded = true;
            return;
         default:
            return;
      }
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      // The view's default insets handling runs directly; dispatching would call this listener again.
      return ViewCompat.onApplyWindowInsets((CoordinatorLayout) this.target, insets);
   }

   /**
    * Passes the input through the target Transform and gives the result to FutureWrapper.wrap,
    * which supplies the future this AsyncFunction returns.
    */
   @Override
   public ListenableFuture apply(Object input) {
      return FutureWrapper.wrap(((Transform) this.target).applyTransform(input));
   }

   /**
    * Moves the activity's pager to the selected page and returns early if the pager does not exist
    * yet.
    */
   @Override
   public void onSelected(int position) {
      BrideNixActivity activity = (BrideNixActivity) this.target;
      ViewPager2 pager = activity.pager;
      if (pager == null) {
         return;
      }
      // pendingRefresh is set before the page changes.
      activity.pendingRefresh = true;
      // The page-change listener is removed before the jump and added back afterwards, so this
      // programmatic move does not trigger it.
      pager.unregisterOnPageChangeCallback(activity.pageChangeListener);
      // Negative positions are clamped, for example -1 becomes page 0.
      activity.pager.setCurrentItem(Math.max(position, 0));
      activity.pager.registerOnPageChangeCallback(activity.pageChangeListener);
   }

   /**
    * Both width and height are WRAP_CONTENT (-2).
    */
   @Override
   public ViewGroup.LayoutParams createLayoutParams() {
      return new ViewGroup.LayoutParams(-2, -2);
   }

   /**
    * Disables the profile's root view and shows the waiting dialog with code 56500 while sign-in
    * continues.
    */
   @Override
   public void onLoginSuccess() {
      UserProfileFragment fragment = (UserProfileFragment) this.target;
      fragment.rootView.setEnabled(false);
      WaitingDialogFragment.showForCode(56500, fragment);
   }

   /**
    * Runs only while the fragment is available: it hides any waiting dialog, opens the splash
    * screen, and clears the profile image if the icon view exists.
    */
   @Override
   public void onLoginFailure() {
      UserProfileFragment fragment = (UserProfileFragment) this.target;
      if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
         WaitingDialogFragment.dismissIfShown(fragment);
         NavigationHelper.openSplashScreen(fragment.getActivity());
         AppCompatImageView profileImage = fragment.iconView;
         if (profileImage != null) {
            profileImage.setImageBitmap(null);
         }
      }
   }

   /**
    * getHeight, getPaddingEnd, getPaddingStart and getWidth ignore kind and always treat target as
    * an ExtendedFloatingActionButton, reading its measured size and paddings.
    */
   @Override
   public int getHeight() {
      return ((ExtendedFloatingActionButton) this.target).getMeasuredHeight();
   }

   @Override
   public int getPaddingEnd() {
      return ((ExtendedFloatingActionButton) this.target).getPaddingEnd();
   }

   @Override
   public int getPaddingStart() {
      return ((ExtendedFloatingActionButton) this.target).getPaddingStart();
   }

   @Override
   public int getWidth() {
      ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) this.target;
      // The collapsed padding is the smaller of the two side paddings (the button's default). For
      // example, measured width 200, collapsed padding 12, and start and end values of 12 each
      // give 200 - 24 + 24 = 200.
      int collapsedPadding = Math.min(button.getPaddingStart(), button.getPaddingEnd());
      return button.getMeasuredWidth() - collapsedPadding * 2 + button.getPaddingStart() + button.getPaddingEnd();
   }

   /**
    * Wraps a loaded resource with the target Resources through ResourceWrapper. A null resource
    * gives null, and options is not read.
    */
   @Override
   public ResourceHolder transcode(ResourceHolder resource, LoadOptions options) {
      Resources resources = (Resources) this.target;
      if (resource == null) {
         return null;
      }
      return new ResourceWrapper(resources, resource);
   }

   /** The image callback's load-done: the same as refresh. */
   @Override
   public void cancel() {
      refresh();
   }

   /**
    * Handles a failed image load; every branch returns false.
    */
   @Override
   public boolean release() {
      switch (this.kind) {
         case 0:
            {
               AirLineImageView imageView = (AirLineImageView) this.target;
               imageView.loadFailed = true;
               imageView.setImageBitmap(null);
               // Kind 0 marks the failure, removes the bitmap, sets the background to color 0
               // (fully transparent) and queues a redraw.
               imageView.setBackgroundColor(0);
               imageView.postInvalidate();
               return false;
            }
         case 26:
            {
               CallbackAdapter adapter = (CallbackAdapter) this.target;
               adapter.loaded = false;
               ((GenericCallbackAdapter) adapter.view).setVisible(8);
               return false;
            }
         case 27:
            {
               GuideCardHolder holder = (GuideCardHolder) this.target;
               holder.loaded = false;
               // Kind 27 keeps the photo view visible and shows the default destination background
               // in place of the image.
               GenericCallbackAdapter image = holder.photoView;
               image.setVisible(0);
               image.setBackgroundRes(R.drawable.default_destination_bkg);
               return false;
            }
         default:
            {
               // The default kind expects a TravelViewHolder; it also clears the bitmap before
               // showing the same default background.
               GenericCallbackAdapter image = ((TravelViewHolder) this.target).imageHolder;
               image.clearBitmap();
               image.setVisible(0);
               image.setBackgroundRes(R.drawable.default_destination_bkg);
               return false;
            }
      }
   }

   /**
    * Checks the input before an action; false means the action should not go ahead, and the user
    * has already been shown why. Kinds 2, 3 and 12 and any unlisted kind always pass.
    */
   @Override
   public boolean isEnabled() {
      switch (this.kind) {
         case 1:
            {
               RateReviewDialog dialog = (RateReviewDialog) this.target;
               float ratingPosition = dialog.ratingBar.getRatingPosition();
               boolean valid = false;
               // A negative rating position means no star is selected. The rating is checked
               // before the text, so only one message is shown at a time.
               if (ratingPosition < 0.0F) {
                  MapViewUtils.showMissingInfoDialog(R.string.Please_rate_this_place_by_taping_on_the_stars,
                          dialog.getActivity());
               } else {
                  String text = dialog.reviewEditText.getText().toString();
                  // Needs at least one character; the message's placeholder receives that same
                  // minimum, 1.
                  if (text != null && text.length() >= 1) {
                     valid = true;
                  } else {
                     MapViewUtils.showOkMessage(dialog.getString(
                             R.string.The_description_must_have_at_least_decimalValue__characters,
                             Integer.valueOf(1)), dialog.getActivity());
                  }
               }
               return valid;
            }
         case 2:
            return true;
         case 3:
            return true;
         case 12:
            return true;
         case 24:
            {
               BPlusFragment fragment = (BPlusFragment) this.target;
               DownloadResult submitHelper = fragment.submitHelper;
               fragment.getActivity();
               // The checks run in order: username, then password, then connectivity. The first
               // one that fails sets its error and ends the check, so at most one error shows.
               boolean filled = ((EditTextFrameLayout) submitHelper.usernameField).isFilled();
               boolean valid = false;
               if (!filled) {
                  EditTextFrameLayout usernameField = (EditTextFrameLayout) submitHelper.usernameField;
                  usernameField.setError(usernameField.getContext().getString(R.string.Please_fill_every_fields));
               } else if (!((EditTextFrameLayout) submitHelper.passwordField).isFilled()) {
                  EditTextFrameLayout passwordField = (EditTextFrameLayout) submitHelper.passwordField;
                  passwordField.setError(passwordField.getContext().getString(R.string.Please_fill_every_fields));
               } else {
                  // Only with both fields filled does the connectivity check decide the result,
                  // with the not-connected message passed to it.
                  valid = MapViewUtils.isConnectedOrShowSettings(
                          R.string.You_are_not_connected_to_the_Internet___Please_connect_to_the_Internet_before_signing_in,
                          fragment);
               }
               return valid;
            }
         default:
            return true;
      }
   }

   /**
    * Returns an item to the kind 14 ArrayDeque pool after clearing its data and state, so a reused
    * item carries nothing from its last use. Calls are serialized on this dispatcher because
    * ArrayDeque is not thread-safe.
    */
   public synchronized void recycle(PoolItem item) {
      item.data = null;
      item.state = null;
      ((ArrayDeque) this.target).offer(item);
   }

   @Override
   public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
      ListFuture future = (ListFuture) this.target;
      // A ListFuture accepts one completer only; a second attach fails this check.
      Preconditions.checkState(future.completer == null, "The result can only set once!");
      future.completer = completer;
      // Callers of CallbackToFutureAdapter use the returned value only as a debug label, for
      // example "ListFuture[" followed by this dispatcher's toString() and "]".
      return "ListFuture[" + this + "]";
   }

   @Override
   public void onFailure(Call call, IOException e) {
   }

   /**
    * Records whether the upload call succeeded (an HTTP status from 200 to 299) under the task's
    * name in the task's database.
    */
   @Override
   public void onResponse(Call call, Response response) {
      UploadTask task = (UploadTask) this.target;
      try {
         JournalQueries.setDownloaded((String) task.name, response.isSuccessful(), (TripDatabase) task.database);
      } finally {
         // The response is closed in finally, so its body is released even if the database call
         // throws.
         response.close();
      }
   }

   /**
    * Kind 5 refreshes the notification dialog's state; any other kind continues the splash screen
    * flow through checkProviderThenProceed.
    */
   @Override
   public void onAccept() {
      switch (this.kind) {
         case 5:
            ((NotificationCenterDialog) this.target).updateNotificationState();
            return;
         default:
            SplashScreenFragment.checkProviderThenProceed((SplashScreenFragment) this.target);
            return;
      }
   }

   /**
    * Same split as onAccept; kind 5 also sends navigation code 901.
    */
   @Override
   public void onConfirm() {
      switch (this.kind) {
         case 5:
            {
               NotificationCenterDialog dialog = (NotificationCenterDialog) this.target;
               dialog.updateNotificationState();
               Navigator.handleCode(901, dialog.getActivity());
               return;
            }
         default:
            SplashScreenFragment.checkProviderThenProceed((SplashScreenFragment) this.target);
            return;
      }
   }

   /**
    * Does each action's main work and returns the result in the form the matching onResponse
    * branch casts.
    */
   @Override
   public Object getValue() {
      switch (this.kind) {
         case 1:
            {
               // Kind 1 saves the review and returns a response whose 201 status is set here, not
               // read from a reply.
               ApiResponse response = new ApiResponse();
               OffsetDateTime time = OffsetDateTime.now();
               RateReviewDialog dialog = (RateReviewDialog) this.target;
               ReviewInfo review = dialog.reviewPresenter;
               // createdAt is set only on the first save; updatedAt, the text, the rating, the
               // user and the travel id are overwritten every time.
               if (review.createdAt == null) {
                  review.createdAt = time;
               }
               review.updatedAt = time;
               review.text = dialog.reviewEditText.getText().toString();
               // The rating position starts at zero and can be negative. For example, position 3
               // stores 4, and -1 is raised to 0 and stores 1.
               dialog.reviewPresenter.rating = Math.max(0.0F, dialog.ratingBar.getRatingPosition()) + 1.0F;
               dialog.reviewPresenter.user_id = UserPreferences.getShareId(dialog.getContext());
               dialog.reviewPresenter.travelId = TimeUtils.toTravelId(dialog.getTravelKey());
               GuideDataStore.getInstance(dialog.getContext()).saveItemSafely(dialog.reviewPresenter, true);
               response.status = 201;
               return response;
            }
         case 2:
            {
               VideoDocumentFragment fragment = (VideoDocumentFragment) this.target;
               // The existing file at path/imageFileName is deleted before the media is resolved
               // again, which matches the re-download action logged in onPreExecute.
               new File(fragment.document.path + "/" + fragment.document.imageFileName).delete();
               DocumentItem document = fragment.document;
               return TravelUtils.resolveMediaForOpen(document.type, document.url,
                       fragment.document.path + "/" + fragment.document.imageFileName, true,
                       fragment.document.title, fragment.getContext());
            }
         case 3:
            {
               AudioDocumentFragment fragment = (AudioDocumentFragment) this.target;
               new File(fragment.document.path + "/" + fragment.document.imageFileName).delete();
               DocumentItem document = fragment.document;
               // Unlike kind 2, this branch passes the fragment's title instead of the document's.
               return TravelUtils.resolveMediaForOpen(document.type, document.url,
                       fragment.document.path + "/" + fragment.document.imageFileName, true,
                       fragment.title, fragment.getContext());
            }
         case 12:
            {
               // Kind 12 resolves the PDF without deleting the existing file first.
               PdfPagerFragment fragment = (PdfPagerFragment) this.target;
               DocumentItem document = fragment.pdfArgs;
               return TravelUtils.resolveMediaForOpen(document.type, document.url,
                       fragment.pdfArgs.path + "/" + fragment.pdfArgs.imageFileName, true,
                       fragment.pdfArgs.title, fragment.getContext());
            }
         case 24:
            {
               BPlusFragment fragment = (BPlusFragment) this.target;
               DownloadResult submitHelper = fragment.submitHelper;
               Context context = fragment.getContext();
               String username = ((EditTextFrameLayout) submitHelper.usernameField).getText().toString();
               String password = ((EditTextFrameLayout) submitHelper.passwordField).getText().toString();
               boolean activate = submitHelper.activate;
               ApiResponse response;
               try {
                  // The username, password and activate flag go into a JSON body that is sent with
                  // POST and the headers from RequestHeaders.build.
                  JSONObject body = new JSONObject();
                  body.put("username", username);
                  body.put("password", password);
                  body.put("activate", activate);
                  Locale locale = ImageUrls.locale;
                  response = GuideHelpers.requestApiWithBody("POST",
                          "https://api.guideapp.example/v1/travelers/activate_bplus", RequestHeaders.build(context),
                          body, true, context);
               } catch (Exception e) {
                  // Any exception while building or sending the request is logged together with
                  // the current connectivity state, and null is returned in place of a response.
                  AppUtils.logException(e, net.Connectivity.isInternetAvailable(context), "setActivation ");
                  response = null;
               }
               return response;
            }
         default:
            {
               TripCreateFragment fragment = (TripCreateFragment) this.target;
               Context context = fragment.getContext();
               // The delete button: the edited travel (its voyage id, read by LoadTask's default
               // kind) is removed from the database, then from the server, whose response goes to
               // onResult.
               TripDatabase.deleteVoyage(fragment.travelCount, TripDatabase.getInstance(context));
               return TravelRequests.deleteGuide(fragment.travelCount, context);
            }
      }
   }

   /**
    * Same split as onAccept: kind 5 refreshes the notification state, and other kinds continue the
    * splash flow.
    */
   @Override
   public void onProceedAlt() {
      switch (this.kind) {
         case 5:
            ((NotificationCenterDialog) this.target).updateNotificationState();
            return;
         default:
            SplashScreenFragment.checkProviderThenProceed((SplashScreenFragment) this.target);
            return;
      }
   }

   /**
    * Kind 5 has nothing to hide.
    */
   @Override
   public void hideWaiting() {
      switch (this.kind) {
         case 5:
            break;
         default:
            {
               View progressView = ((SplashScreenFragment) this.target).waitingProgressView;
               if (progressView != null) {
                  // INVISIBLE (4) hides the splash progress view but keeps its layout space;
                  // nothing happens if the view does not exist.
                  progressView.setVisibility(4);
               }
               break;
            }
      }
   }

   /**
    * Both branches open PermissionPrompt, with false and the dialog's lifecycleRef for kind 5, and
    * true and the splash screen's pendingTask otherwise. Kind 5 also sends navigation code 901.
    */
   @Override
   public void onOpenSettings() {
      switch (this.kind) {
         case 5:
            {
               NotificationCenterDialog dialog = (NotificationCenterDialog) this.target;
               PermissionPrompt.show(false, dialog.lifecycleRef, dialog);
               Navigator.handleCode(901, dialog.getActivity());
               return;
            }
         default:
            {
               SplashScreenFragment fragment = (SplashScreenFragment) this.target;
               PermissionPrompt.show(true, fragment.pendingTask, fragment);
               return;
            }
      }
   }
}
