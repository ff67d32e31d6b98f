/*
 * Shows the travel agency's details screen. The layout is inflated by hand and checked view by
 * view, and those views are packed into a MarkerHolder binding before the content is set. It then
 * wires one click listener, sizes the header logo and subscribes agencyListener to a
 * RouteViewModelFactory repository for this activity's lifecycle. onDestroy undoes each of these
 * in turn: it empties the root layout, drops the binding, removes the observer and clears the
 * listener reference.
 */
package com.velbevik.view.travel.destination.agency;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import click.ClickAdapter;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.component.IconTextView;
import com.velbevik.view.component.police.TextViewStyleBase;

import app.guide.utils.GuideUtilsKt;

import animation.MarkerHolder;

import app.route2.RouteViewModel;
import app.route2.RouteViewModelFactory;

import app.ui3.ObserverDispatcher;

import app.util2.DeviceInfo;
import app.util2.UsageTracker;

/**
 * Back finishes the activity. Every field below is filled in onCreateValidate and cleared again in
 * onDestroy.
 */
public class GuideYourAgencyActivity extends BaseActivity {
    public WebView webView;
    public MarkerHolder binding;
    public RouteViewModelFactory presenter;
    /**
     * One dispatcher instance is created per activity. It is both the observer registered in
     * onCreateValidate and the one removed in onDestroy, so the same reference must reach both
     * calls.
     */
    public ObserverDispatcher agencyListener = new ObserverDispatcher(this, 25);

    @Override
    public final void backButton() {
        finish();
    }

    @Override
    public final void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);
        // The view is inflated with no parent and attachToRoot false, so it gets no layout params
        // from a container until setContentView adds it.
        View rootView = getLayoutInflater().inflate(R.layout.guide_your_agency_activity, null, false);
        // Each required view is looked up in turn; the id of the first missing one is reported.
        int missingId = R.id.addressTV;
        TextViewStyleBase addressTV = (TextViewStyleBase) d_2.findChildViewById(rootView, R.id.addressTV);
        if (addressTV != null) {
            missingId = R.id.backBtnFragment;
            // backBtnFragment, bannerTopGuidePhotoLL, groupIngoLL and viewTitleTV are only checked
            // for presence; they are not kept in the binding.
            if ((FragmentContainerView) d_2.findChildViewById(rootView, R.id.backBtnFragment) != null) {
                missingId = R.id.bannerTopGuidePhotoLL;
                if ((ConstraintLayout) d_2.findChildViewById(rootView, R.id.bannerTopGuidePhotoLL) != null) {
                    missingId = R.id.groupInfoLL;
                    LinearLayout groupInfoLL = (LinearLayout) d_2.findChildViewById(rootView, R.id.groupInfoLL);
                    if (groupInfoLL != null) {
                        missingId = R.id.groupIngoLL;
                        if ((LinearLayout) d_2.findChildViewById(rootView, R.id.groupIngoLL) != null) {
                            missingId = R.id.headerLogoIV;
                            AppCompatImageView headerLogoIV = (AppCompatImageView) d_2.findChildViewById(rootView, R.id.headerLogoIV);
                            if (headerLogoIV != null) {
                                missingId = R.id.infoIB;
                                IconTextView infoIB = (IconTextView) d_2.findChildViewById(rootView, R.id.infoIB);
                                if (infoIB != null) {
                                    missingId = R.id.mailITV;
                                    IconTextView mailITV = (IconTextView) d_2.findChildViewById(rootView, R.id.mailITV);
                                    if (mailITV != null) {
                                        missingId = R.id.phoneITV;
                                        IconTextView phoneITV = (IconTextView) d_2.findChildViewById(rootView, R.id.phoneITV);
                                        if (phoneITV != null) {
                                            missingId = R.id.titleTV;
                                            TextViewStyleBase titleTV = (TextViewStyleBase) d_2.findChildViewById(rootView, R.id.titleTV);
                                            if (titleTV != null) {
                                                missingId = R.id.viewTitleTV;
                                                if ((TextViewStyleBase) d_2.findChildViewById(rootView, R.id.viewTitleTV) != null) {
                                                    missingId = R.id.webViewLL;
                                                    LinearLayout webViewLL = (LinearLayout) d_2.findChildViewById(rootView, R.id.webViewLL);
                                                    if (webViewLL != null) {
                                                        missingId = R.id.websiteITV;
                                                        IconTextView websiteITV = (IconTextView) d_2.findChildViewById(rootView,
                                                                R.id.websiteITV);
                                                        if (websiteITV != null) {
                                                            // The layout's root must be a LinearLayout,
                                                            // otherwise this cast throws a ClassCastException.
                                                            LinearLayout contentView = (LinearLayout) rootView;
                                                            binding = new MarkerHolder(contentView, addressTV, groupInfoLL,
                                                                    headerLogoIV, infoIB, mailITV, phoneITV, titleTV,
                                                                    webViewLL, websiteITV);
                                                            // Content is set only after all eleven lookups have
                                                            // passed, so a layout with a missing view never
                                                            // reaches the screen.
                                                            setContentView(contentView);
                                                            UsageTracker.trackActivity(getApplicationContext(), "Message-agency");

                                                            ((IconTextView) binding.sourceView)
                                                                    .setOnClickListener(new ClickAdapter(this, 13));
                                                            // The logo width is set before the first layout
                                                            // pass, so no explicit relayout is needed for it to
                                                            // take effect.
                                                            final AppCompatImageView logoView = (AppCompatImageView) binding.overlayView;

                                                            final ViewGroup.LayoutParams layoutParams = logoView.getLayoutParams();
                                                            final DeviceInfo deviceInfo = DeviceInfo.getInstance(getApplicationContext());
                                                            // Integer division halves the screen width, e.g.
                                                            // 1080 px gives 540 and 1081 px also gives 540.
                                                            layoutParams.width = deviceInfo.screenWidth / 2;

                                                            final ObserverDispatcher listener = this.agencyListener;
                                                            RouteViewModelFactory factory =
                                                                    (RouteViewModelFactory) GuideUtilsKt.obtainActivityViewModel(RouteViewModelFactory.class, this);
                                                            ((RouteViewModel) factory.getRepository(true)).observe(this, listener);
                                                            // The factory is kept so onDestroy can remove the
                                                            // same observer from it.
                                                            presenter = factory;
                                                            // Returning here is the only way to skip the
                                                            // exception below; every failed lookup falls through
                                                            // to it.
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the id of the first lookup that returned null. If mailITV is absent, for
        // instance, the message ends with that view's full resource name.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        // The root layout is emptied before the binding is dropped, so no child views stay
        // attached to it.
        if (null != binding) {
            ((LinearLayout) binding.payload).removeAllViews();
            binding = null;
        }
        if (null != presenter) {
            presenter.removeRepositoryObserver(agencyListener);
            presenter = null;
        }
        // Once this is nulled, onCreateValidate cannot run again on this instance without a fresh
        // listener.
        agencyListener = null;
    }
}
