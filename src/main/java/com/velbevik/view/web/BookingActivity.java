/*
 * Booking web screen with its own layout and a client created with the activity. It adds share and
 * previous/next controls plus an optional copy control, and closes at once on back. The base
 * onCreateValidate builds the WebView with webViewClient before these controls are wired. Because
 * the base link handler checks for this class, links stay in the same WebView.
 */
package com.velbevik.view.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.globus.cosmos.guides.R;
import com.velbevik.view.TitledItem;

import app.config.defaults.AppConfig;

import progress.WaitingDialogFragment;

import util.AppUtils;

import app.webdialog.ActivityWebViewClient;
import app.webdialog.BookingClickListener;
import app.webdialog.WebNavigationControls;

public class BookingActivity extends BaseWebViewActivity implements TitledItem {
    public WebNavigationControls pictureNavigator;
    public static final int defaultValue = 0;
    /**
     * Created when the activity is constructed, so it already exists when the base
     * onCreateValidate asks createWebViewClient for it.
     */
    public ActivityWebViewClient webViewClient = new ActivityWebViewClient(this, 1);

    @Override
    public final String getTitleKey() {
        // Example: for this class the key is
        // KY_CURRENT_SUBJECT_com.velbevik.view.web.BookingActivity_ followed by
        // AppConfig.keySuffix, which is read after getInstance is called.
        String name = this.getClass().getName();
        AppConfig.getInstance(getApplicationContext());
        return "KY_CURRENT_SUBJECT_" + name + "_" + AppConfig.keySuffix;
    }

    @Override
    public final String getSubtitle() {
        String name = this.getClass().getName();
        AppConfig.getInstance(getApplicationContext());
        return "id_poi_key_of_br_" + name + "_" + AppConfig.keySuffix;
    }

    @Override
    public final void backButton() {
        // Closes at once, skipping the base history walk and temp-file deletion.
        finish();
    }

    @Override
    public final void onCreateValidate(Bundle bundle) {
        super.onCreateValidate(bundle);
        Intent intent = getIntent();
        // -1 marks a missing notification ID; any other value cancels that notification.
        if (intent != null && intent.getIntExtra("NOTIFICATION_ID", -1) != -1) {
            AppUtils.cancelNotification(intent.getIntExtra("NOTIFICATION_ID", -1), this.getApplicationContext());
        }
        // booking share button
        View shareButton = this.findViewById(R.id.shareEmailBtn);
        shareButton.setOnClickListener(new BookingClickListener(this, 0));
        // booking prev button
        RelativeLayout previousLayout = (RelativeLayout) this.findViewById(R.id.previousPictureRL);
        // booking next button
        RelativeLayout nextLayout = (RelativeLayout) this.findViewById(R.id.nextPictureRL);
        this.pictureNavigator = new WebNavigationControls(this, previousLayout, nextLayout);
        View copyButton = this.findViewById(R.id.copyTravelInfoBtn);
        final boolean showTC = getIntent().getBooleanExtra("SHOW_CP_T_C", false);
        // The copy control shows only when SHOW_CP_T_C is true and stays hidden by default.
        if (showTC) {
            copyButton.setVisibility(View.VISIBLE);
            copyButton.setOnClickListener(new BookingClickListener(this, 1));
        } else {
            copyButton.setVisibility(View.GONE);
        }
        // Unlike InternalWebViewActivity, this screen shows the waiting dialog regardless of the
        // load flag.
        WaitingDialogFragment.showForCode(56500, this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.guide_booking_web_view_activity;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.pictureNavigator = null;
        if(this.webViewClient != null) {
            this.webViewClient = null;
        }
    }

    @Override
    public final WebViewClient createWebViewClient() {
        return this.webViewClient;
    }

}
