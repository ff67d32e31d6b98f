/*
 * Provides the shared camera, touch and sensor plumbing for AR screens. Creation sets up
 * fullscreen, finds the AugmentedLayout and preview, and obtains a camera provider future that is
 * created once under a lock. When that future completes, a callback on the main executor leads to
 * bindCamera, which binds a preview use case to this activity's lifecycle. Sensor events from the
 * accelerometer and magnetometer trigger redraws. Touches are hit-tested against marker icons and
 * turned into the onPoiSelected and onTouchMiss hooks that subclasses override. Location handling
 * runs through a poller started in onStart and released in onDestroy.
 */
package com.velbevik.ar;

import androidx.core.view.ViewCompat;

import android.hardware.SensorEvent;
import android.location.Location;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.camera.core.impl.a1_2;
import androidx.camera.core.impl.l1_2;
import androidx.camera.core.impl.m1_2;
import androidx.camera.view.PreviewView;
import androidx.concurrent.futures.p_2;

import app.transport.TaskDispatcher;

import app.util.d1_2;
import app.util.o0_2;
import app.util.o_2;
import app.util.t_2;

import com.globus.cosmos.guides.R;
import com.google.common.util.concurrent.ListenableFuture;

import g0.b_2;
import g0.h_2;

import h4.c_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

import app.gps.LocationCallbackDispatcher;

import kotlin.collections.EmptyList;

import geofence2.CallbackAdapter;

import navigation.ActivityNavigator;

import app.playback.metrics.PlaybackMetricsReporter;

import app.refresh2.DispatchRunnable;

import q0.d_2;

import marker.Measurement;

import app.messages.w0_2;

import overlay.Bounds;

import geometry.Transform;

import app.location4.LocationHelper;

import registry.ArRegistry;

import app.events.ActionDispatcher;

public abstract class BaseAugmentedActivity extends BaseCompassLocationActivity implements View.OnTouchListener {

    public AugmentedLayout augmentedLayout;
    public static final int DEFAULT_INDEX = 0;
    public PreviewView previewView;
    public ActivityNavigator locationPoller;
    public LocationCallbackDispatcher sensorRegistry;
    public b_2 cameraFuture;

    public BaseAugmentedActivity() {
        augmentedLayout = null;
        sensorRegistry = new LocationCallbackDispatcher(this, 3);
        // The second dispatcher wraps the first, and only the wrapper is kept, for starting and
        // stopping location updates.
        sensorRegistry = new LocationCallbackDispatcher(sensorRegistry);
    }

