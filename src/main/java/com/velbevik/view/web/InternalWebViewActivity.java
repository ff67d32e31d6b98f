/*
 * Generic in-app browser screen reached through launchInternal, which the base link handler also
 * uses for links it does not handle itself. After the base builds and loads the WebView,
 * onCreateValidate wires the previous/next controls. It also shows or hides the share, copy,
 * open-in-browser and bar views according to intent flags. Its back press closes directly, without
 * the base temp-file deletion.
 */
package com.velbevik.view.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.globus.cosmos.guides.R;

import java.io.Serializable;

import app.guides.NavigationHelper;

import progress.WaitingDialogFragment;

import app.guide.utils.GuideUtilsKt;

import app.webdialog.ActivityWebViewClient;
import app.webdialog.InternalShareClickListener;
import app.webdialog.WebNavigationControls;

public class InternalWebViewActivity extends BaseWebViewActivity {
	public WebNavigationControls pictureNavigator;
	/**
	 * Built at construction and handed to the base through createWebViewClient.
	 */
	public ActivityWebViewClient webViewClient = new ActivityWebViewClient(this, 2);

     @Override
     public final int getLayoutId() {
           return R.layout.internal_web_view_activity;
     }

     @Override
     public final WebViewClient createWebViewClient() {
           return this.webViewClient;
     }

     @Override
     public final void backButton() {
           finish();
     }

     @Override
     public final void onCreateValidate(Bundle bundle) {
           super.onCreateValidate(bundle);
           // previous Button
           RelativeLayout previousLayout = (RelativeLayout) this.findViewById(R.id.previousPictureRL);
           // next button
           RelativeLayout nextLayout = (RelativeLayout) this.findViewById(R.id.nextPictureRL);
           this.pictureNavigator = new WebNavigationControls(this, previousLayout, nextLayout);
           // share button
           View shareButton = this.findViewById(R.id.shareBtn);
           // Share and open-in-browser are exclusive: with share on, open-in-browser is hidden.
           // Otherwise ALL_EXT_B, which defaults to true, chooses between a click listener and
           // INVISIBLE, which keeps the button's space.
           boolean shareEnable = getIntent().getBooleanExtra("HAS_SHARE_FEATURE", false);
           if (shareEnable) {
                shareButton.setVisibility(View.VISIBLE);
                shareButton.setOnClickListener(new InternalShareClickListener(this, 0));
           } else {
                shareButton.setVisibility(View.GONE);
           }
           View copyButton = this.findViewById(R.id.copyTravelInfoBtn);
           final boolean showTC = getIntent().getBooleanExtra("SHOW_CP_T_C",false);
           if(showTC) {
                copyButton.setVisibility(View.VISIBLE);
                copyButton.setOnClickListener(new InternalShareClickListener(this,1));
           }else {
                copyButton.setVisibility(View.GONE);
           }
           // The waiting dialog appears only when the URL is loaded directly.
           boolean fromWeb = getIntent().getBooleanExtra("is_load_web_view_key", false);
           if (fromWeb) {
                WaitingDialogFragment.showForCode(56500, this);
           }
           if(shareEnable) {
                this.findViewById(R.id.openInBrowserBtn).setVisibility(View.GONE);
           } else {
                if (getIntent().getBooleanExtra("ALL_EXT_B", true)) {
                     this.findViewById(R.id.openInBrowserBtn)
                                .setOnClickListener(new InternalShareClickListener(this, 2));
                } else {
                     this.findViewById(R.id.openInBrowserBtn).setVisibility(View.INVISIBLE);
                }
           }
           // Hides both the share toolbar and the top bar.
           if (getIntent().getBooleanExtra("WEB_VIEW_REMOVE_TOP_BOTTOM_BAR", false)) {
                this.findViewById(R.id.shareToolBarRL).setVisibility(View.GONE);
                this.findViewById(R.id.top_bar_layout).setVisibility(View.GONE);
           }
     }

     @Override
     public final void onDestroy() {
           super.onDestroy();
           this.pictureNavigator = null;
           if (this.webViewClient != null) {
                this.webViewClient = null;
           }
     }

     public static final int defaultValue = 0;

     public static void launchInternal(String internalPath, boolean finishOnExit, Activity activity)
     {
           // Does nothing when the activity is unavailable.
           if (GuideUtilsKt.isActivityUnavailable(activity))
           {
        return;
           }
           Intent intent = new Intent(activity.getApplicationContext(), (Class<?>) InternalWebViewActivity.class);
           // Sets every extra explicitly. The load flag is true so the base loads internalPath
           // directly, and the header map is null so loadUrl runs without headers. Open-in-browser
           // is on, while share, copy and bar removal are off. For example, a link from
           // handleUrlOverride arrives here with finishOnExit false.
           intent.putExtra("url_web_view_key", internalPath);
           intent.putExtra("title_key","");
           intent.putExtra("is_load_web_view_key", true);
           intent.putExtra("ALL_EXT_B", true);
           intent.putExtra("SHOW_CP_T_C", false);
           intent.putExtra("HAS_SHARE_FEATURE", false);
           intent.putExtra("WEB_VIEW_EXTRA_HEADER", (Serializable) null);
           intent.putExtra("WEB_VIEW_REMOVE_TOP_BOTTOM_BAR",false);
           NavigationHelper.launchIntent(activity, intent, finishOnExit);
     }
}
