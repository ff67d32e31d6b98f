/*
 * Routes clicks from many unrelated screens through one listener. Each instance pairs a numeric
 * action with the object that action works on, and onClick switches on the number to cast that
 * object and run the matching step. Callers choose both when attaching, as the browser back button
 * does with action 0 and its own fragment. The pair is fixed at construction, so one instance
 * serves one button. A target whose type does not match its action fails with a ClassCastException
 * when clicked, not when the listener is set, and any number without its own case falls to the
 * GuideActivityFragment branch.
 */
package app.action;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.h_2;
import androidx.media3.ui.l_2;
import androidx.media3.ui.n_2;
import androidx.media3.ui.o_2;
import androidx.media3.ui.y_2;

import app.task.LoadTask;

import app.transport.CheckInWaitingDialog;
import app.transport.EventDetailFragment;

import bb.j_2;
import bb.u_2;
import bb.d_2;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.component.AutoCompleteGooglePlaceEditText;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.component.police.TextViewStyleBase;
import com.velbevik.view.guide.GuideActivityFragment;
import com.velbevik.view.itinerary.load.ItineraryLoadActivity;
import com.velbevik.view.itinerary.userreview.UserReviewFragment;
import com.velbevik.view.map.explorer.ExplorerMapFragment;
import com.velbevik.view.settings.TransportMapActivity;
import com.velbevik.view.travel.trip.fragment.TripFragment;

import app.dispatch.TaskHolder;

import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Player;

import app.dialogs3.ActionDialogFragment;

import n3.a0_2;

import app.guides.ActionTask;
import app.guides.NavigationHelper;
import app.guide.utils.GuideUtilsKt;
import app.util2.AppUtils;
import app.concurrent.AppExecutors;
import app.map.ui.MapViewUtils;
import app.traveller.TravellerViewHolder;
import app.airport.AirportGuideFragment;
import app.share.ShareDialogFragment;
import app.expense.ExpenseEditDialog;
import app.review.dialog.RateReviewDialog;
import app.journal.fragment.JournalPicturesFragment;
import app.journal7.EditNoteFragment;
import app.guide.pager2.PageItem;
import app.guide.nav.NavigatorBase;
import app.guide.ui.BaseProgressDialog;
import app.picture.PictureFullScreenFragment;
import explorer.ExplorerOptionsDialog;
import guides.GuideDialogFragment;
import navigation.ActivityNavigator;

public final class ButtonClickHandler implements View.OnClickListener {
    /**
     * Selects the switch branch. Values 0 to 28 have their own cases, and every other value,
     * negative ones included, uses the default.
     */
    public final int actionId;
    /**
     * Its required type depends on actionId, for example BrowserBackButtonFragment for 0 or a
     * phone number String for 8. It is only cast inside onClick.
     */
    public final Object target;

