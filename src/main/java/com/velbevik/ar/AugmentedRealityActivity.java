/*
 * Runs the AR screen on top of the base camera and sensor activity. On creation it wires a
 * distance seek bar, a subject grid backed by a view model and a POI info panel into two holder
 * objects: distanceUi and infoPanel. Touches on markers arrive through onPoiSelected, which fills
 * the info panel, starts a network status load and stores the marker's key in
 * ArRegistry.selectedIndex, so AugmentedLayout draws the overlay for it. onTouchMiss clears the
 * selection again. Location updates are debounced through a handler before the refresh task runs,
 * and onDestroy cancels pending work and drops every view reference held by the two holders.
 */
package com.velbevik.ar;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.t_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.base.BaseViewModel;
import app.viewmodel.base.RefreshingViewModel;

import com.globus.cosmos.guides.R;
import com.velbevik.view.guide.GuideActivity;

import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.GeoUtils;
import app.util2.UsageTracker;

import ui.ItemBuilder;

import app.locale.UserPrefs;

import java.text.DecimalFormat;

import viewmodel.AppViewModel;

import app.poi3.Poi;

import org.jsoup.Jsoup;

import app.refresh2.DispatchRunnable;

import registry.ArListener;
import registry.ArRegistry;

import ar.ui.ArItemViews;
import ar.ui.DistanceSeekBarListener;
import ar.ui.PanelToggleListener;
import ar.ui.SubjectSelectionCallback;

import guides.MultiTypeAdapter;
import guides.TaggedObserver;

import app.concurrent.AppExecutors;

import app.task.ActionTask;

import action.ActionClickListener;

import click.ActivityClickListener;

import subjects.SubjectListLoader;

import app.guide.utils.GuideUtilsKt;

import marker.Measurement;

public class AugmentedRealityActivity extends BaseAugmentedActivity {

    public View notCalibrateView;
    public static final int DEFAULT_STATE = 0;
    public static final int DEFAULT_INDEX2 = 0;
    /**
     * Cleared and dropped in onDestroy.
     */
    public SparseArray iconCache;
    public DecimalFormat distanceFormat;
    /**
     * Search radius taken from the seek bar's progress once at creation.
     */
    public int radius;
    public boolean metricUnits;
    public ItemBuilder distanceUi;
    /**
     * Main-thread handler used by scheduleRefresh to debounce refreshes; nulled in onDestroy so
     * late calls become no-ops.
     */
    public Handler handler;
    public DispatchRunnable refreshTask;
    public ArItemViews infoPanel;
    public int infoPanelHeight;

    public AugmentedRealityActivity() {
        iconCache = new SparseArray();
        handler = new Handler();
        refreshTask = new DispatchRunnable(this, 2);
    }

    /**
     * Returns the drawable's own bitmap when it has one. Otherwise it renders the drawable into a
     * new ARGB_8888 bitmap at its intrinsic size, with each side clamped to at least 1 because
     * Bitmap.createBitmap rejects sizes of zero or less. A null drawable gives null.
     */
    public static Bitmap toBitmap(BitmapDrawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable.getBitmap() != null) {
            return drawable.getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        if (w <= 0) {
            w = 1;
        }
        int h = drawable.getIntrinsicHeight();
        if (h <= 0) {
            h = 1;
        }
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return b;
    }

    @Override
    public final void backButton() {
        GuideActivity.start(this);
    }

