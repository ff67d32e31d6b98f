/*
 * One Observer class serves several LiveData streams of the trip screen, and the kind given at
 * construction picks the branch. Kind 0 handles message events, 1 work status, 2 load errors, 3
 * header branding and 4 the analytics tracker; any other kind takes a trip list for the adapter.
 * The branches for kinds 0 to 4 skip their work once the activity is finishing, so a late emission
 * does not touch views that are being torn down.
 */
package app.trip.listener;


import app.events.MessageEvent;
import androidx.lifecycle.Observer;

import app.tasks.TaskManager;
import app.text.ErrorMessages;
import app.tasks.WorkInfo;
import app.tasks.WorkState;
import app.transport.MultiModeTask;
import app.loader.ContextLoader;
import app.util2.AppUtils;
import app.map.ui.MapViewUtils;
import app.helpers.AppHelper;
import app.helpers2.TravelUtils;
import app.poi.AnalyticsTracker;
import app.viewmodel.base.RepositoryViewModel;
import app.concurrent.AppExecutors;
import app.events.ImageLoader;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import tracking.TrackingHelper;
import app.trip.data.ErrorEvent;
import app.trip.data.TripRepository;
import viewmodel.TripObserver;

import android.content.Context;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.component.police.TextViewStyleBase;
import com.velbevik.view.travel.trip.activity.TripActivity;
import com.velbevik.dao.model.container.travel.TripRole;

import java.util.ArrayList;

import app.dialog.GenericCallbackAdapter;

public final class TripActivityObserver implements Observer {
    /**
     * Each kind expects a different type of t; registering an observer on a stream of another type
     * makes the cast throw ClassCastException.
     */
    public final int kind;
    public final TripActivity activity;

