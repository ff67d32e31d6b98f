/*
 * Info-tab web screen with its own layout. Its back press steps through web history, or at the
 * start deletes the loaded file when the load flag is set and opens map mode.
 */
package com.velbevik.view.web;

import android.content.Intent;

import com.globus.cosmos.guides.R;

import java.io.File;

import app.guides.NavigationHelper;

public class InfoTabWebViewActivity extends BaseWebViewActivity {
	@Override
	public final int getLayoutId() {
		return R.layout.info_tab_web_view_activity;
	}


	@Override
	public final void backButton() {
		// Unlike the base, an about:blank page does not stop a step back.
		if(webView.isFocused() && webView.canGoBack()) {
			webView.goBack();
		} else {
            Intent intent = getIntent();
            boolean fromWeb = intent != null && intent.getBooleanExtra("is_load_web_view_key", false);
            if (fromWeb) {
                String filePath = intent.getStringExtra("url_web_view_key");
                File file = new File(filePath);
                file.delete();
            }
            NavigationHelper.openExplorerMapMode(this);
		}
	}
}