    @Override
    public final String getScreenName() {
        return "AugmentedReality";
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (sensor != null) {
            if (notCalibrateView != null) {
                // Sensor types 1 and 2 are the accelerometer and the magnetic field; accuracy 0
                // and 1 are unreliable and low. The calibration hint is shown while shaking or
                // when either of those sensors reports poor accuracy. Any other report hides it.
                if (!shaking && ((sensor.getType() != 2 && sensor.getType() != 1) || !(accuracy == 0 || accuracy == 1))) {
                    notCalibrateView.setVisibility(View.GONE);
                } else {
                    notCalibrateView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);
        Context appContext = getApplicationContext();
        metricUnits = UserPrefs.usesMetricDistance(appContext);
        distanceFormat = new DecimalFormat();
        // Setting both bounds to two fraction digits always gives two decimals, so 3.5 formats as
        // 3.50.
        distanceFormat.setMaximumFractionDigits(2);
        distanceFormat.setMinimumFractionDigits(2);
        notCalibrateView = findViewById(R.id.notCalibrateLL, 8);
        findViewById(R.id.exitARTV).setOnClickListener(new ActivityClickListener(this, 1));
        ViewCompat.setOnApplyWindowInsetsListener(augmentedLayout, new ArListener(this));
        ItemBuilder ui = new ItemBuilder();
        ui.listener = new DistanceSeekBarListener(ui);
        ui.activity = this;
        ui.distanceView = findViewById(R.id.distancePoiViewTV);
        ui.distanceSeekBar = findViewById(R.id.distanceSeekBar);
        Context context = appContext;
        ((SeekBar) ui.distanceSeekBar).setMax(AppSettings.getInstance(context).maxDistance);
        ((SeekBar) ui.distanceSeekBar).setProgress(UserPrefs.getInstance(context).getInt(((SeekBar) ui.distanceSeekBar).getMax() / 2, "com.velbevik.pref.key.ar.distance"));
        ((SeekBar) ui.distanceSeekBar).setOnSeekBarChangeListener((DistanceSeekBarListener) ui.listener);
        ui.recyclerView = findViewById(R.id.recyclerViewList);
        ((RecyclerView) ui.recyclerView).setHasFixedSize(false);
        // Five columns per row in the subject grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        ((RecyclerView) ui.recyclerView).setLayoutManager(layoutManager);
        ((RecyclerView) ui.recyclerView).setItemAnimator(null);
        ui.settingsView = findViewById(R.id.settingsARTV);
        ((View) ui.settingsView).setVisibility(View.GONE);
        SubjectSelectionCallback callback = new SubjectSelectionCallback(ui, this);
        ui.adapter = new MultiTypeAdapter(callback, 9);
        ((RecyclerView) ui.recyclerView).setAdapter((MultiTypeAdapter) ui.adapter);
        ui.settingsPanel = findViewById(R.id.arSettingLL);
        ((View) ui.settingsView).setOnClickListener(new ActionClickListener(ui, this, 14));
        double maxDistance = ((SeekBar) ui.distanceSeekBar).getProgress();
        boolean metric = UserPrefs.usesMetricDistance(context);
        TextView distanceText = (TextView) ui.distanceView;
        if (distanceText != null) {
            // Shows the starting maximum distance, formatted in the user's unit system, before the
            // seek bar listener has fired.
            CharSequence string = context.getString(R.string.Max_distance_tow_points__STRING, GeoUtils.formatDistance(maxDistance, metric, context));
            distanceText.setText(string);
        }
        ui.observer = new TaggedObserver(ui, this, 1);
        RefreshingViewModel viewModel = (AppViewModel) GuideUtilsKt.obtainActivityViewModel(SubjectListLoader.class, this);
        // The observer is kept in ui.observer so onDestroy can remove exactly this instance from
        // the repository.
        viewModel.getRepository(true).observe(this, (TaggedObserver) ui.observer);
        ui.viewModel = viewModel;
        distanceUi = ui;
        radius = ((SeekBar) ui.distanceSeekBar).getProgress();
        ArListener arListener = new ArListener(this);
        ArItemViews panel = new ArItemViews();
        panel.detailsView = findViewById(R.id.descriptionScrollView);
        panel.detailsView.setVisibility(View.GONE);
        panel.detailsView.setOnClickListener(new ActionClickListener(panel, arListener, 15));
        findViewById(R.id.closeToolBarInfoIM).setOnClickListener(new PanelToggleListener(panel, 0));
        panel.titleView = findViewById(R.id.poiNameTV);
        panel.subtitleView = findViewById(R.id.categoryNameTV);
        panel.ratingView = findViewById(R.id.arRatingBar);
        panel.infoView = findViewById(R.id.arIconDescriptionIV);
        panel.durationView = findViewById(R.id.descriptionTV);
        final PanelToggleListener toggleDetailsListener = new PanelToggleListener(panel, 1);
        panel.durationView.setOnClickListener(toggleDetailsListener);
        panel.infoView.setOnClickListener(toggleDetailsListener);
        findViewById(R.id.arDescriptionLL).setOnClickListener(toggleDetailsListener);
        panel.actionsLayout = findViewById(R.id.arInfoToolBarLL);
        panel.actionsLayout.setVisibility(View.GONE);
        panel.statusView = findViewById(R.id.openAndDistanceTV);
        infoPanel = panel;
        panel.detailsView.setVisibility(View.GONE);
        // The static selection survives across activity instances, so it is reset here. Otherwise
        // AugmentedLayout would highlight a marker chosen on an earlier screen.
        ArRegistry.selectedIndex = -1;
        panel.actionsLayout.setVisibility(View.GONE);
        UsageTracker.trackActivity(appContext, "AR");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        notCalibrateView = null;
        handler = null;
        refreshTask = null;
        distanceFormat = null;
        if (iconCache != null) {
            iconCache.clear();
            iconCache = null;
        }
        if (distanceUi != null) {
            // Each holder field is released in turn: the list headers, the adapter's pending work
            // and the repository observer. After that, no callback should reach views of this
            // destroyed activity.
            AppUtils.clearListHeaders((RecyclerView) distanceUi.recyclerView);
            distanceUi.recyclerView = null;
            AppUtils.stopIfCancellable((MultiTypeAdapter) distanceUi.adapter);
            distanceUi.adapter = null;
            BaseViewModel.removeObserverFromRepository((AppViewModel) distanceUi.viewModel, (TaggedObserver) distanceUi.observer);
            distanceUi.settingsPanel = null;
            distanceUi.viewModel = null;
            distanceUi.observer = null;
            distanceUi.settingsView = null;
            distanceUi.distanceView = null;
            distanceUi.distanceSeekBar = null;
            distanceUi.activity = null;
            distanceUi.listener = null;
            distanceUi = null;
        }
        if (infoPanel != null) {
            infoPanel.name = null;
            infoPanel.titleView = null;
            infoPanel.ratingView = null;
            infoPanel.subtitleView = null;
            infoPanel.infoView = null;
            infoPanel.durationView = null;
            infoPanel.actionsLayout = null;
            infoPanel.statusView = null;
            // Cancels any status load still running before the task reference is dropped.
            AppExecutors.cancel(infoPanel.loadTask);
            infoPanel.loadTask = null;
            infoPanel.detailsView = null;
            infoPanel = null;
        }
    }

    @Override
    public final void onTouchMiss() {
        if (infoPanel != null) {
            infoPanel.detailsView.setVisibility(View.GONE);
            ArRegistry.selectedIndex = -1;
            infoPanel.actionsLayout.setVisibility(View.GONE);
        }
        hideSettingsPanel();
    }

    @Override
    public final void onPoiSelected(Measurement measurement) {
        if (measurement.poi != null) {
            hideSettingsPanel();
            Poi markerProgram = measurement.poi;
            double distance = measurement.distance;
            boolean metricUnits = this.metricUnits;
            Context applicationContext = getApplicationContext();
            markerProgram.distanceText = "";
            // The distance text stays empty unless the distance is above -1, which the code treats
            // as "unknown". The raw value is still stored in distanceKm.
            markerProgram.distanceKm = distance;
            if (distance > -1.0) {
                markerProgram.distanceText = GeoUtils.formatDistance(distance, metricUnits, applicationContext);
            }
            ArItemViews callout = infoPanel;
            Poi marker = measurement.poi;
            callout.detailsView.setVisibility(View.GONE);
            if (marker == null) {
                callout.rowState = -1;
            } else {
                callout.rowState = marker.primaryKey;
                // The panel is only refilled when a different name is selected, compared without
                // case. Tapping the same POI again keeps the text and does not restart the status
                // load.
                if (callout.name == null || !callout.name.equalsIgnoreCase(marker.name)) {
                    callout.titleView.setText(marker.name);
                    callout.subtitleView.setText(marker.categoryName);
                    // The rating is only shown for POIs flagged isSelected; INVISIBLE keeps its
                    // space in the layout.
                    if (marker.isSelected) {
                        callout.ratingView.setVisibility(View.VISIBLE);
                        callout.ratingView.setRating(marker.rating);
                    } else {
                        callout.ratingView.setVisibility(View.INVISIBLE);
                    }
                    callout.ratingView.setPrice(marker.priceRange);
                    if (AppUtils.isBlank(marker.descriptionHtml)) {
                        callout.infoView.setVisibility(View.GONE);
                    } else {
                        callout.infoView.setVisibility(View.VISIBLE);
                        TextView descriptionTextView = callout.durationView;
                        String description = marker.descriptionHtml;
                        try {
                            // Reduces the description HTML to plain text. If parsing throws, the
                            // code falls back to the raw string, with line breaks turned into
                            // newlines and null treated as empty.
                            description = Jsoup.parse(description).text();
                        } catch (Exception e) {
                            description = AppUtils.nonNullOr(description, "").replaceAll("<br/>", "\n");
                        }
                        descriptionTextView.setText(description);
                    }
                    callout.name = marker.name;
                    callout.statusView.setText("");
                    // Cancels the previous status load and starts a new one on the network
                    // executor, keeping the returned handle for the next cancel.
                    callout.loadTask = AppExecutors.cancelAndRunNetwork(new ActionTask(callout, marker, callout.statusView.getContext(), 17), callout.loadTask);
                }
                callout.actionsLayout.setVisibility(View.VISIBLE);
            }
            t_2 layoutListener = new t_2(this, 8);
            // A new global layout listener is added to the action bar's view tree on every
            // selection.
            infoPanel.actionsLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            // Publishing the key here is what makes AugmentedLayout draw the overlay for this
            // marker on the next frame.
            ArRegistry.selectedIndex = measurement.poi.primaryKey;
        }
    }

    @Override
    public final void updateLocation(Location location) {
        super.updateLocation(location);
        scheduleRefresh();
    }

    public final void hideSettingsPanel() {
        // Hides the settings panel only when the holder still exists and the panel is not already
        // gone.
        if (!(distanceUi == null || ((View) distanceUi.settingsPanel).getVisibility() == View.GONE)) {
            ((View) distanceUi.settingsPanel).setVisibility(View.GONE);
        }
    }

    public final void scheduleRefresh() {
        // Removing and then reposting debounces the refresh: several location updates within 400
        // ms lead to a single run. Once the activity is finishing or destroyed, nothing is posted.
        if (handler != null && refreshTask != null && !isFinishing()) {
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 400L);
        }
    }
}
