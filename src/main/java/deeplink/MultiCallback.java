/*
 * One class acts as many unrelated callbacks. Each instance pairs a target object with an integer
 * type, and each interface method casts the target to what it expects, switching on type where
 * several behaviours share one method. A caller must therefore build it with the type and target
 * that match the interface it registers it for, because a mismatch fails only at call time with
 * ClassCastException. The behaviours cover fragment-liveness checks for loading tasks, Branch
 * referral completion, media controller connection updates, camera capture-session checks, SQLite
 * statement execution, player statistics and several UI refresh hooks.
 */
package deeplink;

import android.app.PendingIntent;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.view.Surface;

import androidx.camera.core.impl.o0_2;
import androidx.camera.core.impl.q0_2;
import androidx.camera.core.impl.x0_2;
import androidx.camera.core.impl.y0_2;

import accessibility.TouchExplorationListener;
import analytics.AnalyticsEvent;
import analytics.StatsAccumulator;
import app.bundle.LoadData;
import app.bundle.LoadInfo;
import app.cruise.route.CruiseRouteMapDialog;
import app.cruise.route.DialogLoadTask;
import app.guide.utils.GuideUtilsKt;
import app.guides.NavigationHelper;
import app.journal.ui.JournalLoadTask;
import app.journal5.JournalTask;
import app.map.ui.MapViewUtils;
import app.pending.ActivityResult;
import app.pending.ActivityResultCallback;
import app.refresh2.RefreshCallback;
import app.reminder.LocateTravelerDialog;
import app.reminder.ReminderTask;
import app.running.RunningState;
import app.sqlite.JdbcStatement;
import app.sqlite.SqlTask;
import app.support.CommandButton;
import app.support.ConnectionState;
import app.support.ControllerImpl;
import app.support.ControllerInfo;
import app.support.ControllerListener;
import app.support.ControllerTask;
import app.support.MediaControllerHost;
import app.support.PlayerState;
import app.support.PlayerTask;
import app.support.PlayerWrapper;
import app.support.PositionInfo;
import app.support.PositionUtils;
import app.support.RequestDispatcher;
import app.support.RequestHandler;
import app.support.ResultHolder;
import app.support.SessionBinder;
import app.support.SessionCommand;
import app.support.SessionImpl;
import app.support.SessionPlayerRelay;
import app.support.SessionToken;
import app.support.UiTaskRunnable;
import app.tasks.ExistingWorkPolicy;
import app.trip4.ItineraryLoadTask;
import app.util.ImageFrame;
import camera.ImagePipeline;
import collect.ImmutableCollections;
import collect.ImmutableList;
import expense.ExpenseListDialog;
import futures.AsyncFunction;
import futures.FailedFuture;
import futures.FutureUtils;
import futures.ImmediateFuture;
import app.tasks4.JournalCompletionListener;
import lifecycle.LifecycleViewModel;
import lifecycle.LifecycleViewModelFactory;
import media.util.Assertions;
import media.util.ListenerEvent;
import media.util.Logger;
import media.util.ValueConsumer;
import player.ItemVisitor;
import player.PlayerCommands;
import playback.FrameCounters;
import playback.PlayerCore;
import splash.SplashHandler;
import sqlite.core.BatchStatement;
import sqlite.core.NativeDatabase;
import sqlite.core.StatementPointer;
import sqlite.jdbc.SqliteConnection;
import jalbera.DeleteTravelDialog;
import v.CameraController;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import com.globus.cosmos.guides.R;
import com.google.android.material.search.SearchBar;
import com.google.common.util.concurrent.ListenableFuture;
import com.velbevik.view.GuideContainerSplashScreenActivity;
import com.velbevik.view.expense.workers.ExpenseWorker;
import com.velbevik.view.itinerary.ItineraryFragment;
import com.velbevik.view.itinerary.MyItineraryFragment;
import com.velbevik.view.journal.JournalViewFragment;

import org.json.JSONObject;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Shared callback object; {@code type} selects which behaviour each callback method runs.
 */
