/*
 * Ties several callbacks to one activity. It opens links, reports whether the activity still
 * counts as running, and handles a Play Services task result. A failed task shows the task's
 * exception, or a registration error when there is none. A successful task subscribes to the guide
 * topic for the stored share id.
 */
package app.login;

import androidx.fragment.app.FragmentActivity;

import app.cosmos.util.AppUtils;

import app.guide.utils.GuideUtilsKt;

import app.map.ui.MapViewUtils;

import app.playback.metrics.TravelRequests;

import app.running.RunningState;

import app.util2.UserPreferences;
import app.util2.ViewCallback;

import com.globus.cosmos.guides.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskCallback implements RunningState, OnCompleteListener, ViewCallback {
	public final int kind;
	public final FragmentActivity activity;

	public TaskCallback(int kind, FragmentActivity activity) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public void handleLink(String link) {
		AppUtils.openLink(this.activity, link);
	}

	@Override
	public boolean isRunning() {
		boolean finished;
		// kind only selects the liveness test: 0 checks destroyed, 1 checks unavailable, and any
		// other value checks finishing; the result is the negation.
		switch (this.kind) {
			case 0:
				finished = GuideUtilsKt.isActivityDestroyed(this.activity);
				break;
			case 1:
				finished = GuideUtilsKt.isFragmentActivityUnavailable(this.activity);
				break;
			default:
				finished = this.activity.isFinishing();
				break;
		}
		return !finished;
	}

	@Override
	public void onComplete(Task task) {
		FragmentActivity activity = this.activity;
		// Results that arrive after the activity became unavailable are dropped without any dialog
		// or subscription.
		if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
			if (!task.isSuccessful()) {
				Exception exception = task.getException();
				if (exception != null) {
					MapViewUtils.showExceptionDialog(exception, activity);
				} else {
					MapViewUtils.showWhoopsRes(R.string.An_error_occurred_during__registration, activity);
				}
			} else {
				int shareId = UserPreferences.getShareId(activity.getApplicationContext());
				// Only a positive stored share id leads to a topic subscription.
				if (shareId > 0) {
					TravelRequests.subscribeGuideTopic(shareId);
				}
			}
		}

	}
}
