/*
 * Shows a GPS-waiting indicator on a map: an icon view whose glyph and color follow a GPS mode,
 * and a progress helper that runs while no location is known. The mode is read from and written to
 * UserPrefs under "GPS_MODE". Location callbacks go through onLocationReceived and handleLocation
 * and end as a MapMarker posted to the EmptyViewModel obtained through the activity. Three
 * ActivityNavigator watchers, built in onViewCreated, receive the dialog button callbacks. Colors
 * load in onCreate and views in onViewCreated, so updateStatusText tolerates either being null.
 */
package com.velbevik.view.map.gps;

import android.content.Context;
import android.content.res.ColorStateList;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media3.ui.b_2;

import app.loader.ActiveObserver;

import app.location2.BaseFragment;

import app.gps.GpsWaitingAction;

import app.gps.LocationCallbackDispatcher;

import progress.DownloadResult;

import navigator.ActivityNavigator;

import app.geo.CityBounds;

import app.guide.store.TripDatabase;

import app.locale.UserPrefs;

import app.location.LocationCache;

import app.util2.AppSettings;

import app.location4.LocationHelper;

import app.helpers2.TravelUtils;

import app.guide.utils.GuideUtilsKt;

import app.viewmodel5.EmptyViewModel;

import app.viewmodel5.EmptyViewModelFactory;

import app.transport.ClickHandler;

import app.dialog.ClickActionHandler;

import timeutil.TimeUtils;

import map.marker.MapMarker;

import media.ebml.ConfigHolder;

import com.globus.cosmos.guides.R;

import compat.ColorCompat;

public class WaitingGPSFragment extends BaseFragment {

    /**
     * Loaded in onCreate and cleared in onDestroy; updateStatusText uses blueColor only for mode 2
     * and grayColor for every other mode.
     */
    public ColorStateList grayColor;
    public ColorStateList blueColor;

    public LocationCallbackDispatcher locationListener;
    public TextView iconView;

    public ActivityNavigator primaryWatcher;
    public ActivityNavigator secondaryWatcher;
    public ActivityNavigator tertiaryWatcher;
    public boolean modeSet;
    public DownloadResult progressHelper;

    public WaitingGPSFragment() {
        super();
        // The progress helper exists from construction, so setProgressActive works before any view
        // exists; it becomes null only in onDestroy, after which setProgressActive does nothing.
        progressHelper = new DownloadResult(new b_2(this, 1));

        // The wrapping dispatcher is the instance handed to LocationHelper; onDestroy passes this
        // same instance to stopLocationUpdates.
        LocationCallbackDispatcher loc2 = new LocationCallbackDispatcher(this, 0);
        locationListener = new LocationCallbackDispatcher(loc2);
    }

    @Override
    public final void onDialogDismiss(int isPositive) {
        // NO_OP
    }

    @Override
    public final void onNegativeBtnClick(int requestCode, String callerTag, Object data) {
        super.onNegativeBtnClick(requestCode, callerTag, data);
        // The watchers are null before onViewCreated and after onDestroy, so a button callback
        // outside that window passes nulls to ActivityNavigator.
        ActivityNavigator.handleNegativeClick(requestCode, this, primaryWatcher, secondaryWatcher, tertiaryWatcher);
    }

    @Override
    public final void onPositiveBtnClick(int requestCode, String callerTag, Object data) {
        super.onPositiveBtnClick(requestCode, callerTag, data);
        ActivityNavigator.handlePositiveClick(requestCode, this, primaryWatcher, secondaryWatcher, tertiaryWatcher);
    }

    @Override
    public final void onNeutralBtnClick(int requestCode, String callerTag, Object data) {
        ActivityNavigator.handleNeutralClick(requestCode, this, primaryWatcher, secondaryWatcher, tertiaryWatcher);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        grayColor = ColorCompat.getColorStateList(getContext(), R.drawable._txt_icon_dark_gray_color);
        blueColor = ColorCompat.getColorStateList(getContext(), R.drawable._txt_icon_blue_color);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from getLayoutId, which WaitingGPSFragmentOnly overrides; either layout
        // needs centerInUserPositionIV, which onViewCreated uses without a null check.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressHelper != null) {
            progressHelper.stop();
            progressHelper = null;
        }

        iconView = null;
        grayColor = null;
        blueColor = null;

        // Updates are stopped with the listener before the field is cleared, since nothing else
        // here refers to it afterwards.
        LocationHelper.stopLocationUpdates(locationListener, getActivity());

        locationListener = null;

        ActivityNavigator.dispose(primaryWatcher);
        primaryWatcher = null;
        ActivityNavigator.dispose(secondaryWatcher);
        secondaryWatcher = null;
        ActivityNavigator.dispose(tertiaryWatcher);
        tertiaryWatcher = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = getContext();
        iconView = view.findViewById(R.id.centerInUserPositionIV);

        View focusBtn = view.findViewById(R.id.focusOnMapBtn);
        if (focusBtn != null) {
            focusBtn.setVisibility(View.VISIBLE);
            focusBtn.setOnClickListener(new ClickHandler(this, context, 22));
        }

        iconView.setOnClickListener(new ClickActionHandler(this, 10));

