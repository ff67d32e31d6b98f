package screens;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.velbevik.view.travel.destination.agency.GuideYourAgencyActivity;

import app.poi3.GroupInfo;
import app.route2.RouteInfo;
import utils.AppUtils;

/**
 * Shows the travel agency's details, as RouteViewModel loads them, on GuideYourAgencyActivity.
 */
public class DataListener implements Observer<Object> {
    public final int kind;
    public final GuideYourAgencyActivity activity;

    public DataListener(GuideYourAgencyActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        RouteInfo info = (RouteInfo) value;
        if (activity.isFinishing() || activity.binding == null || info == null || info.location == null) {
            return;
        }
        GroupInfo agency = info.location;
        // binding holds addressTV, groupInfoLL, headerLogoIV, infoIB, mailITV, phoneITV, titleTV,
        // webViewLL and websiteITV, in that order.
        showText((TextView) activity.binding.backgroundView, agency.name);
        showText((TextView) activity.binding.fromView, info.name);
        showIf((View) activity.binding.markers, agency.email);
        showIf((View) activity.binding.targetView, agency.phone);
        showIf((View) activity.binding.extra, agency.website);
        ImageView logo = (ImageView) activity.binding.overlayView;
        if (info.extras != null) {
            logo.setVisibility(View.VISIBLE);
            Glide.with(activity).load(info.extras.code).into(logo);
        } else {
            logo.setVisibility(View.GONE);
        }
        // The description is html; one WebView shows it, and onDestroy destroys it.
        LinearLayout webViewLL = (LinearLayout) activity.binding.payload;
        if (activity.webView == null) {
            activity.webView = new WebView(activity);
            webViewLL.addView(activity.webView);
        }
        activity.webView.loadDataWithBaseURL(null, AppUtils.nonNullOr(info.description, ""), "text/html", "utf-8", null);
    }

    private static void showText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(AppUtils.isBlank(text) ? View.GONE : View.VISIBLE);
    }

    private static void showIf(View view, String value) {
        view.setVisibility(AppUtils.isBlank(value) ? View.GONE : View.VISIBLE);
    }
}
