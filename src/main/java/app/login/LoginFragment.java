/*
 * Hosts the login screen: it inflates the layout, embeds a branch login child and a booking login
 * child, wires the forgot-password button and observes a view model scoped to the activity. The
 * static handleLoginError turns an ApiResponse into navigation, a logout or an error dialog. For
 * an unconfirmed account it shows a dialog whose id matches the check in onNegativeBtnClick, and
 * that callback starts an ActivityTask of kind 0 to resend the confirmation. onDestroy drops the
 * child references and removes the observer that onViewCreated registered.
 */
package app.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.action.FragmentAction;

import app.api.ApiResponse;

import app.calendar.DateChangeListener;

import app.concurrent.AppExecutors;

import app.deeplink.DeepLinkTarget;

import app.dialogs3.AlertDialogFragment;

import app.filter2.FilterViewModel;
import app.filter2.FilterViewModelFactory;

import app.guide.loader.BookingLoginFragment;
import app.guide.loader.BranchLoginFragment;
import app.guide.loader.LoginFragmentBase;

import app.guide.utils.GuideUtilsKt;

import app.location2.BaseFragment;

import app.map.ui.MapViewUtils;

import app.task.LoadTask;

import app.tasks.NetworkErrors;
import app.tasks.SqlBuilder;

import app.util2.AppUtils;
import app.util2.UsageTracker;

import app.viewmodel.base.BaseViewModel;

import com.globus.cosmos.guides.R;
import com.velbevik.dao.model.container.travel.TripRole;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.component.police.WaitingButton;
import com.velbevik.view.travel.destination.TripEntryActivity;
import com.velbevik.view.travel.trip.activity.TripActivity;

public class LoginFragment extends BaseFragment implements LoginRequiredListener {
	public WaitingButton forgotPasswordButton;
	public LoginFragmentBase loginFragment;
	public BranchLoginFragment branchFragment;
	public FilterViewModelFactory loginViewModel;
	/**
	 * The same listener instance is passed to observe and later to removeObserverFromRepository,
	 * so it must stay a single final object.
	 */
	public final DateChangeListener loginListener = new DateChangeListener(this, 4);

	/**
	 * Code 580 is checked first and logs the activity out. A 240 code requires that the fragment
	 * also implements LoginRequiredListener. Any exception thrown inside is swallowed, so nothing
	 * is shown in that case.
	 */
	public static void handleLoginError(BaseFragment fragment, ApiResponse response, String email) {
		if (fragment.isUnavailable()) {
			return;
		}

		try {
			if (response.hasCode(580)) {
				BaseActivity activity = (BaseActivity)fragment.getActivity();
				activity.logout();
				return;
			}

			fragment.getContext();
			if (response.hasCode(240)) {
				((LoginRequiredListener)fragment).onLoginRequired();
			} else if (response.isSuccess() || response.status == 220) {
				FragmentActivity activity = fragment.getActivity();
				// Status 220 with a deep-link target downloads that shared trip, with the traveler
				// role when none is given. Example: shareId 42 with a null role downloads 42 as
				// ROLE_TRAVELER.
				if (response.status == 220 && response.data instanceof DeepLinkTarget) {
					DeepLinkTarget deepLinkTarget = (DeepLinkTarget)response.data;
					int shareId = deepLinkTarget.shareId;
					TripRole role = deepLinkTarget.role;
					if (role == null) {
						role = TripRole.ROLE_TRAVELER;
					}

					GuideUtilsKt.downloadVoyage(shareId, activity, role);
				} else if (response.data instanceof Boolean && (Boolean)response.data) {
					TripEntryActivity.launch(activity, false, false);
				} else {
					TripActivity.launch(false, activity);
				}
			} else if (response.status == 201) {
				MapViewUtils.showWhoopsRes(R.string.Please_provide_a_valid_email_and_password, fragment);
			} else if (response.status == 202) {
				String resendMsg = fragment.getString(R.string.Please_confirm_your_account_before_logging_in___If_you_did_not_receive_a_confirmation_email__please_check_your_spam_folder_or_click_here_to_resend_the_confirmation_email__);
				// The dialog id is the same string resource that onNegativeBtnClick checks, and
				// the email is passed along with it so the resend can target that address.
				AlertDialogFragment.showWithData(R.string.Please_confirm_your_account_before_logging_in___If_you_did_not_receive_a_confirmation_email__please_check_your_spam_folder_or_click_here_to_resend_the_confirmation_email__, fragment.getString(R.string.The_account_exists_but_has_not_been_validated__), fragment.getString(R.string.Resend), fragment.getString(R.string.OK), resendMsg, email, fragment.getChildFragmentManager());
			} else if (response.status == 203) {
				MapViewUtils.showWhoopsRes(R.string.Sorry__it_appears_the_email_address_you_entered_is_incorrect__, fragment);
			} else if (response.status == 230) {
				MapViewUtils.showTitledDialog(R.string.The_information_entered_is_not_valid_or_incorrect__, R.string.Please_enter_your_name_and_reservation_number_from_your_booking_confirmation___Access_to_your_trip_is_approximately_one_month_prior_to_your_departure_date__, fragment);
			} else if (response.status == 505) {
				MapViewUtils.showNoNetworkLaterDialog(R.string.You_are_not_connected_to_the_Internet, fragment);
			} else {
				MapViewUtils.showWhoopsDialog(NetworkErrors.getConnectionErrorMessage(fragment.getContext()), fragment);
			}
		} catch (Exception e) {
		}

	}

