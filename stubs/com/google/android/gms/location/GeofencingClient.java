/*
 * Stand-in for Play services' geofencing client (play-services-location): keeps the fences it is
 * given with their PendingIntent and follows the platform's location (the passive provider, which
 * sees every fix). When a fix enters or leaves a fence, or stays inside past its loitering delay,
 * the fence's PendingIntent is sent with the transition and the triggering fences, as
 * GeofencingEvent reads them. Fences expire after their duration; location off refuses new ones
 * (GEOFENCE_NOT_AVAILABLE, 1000).
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.location.LocationListenerCompat;
import androidx.core.location.LocationManagerCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps fences only in this process's memory, so they are gone with the process, and sets no cap
 * on how many there are, unlike Play services, which holds them outside the app and limits each
 * app's count. The passive-provider listener is registered when the first fence is added and
 * removed whenever the list empties. Expired fences are dropped only when a new fix arrives, not
 * when their time is up.
 */
public final class GeofencingClient implements LocationListenerCompat {
    private static final class Fence {
        final Geofence geofence;
        final PendingIntent intent;
        final long expiresAt;
        boolean inside;

        Fence(Geofence geofence, PendingIntent intent) {
            this.geofence = geofence;
            this.intent = intent;
            this.expiresAt = geofence.expirationDuration < 0 ? Long.MAX_VALUE
                    : SystemClock.elapsedRealtime() + geofence.expirationDuration;
        }
    }

    final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Fence> fences = new ArrayList<>();

    GeofencingClient(Context context) {
        this.context = context;
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public synchronized Task<Void> addGeofences(GeofencingRequest request, PendingIntent intent) {
        if (!LocationManagerCompat.isLocationEnabled(manager)) {
            return Tasks.forException(new ApiException(new Status(1000)));
        }
        List<Fence> added = new ArrayList<>();
        for (Geofence geofence : request.geofences) {
            removeWhere(null, geofence.getRequestId());
            added.add(new Fence(geofence, intent));
        }
        try {
            if (fences.isEmpty()) {
                manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0f, this, Looper.getMainLooper());
            }
            fences.addAll(added);
            Location location = FusedLocationProviderClient.lastKnown(manager);
            if (location != null) {
                update(location, added, request.initialTrigger);
            }
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> removeGeofences(PendingIntent intent) {
        removeWhere(intent, null);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> removeGeofences(List<String> requestIds) {
        for (String requestId : requestIds) {
            removeWhere(null, requestId);
        }
        return Tasks.forResult(null);
    }

    @Override
    public synchronized void onLocationChanged(Location location) {
        long now = SystemClock.elapsedRealtime();
        for (Fence fence : new ArrayList<>(fences)) {
            if (now > fence.expiresAt) {
                fences.remove(fence);
            }
        }
        update(location, fences, -1);
        stopWhenEmpty();
    }

    /**
     * A move (trigger -1) reports the fences whose side changed; a new request (its initial
     * trigger) reports the given transitions for the side each fence is on.
     */
    private void update(Location location, List<Fence> which, int trigger) {
        Map<PendingIntent, ArrayList<Geofence>> entered = new LinkedHashMap<>();
        Map<PendingIntent, ArrayList<Geofence>> exited = new LinkedHashMap<>();
        for (Fence fence : which) {
            boolean inside = fence.geofence.contains(location);
            if (trigger == -1 && inside == fence.inside) {
                continue;
            }
            fence.inside = inside;
            int wanted = fence.geofence.transitionTypes & trigger;
            if ((wanted & (inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT)) != 0) {
                (inside ? entered : exited).computeIfAbsent(fence.intent, key -> new ArrayList<>()).add(fence.geofence);
            }
            if (inside && (wanted & Geofence.GEOFENCE_TRANSITION_DWELL) != 0) {
                handler.postDelayed(() -> dwell(fence), fence.geofence.loiteringDelay);
            }
        }
        entered.forEach((intent, list) -> send(intent, Geofence.GEOFENCE_TRANSITION_ENTER, list));
        exited.forEach((intent, list) -> send(intent, Geofence.GEOFENCE_TRANSITION_EXIT, list));
    }

    private synchronized void dwell(Fence fence) {
        if (fence.inside && fences.contains(fence)) {
            ArrayList<Geofence> list = new ArrayList<>();
            list.add(fence.geofence);
            send(fence.intent, Geofence.GEOFENCE_TRANSITION_DWELL, list);
        }
    }

    private void send(PendingIntent intent, int transition, ArrayList<Geofence> geofences) {
        // The event carries only the transition and the fences; Play services' event also carries
        // the triggering location, which this intent leaves out.
        Intent event = new Intent().putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
                .putParcelableArrayListExtra(GeofencingEvent.EXTRA_GEOFENCES, geofences);
        try {
            intent.send(context, 0, event);
        } catch (PendingIntent.CanceledException e) {
            removeWhere(intent, null);
        }
    }

    /** Removes the fences of the intent, or the one of the request id. */
    private void removeWhere(PendingIntent intent, String requestId) {
        fences.removeIf(fence -> intent != null ? fence.intent.equals(intent) : Objects.equals(fence.geofence.getRequestId(), requestId));
        stopWhenEmpty();
    }

    private void stopWhenEmpty() {
        if (fences.isEmpty()) {
            manager.removeUpdates(this);
        }
    }
}