    public ButtonClickHandler(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        Object target = this.target;
        switch (actionId) {
            case 0:
                ((BrowserBackButtonFragment) target).goBack();
                break;
            case 1:
                PlayerControlView playerControlView = (PlayerControlView) target;
                // The control view keeps its full-screen state private; its own full-screen
                // button toggles it.
                playerControlView.findViewById(R.id.exo_fullscreen).performClick();
                break;
            case 2:
                // Reaches the player through the control view held in field e of the h_2 target.
                // With no player attached there is nothing to change.
                PlayerControlView playerControlView2 = ((h_2) target).e;
                Player player = playerControlView2.getPlayer();
                // Parameters change only when a player is attached and may take track selection
                // parameters (command 29). Otherwise the click does nothing.
                if (player != null && player.isCommandAvailable(29)) {
                    TrackSelectionParameters parameters = player.getTrackSelectionParameters();
                    Player currentPlayer = player;
                    int level = a0_2.a;
                    // Removes every override for track type 1 and marks that type enabled,
                    // building from the current parameters so other settings are kept.
                    currentPlayer.setTrackSelectionParameters(parameters.buildUpon().clearOverridesOfType(1).setTrackTypeDisabled(1, false).build());
                    // The settings labels and window are private to the control view, which
                    // updates them itself.
                    break;
                }
                break;
            case 3:
                // Opening the options or track list of the settings window goes through the
                // control view's private settings window; the library's own item click does it.
                break;
            case 4:
                PlayerControlView playerControlView4 = ((h_2) target).e;
                Player player2 = playerControlView4.getPlayer();
                // Same guard as action 2: no player, or a player without command 29, leaves the
                // tracks alone.
                if (player2 != null && player2.isCommandAvailable(29)) {
                    TrackSelectionParameters parameters2 = player2.getTrackSelectionParameters();
                    // Unlike action 2, this clears overrides for track type 3 and disables that
                    // type rather than enabling it.
                    player2.setTrackSelectionParameters(parameters2.buildUpon().clearOverridesOfType(3).setTrackTypeDisabled(3, true).build());
                    break;
                }
                break;
            case 5:
                y_2 animationHelper = (y_2) target;
                // g() runs before either branch. The id of the clicked view, not the action
                // number, picks whether q or r starts, and any other id starts neither.
                animationHelper.g();
                if (view.getId() == R.id.exo_overflow_show) {
                    animationHelper.q.start();
                    break;
                } else if (view.getId() == R.id.exo_overflow_hide) {
                    animationHelper.r.start();
                    break;
                }
                break;
            case 6:
                EventDetailFragment eventDetailFragment = (EventDetailFragment) target;
                ActivityNavigator.start(eventDetailFragment.taskScheduler, eventDetailFragment);
                break;
            // Actions 7, 14, 16, 17, 19 and 24 only dismiss their dialog targets.
            case 7:
                ((CheckInWaitingDialog) target).dismiss();
                break;
            case 8:
                // The target is the number string, which goes to the dialer together with the
                // "tel:" scheme.
                AppUtils.dialPhone(view.getContext(), com.google.android.gms.internal.firebase_auth_api.a_2.n("tel:", (String) target));
                break;
            case 9:
                // The view holder's binding must be a TaskHolder whose primary is a
                // TextViewStyleBase and whose secondary is an AppCompatImageView.
                TaskHolder taskHolder = (TaskHolder) ((TravellerViewHolder) target).binding;
                // 0 is View.VISIBLE and 8 is View.GONE, so each click flips the primary text.
                // Visible text becomes gone with the secondary image at 0 degrees, and hidden text
                // becomes visible with the image turned to 180.
                boolean visible = ((TextViewStyleBase) taskHolder.primary).getVisibility() == 0;
                TextViewStyleBase textViewStyleBase = (TextViewStyleBase) taskHolder.primary;
                textViewStyleBase.setVisibility(visible ? 8 : 0);
                ((AppCompatImageView) taskHolder.secondary).setRotation(visible ? 0.0f : 180.0f);
                break;
            case 10:
                FragmentActivity activity = ((TripFragment) target).getActivity();
                // Nothing is queued when the activity is unavailable or the connectivity check,
                // given the not-connected string, does not pass.
                if (!GuideUtilsKt.isFragmentActivityUnavailable(activity) &&
                        MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, activity)) {
                    AppExecutors.runDisk(new ActionTask(5, activity));
                    break;
                }
                break;
            case 11:
                d_2 clearDelegate = (d_2) target;
                EditText editText = clearDelegate.i;
                // With no edit text in field i the click does nothing at all, q() included. A null
                // Editable still lets q() run.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearDelegate.q();
                    break;
                }
                break;
            case 12:
                ((j_2) target).u();
                break;
            case 13:
                u_2 passwordDelegate = (u_2) target;
                TextView textView = passwordDelegate.f;
                if (textView != null) {
                    // Read before the switch because replacing the transformation method
                    // redisplays the text and can move the cursor. A value of -1, meaning no
                    // selection, is not restored.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordDelegate.f;
                    // Masked text is unmasked, and any other state, including no method at all, is
                    // masked, so clicks alternate.
                    if (textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordDelegate.f.setTransformationMethod(null);
                    } else {
                        passwordDelegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordDelegate.f.setSelection(selectionEnd);
                    }
                    passwordDelegate.q();
                    break;
                }
                break;
            case 14:
                ((ExpenseEditDialog) target).dismiss();
                break;
            case 15:
                // The first argument is always null here, and the target must be a
                // BaseProgressDialog.
                MapViewUtils.showAbortDownloadDialog(null, (BaseProgressDialog) target);
                break;
            case 16:
                ((AirportGuideFragment) target).dismiss();
                break;
            case 17:
                ((ShareDialogFragment) target).dismiss();
                break;
            case 18:
                com.google.android.material.datepicker.MaterialDatePicker datePicker = (com.google.android.material.datepicker.MaterialDatePicker) target;
                // The picker's input mode is private; its own header toggle switches between the
                // calendar and the text input.
                datePicker.requireDialog().findViewById(R.id.mtrl_picker_header_toggle).performClick();
                break;
            case 19:
                ((GuideDialogFragment) target).dismiss();
                break;
            case 20:
                AutoCompleteGooglePlaceEditText autoCompleteGooglePlaceEditText = (AutoCompleteGooglePlaceEditText) target;
                // An outside clear listener, when one is set, runs before the field is emptied, so
                // it still sees the old text.
                View.OnClickListener onClickListener = autoCompleteGooglePlaceEditText.cleanButtonClickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                autoCompleteGooglePlaceEditText.editText.setText("");
                break;
            case 21:
                EditTextFrameLayout editTextFrameLayout = (EditTextFrameLayout) target;
                View.OnClickListener onClickListener2 = editTextFrameLayout.clearClickListener;
                if (onClickListener2 != null) {
                    onClickListener2.onClick(view);
                }
                // Same order as action 20; after that, the emptied field takes focus and the
                // keyboard is requested.
                editTextFrameLayout.editText.setText("");
                AppUtils.focusAndShowKeyboard(editTextFrameLayout.editText);
                break;
            case 22:
                PictureFullScreenFragment pictureFullScreenFragment = (PictureFullScreenFragment) target;
                // Shown inside a dialog, the picture closes by dismissing that dialog. Otherwise
                // the host activity must be a BaseActivity, whose back handling is invoked.
                if (pictureFullScreenFragment.getParentFragment() instanceof DialogFragment) {
                    ((DialogFragment) pictureFullScreenFragment.getParentFragment()).dismiss();
                    break;
                } else {
                    ((BaseActivity) pictureFullScreenFragment.getActivity()).backButton();
                    break;
                }
            case 23:
                ItineraryLoadActivity itineraryLoadActivity = (ItineraryLoadActivity) target;
                // The spinner is turned on before the reload starts, so it shows while the
                // repository refreshes.
                itineraryLoadActivity.refreshLayout.setRefreshing(true);
                itineraryLoadActivity.itineraryViewModel.refreshRepository();
                break;
            case 24:
                ((RateReviewDialog) target).dismiss();
                break;
            case 25:
                ((UserReviewFragment) target).goBack();
                break;
            case 26:
                JournalPicturesFragment journalPicturesFragment = (JournalPicturesFragment) target;
                NavigatorBase navigatorBase = journalPicturesFragment.navigator;
                // Key of the navigator's current page, or an empty string when the fragment has no
                // navigator.
                String data = navigatorBase != null ? ((PageItem) navigatorBase.current).key : "";
                FragmentManager childFragmentManager = journalPicturesFragment.getChildFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putString("KY_DATA", data);
                bundle.putBoolean("is_journal_picture", true);
                // Any earlier note editor under the same tag is removed first, so repeated clicks
                // leave only one editor in the child manager.
                ActionDialogFragment.removeFragmentByTag(childFragmentManager, EditNoteFragment.class.toString());
                EditNoteFragment editNoteFragment = new EditNoteFragment();
                // Style 0 is DialogFragment.STYLE_NORMAL, used here with a full-screen dialog
                // theme.
                editNoteFragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
                editNoteFragment.setArguments(bundle);
                editNoteFragment.show(childFragmentManager, EditNoteFragment.class.toString());
                break;
            case 27:
                ExplorerOptionsDialog.show(false, ((ExplorerMapFragment) target).getChildFragmentManager());
                break;
            case 28:
                // Here the target is a LoadTask whose owner must be an ExplorerMapFragment. The
                // transport map opens only while that fragment's activity is available.
                FragmentActivity activity2 = ((ExplorerMapFragment) ((LoadTask) target).owner).getActivity();
                if (!GuideUtilsKt.isActivityUnavailable(activity2)) {
                    NavigationHelper.launchIntent(activity2, new Intent(activity2, TransportMapActivity.class), false);
                    break;
                }
                break;
            default:
                ((GuideActivityFragment) target).goBack();
                break;
        }
    }
}
