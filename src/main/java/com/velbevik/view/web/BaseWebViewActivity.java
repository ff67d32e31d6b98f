/*
 * Abstract web screen that builds a WebView at runtime, adds it to a container from the subclass
 * layout, and decides how links, back presses and teardown are handled. Subclasses change the
 * layout through getLayoutId and the client through createWebViewClient, and onCreateValidate
 * calls both. The intent's load flag chooses between loading url_web_view_key straight into the
 * view and handing the HTML data and URL to a background task. The same flag makes
 * deleteTempFileAndFinish treat that URL extra as a file path to delete.
 */
package com.velbevik.view.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;

import compat.ColorCompat;

import app.concurrent.AppExecutors;

import java.io.File;
import java.util.HashMap;

import app.task.ActionTask;
import app.ui.BaseTask;

import util.AppUtils;
import app.util2.UsageTracker;

import app.guide.utils.GuideUtilsKt;

import app.webdialog.ActivityWebViewClient;
import app.webdialog.SilentChromeClient;

import app.cosmos.util.WebViewUtils;

public abstract class BaseWebViewActivity extends BaseActivity {

    public LinearLayout webViewContainer;

    public WebView webView;

    public int getLayoutId()
    {
        return R.layout.web_view_activity;
    }

    /**
     * Called once during onCreateValidate; subclasses return their own client instance here.
     */
    public WebViewClient createWebViewClient()
    {
        return new ActivityWebViewClient(this, 0);
    }

    @Override
    public void backButton()
    {
        try
        {
            // The view steps back only when it is focused, has history and is not showing
            // about:blank; in any other case control falls through to closing the screen.
            if ((webView.isFocused()) && (webView.canGoBack()) && (!"about:blank".equalsIgnoreCase(webView.getUrl())))
            {
                webView.goBack();
                WebBackForwardList webbackforwardlist = webView.copyBackForwardList();
                // After stepping back, a current index of 0 or below means the first history entry
                // was reached. The activity then restarts if it was launched without the load flag
                // or if that first entry is about:blank, for example an index of 0 with a blank
                // first entry.
                if (webbackforwardlist.getSize() > 0 && webbackforwardlist.getCurrentIndex() <= 0)
                {
                    Intent intent = getIntent();
                    if ((intent != null && !intent.getBooleanExtra("is_load_web_view_key", false)) || "about:blank".equalsIgnoreCase(webbackforwardlist.getItemAtIndex(0).getUrl()))
                    {
                        restartActivity();
                    }
                }
                return;
            }

            deleteTempFileAndFinish();
        } catch (Exception e)
        {
            deleteTempFileAndFinish();
        }
    }

    /**
     * Returns true when the link is handled here and false only if handling throws. Checks run in
     * order: PDF links go to a background task, tel: links dial, any URL containing mailto opens a
     * SENDTO view, BookingActivity loads the link in its own view, and every other link opens
     * InternalWebViewActivity with finishOnExit false.
     */
    public final boolean handleUrlOverride(WebView view, String s)
    {
        try
        {
            if (AppUtils.isPdfLink(s))
            {
                GuideUtilsKt.startBackgroundTask(this, s, false, false, false);
                return true;
            }

            if (s != null && s.startsWith("tel:"))
            {
                AppUtils.dialPhone(this, s);
                return true;
            }

            if (s != null && s.contains("mailto"))
            {
                GuideUtilsKt.startViewActivity("android.intent.action.SENDTO", Uri.parse(s), this);
                return true;
            } else if (this instanceof BookingActivity)
            {
                view.loadUrl(s);
                return true;
            } else
            {
                InternalWebViewActivity.launchInternal(s, false, this);
                return true;
            }
        } catch (Exception e)
        {
            AppUtils.logException(e, true, " Can't launch " + s);
            return false;
        }
    }

    @Override
    public void onCreateValidate(Bundle bundle)
    {
        super.onCreateValidate(bundle);
        setContentView(getLayoutId());
        Intent intent = getIntent();
        View closeView = findViewById(R.id.closePub);
        // Usage is tracked only for layouts that contain the close view, which is then hidden.
        if (closeView != null)
        {
            UsageTracker.trackActivity(getApplicationContext(), "Web");
            closeView.setVisibility(View.GONE);
        }
        String title = intent.getStringExtra("title_key");
        if (!AppUtils.isBlank(title))
        {
            View details = findViewById(R.id.titleTV);
            if (details != null)
                ((TextView) details).setText(title);
        }

        Intent intent1 = getIntent();
        boolean fromWeb = intent1.getBooleanExtra("is_load_web_view_key", false);
        // -18 marks a missing colour extra; any other value colours both the container and the
        // WebView.
        int oColor = intent1.getIntExtra("KW_VIEW_BKG", -18);
        String htmlData = intent1.getStringExtra("data_web_view_key");
        String url = intent1.getStringExtra("url_web_view_key");
        webView = new WebView(this);
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(new SilentChromeClient());
        WebViewUtils.configureWebView(this.webView);
        if (fromWeb)
        {
            // The header map is read only when the load flag is set, and a missing map falls back
            // to a plain loadUrl.
            HashMap hashparam = null;
            Intent intent2 = getIntent();
            if (intent2 != null)
                hashparam = (HashMap) intent2.getSerializableExtra("WEB_VIEW_EXTRA_HEADER");

            if (hashparam != null)
                webView.loadUrl(url, hashparam);
            else
                webView.loadUrl(url);
        } else
        {
            // Without the load flag, the HTML data and URL go to a background task instead of
            // being loaded here.
            BaseTask runnable = new ActionTask(this, htmlData, url, 15);
            AppExecutors.runBackground(runnable);
        }
        // Looked up after setContentView, so the subclass layout must contain webViewLL for the
        // colour and addView calls below.
        webViewContainer = (LinearLayout) findViewById(R.id.webViewLL);
        if (oColor != -18)
        {
            webViewContainer.setBackgroundColor(oColor);
            webView.setBackgroundColor(oColor);
        } else
        {
            webView.setBackgroundColor(ColorCompat.getColor(getApplicationContext(), R.color.cell_background_color));
            webView.setBackgroundResource(0);
        }
        webViewContainer.addView(webView);
    }

    @Override
    public void onDestroy()
    {
        // The WebView is removed from the container before it is destroyed.
        if (webView != null)
        {
            if (webViewContainer != null)
                webViewContainer.removeView(webView);
            webView.destroy();
            webView = null;
        }
        ViewGroup container = webViewContainer;
        if (container != null)
        {
            container.removeAllViews();
            webViewContainer = null;
        }
        // Removes the HTML data extra from the activity's intent before the base teardown.
        getIntent().removeExtra("data_web_view_key");
        super.onDestroy();
    }

    public final void deleteTempFileAndFinish()
    {
        Intent intent = getIntent();
        // With the load flag set, url_web_view_key is treated as a local file path and deleted
        // before finishing.
        if (intent != null && intent.getBooleanExtra("is_load_web_view_key", false))
        {
            String filePath = intent.getStringExtra("url_web_view_key");
            File file = new File(filePath);
            file.delete();
        }
        finish();
    }

}
