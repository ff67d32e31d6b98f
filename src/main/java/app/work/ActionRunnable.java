/*
 * Packs one of many unrelated deferred actions into a single Runnable. The mode fixed at
 * construction picks the branch in run(), and four untyped slots carry that branch's arguments,
 * which are cast back to concrete types only when run() executes. The actions cover cancelling and
 * re-dispatching background work, Firestore and user-metadata calls, transport event scheduling,
 * surface and audio track release, media session connection and queue building, and forwarding
 * camera capture callbacks. Slot meaning depends on mode, so the constructor and mode a caller
 * picks must match what run() reads, or a ClassCastException appears only when the task runs,
 * possibly on another thread.
 */
package app.work;

import android.graphics.Bitmap;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.AudioTrack;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.Surface;

import androidx.camera.core.impl.g1_2;
import androidx.work.impl.WorkDatabase;

import app.audio.AudioEventListener;
import app.backends.TransportBackend;
import app.callbacks.ScheduleCallback;
import app.camera.PendingSurface;
import app.capture.CaptureCallbackAdapter;
import app.cct.BackendImpl;
import app.collect.ImmutableCollections;
import app.common.MediaEntry;
import app.compat.CompatSessionImpl;
import app.compat.MediaDescription2;
import app.compat.QueueItem;
import app.connect.ConnectTask;
import app.dispatch.HeaderViews;
import app.dispatch.WorkGenerationalId;
import app.media.Assertions;
import app.media.DelayedTask;
import app.media.FutureConsumer;
import app.media.MediaLog;
import app.playback.TrackConfig;
import app.query.CursorQuery;
import app.queue.QueueLoader;
import app.render.TextureHolder;
import app.scheduling.EventScheduler;
import app.sink.AudioReleaser;
import app.store.SqlSyncGuard;
import app.support.BinderStub;
import app.support.BindingFuture;
import app.support.ConnectionResult;
import app.support.ConnectionState;
import app.support.ControllerCallback;
import app.support.ControllerCallbackWrapper;
import app.support.ControllerInfo;
import app.support.LegacySessionStub;
import app.support.LocalControllerCallback;
import app.support.MediaConversions;
import app.support.PendingCommand;
import app.support.PendingConnection;
import app.support.PlayerCommands;
import app.support.PlayerTask;
import app.support.PlayerWrapper;
import app.support.SessionBinding;
import app.support.SessionConnector;
import app.support.SessionHandle;
import app.support.SessionImpl;
import app.support.SessionImplBase;
import app.support.SessionStub;
import app.sync.Signal;
import app.tasks.Configuration2;
import app.tasks.DispatchAdapter;
import app.transport.EventInternal;
import app.transport.TransportContext;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.Query;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch of run(): 14 and 15 forward camera callbacks, and any value without its
     * own case, such as 16 or a negative, falls to the capture-failed branch.
     */
    public final int mode;
    /**
     * The four slots hold arguments by position, not by type; the casts in each case of run() show
     * what that mode expects in first, second, third and fourth.
     */
    public final Object second;
    public final Object third;
    public final Object first;
    public final Object fourth;

    /**
     * Fixes mode 2 and routes the list into first, matching the order second, third, first, fourth
     * in which run() passes the slots to FirestoreClient.k.
     */
    public ActionRunnable(FirestoreClient firestoreClient, Query query, List list, TaskCompletionSource taskCompletionSource) {
        this.mode = 2;
        this.second = firestoreClient;
        this.third = query;
        this.first = list;
        this.fourth = taskCompletionSource;
    }

    /**
     * General form: each argument lands in the slot of the same name, so callers pass them in the
     * order the chosen mode's case reads them.
     */
    public ActionRunnable(Object first, Object second, Object third, Object fourth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Moves the list argument into first and shifts the other three into second, third and fourth;
     * modes 1 and 13 read a list from first, which this form fills.
     */
    public ActionRunnable(Object second, Object third, Object fourth, List list, int mode) {
        this.mode = mode;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.first = list;
    }

    /**
     * Fixes mode 7 and keeps the connector, name, extras and binding that run() later hands to a
     * ConnectTask.
     */
    public ActionRunnable(SessionConnector connector, SessionHandle handle, String name, Bundle extras, SessionBinding binding) {
        this.mode = 7;
        this.first = connector;
        this.second = name;
        this.third = extras;
        this.fourth = binding;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Loop index, used only by mode 9 while building the queue.
        int index = 0;
        switch (this.mode) {
            case 0:
                List list = (List) this.first;
                WorkGenerationalId workGenerationalId = (WorkGenerationalId) this.second;
                androidx.work.Configuration configuration2 = (androidx.work.Configuration) this.third;
                WorkDatabase workDatabase = (WorkDatabase) this.fourth;
                // Each scheduler cancels the finished work spec id before eligible work is read
                // and dispatched, so the cancel cannot undo a schedule made in the same pass.
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ((androidx.work.impl.Scheduler) it.next()).cancel(workGenerationalId.workSpecId);
                }
                Schedulers.dispatchToSchedulers(configuration2, workDatabase, list);
                return;
            case 1:
                // Passes the slots to UserMetadata.c in the order second, third, fourth, first.
                UserMetadata.c((UserMetadata) this.second, (String) this.third, (Map) this.fourth, (List) this.first);
                return;
            case 2:
                FirestoreClient.k((FirestoreClient) this.second, (Query) this.third, (List) this.first, (TaskCompletionSource) this.fourth);
                return;
            case 3:
                EventScheduler eventScheduler = (EventScheduler) this.first;
                TransportContext transportContext = (TransportContext) this.second;
                String backendName = transportContext.backendName;
                ScheduleCallback scheduleCallback = (ScheduleCallback) this.third;
                EventInternal event = (EventInternal) this.fourth;
                eventScheduler.getClass();
                Logger logger = EventScheduler.LOGGER;
                try {
                    // The backend is looked up by the context's backend name; a missing backend is
                    // logged and reported to the callback as an IllegalArgumentException, and
                    // nothing is run in the guard.
                    TransportBackend backend = eventScheduler.backendRegistry.get(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        scheduleCallback.onSchedule(new IllegalArgumentException(message));
                        return;
                    } else {
                        ((SqlSyncGuard) eventScheduler.guard).runCriticalSection(new DispatchAdapter(eventScheduler, transportContext, ((BackendImpl) backend).decorate(event), 10));
                        scheduleCallback.onSchedule(null);
                        return;
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    scheduleCallback.onSchedule(e);
                    return;
                }
            case 4:
                TextureHolder textureHolder = (TextureHolder) this.first;
                Surface surface = (Surface) this.second;
                ListenableFuture completer = (ListenableFuture) this.third;
                PendingSurface pendingSurface = (PendingSurface) this.fourth;
                int sdkInt = Build.VERSION.SDK_INT;
                DispatchAdapter listener = textureHolder.listener;
                // A null listener is skipped; otherwise it is released once and cleared, so a
                // later pass over the same holder does not release it again.
                if (listener != null) {
                    listener.release();
                    textureHolder.listener = null;
                }
                surface.release();
                // The holder's completer and pending surface are cleared only if they are still
                // the ones captured at construction, so a newer completer or surface installed
                // since then stays in place.
                if (textureHolder.completer == completer) {
                    textureHolder.completer = null;
                }
                if (textureHolder.pendingSurface == pendingSurface) {
                    textureHolder.pendingSurface = null;
                    return;
                }
                return;
            case 5:
                AudioTrack audioTrack = (AudioTrack) this.first;
                AudioEventListener audioListener = (AudioEventListener) this.second;
                Handler handler = (Handler) this.third;
                TrackConfig trackConfig = (TrackConfig) this.fourth;
                try {
                    // flush() drops data not yet played before the track is released.
                    audioTrack.flush();
                    audioTrack.release();
                    return;
                } finally {
                    // The listener is told by posting to its handler, and only while that
                    // handler's thread is alive, because a post to a looper that has quit does not
                    // run.
                    if (audioListener != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new DelayedTask(audioListener, trackConfig, 26));
                    }
                    // The shared release executor is shut down once no release is pending.
                    synchronized (AudioReleaser.releaseLock) {
                        // Example: with two releases pending, the first to finish brings the count
                        // to 1 and keeps the executor; the second brings it to 0, shuts the
                        // executor down and sets the field to null.
                        int remaining = AudioReleaser.pendingReleaseCount - 1;
                        AudioReleaser.pendingReleaseCount = remaining;
                        if (remaining == 0) {
                            AudioReleaser.releaseExecutor.shutdown();
                            AudioReleaser.releaseExecutor = null;
                        }
                    }
                }
            case 6:
                HeaderViews headerViews = (HeaderViews) this.first;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.second;
                PendingCommand pendingCommand = (PendingCommand) this.third;
                AtomicBoolean atomicBoolean2 = (AtomicBoolean) this.fourth;
                // The flag check and the resulting action both happen while headerViews.lock is
                // held: if atomicBoolean is false the command is dispatched, otherwise
                // atomicBoolean2 is set instead, and code holding the same lock cannot run between
                // the two.
                synchronized (headerViews.lock) {
                    if (!atomicBoolean.get()) {
                        headerViews.dispatch(pendingCommand);
                        return;
                    } else {
                        atomicBoolean2.set(true);
                        return;
                    }
                }
            case 7:
                SessionConnector sessionConnector = (SessionConnector) this.first;
                String name = (String) this.second;
                Bundle bundle = (Bundle) this.third;
                SessionBinding sessionBinding = (SessionBinding) this.fourth;
                // No connection work is done on the current thread; a ConnectTask is built and
                // queued on the connector's own executor.
                sessionConnector.executor.execute(new ConnectTask(sessionConnector, sessionBinding, name, bundle));
                return;
            case 8:
                SessionConnector sessionConnector2 = (SessionConnector) this.first;
                Future bindingFuture = (BindingFuture) this.second;
                PendingConnection pendingConnection = (PendingConnection) this.third;
                SessionHandle sessionHandle = (SessionHandle) this.fourth;
                sessionConnector2.getClass();
                try {
                    // A zero timeout makes get() return at once: a future that is not yet done
                    // throws TimeoutException, which is handled the same way as cancellation or
                    // failure.
                    SessionBinding sessionBinding2 = (SessionBinding) bindingFuture.get(0L, TimeUnit.MILLISECONDS);
                    // If the handle is active, the pending connection's key is set inactive on its
                    // target before the binding is attached.
                    if (sessionConnector2.isActive(sessionHandle)) {
                        pendingConnection.target.setActive(pendingConnection.key, false);
                    }
                    sessionBinding2.attach(pendingConnection);
                    return;
                } catch (CancellationException | ExecutionException | InterruptedException | TimeoutException unused) {
                    // On any of those failures the handle's registry entry is removed and nothing
                    // is attached.
                    sessionConnector2.registry.remove(sessionHandle);
                    return;
                }
            case 9:
                QueueLoader queueLoader = (QueueLoader) this.first;
                // Counter shared by all tasks of one queue load; each run increments it once, for
                // one finished bitmap.
                AtomicInteger atomicInteger = (AtomicInteger) this.second;
                ArrayList mediaEntries = (ArrayList) this.third;
                ArrayList bitmapFutures = (ArrayList) this.fourth;
                // Builds the queue once the last bitmap has been loaded.
                if (atomicInteger.incrementAndGet() == mediaEntries.size()) {
                    ArrayList queue = new ArrayList();
                    // The loop walks bitmapFutures and reads mediaEntries at the same index, so
                    // the two lists must line up; with three entries, the third completion builds
                    // items 0, 1 and 2.
                    while (index < bitmapFutures.size()) {
                        Bitmap bitmap = null;
                        ListenableFuture bitmapFuture = (ListenableFuture) bitmapFutures.get(index);
                        // A null future, or a load that failed or was cancelled, leaves bitmap
                        // null; the entry is still added, only without a bitmap.
                        if (bitmapFuture != null) {
                            try {
                                bitmap = (Bitmap) CursorQuery.getDone(bitmapFuture);
                            } catch (CancellationException | ExecutionException e) {
                                synchronized (MediaLog.lock) {
                                    MediaLog.error("Failed to get bitmap", e);
                                }
                                bitmap = null;
                            }
                        }
                        MediaDescription2 description = MediaConversions.toDescription((MediaEntry) mediaEntries.get(index), bitmap);
                        // The queue id is the entry's position in the list, so the third entry
                        // gets id 2.
                        long queueId = index == -1 ? -1L : index;
                        queue.add(new QueueItem(null, description, queueId));
                        index++;
                    }
                    // The whole queue is set in one call, after every item has been built.
                    LegacySessionStub.setQueue(((LegacySessionStub) queueLoader.owner).session, queue);
                    return;
                }
                return;
            case 10:
                SessionImplBase sessionImplBase = (SessionImplBase) this.first;
                AtomicReference atomicReference = (AtomicReference) this.second;
                ControllerInfo controllerInfo2 = (ControllerInfo) this.third;
                Signal signal = (Signal) this.fourth;
                // The connection is stored before the signal opens, so a thread released by the
                // signal reads the new value and not an earlier one.
                atomicReference.set(sessionImplBase.sessionCallback.connectionFor(controllerInfo2));
                signal.open();
                return;
            case 11:
                SessionStub sessionStub = (SessionStub) this.first;
                ControllerInfo controllerInfo3 = (ControllerInfo) this.second;
                SessionImpl sessionImpl = (SessionImpl) this.third;
                ControllerCallback controllerCallback = (ControllerCallback) this.fourth;
                HeaderViews connectedControllers = sessionStub.connectedControllers;
                // connected becomes true only after onConnected returns; every other exit
                // (released session, unknown controller, RemoteException or any thrown exception)
                // reaches onDisconnected in the finally block.
                boolean connected = false;
                try {
                    // The controller leaves the pending set before any other check, so it is
                    // removed from that set even when the session is already released.
                    sessionStub.pendingControllers.remove(controllerInfo3);
                    if (!sessionImpl.isReleased()) {
                        ControllerCallbackWrapper callbackWrapper = (ControllerCallbackWrapper) controllerInfo3.controllerCallback;
                        Assertions.checkNotNull(callbackWrapper);
                        IBinder asBinder = callbackWrapper.remote.asBinder();
                        ConnectionState connectionState = sessionImpl.onConnect(controllerInfo3);
                        // A repeated request from the same controller only triggers a warning;
                        // addController still runs with the new commands.
                        if (connectedControllers.isConnected(controllerInfo3)) {
                            MediaLog.warn("Controller " + controllerInfo3 + " has sent connection request multiple times");
                        }
                        connectedControllers.addController(asBinder, controllerInfo3, connectionState.sessionCommands, connectionState.playerCommands);
                        g1_2 futureManager = connectedControllers.futureManagerFor(controllerInfo3);
                        // With no future manager for the controller, the request is logged and
                        // abandoned, which ends in onDisconnected.
                        if (futureManager == null) {
                            MediaLog.warn("Ignoring connection request from unknown controller info");
                        } else {
                            PlayerWrapper playerWrapper = sessionImpl.playerWrapper;
                            PlayerCommands playerCommands = sessionStub.filterCommands(playerWrapper.commands());
                            MediaSession.Token token = (MediaSession.Token) ((CompatSessionImpl) sessionImpl.legacyStub.sessionCompat.impl).compatToken.inner;
                            ImmutableCollections layout = (ImmutableCollections) connectionState.customLayout;
                            // A null layout or null buttons in the connection state fall back to
                            // the session's defaults.
                            if (layout == null) {
                                layout = sessionImpl.defaultLayout;
                            }
                            ImmutableCollections buttons = (ImmutableCollections) connectionState.commandButtons;
                            if (buttons == null) {
                                buttons = sessionImpl.defaultButtons;
                            }
                            ConnectionResult connectionResult = new ConnectionResult(1007001300, 4, sessionStub, null, layout, buttons, sessionImpl.sessionActivity, connectionState.sessionCommands, connectionState.playerCommands, playerWrapper.snapshot(), sessionImpl.token.impl.getExtras(), sessionImpl.sessionExtras, playerCommands, token);
                            // Released state is checked again because the session may have been
                            // released while the result was being built.
                            if (!sessionImpl.isReleased()) {
                                try {
                                    // The sequence number comes from the controller's future
                                    // manager and is passed to onConnected along with the result.
                                    int sequence = futureManager.C();
                                    Bundle result;
                                    // In-process controllers get the result as a binder instead of a bundle copy.
                                    if (controllerCallback instanceof LocalControllerCallback) {
                                        result = new Bundle();
                                        result.putBinder(ConnectionResult.BINDER_KEY, new BinderStub(connectionResult));
                                    } else {
                                        result = connectionResult.toBundle(controllerInfo3.interfaceVersion);
                                    }
                                    controllerCallback.onConnected(sequence, result);
                                    connected = true;
                                } catch (RemoteException e) {
                                }
                                if (connected) {
                                    if (!sessionImpl.hasNotificationController || !SessionImpl.isNotificationController(controllerInfo3)) {
                                        sessionImpl.listener.getClass();
                                    }
                                }
                            }
                        }
                    }
                } finally {
                    if (!connected) {
                        try {
                            // A RemoteException from onDisconnected is swallowed, so the finally
                            // block does not replace an exception already being thrown.
                            controllerCallback.onDisconnected();
                        } catch (RemoteException e) {
                        }
                    }
                }
                return;
            case 12:
                SessionImpl sessionImpl2 = (SessionImpl) this.first;
                SettableFuture resultFuture = (SettableFuture) this.second;
                FutureConsumer futureConsumer = (FutureConsumer) this.third;
                ListenableFuture sourceFuture = (ListenableFuture) this.fourth;
                // A released session completes resultFuture with null without running the
                // consumer, so waiters on it still get an answer.
                if (sessionImpl2.isReleased()) {
                    resultFuture.set(null);
                    return;
                }
                try {
                    futureConsumer.accept(sourceFuture);
                    resultFuture.set(null);
                    return;
                } catch (Throwable th) {
                    resultFuture.setException(th);
                    return;
                }
            case 13:
                SessionImpl sessionImpl3 = (SessionImpl) this.second;
                PlayerTask playerTask = (PlayerTask) this.third;
                ControllerInfo controllerInfo4 = (ControllerInfo) this.fourth;
                List commands = (List) this.first;
                // Nothing is applied once the session is released; otherwise the task receives the
                // session's player wrapper, the controller and the command list.
                if (sessionImpl3.isReleased()) {
                    return;
                }
                playerTask.apply(sessionImpl3.playerWrapper, controllerInfo4, commands);
                return;
            case 14:
                CaptureCallbackAdapter callbackAdapter = (CaptureCallbackAdapter) this.first;
                ((CameraCaptureSession.CaptureCallback) callbackAdapter.callback).onCaptureCompleted((CameraCaptureSession) this.second, (CaptureRequest) this.third, (TotalCaptureResult) this.fourth);
                return;
            case 15:
                CaptureCallbackAdapter callbackAdapter2 = (CaptureCallbackAdapter) this.first;
                ((CameraCaptureSession.CaptureCallback) callbackAdapter2.callback).onCaptureProgressed((CameraCaptureSession) this.second, (CaptureRequest) this.third, (CaptureResult) this.fourth);
                return;
            default:
                // Reached for every mode without its own case, so an unexpected mode is treated as
                // a capture failure and its fourth slot must hold a CaptureFailure.
                CaptureCallbackAdapter callbackAdapter3 = (CaptureCallbackAdapter) this.first;
                ((CameraCaptureSession.CaptureCallback) callbackAdapter3.callback).onCaptureFailed((CameraCaptureSession) this.second, (CaptureRequest) this.third, (CaptureFailure) this.fourth);
                return;
        }
    }
}
