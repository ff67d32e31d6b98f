/*
 * Base for in-app activities whose onCreate inspects the launching intent, forwards notification
 * payloads through NotificationBroadcastReceiver and then calls the onCreateValidate hook. It also
 * refreshes locale data on a configuration change, logs a screen view on each resume and supplies
 * empty billing hooks. An exception during onCreate routes to the splash screen unless the
 * activity is the splash screen or one of two entry activities.
 */
package com.velbevik.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import billing.PriceInfo;
import app.concurrent.AppExecutors;
import deeplink.DeepLinkHandler;
import app.guides.NavigationHelper;
import app.task.CursorTask;
import app.util2.Analytics;
import app.util2.AppSettings;
import app.util2.AppUtils;

import com.velbevik.receiver.NotificationBroadcastReceiver;
import com.velbevik.view.travel.destination.TripEntryActivity;
import com.velbevik.view.travel.menu.floating.TaltaNixActivity;

import java.util.Locale;

public abstract class BaseInAppActivity extends AppCompatActivity {

    @CallSuper
	public void onPriceChange(String sku, PriceInfo priceInfo) {
	}

	@CallSuper
	public void onPurchaseStateChangedUI(String member){
	}

	@CallSuper
	public void onPurchase(String sku, String description, String duration){
	}

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the first locale of the new configuration is used. When there is none, no
        // CursorTask is queued.
        Locale systemLocale = newConfig.getLocales().get(0);
		Context appContext = getApplicationContext();
		if (systemLocale == null)
			return;
        AppExecutors.runDisk(new CursorTask(appContext, systemLocale, false, 20));
    }

	/**
	 * @return false for the splash screen and ads activities, true otherwise.
	 * Subclasses may override it.
	 */
	public boolean canRegisterToUpdate() {
		return !(this instanceof GuideContainerSplashScreenActivity)
				&& !(this instanceof GuideAdsActivity);
	}

	@SuppressWarnings("unused")
	public void complain(String message){
	}
	public boolean isPreview(){
		return false;
	}

	@Nullable
	public String getScreenName() {
		return Analytics.simplifyScreenName(getClass().getSimpleName());
	}

	private DeepLinkHandler inAppMtrip;
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
			/* Get bundle and forward it */
    	boolean isFromNotification = false;
    	boolean isVoyage = false;
    	boolean isAgent = false;
    	boolean isTransport = false;
    	boolean isVoyageOnly = false;
    	try {
			Intent intent = getIntent();
    		// A launcher intent carrying BCD_N_1 in a non-root task counts as a notification
    		// without setting any kind flag. Below, it is broadcast and the activity finishes.
    		if (intent != null && !isTaskRoot() && intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
					intent.getIntExtra("BCD_N_1", -1) != -1) {
    			isFromNotification = true;
			} else if (intent != null) {
				// The kinds are tested in the order voyage, agent, transport, voyage-only, each
				// only when the earlier ones failed, so at most one flag is true.
				isVoyage = !AppUtils.isBlank(intent.getStringExtra("voyageID"))
						&& !AppUtils.isBlank(intent.getStringExtra("threadID"));
				if (!isVoyage) {
					isAgent = intent.getBooleanExtra("agentNotification", false)
							&& !AppUtils.isBlank(intent.getStringExtra("BCD_5"));
				}
				if (!isVoyage && !isAgent) {
					isTransport = !AppUtils.isBlank(intent.getStringExtra("voyage_id"))
							&& !AppUtils.isBlank(intent.getStringExtra("transport_id"));
				}
				if (!isVoyage && !isAgent && !isTransport) {
					// Voyage-only means a voyage_id whose transport_id is blank, and it excludes
					// intents carrying +clicked_branch_link.
					isVoyageOnly = !AppUtils.isBlank(intent.getStringExtra("voyage_id"))
							&& !intent.hasExtra("+clicked_branch_link");
				}
				isFromNotification = isVoyage || isAgent || isTransport || isVoyageOnly;
			}

			if (isFromNotification) {
				// Keeps an existing BCD_N_1; otherwise it picks a value from 0 to 19 from the
				// seeded random.
				int bundleId = intent.getIntExtra("BCD_N_1", AppSettings.seededRandom.nextInt(20));
                // Reached for agent notifications and for the unflagged launcher case. Only the
                // agent case stays open; the other finishes and returns before onCreateValidate.
                if (!isVoyage && !isTransport && !isVoyageOnly) {
                    NotificationBroadcastReceiver
                            .sendMessageBroadcast(intent, this);
                    // agent notifications keep this activity open
                    if (!isAgent) {
                        finish();
                        return;
                    }
				} else {
                    intent.putExtra("BCD_N_1", bundleId);
                    // The mode is one of three constants chosen by kind: voyage, voyage-only, else
                    // transport.
                    int mode = isVoyage ? 123124356
                            : (isVoyageOnly ? 1231435694
                            : 1231243569);

                    intent.putExtra("KEY_MODE", mode);
                    // BCD_4 and BCD_5 are rewritten so every kind carries its ids under the same
                    // keys: the voyage id, then the thread id, an empty string, or the transport
                    // id.
                    intent.putExtra("BCD_4",
                            isVoyage ? intent.getStringExtra("voyageID")
                                    : intent.getStringExtra("voyage_id"));

                    intent.putExtra("BCD_5",
                            isVoyage ? intent.getStringExtra("threadID")
                                    : (isVoyageOnly ? ""
									: intent.getStringExtra("transport_id")));

                    NotificationBroadcastReceiver
                            .sendMessageBroadcast(intent, this);
                }
    		} else if (intent != null && isTaskRoot() && !canRegisterToUpdate()
    				&& intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
					intent.getIntExtra("BCD_N_1", -1) != -1) {
    			// A root-task splash or ads activity launched with BCD_N_1 still forwards the
    			// payload but then continues normally.
    			NotificationBroadcastReceiver
                .sendMessageBroadcast(intent, this);
    		}

			onCreateValidate(savedInstanceState);
		} catch(Exception e){
			if (!( this instanceof GuideContainerSplashScreenActivity )
				&& !( this instanceof TripEntryActivity)
				 && !( this instanceof TaltaNixActivity ) )
				NavigationHelper.openSplashScreen(this);
		}
    }

	@Override
	public void onResume() {
		super.onResume();
		Analytics.logScreenView(getScreenName(), null,this);
	}

	public void onCreateValidate(Bundle savedInstanceState) {
    }

    /**
     * Relaunches with the same intent before finishing, so the new instance gets the original
     * extras.
     */
    public void restartActivity() {
        Intent intent = getIntent();
        startActivity(intent);
        finish();
    }

	public <T extends View>
	T findViewById(@IdRes int id, int visibility) {
		// Visibility is set only when the view exists, and null is returned otherwise. The
		// unchecked cast throws at the caller if T does not match the view's type.
		View view = super.findViewById(id);
		if (view != null)
			view.setVisibility(visibility);
		return (T) view;
	}

	public void requestPurchase(@NonNull String skuToBuy){

	}
	@Override
	public void finish() {
		super.finish();
	}
}
