/*
 * Base activity that adds logout, a back-navigation fallback, network-retry dialogs and a
 * background sync on every resume. Logout uses one MultiHandler listener, handed to UserPrefs
 * directly or after a token fetch when dialog 34289 is confirmed. The two wireless-settings
 * launchers are created in setupActivityResult and unregistered and cleared in onDestroy, so they
 * are only set between those calls.
 */
package com.velbevik.view;

import android.content.Intent;
import android.provider.Settings;

import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.ui.MultiHandler;
import app.ui.SplashCallback;
import app.login.LoginListener;
import app.guides.ActionTask;
import app.guides.NavigationHelper;
import app.locale.UserPrefs;
import app.pending.ActivityResultLauncher;
import app.guide.store.TripDatabase;
import app.util2.AppUtils;

public abstract class BaseActivity extends BaseNotificationActivity {
	public static final int DEFAULT_CODE = 0;

	protected boolean isViewUpdateLocked = false;

	private LoginListener mtripLogoutEvent = new MultiHandler(this, 18);

	public abstract void backButton();

	public TripDatabase getDb() {
		return TripDatabase.getInstance(getApplicationContext());
	}

	@Deprecated
	public void logout() {
		UserPrefs.runWhenReady(mtripLogoutEvent, this);
	}

	@Override
	public void onBackPressed() {
		// Any exception thrown by a subclass's backButton sends the user to the splash screen
		// instead of crashing the activity.
		try {
			backButton();
		} catch (Exception e) {
			NavigationHelper.openSplashScreen(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		mtripLogoutEvent = null;
		GuideUtilsKt.unregisterLauncher(wirelessActivityResult);
		wirelessActivityResult = null;
		GuideUtilsKt.unregisterLauncher(wirelessTryLaterActivityResult);
		wirelessTryLaterActivityResult = null;
	}

	@Override
	public void onNegativeBtnClick(int id, String tag, Object data) {
		super.onNegativeBtnClick(id, tag, data);
		// Both ids open the wireless settings screen. They differ only in which launcher gets the
		// result: NetworkRetryListener for 56800 and a SplashCallback for 58600.
		if (id == 56800) {
			GuideUtilsKt.launchActivityResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), wirelessActivityResult);
		} else if (id == 58600) {
			GuideUtilsKt.launchActivityResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), wirelessTryLaterActivityResult);
		}
	}

	@Override
	public void onPositiveBtnClick(int id, String tag, Object data) {
		super.onPositiveBtnClick(id, tag, data);
		// Confirming dialog 56800 retries at once, while its negative button goes through the
		// settings screen first.
		if (id == 34289)
			UserPrefs.fetchTokenThen(mtripLogoutEvent, this);
		else if (id == 56800)
			onTryNetworkAgain();
	}

	@Override
	public void onResume() {
		super.onResume();

		AppUtils.triggerBackgroundSync(this);
	}

	/**
	 * Called when the user confirms the network retry alert.
	 * Subclasses may override it.
	 */
	public void onTryNetworkAgain() {
		AppExecutors.runDisk(new ActionTask(3, this));
	}

	private ActivityResultLauncher wirelessActivityResult;
	private ActivityResultLauncher wirelessTryLaterActivityResult;

	@Override
	public void setupActivityResult() {
		super.setupActivityResult();
		wirelessActivityResult = GuideUtilsKt.registerPermissionsLauncher(new NetworkRetryListener(this), this);
		wirelessTryLaterActivityResult = GuideUtilsKt.registerPermissionsLauncher(new SplashCallback(26) , this);
	}
}