public final class MultiCallback implements Branch.BranchReferralInitListener, RunningState, ActivityResultCallback,
        ListenerEvent, ControllerTask, RequestHandler, ValueConsumer, PlayerTask, SqlTask, TouchExplorationListener,
        androidx.concurrent.futures.l_2, AsyncFunction, x0_2, JournalCompletionListener, RefreshCallback,
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    /**
     * Chooses the branch in the methods that switch; the methods without a switch ignore it.
     */
    public final int type;
    /**
     * Each method reads this as a different type, as its cast shows.
     */
    public final Object target;

    @Override
    public boolean isRunning() {
        boolean isFragmentUnavailable;
        // Types 1, 3 and 7 take the owner from an itinerary load, a cruise-route dialog or a
        // reminder task, and every other type is treated as a journal task holding a delete-travel
        // dialog. The result is true while that fragment is still available.
        switch (this.type) {
            case 1:
                {
                    ItineraryFragment fragment = (ItineraryFragment) ((ItineraryLoadTask) this.target).owner;
                    isFragmentUnavailable = GuideUtilsKt.isFragmentUnavailable(fragment);
                    break;
                }
            case 3:
                {
                    CruiseRouteMapDialog dialog = ((DialogLoadTask) this.target).dialog;
                    isFragmentUnavailable = GuideUtilsKt.isFragmentUnavailable(dialog);
                    break;
                }
            case 7:
                {
                    LocateTravelerDialog dialog = ((ReminderTask) this.target).dialog;
                    isFragmentUnavailable = GuideUtilsKt.isFragmentUnavailable(dialog);
                    break;
                }
            default:
                {
                    DeleteTravelDialog dialog = (DeleteTravelDialog) ((JournalTask) this.target).dialog;
                    isFragmentUnavailable = GuideUtilsKt.isFragmentUnavailable(dialog);
                    break;
                }
        }
        return !isFragmentUnavailable;
    }

    @Override
    public void onInitFinished(JSONObject referringParams, BranchError branchError) {
        GuideContainerSplashScreenActivity guideContainerSplashScreenActivity = (GuideContainerSplashScreenActivity) this.target;
        // Parameters are ignored while the splash activity is finishing or when isValidUserSession
        // rejects them; branchError is never examined.
        if (guideContainerSplashScreenActivity.isFinishing()) {
            return;
        }

        if (!DeepLinkUtils.isValidUserSession(referringParams)) {
            return;
        }
        // Only parameters that pass both checks reach the activity-scoped view model's
        // onDeepLinkParams.
        LifecycleViewModelFactory factory = (LifecycleViewModelFactory) GuideUtilsKt.obtainActivityViewModel(LifecycleViewModelFactory.class, guideContainerSplashScreenActivity);
        ((LifecycleViewModel) factory.liveData).onDeepLinkParams(referringParams);
    }

    /**
     * The type argument is ignored and type 11 is fixed, which is the onConnectionUpdate branch
     * that applies a new session activity PendingIntent.
     */
    public MultiCallback(int type, PendingIntent pendingIntent) {
        this.type = 11;
        this.target = pendingIntent;
    }

    public MultiCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * The source argument is not stored; only target and type are kept.
     */
    public MultiCallback(Object source, Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Keeps only loadData, under type 5, which invoke uses to copy the data type into the stats
     * accumulator; the event, info, error and cancel flag are dropped.
     */
    public MultiCallback(AnalyticsEvent event, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled) {
        this.type = 5;
        this.target = loadData;
    }

    /**
     * Type 6 makes invoke do nothing, and the event and value are not stored.
     */
    public MultiCallback(AnalyticsEvent event, Object target, long value) {
        this.type = 6;
        this.target = target;
    }

    @Override
    public void accept(Object obj) {
        // The target is the output surface and may be null.
        Surface surface = (Surface) this.target;
        PlayerWrapper playerWrapper = (PlayerWrapper) obj;
        // Both thread checks run before the player is touched.
        playerWrapper.verifyApplicationThread();
        PlayerCore player = playerWrapper.player;
        player.checkThread();
        player.clearSurfaceCallbacks();
        player.setOutputSurface(surface);
        int size;
        // A null surface reports a size of 0 by 0, and a non-null one reports -1 by -1 rather than
        // a measured size.
        if (surface == null) {
            size = 0;
        } else {
            size = -1;
        }
        player.onSurfaceSizeChanged(size, size);
    }

    @Override
    public ListenableFuture apply(Object obj) {
        // The target holds one entry per requested surface, in the same order as the incoming
        // list.
        ArrayList arrayList = (ArrayList) this.target;
        List list = (List) obj;
        Objects.toString(list);
        int sdk = Build.VERSION.SDK_INT;
        // An empty surface list fails at once with IllegalArgumentException.
        if (list.isEmpty()) {
            return new FailedFuture(new IllegalArgumentException("Unable to open capture session without surfaces"), 1);
        }
        // A null entry fails with a Surface closed error built from the target entry at the same
        // index, so the two lists must be aligned; for example, [s0, null] reports target.get(1).
        if (list.contains(null)) {
            return new FailedFuture(new o0_2((q0_2) arrayList.get(list.indexOf(null)), "Surface closed"), 1);
        }
        // Otherwise the same list is returned as an already-completed future.
        return new ImmediateFuture(list);
    }

    @Override
    public void onConnectionUpdate(ControllerImpl controller) {
        switch (this.type) {
            case 10:
                {
                    // Type 10 replaces the position info only when the controller is connected, no
                    // updates are pending, the target is newer and PositionUtils.canReplace allows
                    // it. For example, a current timestamp of 1000 and a target of 1200 passes the
                    // time test.
                    PositionInfo positionInfo = (PositionInfo) this.target;
                    if (controller.isConnected()) {
                        if (controller.pendingUpdates.isEmpty()) {
                            PositionInfo current = controller.playerInfo.positionInfo;
                            if (current.timestamp < positionInfo.timestamp && PositionUtils.canReplace(positionInfo, current)) {
                                controller.playerInfo = controller.playerInfo.withPositionInfo(positionInfo);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
            case 11:
                {
                    // Type 11 stores the PendingIntent only when the controller is connected and
                    // the intent differs from the current one, then asserts that the call runs on
                    // the host handler's looper.
                    PendingIntent pendingIntent = (PendingIntent) this.target;
                    if (controller.isConnected() && !Objects.equals(controller.sessionActivity, pendingIntent)) {
                        controller.sessionActivity = pendingIntent;
                        MediaControllerHost host = controller.host;
                        Assertions.checkState(Looper.myLooper() == host.handler.getLooper());
                        return;
                    }
                    return;
                }
            case 12:
                {
                    MediaControllerHost host = controller.host;
                    // Type 12 takes new session extras and re-resolves the layout and media
                    // buttons from them.
                    Bundle bundle = (Bundle) this.target;
                    if (controller.isConnected()) {
                        // The previous layout and buttons are kept so they can be compared after
                        // re-resolving.
                        ImmutableList immutableList = controller.resolvedLayout;
                        ImmutableList list = controller.resolvedButtons;
                        controller.sessionExtras = bundle;
                        // The layout is resolved first because resolveMediaButtons takes the new
                        // layout as input.
                        controller.resolvedLayout = ControllerImpl.resolveLayout(controller.sessionButtons, controller.customLayout, controller.sessionCommands, controller.intersectedPlayerCommands, bundle);
                        ImmutableList resolvedButtons = ControllerImpl.resolveMediaButtons(controller.resolvedLayout, controller.customLayout, controller.sessionExtras, controller.sessionCommands, controller.intersectedPlayerCommands);
                        controller.resolvedButtons = resolvedButtons;
                        boolean equals = controller.resolvedLayout.equals(immutableList);
                        resolvedButtons.equals(list);
                        Assertions.checkState(Looper.myLooper() == host.handler.getLooper());
                        ControllerListener listener = host.listener;
                        // The listener's onCustomLayoutChanged runs only when the resolved layout
                        // differs from the previous one.
                        if (!equals) {
                            listener.onCustomLayoutChanged();
                            return;
                        }
                        return;
                    }
                    return;
                }
            default:
                {
                    // Any other type carries the connection result. If a binder is already set,
                    // the second result is logged and the host is released instead of applying it.
                    ConnectionState state = (ConnectionState) this.target;
                    SessionToken token = controller.token;
                    MediaControllerHost host = controller.host;
                    if (controller.sessionBinder != null) {
                        Logger.warn("Cannot be notified about the connection result many times. Probably a bug or malicious app.");
                        host.release();
                    } else {
                        SessionBinder sessionBinder = state.sessionBinder;
                        ImmutableCollections commandButtons = state.commandButtons;
                        Bundle sessionExtras = state.sessionExtras;
                        // Copies the session's binder, activity, commands and layout, then derives
                        // the intersected player commands, the resolved layout and the buttons in
                        // that dependency order.
                        controller.sessionBinder = sessionBinder;
                        controller.sessionActivity = state.sessionActivity;
                        controller.sessionCommands = state.sessionCommands;
                        PlayerCommands intersected = controller.intersectedPlayerCommands = ControllerImpl.intersectCommands(controller.sessionPlayerCommands = state.sessionPlayerCommands, controller.playerCommandsFromPlayer = state.availablePlayerCommands);
                        ImmutableCollections customLayout = controller.customLayout = state.customLayout;
                        controller.resolvedButtons = ControllerImpl.resolveMediaButtons(controller.resolvedLayout = ControllerImpl.resolveLayout(controller.sessionButtons = state.mediaButtons, customLayout, controller.sessionCommands, intersected, sessionExtras), controller.customLayout, sessionExtras, controller.sessionCommands, controller.intersectedPlayerCommands);
                        androidx.appcompat.widget.c0_2 commandMap = new androidx.appcompat.widget.c0_2(4);
                        for (int index = 0; index < commandButtons.size(); index++) {
                            CommandButton button = (CommandButton) commandButtons.get(index);
                            SessionCommand command = button.command;
                            // Only buttons whose command has code 0 are handed to the helper,
                            // keyed by the command's action.
                            if (command != null && command.code == 0) {
                                commandMap.x(command.action, button);
                            }
                        }
                        commandMap.f();
                        controller.playerInfo = state.playerInfo;
                        MediaSession.Token platformToken = state.platformToken;
                        // When the state carries no platform token, the one in the controller's
                        // own token is used; a MediaController is created only if either one
                        // exists.
                        if (platformToken == null) {
                            platformToken = token.impl.getPlatformToken();
                        }
                        if (platformToken != null) {
                            controller.platformController = new MediaController(controller.context, platformToken);
                        }
                        // linkToDeath throws RemoteException when the binder is already dead, and
                        // then the host is released and onConnected is never reached.
                        try {
                            state.sessionBinder.asBinder().linkToDeath(controller.deathRecipient, 0);
                        } catch (RemoteException e) {
                            host.release();
                            return;
                        }
                        // The connected token combines the original token's uid and package with
                        // the version, binder and extras from the session's reply.
                        controller.connectedToken = new SessionToken(token.impl.getUid(), state.version, state.interfaceVersion, token.impl.getPackageName(), state.sessionBinder, state.tokenExtras, platformToken);
                        controller.sessionExtras = sessionExtras;
                        // onConnected runs last, after every field above has been set.
                        host.onConnected();
                    }
                    return;
                }
        }
    }

    @Override
    public void c(y0_2 imageReader) {
        // A non-null frame from the reader goes to the pipeline's consumer. An
        // IllegalStateException is caught, so that call delivers no frame.
        ImagePipeline pipeline = (ImagePipeline) this.target;
        try {
            ImageFrame frame = imageReader.b();
            if (frame != null) {
                pipeline.consumer.onImage(frame);
            }
        } catch (IllegalStateException e) {
            e.getMessage();
            int sdk = Build.VERSION.SDK_INT;
        }
    }

    @Override
    public Object call() throws SQLException {
        switch (this.type) {
            case 18:
                {
                    // Type 18 runs the statement's pending batch natively and returns the update
                    // counts for each query. The batch is cleared in finally, whether execution
                    // succeeds or throws.
                    BatchStatement statement = (BatchStatement) this.target;
                    long[] counts;
                    try {
                        SqliteConnection connection = statement.connection;
                        NativeDatabase database = connection.database;
                        StatementPointer pointer = statement.pointer;
                        int batchQueryCount = statement.batchQueryCount;
                        Object[] batch = statement.batch;
                        boolean autoCommit = connection.getAutoCommit();
                        // The database lock is taken before the pointer lock, and the open check
                        // and the native call both run under the pointer lock.
                        synchronized (database) {
                            synchronized (pointer.lock) {
                                pointer.ensureOpen();
                                counts = database.executeBatch(pointer.handle, batchQueryCount, batch, autoCommit);
                            }
                        }
                    } finally {
                        statement.clearBatch();
                    }
                    return counts;
                }
            default:
                {
                    // Any other type prepares and executes a query. If execution gives no row set,
                    // the statement is closed and SQLException with SQLite code 101 is thrown;
                    // otherwise pendingUpdate is cleared and the result set returned.
                    JdbcStatement statement = (JdbcStatement) this.target;
                    statement.connection.database.prepare(statement);
                    if (!statement.exec()) {
                        statement.closeStatement();
                        throw new SQLException("query does not return ResultSet", "SQLITE_DONE", 101);
                    }
                    statement.pendingUpdate = false;
                    return statement.getResultSet();
                }
        }
    }

    /**
     * Only the player wrapper goes to the target consumer; controllerInfo is not used.
     */
    @Override
    public void forwardToConsumer(PlayerWrapper playerWrapper, ControllerInfo controllerInfo) {
        ((ValueConsumer) this.target).accept(playerWrapper);
    }

    @Override
    public void invoke(Object obj) {
        switch (this.type) {
            case 4:
                {
                    // Type 4 adds the dropped and rendered frame counts to the totals; for
                    // example, totals of 3 and 100 with counters of 1 and 30 become 4 and 130.
                    FrameCounters frameCounters = (FrameCounters) this.target;
                    StatsAccumulator accumulator = (StatsAccumulator) obj;
                    accumulator.totalDropped += frameCounters.dropped;
                    accumulator.totalRendered += frameCounters.rendered;
                    return;
                }
            case 5:
                {
                    // Type 5 records the load's data type as the last one seen.
                    LoadData loadData = (LoadData) this.target;
                    StatsAccumulator accumulator = (StatsAccumulator) obj;
                    accumulator.lastDataType = loadData.type;
                    return;
                }
            // Type 6 leaves the accumulator untouched.
            case 6:
                return;
            // Any other type gives the visitor the current snapshot of the relayed player state.
            default:
                ((ItemVisitor) obj).visit(((PlayerState) ((SessionPlayerRelay) this.target).stateHolder.state).snapshot);
                return;
        }
    }

    @Override
    public Object resolveRequest(SessionImpl session, ControllerInfo controllerInfo, int sequenceNumber) {
        switch (this.type) {
            // Type 14 sends the target layout to the requesting controller and returns the result
            // of that call.
            case 14:
                return session.sendCustomLayout(controllerInfo, (ImmutableCollections) this.target);
            default:
                {
                    // Other types return an already-completed future. The player task runs, and a
                    // result with code 0 and the request's sequence number is sent, only while the
                    // session is not released.
                    PlayerTask playerTask = (PlayerTask) this.target;
                    com.google.common.util.concurrent.ListenableFuture done = com.google.common.util.concurrent.Futures.immediateFuture(null);
                    if (!session.isReleased()) {
                        playerTask.forwardToConsumer(session.playerWrapper, controllerInfo);
                        RequestDispatcher.sendResult(controllerInfo, sequenceNumber, new ResultHolder(0));
                    }
                    return done;
                }
        }
    }

    @Override
    public Object n(androidx.concurrent.futures.k_2 completer) {
        // Only queues a UiTaskRunnable holding the controller and completer on the controller's
        // executor.
        CameraController cameraControl = (CameraController) this.target;
        cameraControl.executor.execute(new UiTaskRunnable(cameraControl, completer, 10));
        return "updateSessionConfigAsync";
    }

    /**
     * The search bar is focusable in touch mode exactly while touch exploration is enabled.
     */
    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        ((SearchBar) this.target).setFocusableInTouchMode(enabled);
    }

    /** The result of the itinerary screen's launcher (the genius screen). */
    @Override
    public void onActivityResult(Object result) {
        onItineraryChanged(result);
    }

    @Override
    public void onItineraryChanged(Object obj) {
        // The result itself is not examined; the itinerary opens only when the fragment's
        // presenter reports a visit.
        MyItineraryFragment myItineraryFragment = (MyItineraryFragment) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        if (myItineraryFragment.presenter.hasVisit) {
            NavigationHelper.openItinerary(myItineraryFragment.getActivity(), true);
        }
    }

    /** The expense list's pull to refresh. */
    @Override
    public void onRefresh() {
        onRefreshComplete();
    }

    @Override
    public void onRefreshComplete() {
        // When isConnectedOrShowLater passes, expense work is enqueued with the REPLACE policy,
        // bound to the dialog's view lifecycle and sync callback; otherwise the refresh spinner is
        // turned off at once.
        ExpenseListDialog expenseListDialog = (ExpenseListDialog) this.target;
        if (MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, expenseListDialog)) {
            ExpenseWorker.enqueueWork(ExistingWorkPolicy.REPLACE, expenseListDialog.getViewLifecycleOwner(), expenseListDialog.syncCallback, expenseListDialog.getContext());
            return;
        }
        expenseListDialog.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onComplete() {
        JournalLoadTask journalLoadTask = (JournalLoadTask) this.target;
        // A JournalViewFragment parent of the settings fragment is dismissed; with any other
        // parent nothing is dismissed.
        if (journalLoadTask.settingsFragment.getParentFragment() instanceof JournalViewFragment) {
            ((JournalViewFragment) journalLoadTask.settingsFragment.getParentFragment()).dismiss();
            return;
        }
        journalLoadTask.settingsFragment.getActivity();
    }
}
