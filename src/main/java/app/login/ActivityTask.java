/*
 * Runs one of several background jobs for an activity, chosen by the integer kind and fed by a
 * single string argument. doInBackground does the work and returns a result whose type depends on
 * kind: Integer for 0 and the default (6 and any other value), null for 1 and 2, String for 3, and
 * Intent for 4 and 5. onPostExecute casts that result the same way and touches the UI only while
 * the activity is still usable. onPreExecute shows a waiting dialog only for kinds 0, 5 and 6, and
 * onPostExecute hides it for those kinds.
 */
package app.login;

import app.account.UserAccount;

import app.cosmos.util.AppUtils2;

import app.guide.store.TripDatabase;

import app.guide.utils.GuideUtilsKt;

import app.map.ui.MapViewUtils;

import app.guides.NavigationHelper;

import app.prefs.LocalePrefs;

import progress.WaitingDialogFragment;

import app.selection.ItemSelection;

import app.tasks.NetworkErrors;

import app.ui.BaseTask;

import app.util2.Analytics;
import app.util2.AppUtils;
import app.util2.BundleBuilder;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;
import com.velbevik.view.guide.GuideActivity;

/**
 * kind must match in all three methods, because each one switches on it independently and
 * onPostExecute casts the result by the same value.
 */
public final class ActivityTask extends BaseTask {
	public final int kind;
	public final FragmentActivity activity;
	public final String argument;

	public ActivityTask(FragmentActivity activity, String argument, int kind) {
		this.kind = kind;
		this.activity = activity;
		this.argument = argument;
	}

	/**
	 * Does the same as the other constructor; only the parameter order differs.
	 */
	public ActivityTask(String argument, FragmentActivity activity, int kind) {
		this.kind = kind;
		this.argument = argument;
		this.activity = activity;
	}