	@Override
	public final void onLoginRequired() {
		// LoadTask kind 25 runs on the disk executor only when the connectivity check passes.
		if (MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, this)) {
			AppExecutors.runDisk(new LoadTask(this, 25));
		}
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
		return inflater.inflate(R.layout.guide_mtrip_login, parent, false);
	}

	public final void onDestroy() {
		super.onDestroy();
		this.forgotPasswordButton = null;
		this.loginFragment = null;
		this.branchFragment = null;
		// The observer was registered against the activity rather than this fragment, so it has to
		// be removed here or it would keep this fragment alive.
		BaseViewModel.removeObserverFromRepository(this.loginViewModel, this.loginListener);
	}

	public final void onNegativeBtnClick(int dialogId, String message, Object item) {
		super.onNegativeBtnClick(dialogId, message, item);
		if (dialogId == R.string.Please_confirm_your_account_before_logging_in___If_you_did_not_receive_a_confirmation_email__please_check_your_spam_folder_or_click_here_to_resend_the_confirmation_email__) {
			// A null message becomes an empty string before it is used as the resend argument.
			message = AppUtils.nonNullOr(message, "");
			FragmentActivity activity = this.getActivity();
			if (!GuideUtilsKt.isFragmentActivityUnavailable(activity) && MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, activity)) {
				// Kind 0 shows the waiting dialog, resends the confirmation and then reports
				// success or a connection error.
				AppExecutors.runDisk(new ActivityTask(activity, message, 0));
			}
		}

	}

	public final void onViewCreated(View roomView, Bundle savedState) {
		super.onViewCreated(roomView, savedState);
		GuideUtilsKt.enableSecureWindow(this);
		WaitingButton loginBtn = roomView.findViewById(R.id.waitingRegisterBtn);
		this.forgotPasswordButton = roomView.findViewById(R.id.waitingForgotPasswordBtn);
		// The button is optional in the layout, so the task is only attached when it exists.
		if (this.forgotPasswordButton != null) {
			this.forgotPasswordButton.setWaitingTask(new FragmentAction(this, 9));
		}

		// The field survives a view being recreated and is cleared only in onDestroy, so the child
		// is added once and left to the child fragment manager afterwards.
		if (this.branchFragment == null) {
			this.branchFragment = new BranchLoginFragment();
			this.getActivity().getIntent();
			androidx.fragment.app.FragmentManager fm = this.getChildFragmentManager();
			androidx.fragment.app.FragmentTransaction trans = fm.beginTransaction();
			trans.replace(R.id.guide_login_branch_container, this.branchFragment, BranchLoginFragment.class.toString());
			trans.commit();
		}

		this.addLoginFragment();
		FragmentActivity activity = this.getActivity();
		// The view model comes from the activity, so its state is shared with other fragments of
		// the same activity.
		FilterViewModelFactory vmFactory = (FilterViewModelFactory) GuideUtilsKt.obtainActivityViewModel(FilterViewModelFactory.class, activity);
		((FilterViewModel) vmFactory.getRepository(true)).observe(activity, this.loginListener);
		this.loginViewModel = vmFactory;
		UsageTracker.trackActivity(this.getContext(), "Login");
	}

	/**
	 * This does nothing when the booking login child already exists, so it can be called again
	 * without stacking fragments.
	 */
	public final void addLoginFragment() {
		if (this.loginFragment == null) {
			this.loginFragment = new BookingLoginFragment();
			androidx.fragment.app.FragmentManager fm = this.getChildFragmentManager();
			androidx.fragment.app.FragmentTransaction trans = SqlBuilder.beginTransaction(fm, fm);
			trans.replace(R.id.guide_login_container, this.loginFragment, BookingLoginFragment.class.toString());
			trans.commit();
		}

	}
}
