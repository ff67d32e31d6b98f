/*
 * Main-screen base that adds dialog button handling, location requests and a download-status check
 * on top of BaseInAppActivity. onActivityResult opens the store listing for an unresolved Google
 * Play services error and records as IS_GEOFENCE_ACTIVATED whether request 309 returned RESULT_OK.
 */
package com.velbevik.view;

import android.content.Intent;
import android.graphics.PixelFormat;

import com.globus.cosmos.guides.R;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.DownloadWorker;

import app.dialogs3.DialogResultListener;
import app.location4.LocationHelper;
import app.location4.LocationListener;
import app.locale.UserPrefs;
import app.util2.AppUtils;

public abstract class BaseMainActivity extends BaseInAppActivity
		implements DialogResultListener, LocationListener {

	private static final int REQUEST_RESOLVE_ERROR = 1001;

	public void errorDuringDownloadingTryAgainClick() {
		setResult(RESULT_CANCELED);
		this.finish();
	}

    public boolean isDownloading(){
		// True while work for DownloadWorker under tag 2020 is active, according to
		// BaseWorker.isTagActive.
		return BaseWorker.isTagActive(
				2020,
				getApplicationContext(),
				DownloadWorker.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Google Play services error was not resolved: open its store listing
        if (requestCode == REQUEST_RESOLVE_ERROR && resultCode == RESULT_CANCELED) {
			AppUtils.openStoreListing("com.google.android.gms", this);
			return;
		}
		if (requestCode == 309) {
            // Any result other than RESULT_OK, including a cancel, stores false.
            UserPrefs.getInstance(getApplicationContext())
                    .putBoolean("IS_GEOFENCE_ACTIVATED",
                            resultCode == RESULT_OK
                    );
        }
    }

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Requests a 32-bit RGBA surface for the window once it is attached.
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	public void onNegativeBtnClick(int id, String description, Object data) {
		if (id == 59200) {
			AppUtils.showNoticeAsync(this);
		}
	}

	@Override
	public void onNeutralBtnClick(int id, String description, Object data) { }

	@Override
    public void onPositiveBtnClick(int id, String description, Object data) {
		if (id == 59200) {
			AppUtils.showNoticeAsync(this);
			// Returning here keeps id 59200 from reaching the link check.
			return;
		}
		// For this dialog, the description argument carries the URL to open.
		if (id == R.string.Link_will_be_opened_in_STRING__) {
			AppUtils.openUrlExternally(description, this);
		}
    }

	public void onTryCheckMemorySpace() { }

    public void requestLocation(int type, boolean fallback, boolean downloading) {
		LocationHelper.requestLocation(type, fallback, downloading, this);
	}
}
