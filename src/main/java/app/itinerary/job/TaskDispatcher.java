/*
 * Gives many unrelated callback interfaces one shared implementation, each instance holding only a
 * kind number and a target object. Every callback casts target to the type it needs. Methods with
 * more than one behaviour switch on kind and send any kind they do not list to the default branch,
 * so the creator must pair kind and target with the callback that will actually fire, or a
 * ClassCastException follows. The callbacks cover window insets, media track options, caption and
 * chunk output, activity results, camera image closing, event-store database upkeep and log upload
 * over HTTP, screen refresh, future completers and task success. No state is shared between calls
 * beyond the two final fields.
 */
package app.itinerary.job;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.camera.core.impl.b0_2;
import androidx.camera.core.impl.x0_2;
import androidx.camera.core.impl.y0_2;
import androidx.concurrent.futures.k_2;
import androidx.concurrent.futures.l_2;
import androidx.credentials.playservices.HiddenActivity;
import androidx.lifecycle.LifecycleOwner;

import app.cosmos.util.AppUtils2;
import app.config.defaults.AppConfig;
import app.dispatch.LifecycleHelper;
import app.dispatch.TaskHolder;
import app.events.ActionDispatcher;
import app.guide.article.MapDataTask;
import app.guide.ui.ChangeObserver;
import app.guide.utils.GuideUtilsKt;
import app.guides.Updatable;
import travel.TravelUtils;
import app.location2.BaseFragment;
import app.pending.ActivityResult;
import app.pending.ActivityResultCallback;
import app.priority.PriorityMapping;
import app.refresh2.RefreshCallback;
import app.running.RunningState;
import app.startup.SplashInitTask;
import app.tasks.AppUtils;
import app.tasks.DispatchAdapter;
import androidx.work.ExistingWorkPolicy;
import app.ui.InsetsListener;
import androidx.core.view.WindowInsetsCompat;

import backend.TransportBackend;

import binding.BindingListener;

import builders.DeleteTaskFactory;

import camera.OutputSurface;
import camera.SurfaceFuture;

import captions.CaptionUtils;

import chunks.ChunkBuffer;
import chunks.ChunkInfo;
import chunks.EncodedChunk;

import collect.ImmutableCollections;
import collect.ImmutableList;
import collect.ImmutableListBuilder;

import com.globus.cosmos.guides.R;
import com.google.android.gms.internal.firebase_auth_api.a_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.encoders.EncodingException;
import com.velbevik.view.itinerary.load.ItineraryLoadActivity;
import com.velbevik.view.itinerary.userreview.UserReviewFragment;
import com.velbevik.view.travel.notification.badge.BadgeNotificationPermissionViewFragment;
import com.velbevik.view.travel.segment.TripCreateFragment;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.SyncUserReviewWorker;

import extractor.PayloadReader;

import functions.ResultCallback;

import androidx.core.graphics.Insets;

import insets.InsetsDispatcher;
import insets.InsetsEntry;

import logging.LogUtils;

import media.ByteStream;
import media.SampleConsumer;

import metrics.ClientMetrics;
import metrics.DropReason;

import requests.LogRequest;
import requests.LogResponse;

import runtime.DeliveryContext;

import scheduling.Uploader;
import scheduling.WorkInitializer;

import androidx.media3.common.TrackGroup;

import storage.CleanableStore;
import storage.EventStore;
import storage.MetricsSource;

import synchronization.GuardedAction;