    public TripActivityObserver(TripActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        switch (kind) {
            case 0: {
                final MessageEvent event = (MessageEvent) t;
                if (!activity.isFinishing()) {
                    // Events 85 and 827 both start TripLoadTask kind 0, which rebuilds the
                    // floating action menu; they differ only in the reload flag they set (false vs
                    // true).
                    if (MessageEvent.matches(event, 85)) {
                        activity.tripListState.setNeedsReload(false);
                        AppExecutors.runBackground(new TripLoadTask(activity, 0));
                    } else if (MessageEvent.matches(event, 823)) {
                        // The event payload is turned into a string and passed to openTrip, which
                        // opens that trip in the traveler role.
                        GuideUtilsKt.openTrip(AppUtils.asString(event.payload), activity, TripRole.ROLE_TRAVELER);
                    } else if (MessageEvent.matches(event, 827)) {
                        activity.tripListState.setNeedsReload(true);
                        AppExecutors.runBackground(new TripLoadTask(activity, 0));
                    } else if (MessageEvent.matches(event, 902)) {
                        TravelUtils.scheduleAllWorkers(false, activity, activity.genericObserver, activity.getApplicationContext());
                    }
                }
                return;
            }
            case 1: {
                // Accepts either an androidx WorkInfo, converted with WorkInfo.from, or the app's
                // own WorkInfo. A null t passes the cast as null and is caught by the check below,
                // and any state other than SUCCEEDED is ignored.
                final WorkInfo workInfo = t instanceof androidx.work.WorkInfo ? WorkInfo.from((androidx.work.WorkInfo) t) : (WorkInfo) t;

                if (workInfo != null && workInfo.state == WorkState.SUCCEEDED && !activity.isFinishing()) {
                    activity.loadData(true, false);
                }
                return;
            }
            case 2: {
                final ErrorEvent errorEvent = (ErrorEvent) t;
                if (!activity.isFinishing()) {
                    // The refresh spinner is stopped before the code is examined, so every error
                    // code ends the pull-to-refresh animation.
                    activity.swipeRefresh.setRefreshing(false);
                    final int code = errorEvent.code;
                    if (code == 203) {
                        activity.logout();
                    } else if (code != -500 && code != -501 && code != 505) {
                        if (code != 210) {
                            AppExecutors.runBackground(new TripLoadTask(activity, 1));
                        }
                        activity.tripListState.setNeedsReload(true);
                        final boolean fullRefresh = errorEvent.fullRefresh;
                        // The view model's LiveData is cast to TripObserver for its context; that
                        // loader and context go into the MultiModeTask together with the error's
                        // fullRefresh flag.
                        final ContextLoader loader = (TripObserver) activity.tripViewModel.getLiveData(false);
                        final Context context = loader.context;
                        AppExecutors.runDual(new MultiModeTask(loader, fullRefresh, context, 1));
                    } else if (code == -501) {
                        TravelUtils.showSnackbar(activity.feedbackView, R.string.An_error_has_occured__please_try_later);
                    } else if (code == 505) {
                        TravelUtils.showSnackbar(activity.feedbackView, R.string.You_are_not_connected_to_the_Internet);
                    } else {
                        // Only code -500 gets here, because every other code is handled by the
                        // branches above.
                        MapViewUtils.showErrorDialog(ErrorMessages.getMessage(activity.getApplicationContext()), activity);
                    }
                }
                return;
            }
            case 3: {
                final TrackingHelper branding = (TrackingHelper) t;
                if (!activity.isFinishing() && branding != null) {
                    final TrackingHelper current = activity.trackingHelper;
                    // Branding is applied only when it differs from the stored one, so an equal
                    // emission does not reset the header or reload the logo.
                    if (current == null || !current.equals(branding)) {
                        activity.trackingHelper = branding;
                        // With a custom header, the name and logo start hidden (8 is View.GONE).
                        // The logo is shown when a logo URL exists; otherwise the title is shown
                        // if it is not blank, and if neither is set both stay hidden.
                        if (branding.customHeader) {
                            activity.groupInfoNameView.setVisibility(8);
                            activity.logoHelper.setVisibility(8);
                            if (!AppUtils.isBlank(branding.logoUrl)) {
                                final String logoUrl = branding.logoUrl;
                                final String logoKey = branding.logoKey;
                                final GenericCallbackAdapter headerLogo = activity.logoHelper;
                                if (headerLogo != null) {
                                    headerLogo.setVisibility(0);
                                    // The image is loaded into the logo helper's image view, with
                                    // the logo key, the URL and the app's images folder from
                                    // StoragePaths.
                                    ImageLoader.loadFromUrl(logoKey, logoUrl,
                                            StoragePaths.getInstance(activity.getApplicationContext()).getImagesPath(),
                                            (ImageViewWithCallBack) activity.logoHelper.imageView);
                                }
                            } else if (!AppUtils.isBlank(branding.title)) {
                                activity.groupInfoNameView.setText(branding.title);
                                activity.groupInfoNameView.setVisibility(0);
                            }
                        }
                        // This runs whether or not the header is custom. A blank welcome name
                        // hides the line, and any other name shows the parent view and the line
                        // with the name in the Welcome string.
                        if (!activity.isFinishing() && activity.welcomeUserView != null) {
                            if (AppUtils.isBlank(branding.welcomeName)) {
                                activity.welcomeUserView.setVisibility(8);
                            } else {
                                activity.parentWelcomeView.setVisibility(0);
                                activity.welcomeUserView.setVisibility(0);
                                activity.welcomeUserView.setText(activity.getString(R.string.Welcome_STRING__, branding.welcomeName));
                            }
                        }
                    }
                }
                return;
            }
            case 4: {
                final AnalyticsTracker tracker = (AnalyticsTracker) t;
                if (!activity.isFinishing()) {
                    final AnalyticsTracker current = activity.analyticsTracker;
                    // A null tracker, or one that differs from the stored one, replaces the stored
                    // tracker and hides the book button; an equal tracker leaves everything as it
                    // is.
                    if (current == null || tracker == null || !current.equals(tracker)) {
                        activity.analyticsTracker = tracker;
                        ((TextViewStyleBase) activity.headerViews.bookAPageButton).setVisibility(8);
                    }
                }
                return;
            }
            default:
                // Any kind above 4, or below 0, treats t as a raw trip list for updateTripList;
                // this branch has no isFinishing check.
                AppHelper.updateTripList((ArrayList) t, activity.tripsAdapter, activity.tripsRecyclerView);
        }
    }
}
