package com.velbevik.view;

import android.content.Context;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velbevik.MtripApplication;
import com.velbevik.view.guide.GuideActivity;
import com.velbevik.view.web.InternalWebViewActivity;

import app.poi2.PoiDialogFragment;
import app.util2.Analytics;
import app.util2.AppUtils;
import util.BundleBuilder;

public final class AdsClickListener implements View.OnClickListener {
    public final GuideAdsActivity activity;
    /**
     * Set by whoever creates the listener: 0 makes a click close the ad screen, and any other
     * value makes it open the ad's link.
     */
    public final int mode;

    public AdsClickListener(GuideAdsActivity guideAdsActivity, int mode) {
        this.mode = mode;
        this.activity = guideAdsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GuideAdsActivity guideAdsActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Logging runs only when AppUtils.allNotBlank returns false for pictureNames.
                // Entries 4, 2 and 5 are sent as item id, name and category.
                if (!AppUtils.allNotBlank(guideAdsActivity.pictureNames)) {
                    String itemId = guideAdsActivity.pictureNames[4];
                    String itemName = guideAdsActivity.pictureNames[2];
                    String itemCategory = guideAdsActivity.pictureNames[5];
                    Context applicationContext = guideAdsActivity.getApplicationContext();
                    // Even after checkApp, the analytics field is checked for null, and
                    // logging is skipped when it is null.
                    Analytics.checkApp(applicationContext);
                    FirebaseAnalytics firebaseAnalytics = ((MtripApplication) applicationContext.getApplicationContext()).analytics;
                    if (firebaseAnalytics != null) {
                        BundleBuilder bundleBuilder = new BundleBuilder(0);
                        bundleBuilder.put(FirebaseAnalytics.Param.ITEM_ID, itemId);
                        bundleBuilder.put(FirebaseAnalytics.Param.ITEM_NAME, itemName);
                        bundleBuilder.put(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory);
                        firebaseAnalytics.logEvent("close_item", bundleBuilder.bundle);
                    }
                }
                // KY_AUTO_CLOSE defaults to false, so an intent without this extra goes on to
                // GuideActivity instead of just closing the screen.
                if (guideAdsActivity.getIntent().getBooleanExtra("KY_AUTO_CLOSE", false)) {
                    guideAdsActivity.finish();
                    return;
                } else {
                    GuideActivity.start(guideAdsActivity);
                    return;
                }
            default:
                int code = GuideAdsActivity.defaultCode2;
                try {
                    if (!AppUtils.allNotBlank(guideAdsActivity.pictureNames)) {
                        String link = guideAdsActivity.pictureNames[1];
                        // A blank link ends the click with nothing logged and nothing opened.
                        if (!AppUtils.isBlank(link)) {
                            String itemName = guideAdsActivity.pictureNames[2];
                            String itemCategory = guideAdsActivity.pictureNames[5];
                            Analytics.logViewItemDetails(guideAdsActivity.getApplicationContext(), link, itemName, itemCategory);
                            if (link.startsWith("mtrip://poi/")) {
                                PoiDialogFragment.runPoiTask(61000, guideAdsActivity, link);
                                return;
                            } else {
                                InternalWebViewActivity.launchInternal(link, true, guideAdsActivity);
                                return;
                            }
                        }
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }
}
