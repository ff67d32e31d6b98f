/*
 * Bundles many unrelated deferred actions into one Runnable. The constructor stores a target
 * object and an integer kind, and run() switches on the kind, casts the target to the type that
 * case expects and acts on it. Many UI cases first check that the owning activity or fragment is
 * not finishing or gone before touching its views, pagers or view models. Other cases cancel
 * futures, release surfaces or resources, schedule follow-up work or update a network tracker.
 * Kinds 0 to 28 have their own cases, and any other value falls into the map-view branch at the
 * end.
 */
package app.poi.sync;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.widget.ToggleButton;

import androidx.concurrent.futures.k_2;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velbevik.view.itinerary.load.ItineraryLoadActivity;
import com.velbevik.view.itinerary.map.BrideNixActivity;
import com.velbevik.view.itinerary.userreview.UserReviewFragment;
import com.velbevik.view.poi.BaseBrowsePoiActivity;
import com.velbevik.view.poi.items.pager.PoiCouponPagerFragment;
import com.velbevik.view.splashscreen.SplashScreenFragment;
import com.velbevik.view.travel.destination.map.TripCruiseExplorerMapActivity;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;

import action.ActionTask;

import ui.list.BaseListAdapter;
import ui.list.PresenterBinding;

import app.delegate.PoiHelper;

import dispatcher.Dispatcher2;

import app.guide4.GuideBrowserFragment;
import app.guide4.ListObserver;

import app.dispatch.DispatchHolder;
import app.dispatch.TaskHolder;

import app.itinerary.job.TaskDispatcher;

import lifecycle.LifecycleChecks;

import app.livedata.ObservableLiveData;
import app.livedata.VccViewModel;

import app.messages.BitmapLoader;

import maps.MapFragmentRef;

import app.mapview.MapAnnotationLoader;

import network.NetworkTypeListener;

import app.notification.dialog.NotificationCenterDialog;

import app.guide.ui.ChangeObserver;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.concurrent.ConcurrentAccess;
import org.apache.commons.lang3.concurrent.TimedSemaphore;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableRunnable;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.w_2;

import app.poi2.PoiObserver;

import app.locale.UserPrefs;

import app.cursor.loader.TripDatesViewModelProvider;

import recreate.ActivityRecreateHelper;
import recreate.LifecycleCallbacks;

import resources.ResourceCloser;
import resources.ResourceHolder;
import resources.ViewHolderKey;
import resources.ViewHolderMap;

import scheduler.Scheduler;

import scheduling.ScheduledItem;

import app.task.LoadTask;

import tracking.CellTracker;
import tracking.SampleBuffer;
import tracking.TrackerHolder;

public final class DispatchRunnable implements java.lang.Runnable {

    // selects which action run() performs
    public final int kind;

