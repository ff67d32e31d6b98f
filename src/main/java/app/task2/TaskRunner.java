/*
 * Runs one of many deferred actions, chosen by an integer kind, on three objects captured when the
 * runner is built. run() casts target, argument and extra to the types that kind expects and
 * performs its action: adjusting a POI pager header, forwarding media, DRM, analytics and camera
 * events, connecting a media controller, registering camera callbacks, starting emoji font
 * loading, setting the journal privacy buttons, or saving a trip filter selection and rerunning
 * the search. The objects must match the types the kind expects, or run() throws
 * ClassCastException. The second constructor always builds a kind 4 runner.
 */
package app.task2;

import app.tasks.r_2;

import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Pair;
import android.util.Size;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Surface;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.media3.session.MediaSessionService;
import androidx.viewpager2.widget.ViewPager2;

import ui.list.BaseListAdapter;

import androidx.media3.exoplayer.analytics.AnalyticsCollector;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.session.MediaController;
import androidx.media3.session.SessionCommand;

import com.google.common.collect.ImmutableList;

import app.viewmodel.base.RepositoryViewModel;

import bundles.AttractionBundle;

import app.util.a1_2;

import com.globus.cosmos.guides.R;
import com.velbevik.view.poi.items.pager.PoiPagerFragment;

import app.poi3.JournalStore;

import app.concurrent.AppExecutors;

import f0.f_2;

import f9.l_2;

import g0.g_2;

import app.guide.utils.GuideUtilsKt;

import ib.u0_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import app.journal.ui.JournalLoadTask;
import journal.JournalScreen;

import k3.b1_2;

import app.visit.RadioCheckedListener;

import navigation.ActivityNavigator;

import n3.a0_2;

import app.guide.ui.ChangeObserver;

import org.maplibre.android.location.s_2;

import p3.i;

import app.locale.UserPrefs;

import r0.j_2;
import r0.k_2;

import r3.s0;
import r3.z0_2;

import app.support.d1_2;
import app.support.e1_2;
import app.support.f1_2;
import app.support.f3_2;
import app.support.i2_2;
import app.support.j1_2;
import app.support.j3_2;
import app.support.k1_2;
import app.support.k3_2;
import app.support.l1_2;
import app.support.n3_2;
import app.support.p3_2;
import app.support.s1_2;
import app.support.t1;
import app.support.t_2;
import app.support.w_2;
import app.support.x_2;
import app.support.y2_2;
import app.support.y_2;

import app.transport.MultiModeTask;

import zalronor.TripFilterItem;
import zalronor.TripItemAdapter;
import zalronor.TripListFragment;

import searchdata.SearchRepository;
import searchdata.SearchViewModel;

import u5.x0_2;

import app.util2.AppUtils;

import v.m0_2;

import w2.h_2;
import w2.o_2;