        // The three watchers differ only in their first argument and in the GpsWaitingAction
        // variant (0, 1, 2).
        primaryWatcher = new ActivityNavigator(32, 2460_000, false, new GpsWaitingAction(this, 0), this);
        secondaryWatcher = new ActivityNavigator(42, 2460_000, false, new GpsWaitingAction(this, 1), this);
        tertiaryWatcher = new ActivityNavigator(52, 2460_000, false, new GpsWaitingAction(this, 2), this);

        // The stored mode sets the first icon state; a cached recent location stops the progress
        // helper at once instead of waiting for a callback.
        int mode = UserPrefs.getInstance(getContext()).getInt(739, "GPS_MODE");

        updateStatusText(mode);

        Location lastLocation = LocationCache.instance.getRecentLocation();
        if (lastLocation != null) {
            setProgressActive(false);
        }

        if (preferences.getInt(739, "GPS_MODE") != 739) {
            modeSet = false;
        }

        if (mode == 2) {
            ActivityNavigator.show(primaryWatcher, this);
        }
    }

    public ColorStateList getGrayColor() {
        return grayColor;
    }

    @Override
    public final void onLocationReceived(int reason, Location location) {
        // Reason 729 is not treated as a location: it restarts updates with the same listener and
        // returns.
        if (reason == 729) {
            LocationHelper.startLocationUpdates(locationListener, getContext());
            return;
        }

        handleLocation(reason, location);
    }

    /**
     * Returns at once if the fragment is unavailable. When AppSettings is disabled, a null
     * location or one outside the city bounds from the TripDatabase saves mode 801. The progress
     * helper, the icon and the view model are then updated from evt. Exceptions in the body are
     * caught and dropped.
     */
    public final void handleLocation(int evt, Location location) {
        try {
            if (GuideUtilsKt.isFragmentUnavailable(this)) {
                return;
            }

            if (!hasLocationPermission()) {
                boolean allow = false;

                TripDatabase database = getDateHelper();
                CityBounds bounds;
                if (location != null) {
                    try {
                        bounds = TimeUtils.getCityBounds(database);

                        // Missing bounds, or a lookup that throws, count as inside. Only a
                        // location outside existing bounds, or a null location, leaves allow
                        // false.
                        if (bounds == null || bounds.containsLocation(location)) {
                            allow = true;
                        }
                    } catch (Exception excp) {
                        allow = true;
                    }
                }

                if (!allow) {
                    saveGpsMode(801);
                }
            }

            // Progress runs only while no location is known and evt is 801, 2 or 738. For example,
            // evt 2 with a null location starts it, and evt 2 with a location stops it.
            setProgressActive(location == null && (evt == 801 || evt == 2 || evt == 738));

            updateStatusText(evt);

            // The marker carries evt in config.count and the location in config.data, with index
            // 31.
            ActiveObserver observer = (EmptyViewModel) ((EmptyViewModelFactory) GuideUtilsKt.obtainActivityViewModel(EmptyViewModelFactory.class, getActivity())).liveData;
            MapMarker marker = new MapMarker(10);
            ConfigHolder config = new ConfigHolder();
            config.count = evt;
            config.data = location;
            marker.category = config;
            marker.index = 31;
            observer.setData(marker);
        } catch (Exception e) {
        }
    }

    public int getLayoutId() {
        return R.layout.gps_waiting_navigation_on_map;
    }

    @Override
    public final void onLocationOutOfBound(int status, Location location) {
        // Mode 801 is saved for every out-of-bounds report. The dialog also appears only when
        // AppSettings is disabled and the status is 801, 738 or 729.
        saveGpsMode(801);

        if (!hasLocationPermission() && (status == 801 || status == 738 || status == 729)) {
            TravelUtils.showArrivalNotYetDialog(getActivity());
        }
    }

    /**
     * Returns the AppSettings enabled flag for the current context.
     */
    public final boolean hasLocationPermission() {
        if (!AppSettings.isEnabled(getContext())) {
            getContext();
            return false;
        }
        return true;
    }

    /**
     * Persists the mode and redraws the icon in one step, so the stored mode and the icon match.
     */
    public final void saveGpsMode(int GpsMode) {
        UserPrefs.getInstance(getContext()).setInt(GpsMode, "GPS_MODE");
        updateStatusText(GpsMode);
    }

    /**
     * Modes 801, 2 and 738 show one glyph and leave the progress helper as it is. Any other mode
     * shows the other glyph and stops the helper.
     */
    public final void updateStatusText(int mode) {
        ColorStateList color = mode == 2 ? blueColor : getGrayColor();

        if (iconView != null && color != null) {
            iconView.setTextColor(color);
        }

        if (mode == 801 || mode == 2 || mode == 738) {
            if (iconView != null) {
                iconView.setText("È");
            }
        } else {
            if (iconView != null) {
                iconView.setText("Í");
            }

            setProgressActive(false);
            return;
        }
    }

    public final void setProgressActive(boolean active) {
        if (progressHelper == null) {
            return;
        }

        if (active) {
            progressHelper.start();
        } else {
            progressHelper.stop();
        }
    }
}