    // object the selected action works on
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        // selects which action run() performs
        this.kind = kind;
        // object the selected action works on
        this.target = target;
    }

    /**
     * Each case casts target to the type its action needs, so pairing a kind with the wrong target
     * type fails with a ClassCastException at that cast. No case falls through into the next.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The target here is a ChangeObserver whose own target field holds the activity.
                // The loading view is set to GONE (8) only while the activity is alive and the
                // view exists.
                ItineraryLoadActivity itineraryLoadActivity = (ItineraryLoadActivity) ((ChangeObserver) this.target).target;
                if (!LifecycleChecks.isActivityGone(itineraryLoadActivity)) {
                    View view = itineraryLoadActivity.loadingView;
                    if (view != null) {
                        view.setVisibility(8);
                    }
                }
            }
            break;
            case 1: {
                UserReviewFragment userReviewFragment = (UserReviewFragment) this.target;
                if (!LifecycleChecks.isFragmentGone(userReviewFragment)) {
                    // The refresh spinner is stopped only while the fragment is alive and the
                    // layout has been created; otherwise nothing happens.
                    SwipeRefreshLayout swipeRefreshLayout = userReviewFragment.swipeRefreshLayout;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
            break;
            case 2: {
                NotificationCenterDialog notificationCenterDialog = (NotificationCenterDialog) this.target;
                // All three views must exist, otherwise nothing changes, not even the loading
                // view.
                if (!LifecycleChecks.isFragmentGone(notificationCenterDialog) && notificationCenterDialog.editButton != null && notificationCenterDialog.emptyView != null && notificationCenterDialog.loadingView != null) {
                    BaseListAdapter baseListAdapter = notificationCenterDialog.mAdapter;
                    // With 3 items the edit button becomes VISIBLE (0) and the empty view GONE
                    // (8). With a null adapter or 0 items the edit button becomes INVISIBLE (4)
                    // and the empty view VISIBLE. The loading view is hidden in both cases.
                    boolean hasItems = baseListAdapter != null && baseListAdapter.getItemCount() > 0;
                    notificationCenterDialog.editButton.setVisibility(hasItems ? 0 : 4);
                    notificationCenterDialog.emptyView.setVisibility(hasItems ? 8 : 0);
                    notificationCenterDialog.loadingView.setVisibility(8);
                }
            }
            break;
            // cancel(true) also interrupts the task's thread if it is still running. A future that
            // is already finished or cancelled is left as it is.
            case 3: {
                ((ScheduledFuture) this.target).cancel(true);
            }
            break;
            case 4: {
                ((k_2) this.target).b(null);
            }
            break;
            case 5: {
                GuideBrowserFragment guideBrowserFragment = (GuideBrowserFragment) this.target;
                if (!LifecycleChecks.isFragmentGone(guideBrowserFragment)) {
                    // Each flag needs every value it reads to be non-null, and the && order keeps
                    // containsLocation and containsPoint from being called with a null subject,
                    // location or point.
                    boolean locationEnabled = guideBrowserFragment.currentSubject != null && guideBrowserFragment.lastLocation != null && guideBrowserFragment.currentSubject.containsLocation(guideBrowserFragment.lastLocation);
                    boolean gateEnabled = guideBrowserFragment.hasDepartureGate && guideBrowserFragment.currentSubject != null && guideBrowserFragment.currentPoi != null && guideBrowserFragment.currentSubject.containsPoint(guideBrowserFragment.currentPoi);
                    ((ToggleButton) guideBrowserFragment.toggleGroup.primary).setEnabled(locationEnabled);
                    DispatchHolder dispatchHolder = guideBrowserFragment.toggleGroup;
                    // Missing preferences read as false, which leaves both buttons unchecked. The
                    // second pair settles both buttons: the primary stays checked only while the
                    // first preference is on and the second off.
                    boolean firstUnitChecked = UserPrefs.getInstance(guideBrowserFragment.getContext()).getBoolean("distance_unit_key2", false);
                    ((ToggleButton) dispatchHolder.primary).setChecked(firstUnitChecked);
                    ((ToggleButton) dispatchHolder.secondary).setChecked(!firstUnitChecked);
                    ((ToggleButton) guideBrowserFragment.toggleGroup.secondary).setEnabled(gateEnabled);
                    // Worked example: key2 true and key3 false leaves primary checked and
                    // secondary unchecked. Key2 true and key3 true leaves primary unchecked and
                    // secondary checked.
                    DispatchHolder secondDispatchHolder = guideBrowserFragment.toggleGroup;
                    boolean secondUnitChecked = UserPrefs.getInstance(guideBrowserFragment.getContext()).getBoolean("distance_unit_key3", false);
                    ((ToggleButton) secondDispatchHolder.primary).setChecked(firstUnitChecked && !secondUnitChecked);
                    ((ToggleButton) secondDispatchHolder.secondary).setChecked(secondUnitChecked);
                }
            }
            break;
            case 6: {
                GuideBrowserFragment guideBrowserFragment = ((ListObserver) this.target).fragment;
                // The page callback is detached while the pager jumps to page 0 without animation,
                // so the page selection this jump causes is not delivered to it. It is attached
                // again at the end of this case.
                guideBrowserFragment.viewPager.unregisterOnPageChangeCallback(guideBrowserFragment.eventHandler);
                guideBrowserFragment.viewPager.setCurrentItem(0, false);
                // The limit is set only when it differs, because setting it requests a new layout.
                if (guideBrowserFragment.viewPager.getOffscreenPageLimit() != 1) {
                    guideBrowserFragment.viewPager.setOffscreenPageLimit(1);
                }
                guideBrowserFragment.viewPager.registerOnPageChangeCallback(guideBrowserFragment.eventHandler);
            }
            break;
            case 7: {
                SphericalGLSurfaceView sphericalGLSurfaceView = (SphericalGLSurfaceView) this.target;
                // Listeners are passed null only when a video surface exists, and this happens
                // before the texture and surface are released.
                Surface surface = sphericalGLSurfaceView.getVideoSurface();
                if (surface != null) {
                    // The listener list is read by field name from the view's own class. If the
                    // name is absent, privateField throws IllegalStateException and the releases
                    // below are skipped.
                    Iterator<MapFragmentRef> iterator = ((CopyOnWriteArrayList<MapFragmentRef>) privateField(sphericalGLSurfaceView, "videoSurfaceListeners")).iterator();
                    while (iterator.hasNext()) {
                        iterator.next().fragment.showAnnotationData(null);
                    }
                }
                SurfaceTexture surfaceTexture = (SurfaceTexture) privateField(sphericalGLSurfaceView, "surfaceTexture");
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Both fields are cleared after release so the view no longer holds the released
                // objects.
                setPrivateField(sphericalGLSurfaceView, "surfaceTexture", null);
                setPrivateField(sphericalGLSurfaceView, "surface", null);
            }
            break;
            case 8: {
                ((MapAnnotationLoader) this.target).scheduleLoad(false);
            }
            break;
            case 9: {
                ((PresenterBinding) this.target).onDetached();
            }
            break;
            case 10: {
                BrideNixActivity brideNixActivity = (BrideNixActivity) this.target;
                if (!brideNixActivity.isFinishing()) {
                    // If page 0 is already shown, only the adapter is refreshed. Otherwise the
                    // pager is moved to page 0. The page listener is registered after this reset
                    // in both cases.
                    if (brideNixActivity.pager.getCurrentItem() == 0) {
                        brideNixActivity.pagerAdapter.notifyDataSetChanged();
                    } else {
                        brideNixActivity.pager.setCurrentItem(0);
                    }
                    brideNixActivity.pager.registerOnPageChangeCallback(brideNixActivity.pageChangeListener);
                }
            }
            break;
            case 11: {
                BaseBrowsePoiActivity baseBrowsePoiActivity = (BaseBrowsePoiActivity) this.target;
                if (!baseBrowsePoiActivity.isFinishing()) {
                    // The stored int is looked up with the activity's subtitle as the second
                    // argument, and the guide-update notice is sent with the application context.
                    PoiHelper.notifyGuideUpdated(UserPrefs.getInstance(baseBrowsePoiActivity.getApplicationContext()).getInt(0, baseBrowsePoiActivity.getSubtitle()), baseBrowsePoiActivity.getApplicationContext());
                    PoiObserver poiObserver = baseBrowsePoiActivity.observerCallback;
                    VccViewModel vccViewModel = (VccViewModel) LifecycleChecks.getViewModel(VccViewModel.class, baseBrowsePoiActivity);
                    // getRepository(true) loads the trip once: on creation, or again when it exists.
                    ((ObservableLiveData) vccViewModel.getRepository(true)).observe(baseBrowsePoiActivity, poiObserver);
                    baseBrowsePoiActivity.observer = vccViewModel;
                }
            }
            break;
            case 12: {
                // The activity comes from the LoadTask's owner field. The pager may still be null
                // here, and in that case nothing is changed.
                BaseBrowsePoiActivity baseBrowsePoiActivity = (BaseBrowsePoiActivity) ((LoadTask) this.target).owner;
                if (!baseBrowsePoiActivity.isFinishing() && baseBrowsePoiActivity.pager != null) {
                    if (baseBrowsePoiActivity.pager.getOffscreenPageLimit() != 1) {
                        baseBrowsePoiActivity.pager.setOffscreenPageLimit(1);
                    }
                    baseBrowsePoiActivity.pager.registerOnPageChangeCallback(baseBrowsePoiActivity.pageChangeCallback);
                }
            }
            break;
            case 13: {
                SplashScreenFragment splashScreenFragment = (SplashScreenFragment) this.target;
                if (!LifecycleChecks.isFragmentGone(splashScreenFragment)) {
                    View view = splashScreenFragment.waitingProgressView;
                    if (view != null) {
                        // INVISIBLE (4) hides the progress view but keeps its layout space, unlike
                        // GONE.
                        view.setVisibility(4);
                    }
                }
            }
            break;
            case 14: {
                ((ResourceCloser) this.target).close();
            }
            break;
            case 15: {
                ResourceHolder resourceHolder = (ResourceHolder) this.target;
                // The flag is set before release() so that call already runs with it on.
                resourceHolder.releaseRequested = true;
                resourceHolder.release();
            }
            break;
            case 16: {
                // A null map is skipped and an empty map does nothing. Each value is cast to
                // ViewHolderKey and released in the map's iteration order.
                AbstractMap abstractMap = (ViewHolderMap) ((TaskHolder) this.target).extra;
                if (abstractMap != null) {
                    Iterator iterator = abstractMap.values().iterator();
                    while (iterator.hasNext()) {
                        ((ViewHolderKey) iterator.next()).release();
                    }
                }
            }
            break;
            case 17: {
                Activity activity = (Activity) this.target;
                if (!activity.isFinishing()) {
                    Handler handler = ActivityRecreateHelper.mainHandler;
                    Method method = ActivityRecreateHelper.recreateMethod;
                    int sdkInt = Build.VERSION.SDK_INT;
                    // API 28 and above always recreates plainly. API 26 and 27 recreate plainly
                    // when no recreate method was found, and the same happens when both helper
                    // fields are null. Only the remaining cases try the reflective path.
                    if (sdkInt >= 28) {
                        activity.recreate();
                    } else if ((sdkInt == 26 || sdkInt == 27) && method == null) {
                        activity.recreate();
                    } else if (ActivityRecreateHelper.primaryField == null && ActivityRecreateHelper.fallbackField == null) {
                        activity.recreate();
                    } else {
                        // recreate through reflection where possible; any failure ends in a plain recreate
                        try {
                            // If the token or the record is missing, the block is left without
                            // returning and the plain recreate after the catch runs.
                            Object token = ActivityRecreateHelper.activityTokens.get(activity);
                            if (token != null) {
                                Object record = ActivityRecreateHelper.activityRecords.get(activity);
                                if (record != null) {
                                    Application application = activity.getApplication();
                                    LifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks(activity);
                                    // The lifecycle callbacks are registered before recreating,
                                    // and an ActionTask of kind 13 holding the callbacks and the
                                    // token is queued on the main handler.
                                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                                    handler.post(new ActionTask(lifecycleCallbacks, token, 13));
                                    // On API 26 and 27 the earlier branch guarantees that method
                                    // is non-null here, so it is invoked directly on the record.
                                    // Other levels call recreate() with the callbacks still
                                    // registered.
                                    boolean invokeDirectly = sdkInt == 26 || sdkInt == 27;
                                    try {
                                        if (invokeDirectly) {
                                            method.invoke(record, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        // This post sits in finally, so it is queued even when
                                        // invoke throws. The exception then reaches the catch, and
                                        // the plain recreate runs after it.
                                        handler.post(new ActionTask(application, lifecycleCallbacks, 14));
                                    }
                                    // Returning skips the plain recreate at the end, so a
                                    // successful reflective path recreates the activity only once.
                                    return;
                                }
                            }
                        } catch (Throwable ignored) {
                            // handled by the plain recreate below
                        }
                        activity.recreate();
                    }
                }
            }
            break;
            case 18: {
                ScheduledItem scheduledItem = (ScheduledItem) this.target;
                ((Scheduler) scheduledItem.scheduler).schedule(new TaskDispatcher(scheduledItem, 27));
            }
            break;
            case 19: {
                ((Dispatcher2) this.target).ready = true;
                ((Dispatcher2) this.target).dispatch();
            }
            break;
            case 20: {
                // This runs the same release loop as kind 16, with the map taken from the target's
                // e field.
                AbstractMap abstractMap = (ViewHolderMap) ((androidx.camera.core.impl.e_2) this.target).e;
                if (abstractMap != null) {
                    Iterator iterator = abstractMap.values().iterator();
                    while (iterator.hasNext()) {
                        ((ViewHolderKey) iterator.next()).release();
                    }
                }
            }
            break;
            case 21: {
                // nothing to run for this kind
            }
            break;
            case 22: {
                TripCruiseExplorerMapActivity tripCruiseExplorerMapActivity = (TripCruiseExplorerMapActivity) this.target;
                if (!tripCruiseExplorerMapActivity.isFinishing()) {
                    // This follows the same reset as kind 10: refresh the adapter on page 0,
                    // otherwise move to page 0, then attach cruiseListener.
                    if (tripCruiseExplorerMapActivity.viewPager.getCurrentItem() == 0) {
                        tripCruiseExplorerMapActivity.mapPagerAdapter.notifyDataSetChanged();
                    } else {
                        tripCruiseExplorerMapActivity.viewPager.setCurrentItem(0);
                    }
                    tripCruiseExplorerMapActivity.viewPager.registerOnPageChangeCallback(tripCruiseExplorerMapActivity.cruiseListener);
                }
            }
            break;
            case 23: {
                NetworkTypeListener networkTypeListener = (NetworkTypeListener) this.target;
                // If the reference yields null, no tracker is updated.
                TrackerHolder trackerHolder = (TrackerHolder) networkTypeListener.trackerRef.get();
                if (trackerHolder != null) {
                    int networkType = networkTypeListener.typeProvider.getNetworkType();
                    CellTracker cellTracker = trackerHolder.tracker;
                    // All reads and writes of the tracker's type, country, counters and buffer
                    // happen under the tracker's lock, as one step.
                    synchronized (cellTracker) {
                        int previousType = cellTracker.networkType;
                        // The update runs only if the previous type is 0 or the tracker is dirty,
                        // and the type changed or no country is known. Example: previous 0, new
                        // 13, no country gives an update. Previous 13, new 13, dirty, with a
                        // country gives no update.
                        if ((previousType == 0 || cellTracker.dirty) && (previousType != networkType || cellTracker.countryIso == null)) {
                            // The new type is stored even for 0, 1 and 8, which skip the rest.
                            cellTracker.networkType = networkType;
                            // types 0, 1 and 8 leave the estimate untouched
                            if (networkType != 1 && networkType != 0 && networkType != 8) {
                                // The country is resolved only once. After that countryIso stays
                                // set and this lookup is skipped.
                                if (cellTracker.countryIso == null) {
                                    Context context = cellTracker.context;
                                    String countryCode;
                                    TelephonyManager telephonyManager = context == null ? null : (TelephonyManager) context.getSystemService("phone");
                                    // A missing context, a missing TelephonyManager or an empty
                                    // network ISO falls back to the default locale's country.
                                    String networkCountryIso = telephonyManager == null ? null : telephonyManager.getNetworkCountryIso();
                                    if (!TextUtils.isEmpty(networkCountryIso)) {
                                        countryCode = BitmapLoader.normalizeCountryCode(networkCountryIso);
                                    } else {
                                        countryCode = BitmapLoader.normalizeCountryCode(Locale.getDefault().getCountry());
                                    }
                                    cellTracker.countryIso = countryCode;
                                }
                                cellTracker.radioState = cellTracker.mapRadioState(networkType);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                // The first sample has elapsed time 0. Later samples use the
                                // milliseconds since lastTimeMs, truncated to int. Example:
                                // lastTimeMs 5000 and now 7500 gives 2500.
                                cellTracker.recordSample(cellTracker.sampleCount > 0 ? (int) (elapsedRealtime - cellTracker.lastTimeMs) : 0, cellTracker.bytesSent, cellTracker.radioState);
                                cellTracker.lastTimeMs = elapsedRealtime;
                                // The counters and the sample buffer restart from zero after each
                                // recorded sample, so the next sample counts only traffic after
                                // this change.
                                cellTracker.bytesSent = 0L;
                                cellTracker.bytesReceived = 0L;
                                cellTracker.packetCount = 0L;
                                SampleBuffer sampleBuffer = cellTracker.samples;
                                // Clearing the entries and resetting all three indexes leaves the
                                // buffer as empty as a new one.
                                sampleBuffer.entries.clear();
                                sampleBuffer.lastIndex = -1;
                                sampleBuffer.readIndex = 0;
                                sampleBuffer.writeIndex = 0;
                            }
                        }
                    }
                }
            }
            break;
            case 24: {
                PoiCouponPagerFragment poiCouponPagerFragment = (PoiCouponPagerFragment) this.target;
                if (!LifecycleChecks.isFragmentGone(poiCouponPagerFragment)) {
                    // The guide-update notice is sent with the fragment's poiId before the helper
                    // is obtained.
                    PoiHelper.notifyGuideUpdated(poiCouponPagerFragment.poiId, poiCouponPagerFragment.getContext());
                    // A new helper is obtained and stored on every run, replacing any earlier one,
                    // and is then asked to post with the fragment's arguments.
                    poiCouponPagerFragment.lifecycleHelper = TripDatesViewModelProvider.obtain(poiCouponPagerFragment.dataSetListener, poiCouponPagerFragment);
                    poiCouponPagerFragment.lifecycleHelper.postLocation(true, null, poiCouponPagerFragment.getArguments());
                }
            }
            break;
            case 25: {
                PoiCouponPagerFragment poiCouponPagerFragment = (PoiCouponPagerFragment) ((ChangeObserver) this.target).target;
                // This is the same pager setup as kind 12, for a fragment reached through a
                // ChangeObserver. A missing pager or a gone fragment skips it.
                if (!LifecycleChecks.isFragmentGone(poiCouponPagerFragment) && poiCouponPagerFragment.pager != null) {
                    if (poiCouponPagerFragment.pager.getOffscreenPageLimit() != 1) {
                        poiCouponPagerFragment.pager.setOffscreenPageLimit(1);
                    }
                    poiCouponPagerFragment.pager.registerOnPageChangeCallback(poiCouponPagerFragment.pageChangeCallback);
                }
            }
            break;
            case 26: {
                // Functions.run calls the runnable and rethrows any checked exception it throws as
                // an unchecked one.
                Functions.run((Functions.FailableRunnable) this.target);
            }
            break;
            case 27: {
                ConcurrentAccess.endOfPeriod((TimedSemaphore) this.target);
            }
            break;
            case 28: {
                // Failable.run likewise runs the runnable and rethrows checked exceptions
                // unchecked.
                Failable.run((FailableRunnable) this.target);
            }
            break;
            default: {
                // Any kind outside 0 to 28, including negative values, treats the target as a
                // MapView. The task is posted to the view's message queue, so it runs later on the
                // UI thread and not inline.
                MapView mapView = (MapView) this.target;
                mapView.post(new w_2(mapView, 0));
            }
            break;
        }
    }

    /** Reads a private field of a served library class, which this release step works on. */
    private static Object privateField(Object owner, String name) {
        // getDeclaredField searches only the runtime class itself, not its superclasses. A
        // subclass instance or a missing name therefore throws IllegalStateException, which wraps
        // the reflective exception.
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setPrivateField(Object owner, String name, Object value) {
        // This uses the same runtime-class lookup and error wrapping as privateField. A null value
        // clears a reference field.
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