/**
 * All fields are final and set once, so calling run() again repeats the same action on the same
 * objects.
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run(). Values 0 through 13 have their own branches, and any other
     * value, including a negative one, falls to the default trip-filter branch.
     */
    public final int kind;
    /**
     * The role of target, argument and extra depends on kind. For kind 4 they are the controller,
     * the action string and the command extras.
     */
    public final Object target;
    public final Object argument;
    public final Object extra;

    /**
     * The kind comes last here, after the three objects it decides how to cast.
     */
    public TaskRunner(Object target, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * Only the controller, action and extras are kept, with kind fixed to 4. The state argument is
     * not stored.
     */
    public TaskRunner(f1_2 state, x_2 controller, String action, Bundle extras) {
        this.kind = 4;
        this.target = controller;
        this.argument = action;
        this.extra = extras;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        // Stays null unless kind 6 creates a loader. In that case null is what the controller
        // receives when no loader is made.
        t5.a_2 bitmapLoader = null;
        // Reused: kind 4 stores the matching command here, and kind 6 stores the bitmap loader.
        Object found = null;
        // Each kind runs a different deferred action on its three captured values.
        switch (kind) {
            case 0:
                {
                    ChangeObserver observer = (ChangeObserver) target;
                    ArrayList items = (ArrayList) argument;
                    AttractionBundle previous = (AttractionBundle) extra;
                    // The observer's target must be a PoiPagerFragment or the cast fails.
                    PoiPagerFragment fragment = (PoiPagerFragment) observer.target;
                    // When the fragment is unavailable, nothing runs, not even the page-change
                    // callback registration below.
                    if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                        ViewPager2 pager = fragment.pager;
                        if (pager != null) {
                            // Limits the pager to one offscreen page, and only calls the setter
                            // when the limit differs.
                            if (pager.getOffscreenPageLimit() != 1) {
                                fragment.pager.setOffscreenPageLimit(1);
                            }
                            // The header alpha is touched only when a single item replaces a known
                            // previous bundle and the accommodation flag changed between them.
                            if (items.size() == 1 && previous != null) {
                                AttractionBundle current = (AttractionBundle) items.get(0);
                                if (current != null) {
                                    boolean wasAccommodation = previous.isAccommodation;
                                    boolean isAccommodation = current.isAccommodation;
                                    if (wasAccommodation != isAccommodation) {
                                        if (isAccommodation) {
                                            int visitId = current.visitId;
                                            // Saved values are looked up by visitId. For example,
                                            // a saved 0.4F for the new visit gives alpha 0.4, and
                                            // a missing entry or a null array gives 0.
                                            SparseArray progress = fragment.progressByPosition;
                                            Float saved;
                                            float alpha;
                                            if (progress != null && (saved = (Float) progress.get(visitId)) != null) {
                                                alpha = saved;
                                            } else {
                                                alpha = 0.0F;
                                            }
                                            // The alpha is applied only if this visit is the
                                            // fragment's current POI, so a change on another page
                                            // leaves the header alone.
                                            if (fragment.isCurrentPoi(current.visitId)) {
                                                fragment.updateHeaderAlpha(alpha);
                                            }
                                        } else if (fragment.isCurrentPoi(current.visitId)) {
                                            // Going from an accommodation to a non-accommodation
                                            // item makes the header fully opaque.
                                            fragment.updateHeaderAlpha(1.0F);
                                        }
                                    }
                                }
                            }
                            // This registers each time the branch runs with a pager present.
                            fragment.pager.registerOnPageChangeCallback(fragment.pageChangeCallback);
                            int mode = fragment.mode;
                            // Only these two mode values have a dialog helper to start. Every
                            // other mode skips it.
                            if (mode == 101000 || mode == 131000) {
                                ActivityNavigator.start(fragment.dialogHelper, fragment);
                            }
                        }
                    }
                    return;
                }
            case 1:
                {
                    k_2 implementation = (k_2) target;
                    a1_2 request = (a1_2) argument;
                    r_2 listener = (r_2) extra;
                    // The branch works on the object held in implementation.f, reading and writing
                    // its fields directly.
                    j_2 callback = implementation.f;
                    a1_2 previousRequest = callback.b;
                    // A previously stored request gets c() called on it before the new request is
                    // handled.
                    if (previousRequest != null) {
                        Objects.toString(previousRequest);
                        int sdkInt = Build.VERSION.SDK_INT;
                        callback.b.c();
                    }
                    // When flag i is set, it is cleared and the new request is ended with c() and
                    // i.b(null) instead of being stored. A set flag therefore consumes exactly one
                    // request.
                    if (callback.i) {
                        callback.i = false;
                        request.c();
                        request.i.b(null);
                    } else {
                        // Otherwise the new request and listener replace the stored ones, the
                        // request's size is kept in a, and f is reset to false.
                        callback.b = request;
                        callback.d = listener;
                        Size size = request.b;
                        callback.a = size;
                        callback.f = false;
                        // When a() returns false, the surface holder is fixed to the request size,
                        // for example 1280x720.
                        if (!callback.a()) {
                            int sdkInt = Build.VERSION.SDK_INT;
                            callback.t.e.getHolder().setFixedSize(size.getWidth(), size.getHeight());
                        }
                    }
                    return;
                }
            case 2:
                {
                    s0 owner = (s0) target;
                    // build() runs only now, so periods added to the builder before this runs are
                    // included in the list sent.
                    ImmutableList.Builder builder = (ImmutableList.Builder) argument;
                    MediaSource.MediaPeriodId periodId = (MediaSource.MediaPeriodId) extra;
                    // The analytics collector gets the queue of periods and the reading period.
                    // A null periodId fails with NullPointerException before anything is sent.
                    periodId.getClass();
                    ((AnalyticsCollector) owner.c).updateMediaPeriodQueueInfo(builder.build(), periodId);
                    return;
                }
            case 3:
                {
                    z0_2 source = (z0_2) target;
                    Pair event = (Pair) argument;
                    Exception error = (Exception) extra;
                    ((DrmSessionEventListener) source.b).onDrmSessionManagerError((Integer) event.first, (MediaSource.MediaPeriodId) event.second, error);
                    return;
                }
            case 4:
                {
                    MediaController controller = (MediaController) target;
                    String action = (String) argument;
                    Bundle extras = (Bundle) extra;
                    // Only an available custom command with the same action is sent; when the
                    // controller is not connected none is available.
                    for (SessionCommand command : controller.getAvailableSessionCommands().commands) {
                        if (command.commandCode == SessionCommand.COMMAND_CODE_CUSTOM && command.customAction.equals(action)) {
                            found = command;
                            break;
                        }
                    }
                    if (found != null) {
                        // A new command is built from the action and extras. The matched command
                        // only decides whether anything is sent at all.
                        controller.sendCustomCommand(new SessionCommand(action, extras), Bundle.EMPTY);
                    }
                    return;
                }
            case 5:
                {
                    org.mapsforge.android.maps.d_2 handler = (org.mapsforge.android.maps.d_2) target;
                    j1_2 controllerInfo = (j1_2) argument;
                    KeyEvent keyEvent = (KeyEvent) extra;
                    s1_2 session = (s1_2) handler.c;
                    // If h() accepts this controller, the key event goes to a() with both flags
                    // false. Otherwise G() is called on the session's h_3 with code 1 and the
                    // controller's remote a.
                    if (session.h(controllerInfo)) {
                        session.a(keyEvent, false, false);
                    } else {
                        t5.b2_2 stub = session.h_3;
                        x0_2 remote = controllerInfo.a;
                        remote.getClass();
                        stub.getClass();
                        stub.G(1, new t1(stub, 7), remote, true);
                    }
                    // handler.b is cleared after either branch.
                    handler.b = null;
                    return;
                }
            case 6:
                {
                    MediaSessionService service = (MediaSessionService) target;
                    f1_2 manager = (f1_2) argument;
                    l1_2 session = (l1_2) extra;
                    s1_2 impl = session.a;
                    MediaSessionService owningService = manager.a;
                    HashMap controllerMap = manager.i;
                    // Connection runs only once per session, because a session already in the map
                    // only gets the assignment at the end of this branch.
                    if (!controllerMap.containsKey(session)) {
                        e1_2 listener = new e1_2(manager, owningService, session);
                        Bundle connectionHints = new Bundle();
                        // The connection hints carry a true boolean under the media notification
                        // manager key. They are copied into a new bundle before being handed to
                        // the controller.
                        connectionHints.putBoolean("androidx.media3.session.MediaNotificationManager", true);
                        p3_2 token = impl.j;
                        token.getClass();
                        Bundle emptyBundle = Bundle.EMPTY;
                        a0_2.q();
                        Bundle hints = new Bundle(connectionHints);
                        Looper mainLooper = Looper.getMainLooper();
                        mainLooper.getClass();
                        y_2 future = new y_2(mainLooper);
                        // The bitmap loader is created only when token.a.d() is true. Otherwise
                        // the controller gets a null loader.
                        if (token.a.d()) {
                            bitmapLoader = new t5.a_2(new i(owningService));
                            found = bitmapLoader;
                        }
                        Looper looper;
                        // The controller and the future both use the main looper, and the
                        // follow-up t_2 is posted on a main-looper handler.
                        x_2 controller = new x_2(owningService, token, hints, listener, looper = mainLooper, future, bitmapLoader);
                        a0_2.N(new Handler(looper), new t_2(future, controller, 0));
                        // The map entry is added before the future completes, so a second run for
                        // the same session while connecting does not start another controller.
                        controllerMap.put(session, new d1_2(future));
                        // The listener on the future runs on manager.e.
                        future.addListener(new b7.j_2(manager, future, listener, session, 8), manager.e);
                    }
                    // impl.v is replaced on every run, even when the session was already
                    // connected.
                    impl.v = new s_2(service, 29);
                    return;
                }
            case 7:
                {
                    s1_2 session = (s1_2) target;
                    i2_2 stub = (i2_2) argument;
                    k1_2 info = (k1_2) extra;
                    // j() runs only when i() returns false. A null stub throws only inside this
                    // branch.
                    if (!session.i()) {
                        f3_2 sessionStub = session.t;
                        stub.getClass();
                        y2_2.j(sessionStub, info);
                    }
                    return;
                }
            case 8:
                {
                    v.f_2 camera = (v.f_2) target;
                    Executor executor = (Executor) argument;
                    androidx.camera.core.impl.k_2 callback = (androidx.camera.core.impl.k_2) extra;
                    r0.c_2 callbacks = camera.x;
                    ((HashSet) callbacks.b).add(callback);
                    ((ArrayMap) callbacks.c).put(callback, executor);
                    return;
                }
            case 9:
                {
                    CameraCaptureSession.StateCallback callback = (CameraCaptureSession.StateCallback) target;
                    CameraCaptureSession captureSession = (CameraCaptureSession) argument;
                    Surface surface = (Surface) extra;
                    // The session callback is invoked directly, on whichever thread runs this
                    // runner.
                    callback.onSurfacePrepared(captureSession, surface);
                    return;
                }
            case 10:
                {
                    l_2 loader = (l_2) target;
                    l3.d_2 loaderCallback = (l3.d_2) argument;
                    ThreadPoolExecutor executor = (ThreadPoolExecutor) extra;
                    try {
                        // A null config throws into the catch below, so a missing font provider
                        // reaches loaderCallback.Z like any other failure.
                        androidx.recyclerview.widget.b1_2 config = f_2.g(loader.a);
                        if (config == null) {
                            throw new RuntimeException("EmojiCompat font provider not available on this device.");
                        }
                        o_2 metadataLoader = (o_2) (h_2) config.b;
                        // The executor is stored while holding the lock on metadataLoader.d.
                        synchronized (metadataLoader.d) {
                            metadataLoader.f = executor;
                        }
                        ((h_2) config.b).a(new w2.k_2(loaderCallback, executor));
                    } catch (Throwable throwable) {
                        // Any Throwable, including a failed cast or an exception from a(), is
                        // reported and then the executor is shut down. On success the executor is
                        // left running.
                        loaderCallback.Z(throwable);
                        executor.shutdown();
                    }
                    return;
                }
            case 11:
                {
                    // The listener must be a w3.k_2. It receives eventInfo.a, eventInfo.b and the
                    // error unchanged.
                    w3.j_2 eventInfo = (w3.j_2) target;
                    Object listener = argument;
                    Exception error = (Exception) extra;
                    ((w3.k_2) listener).M(eventInfo.a, eventInfo.b, error);
                    return;
                }
            case 12:
                {
                    JournalLoadTask task = (JournalLoadTask) target;
                    JournalStore journal = (JournalStore) argument;
                    RadioGroup radioGroup = (RadioGroup) extra;
                    // A privacy value of 2 selects the private button. Any other value, including
                    // 0 or 1, selects the public one.
                    if (journal.privacy == 2) {
                        radioGroup.check(R.id.privateJournalRB);
                    } else {
                        radioGroup.check(R.id.publicJournalRB);
                    }
                    // The listener is set after the button is checked, so the programmatic check
                    // above is not reported to this new listener.
                    radioGroup.setOnCheckedChangeListener(new RadioCheckedListener(task.settingsFragment, 2));
                    return;
                }
            case 13:
                {
                    c4.c_2 tracker = (c4.c_2) target;
                    v.d_2 camera = (v.d_2) argument;
                    // The future is removed from tracker.b. List.remove removes only the first
                    // equal entry and does nothing when the future is absent.
                    com.google.common.util.concurrent.ListenableFuture future = (com.google.common.util.concurrent.ListenableFuture) extra;
                    tracker.getClass();
                    Objects.toString(camera);
                    ((List) tracker.b).remove(future);
                    return;
                }
            default:
                {
                    // Every kind outside 0 through 13 lands here. The target must be a
                    // TripListFragment and the argument a TripItemAdapter.
                    Fragment fragment = (TripListFragment) target;
                    BaseListAdapter adapter = (TripItemAdapter) argument;
                    Context context = (Context) extra;
                    // A null adapter throws NullPointerException here, before any preference is
                    // written.
                    adapter.getClass();
                    ArrayList selectedItems = new ArrayList<>();
                    List items = adapter.differ.getCurrentList();
                    if (!AppUtils.isNullOrEmpty(items)) {
                        for (TripFilterItem item : (List<TripFilterItem>) items) {
                            // Only checked items other than the past-trips toggle (kept in its own
                            // preference) are saved. A null or empty list saves an empty selection.
                            if (item.checked && !item.past) {
                                selectedItems.add(item);
                            }
                        }
                    }
                    // For items [A checked, B unchecked, past toggle checked], only A is
                    // serialized and saved. This happens before the search below reads its
                    // preferences.
                    String selection = AppUtils.serialize(selectedItems);
                    UserPrefs.getInstance(context).putString("BOOK_STAT_USER_SELEC", selection);
                    RepositoryViewModel viewModel = (SearchViewModel) GuideUtilsKt.getViewModel(SearchViewModel.class, fragment.requireActivity());
                    // The last trip search text, or "" when none was saved.
                    String search = UserPrefs.getInstance(fragment.getContext()).getString("CURRENT_TRIP_SEARCH", "");
                    SearchRepository repository = (SearchRepository) viewModel.getRepository(false);
                    repository.getClass();
                    // The repository's search is handed to runDual as a MultiModeTask with true,
                    // the saved search text and mode 2.
                    AppExecutors.runDual(new MultiModeTask(repository, true, search, 2));
                    return;
                }
        }
    }
}
