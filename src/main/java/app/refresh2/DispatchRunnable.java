/*
 * Runs one of many unrelated deferred actions, chosen by an integer kind, so a single Runnable
 * type can be posted for many jobs. These include swipe-refresh resets, view swaps,
 * augmented-reality marker loading, camera binding and state changes, player messages, resource
 * and session teardown, emoji font loading and load-request delivery. Each constructor fixes kind
 * and target, and run() casts target to the type its kind expects, so a mismatched pair fails with
 * a ClassCastException only when it runs. Any kind without a case falls to the default branch,
 * which treats the target as a map fragment and shows an error dialog.
 */
package app.refresh2;

import app.ui.PreferenceStore;

import app.tasks.DispatchAdapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.hardware.camera2.CameraDevice;
import android.os.Trace;
import android.widget.FrameLayout;

import androidx.lifecycle.z0_2;
import androidx.media3.session.MediaSessionService;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshState;

import com.globus.cosmos.guides.R;
import com.velbevik.ar.AugmentedRealityActivity;
import com.velbevik.ar.BaseAugmentedActivity;

import app.util2.FontCache;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import app.poi3.Poi;
import app.poi3.SubjectItem;

import mediautil.Constants;
import mediautil.DelayedTask;
import mediautil.HandlerWrapper;
import mediautil.MediaLog;

import geo.GeoPoint;

import org.maplibre.android.snapshotter.MapSnapshotter;

import jobs.JobState;

import player.AudioNoisyReceiver;
import player.ListenerEvent;
import player.PlayerError;
import player.PlayerImpl;
import player.PlayerInternal;
import player.PlayerMessage;

import resources.ManagerTask;
import resources.ResourceManager;
import resources.ResourceRequest;
import resources.ResourceSession;
import resources.ResourceTask;

import tracking.TrackingSession;
import tracking.TrackingState;

import session.SessionConnector;
import session.SessionServiceConnection;

import binding.SwapViewHolder;

import swap.SwapListener;
import swap.SwapTarget;

import camera.NavigationDrawer;
import camera.DrawerState;
import camera.RequestQueue;
import camera.ReopenTask;
import camera.CaptureSession;

import emoji.FontRequestLoader;

import fontrequest.FontInfo;
import trace.TraceHelper;
import typeface.TypefaceFactory;
import tracing.Tracer;

import app.guide.store.TripDatabase;
import app.travel.helpers.TripHelpers;
import app.dispatch.HeaderViews;
import app.dispatch.ResultCallback;
import app.helpers2.TravelUtils;
import app.delegate.PoiHelper;
import markers.MarkerStore;
import config.ConfigUtils;
import icons.IconLoader;
import fragments.FragmentUtils;
import availability.AvailabilityRelay;
import checks.Checks;
import loading.LoadListener;
import loading.LoadRequest;
import loading.LoadTask;
import app.dialogs3.AlertDialogFragment;
import app.itinerary5.TripOrderDialog;
import app.itinerary.action.ObjectHolder;
import wrappers.ViewWrapper;
import journal.JournalMapFragment;
import app.map.offline.BaseMapFragment;
import marker.Measurement;

