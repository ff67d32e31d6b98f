/*
 * Opens a trip point or a link using an Intent, a URL and a preferIntent flag that callers set
 * beforehand. With preferIntent, openTripPoint either launches TalbeVoActivity when there is no
 * entity, loads a type-33 document on the disk executor, or shows a document dialog. Without it,
 * the stored intent is started. When no activity is found, the code opens the URL externally,
 * except URLs starting with "mtrip:local", which are never opened that way.
 */
package app.talbevo;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.destination.document.TalbeVoActivity;

import app.util2.AppUtils;
import app.util3.WebUtils;
import app.guides.NavigationHelper;
import app.guide.deeplink.TripLink;
import app.guide3.GuideBackgroundTask;
import app.concurrent.AppExecutors;
import app.locale.UserPrefs;
import app.guide.utils.StoragePaths;
import app.document.DocumentDialog;
import app.map.ui.MapViewUtils;
import app.documents.DocumentEntry;

public final class DeepLinkOpener {
	public Intent intent;
	public String url;
	public boolean preferIntent = false;

	public final void showNoAppDialog(FragmentActivity activity) {

		// A null url is treated as empty here, so it does not match the prefix and goes on to
		// openUrlExternally.
		if (AppUtils.nonNullOr(url, "").startsWith("mtrip:local")) {
			return;
		}
		int rv = AppUtils.openUrlExternally(url, activity);
		// Only the -9 result leads to a message, which names the URL's MIME type; every other
		// result is ignored.
		if (rv == -9) {
			String mimeType = WebUtils.mimeTypeOf(url);
			String str = activity.getString(R.string.There_appears_to_be_no_application_that_can_open_tow_points__STRING, mimeType);
			MapViewUtils.showOkMessage(str, activity);
		}
	}

	public final void openTripPoint(int tripId, int position, boolean isMode_Visit, TripLink entity, FragmentActivity fragmentActivity) {
		try {
			if (preferIntent) {
				if (entity == null) {
					int defaultValue = TalbeVoActivity.defaultValue;
					Intent intent = new Intent(fragmentActivity, TalbeVoActivity.class);
					// The trip id and the position are passed under these extra keys exactly as
					// named.
					intent.putExtra("facebook-session", tripId);
					intent.putExtra("IS_MODE_VISIT", position);
					NavigationHelper.launchIntent(fragmentActivity, intent, true);
					return;
				}
				// The type comes from the entity's image URL; 33 goes to a background task and
				// every other type goes to the document dialog.
				int extension = DocumentEntry.typeOf(entity.imageUrl);

				if (extension == 33) {
					AppExecutors.runDisk(new GuideBackgroundTask(entity.id, entity.imageUrl, isMode_Visit, fragmentActivity));
					return;
				}
				// The entity's extra text is picked by the language of the user's preferred
				// locale.
				String language = UserPrefs.getInstance(fragmentActivity).locale.getLanguage();
				DocumentDialog.showDocument(-1, null, entity.id, entity.getExtra(language), entity.imageUrl, StoragePaths.getInstance(fragmentActivity).graphicsDir(), entity.label, false, false, false, isMode_Visit, fragmentActivity.getSupportFragmentManager());
			} else {
				startIntentOrFallback(fragmentActivity);
			}
		} catch (ActivityNotFoundException e) {
			if (!AppUtils.nonNullOr(url, "").startsWith("mtrip:local")) {
				AppUtils.openUrlExternally(url, fragmentActivity);
			}
		}
	}

	/**
	 * A missing intent and an intent that no activity can handle both end in showNoAppDialog.
	 */
	public final void startIntentOrFallback(FragmentActivity fragmentActivity) {
		try {
			Intent intent = this.intent;
			if (intent != null) {
				fragmentActivity.startActivity(intent);
			} else {
				showNoAppDialog(fragmentActivity);
			}
		} catch (ActivityNotFoundException e) {
			showNoAppDialog(fragmentActivity);
		}
	}
}