	@Override
	public Object doInBackground() {
		switch (this.kind) {
			case 0:
				// The Integer returned here is a status code that onPostExecute compares with 200.
				return com.bumptech.glide.d_2.resendUserConfirmation(this.activity.getApplicationContext(), this.argument);
			case 1: {
				// Kinds 1 and 2 do the same background selection and differ only in where
				// onPostExecute logs and navigates.
				TripDatabase db = TripDatabase.getInstance(this.activity.getApplicationContext());
				ItemSelection.select(this.argument, db);
				return null;
			}
			case 2: {
				TripDatabase db = TripDatabase.getInstance(this.activity.getApplicationContext());
				ItemSelection.select(this.argument, db);
				return null;
			}
			case 3: {
				String url = this.argument;
				Context context = this.activity;
				// Any failure leaves url as the unmodified argument, so the page is still opened,
				// just without the authorization step.
				try {
					TripDatabase db = TripDatabase.getInstance(context.getApplicationContext());
					UserAccount account = UserAccount.load(db);
					// With no stored account the token is an empty string rather than null.
					String token = account == null ? "" : account.accessToken;
					String language = LocalePrefs.getLanguage(db);
					url = AppUtils.buildAuthorizedUrl(context.getApplicationContext(), url, token, language);
				} catch (Exception e) {
				}
				return url;
			}
			case 4: {
				// Returns an ACTION_SEND intent carrying HTML text and a subject, which case 4 of
				// onPostExecute hands to the share chooser.
				Intent intent = new Intent("android.intent.action.SEND");
				intent.setType("text/html");
				// A null argument becomes empty. Two line breaks separate the text from the share
				// signature (the app's download links).
				String text = AppUtils.nonNullOr(this.argument, "") + "<br/><br/> ";
				Context context = this.activity;
				intent.putExtra("android.intent.extra.TEXT", AppUtils.fromHtml(text + AppUtils.getDownloadAppText(TripDatabase.getInstance(context.getApplicationContext()))));
				intent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.Check_out_where_I_went_during_my_trip));
				return intent;
			}
			case 5: {
				Context applicationContext = this.activity.getApplicationContext();
				return com.bumptech.glide.d_2.buildShareImageIntent(applicationContext, AppUtils2.buildCachePath(applicationContext, this.argument), null);
			}
			default:
				// Any kind not listed above, including 6, sends a password reset for the argument
				// and returns a status code.
				return com.bumptech.glide.d_2.sendResetPassword(this.activity.getApplicationContext(), this.argument);
		}
	}

	@Override
	public void onPostExecute(Object result) {
		switch (this.kind) {
			case 0: {
				Integer code = (Integer) result;
				FragmentActivity activity = this.activity;
				// If the activity is gone, the whole UI step is skipped, including hiding the
				// waiting dialog.
				if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
					WaitingDialogFragment.hide(activity);
					if (code.intValue() == 200) {
						MapViewUtils.showOkDialog(R.string.We_have_sent_you_an_email_to_confirm_your_email_address_and_validate_your_new_account, activity);
					} else {
						MapViewUtils.showErrorDialog(NetworkErrors.getConnectionErrorMessage(activity), activity);
					}
				}
				return;
			}
			case 1: {
				FragmentActivity activity = this.activity;
				if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
					Context applicationContext = activity.getApplicationContext();
					BundleBuilder params = new BundleBuilder(0);
					String itemId = this.argument;
					params.put("item_id", itemId);
					// The selection is logged with the "map" source before the explorer opens in
					// map mode; case 2 logs "destination" and opens the guide screen instead.
					ItemSelection.logSelection(params, itemId, "map", applicationContext);
					NavigationHelper.openExplorerMapMode(activity);
				}
				return;
			}
			case 2: {
				FragmentActivity activity = this.activity;
				if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
					Context applicationContext = activity.getApplicationContext();
					BundleBuilder params = new BundleBuilder(0);
					String itemId = this.argument;
					params.put("item_id", itemId);
					ItemSelection.logSelection(params, itemId, "destination", applicationContext);
					GuideActivity.start(activity);
				}
				return;
			}
			case 3: {
				String url = (String) result;
				if (!GuideUtilsKt.isFragmentActivityUnavailable(this.activity)) {
					GuideUtilsKt.openUrl(this.activity, url, true, true, false);
				}
				return;
			}
			case 4: {
				Intent intent = (Intent) result;
				FragmentActivity activity = this.activity;
				if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
					com.bumptech.glide.d_2.startShareIntent(intent, activity);
				}
				return;
			}
			case 5: {
				Intent intent = (Intent) result;
				FragmentActivity activity = this.activity;
				if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
					Analytics.logShare(activity.getApplicationContext(), -1, "picture");
					// Hides the waiting dialog that onPreExecute showed for kind 5 before the
					// share sheet starts.
					WaitingDialogFragment.hide(activity);
					com.bumptech.glide.d_2.startShareIntent(intent, activity);
				}
				return;
			}
			default: {
				// The status decides the message: 200 confirms the email was sent, -1 shows a
				// connection error, and any other value says the address matched no account.
				Integer code = (Integer) result;
				FragmentActivity activity = this.activity;
				if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
					WaitingDialogFragment.hide(activity);
					int status = code;
					String email = this.argument;
					if (status == 200) {
						MapViewUtils.showOkMessage(activity.getString(R.string.An_email_with_your_authentication_information_has_been_sent_to_STRING, email), activity);
					} else if (code.intValue() != -1) {
						MapViewUtils.showOkMessage(activity.getString(R.string.The_email_address_STRING_does_not_match_any_account___Please_enter_the_email_associated_to_your_account, email), activity);
					} else {
						MapViewUtils.showOkMessage(NetworkErrors.getConnectionErrorMessage(activity), activity);
					}
				}
				return;
			}
		}
	}

	@Override
	public void onPreExecute() {
		switch (this.kind) {
			case 0:
				// Kinds 0, 5 and 6 share the same dialog id, so each of their onPostExecute
				// branches hides it through the same call.
				WaitingDialogFragment.show(56300, this.activity);
				return;
			case 5:
				WaitingDialogFragment.show(56300, this.activity);
				return;
			case 6:
				WaitingDialogFragment.show(56300, this.activity);
				return;
			// Kinds 1 to 4 run without a waiting dialog.
			default:
				return;
		}
	}
}