import tracks.SelectionParameters;
import tracks.TrackInfoFactory;
import tracks.TrackOption;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class TaskDispatcher implements x0_2, InsetsListener, BindingListener, TrackInfoFactory,
        RefreshCallback, OnSuccessListener, SampleConsumer, ActivityResultCallback,
        RunningState, l_2, GuardedAction, Updatable, SwipeRefreshLayout.OnRefreshListener {

    /** Selects which of the callbacks below this instance acts as. */
    public final int kind;
    /**
     * The object every callback acts on; its expected type depends on which method is called and
     * on kind.
     */
    public final Object target;

    public TaskDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        InsetsDispatcher dispatcher = (InsetsDispatcher) target;
        ArrayList<InsetsEntry> listeners = dispatcher.listeners;
        // Insets.max takes, side by side, the larger of the two masked inset types. The first
        // value uses currently visible insets and the second ignores visibility, so it stays
        // steady while bars hide.
        Insets instance = Insets.max(insets.getInsets(519), insets.getInsets(64));
        Insets instance2 = Insets.max(insets.getInsetsIgnoringVisibility(519),
                insets.getInsetsIgnoringVisibility(64));

        // When both combined values equal the stored ones, nothing is written and no entry is
        // visited. Either change replaces both stored values together, and the entries are then
        // walked from last to first.
        if (!instance.equals(dispatcher.insets) || !instance2.equals(dispatcher.stableInsets)) {
            dispatcher.insets = instance;
            dispatcher.stableInsets = instance2;
            for (int i = listeners.size() - 1; i >= 0; i--) {
                ArrayList bounds = ((InsetsEntry) listeners.get(i)).callbacks;
                int last = bounds.size() - 1;
                if (last >= 0) {
                    throw a_2.g(last, bounds);
                }
            }
        }
        return insets;
    }

    /**
     * Builds one TrackOption per track in the group, in track order, pairing track i with
     * supports[i]. The supports array therefore needs at least trackGroup.length entries; an empty
     * group gives an empty list.
     */
    @Override
    public ImmutableCollections buildChildSources(int rendererIndex, TrackGroup trackGroup, int[] supports) {
        SelectionParameters parameters = (SelectionParameters) target;
        ImmutableListBuilder listBuilder = ImmutableCollections.builder();
        for (int index = 0; index < trackGroup.length; index++) {
            listBuilder.add(new TrackOption(rendererIndex, trackGroup, index, parameters, supports[index]));
        }
        return listBuilder.build();
    }

    @Override
    public void accept(Object obj) {
        // Kind 14 encodes a chunk and may emit it; any other kind just collects the ChunkInfo into
        // an ImmutableListBuilder target.
        switch (kind) {
            case 14:
                ChunkBuffer buffer = (ChunkBuffer) target;
                ChunkInfo chunkInfo = (ChunkInfo) obj;
                long timeUs = chunkInfo.timeUs;
                byte[] data = AppConfig.encode(chunkInfo.entries, chunkInfo.durationUs);
                EncodedChunk chunk = new EncodedChunk(data, timeUs);
                // The encoded chunk is stored before the time check, so even chunks that are held
                // back stay in buffer.chunks.
                buffer.chunks.add(chunk);
                long startTimeUs = buffer.outputStartTimeUs;
                // When outputStartTimeUs holds this fixed value, every chunk is output. Otherwise
                // a chunk stamped earlier than that time returns here without output; for example,
                // with a start of 5000 a chunk at 4000 is kept but not output, while one at 5000
                // is.
                if (startTimeUs != -9223372036854775807L) {
                    if (chunkInfo.timeUs < startTimeUs) {
                        return;
                    }
                }
                buffer.output(chunk);
                break;
            default:
                ((ImmutableListBuilder) target).add((ChunkInfo) obj);
                break;
        }
    }

    @Override
    public void onResult(Object obj) {
        // Kind 16 retries the BaseFragment target. Every other kind refreshes the permission
        // fragment's visibility. In both branches the ActivityResult itself is not read.
        switch (kind) {
            case 16:
                BaseFragment baseFragment = (BaseFragment) target;
                ActivityResult activityResult = (ActivityResult) obj;
                baseFragment.onRetry();
                break;
            default:
                BadgeNotificationPermissionViewFragment permissionFragment = (BadgeNotificationPermissionViewFragment) target;
                ActivityResult result = (ActivityResult) obj;
                permissionFragment.updateVisibility();
                break;
        }
    }

    /**
     * Takes the closeable that imageSource.b() returns and closes it; a null result is skipped. An
     * IllegalStateException from this work is swallowed. Any other throwable, including the target
     * cast failing, goes out unchecked through sneakyThrow.
     */
    @Override
    public void c(y0_2 imageSource) {
        try {
            ((LifecycleHelper) target).getClass();
            try {
                AutoCloseable closeable = imageSource.b();
                if (closeable != null) {
                    AppUtils2.checkMainThread();
                    Objects.toString(closeable);
                    int sdkInt = Build.VERSION.SDK_INT;
                    closeable.close();
                }
            } catch (IllegalStateException ignored) {
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Shows the clipboard-copied toast on the activity of the TripCreateFragment held as the
     * MapDataTask's host.
     */
    @Override
    public void update() {
        TripCreateFragment tripCreateFragment = (TripCreateFragment) ((MapDataTask) target).host;
        TravelUtils.showToastResource(R.string.Email_has_been_copied_to_your_clipboard,
                tripCreateFragment.getActivity(), 0);
    }

    /**
     * Sends the gzip-compressed JSON LogRequest in taskHolder as a POST to taskHolder.url. It
     * returns a b0_2 built from the status code, a redirect URL or null, and a wait time in
     * milliseconds. Failures to connect or send become status codes instead of exceptions.
     * Failures after the body is sent, while reading the response, still throw IOException.
     */
    public b0_2 postRequest(TaskHolder taskHolder) throws IOException {
        TransportBackend cctTransportBackend = (TransportBackend) target;
        URL url = (URL) taskHolder.url;
        if (Log.isLoggable(LogUtils.getTag("CctTransportBackend"), 4)) {
            String.format("Making request to: %s", url);
        }

        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30000 ms, which is 30 seconds, while the read timeout
        // comes from the backend.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(cctTransportBackend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed here, so a 301, 302 or 307 reaches the status checks below
        // and its Location goes back to the caller.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) taskHolder.apiKey;
        // The API key header is sent only when the holder carries a non-null key.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }

        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                // The body is written through gzip, matching the Content-Encoding header set
                // above. Each stream is closed on both the success and the failure path, and an
                // error raised while closing is added as suppressed to the original one.
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                try {
                    cctTransportBackend.dataEncoder.encode((LogRequest) taskHolder.request,
                            new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
                } catch (Throwable error) {
                    try {
                        gZIPOutputStream.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
                gZIPOutputStream.close();
            } catch (Throwable error) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException ignored) {
            LogUtils.getTag("CctTransportBackend");
            // An unreachable server or an unresolved host is reported as status 500, with no
            // redirect and a wait of 0.
            return new b0_2(500, null, 0L);
        } catch (EncodingException | IOException unused2) {
            LogUtils.getTag("CctTransportBackend");
            // A request that fails to encode, or an I/O error while sending, is reported as status
            // 400.
            return new b0_2(400, null, 0L);
        }

        int code = httpURLConnection.getResponseCode();
        if (Log.isLoggable(LogUtils.getTag("CctTransportBackend"), 4)) {
            String.format("Status Code: %d", code);
        }
        LogUtils.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        LogUtils.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // For a redirect the Location header becomes the URL in the result. That header must be
        // present, or constructing the URL throws.
        if (code == 302 || code == 301 || code == 307) {
            String headerField = httpURLConnection.getHeaderField("Location");
            return new b0_2(code, new URL(headerField), 0L);
        }
        // Any other status that is not 200 is returned as is, with no body read.
        if (code != 200) {
            return new b0_2(code, null, 0L);
        }

        InputStream inputStream = httpURLConnection.getInputStream();
        b0_2 response;
        try {
            // The response is unwrapped from gzip only when the server says it is gzip-encoded;
            // otherwise the raw stream is parsed.
            InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                    ? new GZIPInputStream(inputStream) : inputStream;
            try {
                // On 200 the JSON body is parsed, and only its waitMillis field is carried into
                // the result.
                response = new b0_2(code, null,
                        LogResponse.fromJson(new BufferedReader(new InputStreamReader(gZIPInputStream))).waitMillis
                );
            } catch (Throwable e) {
                if (gZIPInputStream != null) {
                    try {
                        gZIPInputStream.close();
                    } catch (Throwable e2) {
                        e.addSuppressed(e2);
                    }
                }
                throw e;
            }
            if (gZIPInputStream != null) {
                gZIPInputStream.close();
            }
        } catch (Throwable error) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
            }
            throw error;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        return response;
    }

    @Override
    public Object execute() {
        // Each kind runs its database work inside one transaction. setTransactionSuccessful is
        // reached only when every statement succeeds, so an exception rolls the whole step back.
        switch (kind) {
            case 24: {
                EventStore store = (EventStore) ((Uploader) target).eventStore;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    // Kind 24 empties the dropped-event counters and records the current clock
                    // time as the last metrics upload, both in the same transaction, so they
                    // commit or roll back together.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" +
                            store.clock.getTime()).execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            case 25: {
                EventStore store = (EventStore) (MetricsSource) target;
                store.getClass();
                int initialValue = ClientMetrics.INITIAL_VALUE;
                // The metrics builder: a_3 the time window, b the per-source entries, c the global
                // metrics, d the app namespace.
                j7.o_2 builder = new j7.o_2();
                builder.a_3 = null;
                builder.b = new ArrayList<>();
                builder.c = null;
                builder.d = "";
                HashMap map = new HashMap<>();
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                com.google.android.datatransport.runtime.firebase.transport.ClientMetrics metrics;
                try {
                    // Kind 25 reads every dropped-event row (source, reason, count) and hands the
                    // cursor to a DispatchAdapter of kind 13, together with the empty map and
                    // builder above. Whatever that adapter returns is the result.
                    metrics = (com.google.android.datatransport.runtime.firebase.transport.ClientMetrics) EventStore.tryWithCursor(database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]),
                            new DispatchAdapter(store, map, builder, 13));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return metrics;
            }
            case 26: {
                EventStore store = (EventStore) (CleanableStore) target;
                // Kind 26: the cutoff is now minus the maximum age. For example, now = 1,000,000
                // ms and maxAgeMs = 600,000 give 400,000, so only events stamped before 400,000
                // are affected.
                long cutoff = store.clock.getTime() - store.config.maxAgeMs;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                int delete;
                try {
                    String[] strArr = new String[]{String.valueOf(cutoff)};
                    // Old events are counted per transport and recorded as dropped with
                    // MESSAGE_TOO_OLD before they are deleted. Both steps share the same cutoff
                    // and transaction, so the counts match the rows that are removed.
                    Cursor rawQuery = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", strArr);
                    try {
                        while (rawQuery.moveToNext()) {
                            store.recordDroppedEvents(rawQuery.getInt(0), DropReason.MESSAGE_TOO_OLD, rawQuery.getString(1));
                        }
                    } finally {
                        rawQuery.close();
                    }
                    delete = database.delete("events", "timestamp_ms < ?", strArr);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Returns the number of deleted event rows, which is 0 when none are older than
                // the cutoff.
                return delete;
            }
            default: {
                WorkInitializer initializer = (WorkInitializer) target;
                SQLiteDatabase database = ((EventStore) initializer.store).getDatabase();
                database.beginTransaction();
                ArrayList arrayList;
                try {
                    // Default kind: finds each transport context that still has at least one
                    // event, with duplicates removed by distinct, and rebuilds it as a
                    // DeliveryContext.
                    final Cursor rawQuery = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                    try {
                        arrayList = new ArrayList<>();
                        while (rawQuery.moveToNext()) {
                            DeleteTaskFactory builder = DeliveryContext.builder();
                            builder.setBackendName(rawQuery.getString(1));
                            builder.priority = PriorityMapping.valueToPriority(rawQuery.getInt(2));
                            String string = rawQuery.getString(3);
                            // Stored extras are Base64 text; a null column stays null rather than
                            // becoming an empty array.
                            builder.extras = string == null ? null : Base64.decode(string, 0);
                            arrayList.add(builder.build());
                        }
                    } finally {
                        rawQuery.close();
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Scheduling happens only after the transaction has ended, so the scheduler runs
                // outside the database lock. With no pending events the list is empty and nothing
                // is scheduled.
                int size = arrayList.size();
                int index = 0;
                while (index < size) {
                    Object item = arrayList.get(index);
                    index++;
                    DeliveryContext deliveryContext = (DeliveryContext) item;
                    initializer.scheduler.schedule(deliveryContext, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public void scheduleAlarm(long timeUs, ByteStream data) {
        // Passes the time and caption bytes to CaptionUtils.consume along with the PayloadReader's
        // outputs.
        CaptionUtils.consume(timeUs, data, ((PayloadReader) target).outputs);
    }

    /**
     * Reports running while the related fragment is available. Kinds 20 and 21 check the
     * SplashInitTask's fragment; every other kind checks the TripCreateFragment held by an
     * ActionDispatcher target.
     */
    @Override
    public boolean isRunning() {
        boolean unavailable;
        switch (kind) {
            case 20:
                unavailable = GuideUtilsKt.isFragmentUnavailable(((SplashInitTask) target).fragment);
                break;
            case 21:
                unavailable = GuideUtilsKt.isFragmentUnavailable(((SplashInitTask) target).fragment);
                break;
            default:
                unavailable = GuideUtilsKt.isFragmentUnavailable((TripCreateFragment) ((ActionDispatcher) target).target);
                break;
        }
        return !unavailable;
    }

    /** A pull on the served refresh layout runs the same refresh. */
    @Override
    public void onRefresh() {
        onRefreshComplete();
    }

    @Override
    public void onRefreshComplete() {
        switch (kind) {
            // Kind 8 reloads the itinerary repository of an ItineraryLoadActivity target. Every
            // other kind expects a UserReviewFragment.
            case 8:
                int loadMode = ItineraryLoadActivity.REQUEST_CODE;
                ((ItineraryLoadActivity) target).itineraryViewModel.refreshRepository();
                break;
            default:
                UserReviewFragment fragment = (UserReviewFragment) target;
                ChangeObserver changeObserver = fragment.observer;
                LifecycleOwner lifecycleOwner = fragment.getViewLifecycleOwner();
                Context requireContext = fragment.getContext();
                // Enqueues a SyncUserReviewWorker with ExistingWorkPolicy.KEEP and observes that
                // work's status with the fragment's observer. The observer is tied to the view
                // lifecycle owner, so it stops when the fragment's view is destroyed.
                androidx.work.WorkManager.getInstance(requireContext)
                        .getWorkInfoByIdLiveData(BaseWorker.enqueueWork(2014, true, "",
                                SyncUserReviewWorker.class, null, ExistingWorkPolicy.KEEP, requireContext).getId())
                        .observe(lifecycleOwner, changeObserver);
                break;
        }
    }

    /**
     * Stores the given completer on the target so the target can finish the future later, and
     * returns a fixed label. Kind 22 fills SurfaceFuture.completer; any other kind fills
     * OutputSurface.closeCompleter.
     */
    @Override
    public Object n(k_2 completer) {
        switch (kind) {
            case 22:
                ((SurfaceFuture) target).completer = completer;
                return "SettableFuture hashCode: " + ((SurfaceFuture) target).hashCode();
            default:
                ((OutputSurface) target).closeCompleter = completer;
                return "SurfaceOutputImpl close future complete";
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Every kind, listed or default, forwards the result unchanged to the ResultCallback
        // target.
        switch (kind) {
            case 10: {
                ResultCallback callback = (ResultCallback) target;
                int flags = HiddenActivity.c;
                callback.invoke(obj);
                break;
            }
            case 11: {
                ResultCallback callback = (ResultCallback) target;
                int flags = HiddenActivity.c;
                callback.invoke(obj);
                break;
            }
            case 12: {
                ResultCallback callback = (ResultCallback) target;
                int flags = HiddenActivity.c;
                callback.invoke(obj);
                break;
            }
            default: {
                ResultCallback callback = (ResultCallback) target;
                int flags = HiddenActivity.c;
                callback.invoke(obj);
                break;
            }
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure removes this cast at run time, so the throwable leaves as is without being
        // declared. The RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