/**
 * Both fields are final, so a given runnable performs the same action on the same object every
 * time it runs and can be posted repeatedly.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Picks the switch branch in run(); 0 to 28 have their own cases, and every other value,
     * negative ones included, reaches the default branch.
     */
    public final int kind;
    /**
     * The object the action works on; its required runtime type depends on kind, and for kind 9 it
     * is the message rather than the player.
     */
    public final Object target;

    /**
     * Nothing checks here that obj matches the type kind needs; the pairing is verified only by
     * the cast inside run().
     */
    public DispatchRunnable(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Only the snapshotter is kept, as the target of kind 24; the tag argument is not stored.
     */
    public DispatchRunnable(MapSnapshotter snapshotter, String tag) {
        this.kind = 24;
        this.target = snapshotter;
    }

    /**
     * Only the message is kept, as the target of kind 9; the message carries its own handler
     * target, so the player argument is not stored.
     */
    public DispatchRunnable(PlayerInternal internal, PlayerMessage message) {
        this.kind = 9;
        this.target = message;
    }

    /**
     * Fetches the emoji font, builds a typeface and metadata from it, and passes the result to the
     * loader's callback under loader.lock. Success and every throwable alike end with
     * loader.cleanup(), and failures go to onFailed instead of onLoaded.
     */
    private void loadEmojiFont() {
        FontRequestLoader loader = (FontRequestLoader) this.target;
        // Returns before any fetching when no callback is registered, so nothing is loaded for
        // nobody.
        synchronized (loader.lock) {
            if (loader.callback == null) {
                return;
            }
        }
        try {
            FontInfo fontInfo = loader.fetchFont();
            int resultCode = fontInfo.resultCode;
            if (resultCode == 2) {
                synchronized (loader.lock) {
                }
            }
            // Every nonzero code, 2 included, ends in this exception, which the outer catch
            // reports through onFailed.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            HeaderViews metadata;
            try {
                Method traceMethod = TraceHelper.traceMethod;
                // The outer section wraps typeface and metadata creation and is closed in the
                // finally below, so a throw part-way leaves no open trace section.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = loader.context;
                FontInfo[] fonts = new FontInfo[]{fontInfo};
                Tracer.begin("TypefaceCompat.createFromFontInfo");
                Typeface typeface;
                try {
                    // Builds the typeface from the single fetched font, passing 0 as the third
                    // argument; Tracer.end in the finally pairs with the begin above even if this
                    // throws.
                    typeface = TypefaceFactory.IMPL.create(context, fonts, 0);
                } finally {
                    Tracer.end();
                }
                // Both the memory-mapped font file and the typeface are required: the metadata is
                // read from the buffer and paired with the typeface, so a null from either aborts
                // with an exception.
                MappedByteBuffer buffer = TravelUtils.mapFile(loader.context, fontInfo.uri);
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadata = new HeaderViews(typeface, PoiHelper.readMetadata(buffer));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            // The callback is read again under the lock instead of reusing the early check, since
            // it may have been cleared while the font was loading.
            synchronized (loader.lock) {
                TripHelpers callback = loader.callback;
                if (callback != null) {
                    callback.onLoaded(metadata);
                }
            }
            loader.cleanup();
        } catch (Throwable throwable) {
            // Reached by a nonzero result, an unopenable file or any other throwable from the
            // steps above; the failure is reported at most once, and only if a callback is still
            // set.
            synchronized (loader.lock) {
                TripHelpers callback = loader.callback;
                if (callback != null) {
                    callback.onFailed(throwable);
                }
            }
            loader.cleanup();
        }
    }

    @Override
    public final void run() {
        // Exactly one branch runs per call, and each case returns right after its action.
        switch(this.kind) {
            case 0: {
                // Kind 0 puts the layout back into its resting state, the same reset the animation
                // listener applies when an animation ends while the layout is not refreshing.
                SwipeRefreshState.reset((SwipeRefreshLayout)this.target);
                return;
            }
            case 1: {
                // Kind 1 tells the holder's listener about a swap from fromView to toView, passing
                // true; with no listener set it does nothing.
                SwapViewHolder holder = (SwapViewHolder)this.target;
                SwapListener listener = (SwapListener)holder.listener;
                if(listener != null) {
                    listener.onSwap((SwapTarget)(FrameLayout)holder.fromView, ((FrameLayout)holder.toView), true);
                }
                return;
            }
            case 2: {
                // Kind 2 rebuilds the augmented-reality markers. It stops early if the activity is
                // finishing, and the same check is repeated inside the cursor loop and again
                // before publishing.
                AugmentedRealityActivity activity = (AugmentedRealityActivity)this.target;
                if(activity.isFinishing()) {
                    return;
                }
                try {
                    // Markers are gathered in this local list and added to the shared MarkerStore
                    // list only at the end, so an interrupted run leaves the store empty rather
                    // than half filled.
                    ArrayList list = new ArrayList();
                    ArrayList markers = MarkerStore.markers;
                    // The shared list is cleared even when no location is known, so markers from
                    // an earlier run do not survive this one.
                    if(markers != null) {
                        markers.clear();
                    }
                    if(activity.location != null) {
                        TripDatabase db = activity.getDb();
                        PreferenceStore prefs = ConfigUtils.getPreferenceStore(activity.getApplicationContext());
                        // A stored value of -1 means no subject has been chosen, and -1 is also
                        // the default when the key is missing.
                        int subject = prefs.getInt(-1, "com.velbevik.pref.key.ar.subject");
                        if(subject == -1) {
                            // Falls back to the first subject found for the guide; a null cursor,
                            // an empty cursor or an exception from the query all leave -1.
                            int storedSubject = -1;
                            try {
                                Cursor subjectCursor = SubjectItem.querySubjectsForGuide(db);
                                if(subjectCursor != null) {
                                    int firstSubject = -1;
                                    try {
                                        if(subjectCursor.moveToFirst()) {
                                            firstSubject = com.bumptech.glide.d_2.getInt("ZSUBJECT_ZIDMTRIP", subjectCursor);
                                        }
                                    }
                                    catch(Throwable throwable) {
                                        // Closes the cursor before rethrowing and attaches any
                                        // close failure as suppressed, the same handling
                                        // try-with-resources gives.
                                        try {
                                            subjectCursor.close();
                                        }
                                        catch(Throwable closeError) {
                                            throwable.addSuppressed(closeError);
                                        }
                                        throw throwable;
                                    }
                                    subjectCursor.close();
                                    storedSubject = firstSubject;
                                }
                            }
                            catch(Exception ignored) {
                            }
                            // The chosen value is saved; if it is -1, the next run performs this
                            // lookup again.
                            ConfigUtils.getPreferenceStore(activity.getApplicationContext()).putInt(storedSubject, "com.velbevik.pref.key.ar.subject");
                            subject = storedSubject;
                        }
                        // Queries points near the activity's current location within
                        // activity.radius for the chosen subject, which may still be -1.
                        Cursor cursor = Poi.queryNearby(subject, new GeoPoint(activity.location), activity.radius, db);
                        try {
                            Context context = activity.getApplicationContext();
                            // The loop ends when rows run out, when the cursor is null or as soon
                            // as the activity starts finishing.
                            while(cursor != null && cursor.moveToNext() && !activity.isFinishing()) {
                                // A point that fails to convert or to load its icon is skipped,
                                // and the remaining rows still load.
                                try {
                                    Poi poi = Poi.fromCursor(cursor, db);
                                    // Icons are cached under a hash of symbol and main colour, so
                                    // points sharing both load the bitmap only once per activity
                                    // cache.
                                    int iconId = java.util.Objects.hash(poi.symbol, poi.mainColor);
                                    Bitmap bitmap = (Bitmap)activity.iconCache.get(iconId);
                                    if(bitmap == null) {
                                        bitmap = AugmentedRealityActivity.toBitmap(IconLoader.loadIcon(poi.symbol, poi.mainColor, null, context));
                                        activity.iconCache.put(iconId, bitmap);
                                    }
                                    // Each marker carries the point's name, coordinates and icon
                                    // with the Caption2 text style; the Poi itself and the current
                                    // location are attached next.
                                    Measurement measurement = new Measurement(poi.name, poi.latitude, poi.longitude, bitmap, FontCache.forStyle(R.style.Caption2, context));
                                    measurement.poi = poi;
                                    measurement.setLocation(activity.location);
                                    list.add(measurement);
                                }
                                catch(Exception ignored) {
                                }
                            }
                            // Publishing is skipped if the activity began finishing during the
                            // loop, leaving the cleared store empty.
                            if(!activity.isFinishing()) {
                                MarkerStore.markers.addAll(list);
                            }
                        }
                        catch(Throwable throwable) {
                            // On failure the cursor is closed and the error rethrown; an Exception
                            // is then swallowed by the outer catch, so kind 2 ends quietly.
                            if(cursor != null) {
                                try {
                                    cursor.close();
                                }
                                catch(Throwable closeError) {
                                    throwable.addSuppressed(closeError);
                                }
                            }
                            throw throwable;
                        }
                        if(cursor != null) {
                            cursor.close();
                        }
                    }
                }
                catch(Exception ignored) {
                }
                return;
            }
            case 3: {
                // Kind 3 binds whatever cameraFuture.get() returns; an exception from either call
                // is ignored, and nothing else is tried.
                BaseAugmentedActivity activity = (BaseAugmentedActivity)this.target;
                try {
                    activity.bindCamera((q0.d_2)activity.cameraFuture.get());
                }
                catch(Exception ignored) {
                }
                return;
            }
            case 4: {
                TripOrderDialog dialog = (TripOrderDialog)this.target;
                // After the pager's list is submitted it turns to the trip's current day, skipped
                // once the fragment is unavailable.
                if(!FragmentUtils.isUnavailable(dialog)) {
                    dialog.scrollToDay(dialog.trip);
                }
                return;
            }
            case 5: {
                ((DispatchAdapter)this.target).cancelPending();
                return;
            }
            case 6: {
                // Kind 6. holder.target is the Context that registered the receiver in
                // holder.extra.
                ObjectHolder holder = (ObjectHolder)this.target;
                ((Context)holder.target).unregisterReceiver((AudioNoisyReceiver)holder.extra);
                return;
            }
            case 7: {
                // Kind 7 acts only while the receiver's registration is active, so a delivery
                // arriving after kind 6 has unregistered it leaves the player's play-when-ready
                // state alone.
                AudioNoisyReceiver receiver = (AudioNoisyReceiver)this.target;
                if(receiver.registration.active) {
                    receiver.listener.player.updatePlayWhenReady(3, false);
                }
                return;
            }
            case 8: {
                // Kind 8 generates a new audio session id, stores it in holder.a and posts a
                // DelayedTask carrying it to the handler held in holder.c, so the id is applied on
                // that handler's thread.
                PlayerImpl player = (PlayerImpl)this.target;
                androidx.camera.core.impl.e_2 holder = player.sessionIdHolder;
                Context context = player.context;
                int apiLevel = Constants.apiLevel;
                Integer sessionId = (Integer)(holder.a = TripHelpers.getAudioManager(context).generateAudioSessionId());
                ((HandlerWrapper)holder.c).post(new DelayedTask(holder, sessionId, 0));
                return;
            }
            case 9: {
                // Kind 9 delivers a player message on the current thread; markAsProcessed(true) is
                // in a finally, so the message is marked processed whether or not handleMessage
                // throws.
                PlayerMessage message = (PlayerMessage)this.target;
                try {
                    synchronized(message) {
                    }
                    try {
                        message.target.handleMessage(message.type, message.payload);
                        return;
                    }
                    finally {
                        message.markAsProcessed(true);
                    }
                }
                catch(PlayerError error) {
                    // A PlayerError from the handler is logged and rethrown unchecked; by this
                    // point the message has already been marked processed.
                    MediaLog.error("Unexpected error delivering message on external thread.", error);
                    throw new RuntimeException(error);
                }
            }
            case 10: {
                // Kind 10 sends event 1028 stamped with the current event time before releasing
                // the listener set, so the listeners still receive that last event.
                ViewWrapper wrapper = (ViewWrapper)this.target;
                wrapper.sendEvent(wrapper.currentEventTime(), 1028, new ListenerEvent(25));
                wrapper.listeners.release();
                return;
            }
            case 11: {
                // Kind 11 detaches a request: a pending call whose job is neither cancelled nor
                // completed is cancelled, and the callback is dropped in every case so no later
                // result reaches it.
                ResourceRequest request = (ResourceRequest)this.target;
                ResultCallback pendingCall = request.pendingCall;
                if(pendingCall != null) {
                    JobState job = (JobState)pendingCall.job;
                    if(!job.cancelled && !job.completed) {
                        pendingCall.cancel();
                    }
                }
                request.callback = null;
                return;
            }
            case 12: {
                ((ResourceTask)this.target).execute();
                return;
            }
            case 13: {
                // Kind 13 does not do the manager's work inline; it submits a new ManagerTask of
                // kind 1 to the manager's executor.
                ResourceManager manager = ((ResourceSession)this.target).manager;
                manager.executor.execute(new ManagerTask(manager, 1));
                return;
            }
            case 14: {
                TrackingSession session = (TrackingSession)this.target;
                // Kind 14 marks the tracking state expired once idleMillis reaches 300000 ms (five
                // minutes) and restarts the idle count at 0; an idle time of 299999 changes
                // nothing.
                if(session.idleMillis >= 300000L) {
                    ((TrackingState)session.stateHolder.state).expired = true;
                    session.idleMillis = 0L;
                }
                return;
            }
            case 15: {
                // Kind 15 unbinds an existing connection and nulls it, so a second run does not
                // unbind again; pending entries are cleared either way.
                SessionConnector connector = (SessionConnector)this.target;
                SessionServiceConnection connection = connector.connection;
                if(connection != null) {
                    connector.context.unbindService(connection);
                    connector.connection = null;
                }
                connector.pending.entries.clear();
                return;
            }
            case 16: {
                // media3 keeps the service's lock private: the empty hold on it that stood here
                // (it only waited for the lock to be free) is left out.
                MediaSessionService mediaSessionService = (MediaSessionService)this.target;
                return;
            }
            case 17: {
                ((androidx.camera.core.impl.g1_2)this.target).release();
                return;
            }
            case 18: {
                ((JournalMapFragment)this.target).showProgress(false);
                return;
            }
            case 19: {
                // Kind 19 ends an open-config-and-close sequence: both pending flags are cleared
                // first, and then the drawer's state ordinal picks the next step.
                NavigationDrawer drawer = (NavigationDrawer)this.target;
                drawer.configAndClosePending = false;
                drawer.closePending = false;
                drawer.log("OpenCameraConfigAndClose is done, state: " + drawer.state);
                int ordinal = drawer.state.ordinal();
                // Ordinals 1 and 4 finish closing, which requires that no configs are pending.
                // Ordinal 6 reports a nonzero error code or retries opening when the code is 0,
                // and any other state is only logged.
                if(ordinal != 1 && ordinal != 4) {
                    if(ordinal != 6) {
                        drawer.log("OpenCameraConfigAndClose finished while in state: " + drawer.state);
                    } else {
                        int errorCode = drawer.errorCode;
                        if(errorCode != 0) {
                            drawer.log("OpenCameraConfigAndClose in error: ".concat(NavigationDrawer.errorToString(errorCode)));
                            drawer.errorCallback.notifyError();
                        } else {
                            drawer.tryOpen(false);
                        }
                    }
                } else {
                    Checks.checkState(drawer.pendingConfigs.isEmpty(), null);
                    drawer.finishClosing();
                }
                return;
            }
            case 20: {
                ((CameraDevice)this.target).close();
                return;
            }
            case 21: {
                // Kind 21 does nothing while holder.b is true. Otherwise it requires the drawer to
                // be in a reopening state, then forces an open when the reopen task allows it or
                // tries a normal open, passing true either way.
                z0_2 holder = (z0_2)this.target;
                if(!holder.b) {
                    Checks.checkState(((ReopenTask)holder.d).drawer.state == DrawerState.REOPENING || ((ReopenTask)holder.d).drawer.state == DrawerState.REOPENING_QUIRK, null);
                    if(((ReopenTask)holder.d).canForceOpen()) {
                        ((ReopenTask)holder.d).drawer.tryForceOpen(true);
                    } else {
                        ((ReopenTask)holder.d).drawer.tryOpen(true);
                    }
                }
                return;
            }
            case 22: {
                // Kind 22 hands the whole pending list to process under queue.lock and clears it
                // in a finally, so entries are handed over once even if processing throws; an
                // empty list never reaches process.
                RequestQueue queue = (RequestQueue)this.target;
                synchronized(queue.lock) {
                    if(queue.pending.isEmpty()) {
                        return;
                    }
                    try {
                        queue.process(queue.pending);
                    }
                    finally {
                        queue.pending.clear();
                    }
                    return;
                }
            }
            case 23: {
                // Kind 23 tells each session in the set, in insertion order, that it has closed,
                // passing the session itself.
                for(CaptureSession session : (LinkedHashSet<CaptureSession>)this.target) {
                    session.onSessionClosed(session);
                }
                return;
            }
            case 24: {
                ((MapSnapshotter)this.target).getClass();
                return;
            }
            case 25: {
                ((AvailabilityRelay)this.target).callback.onCameraAccessPrioritiesChanged();
                return;
            }
            case 26: {
                loadEmojiFont();
                return;
            }
            case 27: {
                // Kind 27 delivers a result at most once: done guards against repeats, and the
                // request is removed from its owner's list and marked done even when no listener
                // is set.
                LoadRequest request = (LoadRequest)this.target;
                if(!request.done) {
                    LoadListener listener = request.listener;
                    if(listener != null) {
                        listener.onLoaded(request.result);
                    }
                    request.owner.requests.remove(request);
                    request.done = true;
                }
                return;
            }
            // Kind 28 completes the task with a null result.
            case 28: {
                ((LoadTask)this.target).complete(null);
                return;
            }
            default: {
                // Every kind without a case treats the target as a map fragment and, unless the
                // fragment is unavailable, shows an error dialog whose message ends in "(404)".
                androidx.fragment.app.Fragment fragment = (BaseMapFragment)this.target;
                if(!FragmentUtils.isUnavailable(fragment)) {
                    AlertDialogFragment.showWithData(R.string.zentatec_take_to_munch_time, fragment.getString(R.string.Whoops__),
                            fragment.getString(R.string.OK), fragment.getString(R.string.NO),
                            fragment.getString(R.string.An_error_has_occured__please_try_later) + "(404)", null,
                            fragment.getChildFragmentManager());
                }
            }
        }
    }
}