    @Override
    public void onCreateValidate(Bundle bundle) {
        super.onCreateValidate(bundle);
        // The value 6 combines SYSTEM_UI_FLAG_HIDE_NAVIGATION (2) and SYSTEM_UI_FLAG_FULLSCREEN
        // (4), hiding both system bars.
        getWindow().getDecorView().setSystemUiVisibility(6);
        setContentView(R.layout.augmented_reality_activity);
        augmentedLayout = (AugmentedLayout) findViewById(R.id.arLayoutARL);
        augmentedLayout.setOnTouchListener(this);
        previewView = (PreviewView) findViewById(R.id.cameraPreviewView);
        d_2 cameraProvider = d_2.g;
        ListenableFuture providerFuture;
        // The provider future is built once under the shared object's lock and stored. Later
        // activities reuse the same future instead of creating another.
        synchronized (cameraProvider.a) {
            providerFuture = cameraProvider.b;
            if (providerFuture == null) {
                t_2 cameraX = new t_2(this);
                providerFuture = w0_2.n(new PlaybackMetricsReporter(cameraProvider, cameraX, 18));
                cameraProvider.b = providerFuture;
            }
        }
        CallbackAdapter adapter = new CallbackAdapter(new p_2(this, 6), 22);
        f0.a_2 executor = e0.d_2.l();
        this.cameraFuture = h_2.f(providerFuture, new ActionDispatcher(adapter, 6), executor);
        // The listener runs on the main executor once the transformed future completes.
        this.cameraFuture.addListener(new DispatchRunnable(this, 3), n1.a_2.getMainExecutor(this));
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), new CallbackAdapter(this, 18));
        locationPoller = new ActivityNavigator(60, 2460000, false, new TaskDispatcher(this, 5), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previewView = null;
        if (augmentedLayout != null) {
            augmentedLayout.overlay = null;
            augmentedLayout = null;
        }
        // Stops the location updates started in onLocationReceived before the dispatcher reference
        // is dropped.
        LocationHelper.stopLocationUpdates(sensorRegistry, this);
        sensorRegistry = null;
        ActivityNavigator.release(locationPoller);
        locationPoller = null;
    }

    @Override
    public final void onLocationReceived(int requestCode, Location location) {
        super.onLocationReceived(requestCode, location);
        // Only for request code 722 is the location passed to updateLocation, and only then are
        // continuous updates started.
        if (requestCode == 722) {
            updateLocation(location);
            LocationHelper.startLocationUpdates(sensorRegistry, this);
        }
    }

    @Override
    public final void onNegativeBtnClick(int requestCode, String str, Object obj) {
        super.onNegativeBtnClick(requestCode, str, obj);
        ActivityNavigator.onNegativeClick(requestCode, this, locationPoller);
    }

    @Override
    public final void onNeutralBtnClick(int requestCode, String str, Object obj) {
        super.onNeutralBtnClick(requestCode, str, obj);
        ActivityNavigator.onNeutralClick(requestCode, this, locationPoller);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Window win = getWindow();
        // Adds FLAG_FORCE_NOT_FULLSCREEN and clears FLAG_FULLSCREEN, so the status bar returns
        // while the screen is paused.
        win.addFlags(2048);
        win.clearFlags(1024);
    }

    @Override
    public final void onPositiveBtnClick(int requestCode, String str, Object obj) {
        super.onPositiveBtnClick(requestCode, str, obj);
        ActivityNavigator.onPositiveClick(requestCode, this, locationPoller);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        super.onSensorChanged(event);
        if (!isFinishing() && augmentedLayout != null && event != null) {
            try {
                // Only accelerometer (1) and magnetic field (2) events request a redraw.
                // postInvalidate may be called off the UI thread, and any exception is dropped so
                // a sensor callback never crashes the activity.
                switch (event.sensor.getType()) {
                    case 1:
                    case 2:
                        augmentedLayout.postInvalidate();
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        ActivityNavigator.start(locationPoller, this);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ArrayList measurements = ArRegistry.getMeasurements();
        int size = measurements.size();
        // Markers are tested in list order, and the first visible, active marker whose icon box
        // contains the touch wins.
        for (int index = 0; index < size; index++) {
            Measurement measurement = (Measurement) measurements.get(index);
            float X = motionEvent.getX();
            float Y = motionEvent.getY();
            if (measurement.active && measurement.visible) {
                Transform viewTransform = measurement.viewTransform;
                if (viewTransform != null) {
                    measurement.cameraTransform.set(viewTransform.x, viewTransform.y, viewTransform.z);
                }
                float[] coords = measurement.touchCoords;
                measurement.cameraTransform.toArray(coords);
                float x = coords[0];
                float y = coords[1];
                Bounds iconBounds = measurement.iconBounds;
                float halfWidth = iconBounds.halfWidth;
                float halfHeight = iconBounds.halfHeight;
                // The hit box is the icon's half extents around the marker's screen position. A
                // marker at (300, 500) with half sizes 20 and 30 accepts x from 280 to 320 and y
                // from 470 to 530.
                if (X >= x - halfWidth && X <= x + halfWidth && Y >= y - halfHeight && Y <= y + halfHeight) {
                    // Action 1 is ACTION_UP, so selection fires on release. Down and move events
                    // inside the box are still consumed by returning true.
                    if (motionEvent.getAction() == 1) {
                        onPoiSelected(measurement);
                    }
                    return true;
                }
            }
        }
        // Every touch event that hits no marker clears the selection, including down events,
        // before the default touch handling gets it.
        onTouchMiss();
        return super.onTouchEvent(motionEvent);
    }

    public final void bindCamera(d_2 provider) {
        // Binding is skipped once the activity is finishing or the preview has been released.
        if (!isFinishing() && previewView != null) {
            b0.e_2 builder = new b0.e_2(2);
            m1_2 config = new m1_2(l1_2.a(builder.b));
            androidx.camera.core.impl.w0_2.w(config);
            o0_2 preview = new o0_2(config);
            preview.p = o0_2.w;
            LinkedHashSet filters = new LinkedHashSet<>();
            filters.add(new a1_2(1));
            o_2 selector = new o_2(filters);
            preview.B(previewView.getSurfaceProvider());
            d1_2[] useCaseArr = new d1_2[1];
            int mode = 0;
            useCaseArr[0] = preview;
            u6.a_2.d("CX:bindToLifecycle");
            try {
                t_2 cameraX = provider.d;
                if (cameraX != null) {
                    c_2 cameraConfig = cameraX.f;
                    if (cameraConfig == null) {
                        // If the object is present but its configuration is still null, binding
                        // stops with IllegalStateException.
                        throw new IllegalStateException("CameraX not initialized yet.");
                    }
                    mode = ((a0.a_2) cameraConfig.c).b;
                }
                // When the mode read from the configuration is 2, binding is refused with
                // UnsupportedOperationException; any other value, including the default 0, binds
                // the single preview use case.
                if (mode == 2) {
                    throw new UnsupportedOperationException("bindToLifecycle for single camera is not supported in concurrent camera mode, call unbindAll() first");
                } else {
                    d_2.b(provider);
                    provider.c(this, selector, EmptyList.INSTANCE, Arrays.copyOf(useCaseArr, 1));
                }
            } finally {
                // Placed in finally so it pairs with the call before the try even when binding
                // throws.
                u6.a_2.g();
            }
        }
    }

    /**
     * Hook for a touch that hits no marker; empty here and overridden by subclasses.
     */
    public void onTouchMiss() {
    }

    /**
     * Hook for a released touch on a visible marker; empty here and overridden by subclasses.
     */
    public void onPoiSelected(Measurement measurement) {
    }
}
