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
 * Runs one deferred action chosen by kind. Kinds 0 to 13 each cast target, argument and extra to
 * their own types, and any other kind falls through to the trip list action. A mismatched kind and
 * values fails with ClassCastException only when run() executes, not at construction.
 */
public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object extra;

    public TaskRunner(Object target, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * Always builds a kind 4 runner. The state parameter is not kept.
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
        t5.a_2 bitmapLoader = null;
        Object found = null;
        // Each kind runs a different deferred action on its three captured values.
        switch (kind) {
            case 0:
                {
                    ChangeObserver observer = (ChangeObserver) target;
                    ArrayList items = (ArrayList) argument;
                    AttractionBundle previous = (AttractionBundle) extra;
                    PoiPagerFragment fragment = (PoiPagerFragment) observer.target;
                    if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                        ViewPager2 pager = fragment.pager;
                        if (pager != null) {
                            // Set only when it differs, so the pager is not reconfigured on every
                            // run.
                            if (pager.getOffscreenPageLimit() != 1) {
                                fragment.pager.setOffscreenPageLimit(1);
                            }
                            // The header alpha is only adjusted when exactly one item replaced a
                            // known previous item and the accommodation flag changed between them.
                            if (items.size() == 1 && previous != null) {
                                AttractionBundle current = (AttractionBundle) items.get(0);
                                if (current != null) {
                                    boolean wasAccommodation = previous.isAccommodation;
                                    boolean isAccommodation = current.isAccommodation;
                                    if (wasAccommodation != isAccommodation) {
                                        if (isAccommodation) {
                                            int visitId = current.visitId;
                                            SparseArray progress = fragment.progressByPosition;
                                            Float saved;
                                            float alpha;
                                            // Restores the progress saved for this visitId. If the
                                            // map is missing or holds no entry, the header starts
                                            // fully transparent at 0.0.
                                            if (progress != null && (saved = (Float) progress.get(visitId)) != null) {
                                                alpha = saved;
                                            } else {
                                                alpha = 0.0F;
                                            }
                                            // Only the POI currently shown may change the header.
                                            // Others keep their alpha.
                                            if (fragment.isCurrentPoi(current.visitId)) {
                                                fragment.updateHeaderAlpha(alpha);
                                            }
                                        } else if (fragment.isCurrentPoi(current.visitId)) {
                                            // Leaving accommodation always forces a fully opaque
                                            // header at 1.0.
                                            fragment.updateHeaderAlpha(1.0F);
                                        }
                                    }
                                }
                            }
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
                    // Nothing creates this kind: a camera's request for a preview surface, which
                    // needs the camera library.
                    k_2 implementation = (k_2) target;
                    a1_2 request = (a1_2) argument;
                    r_2 listener = (r_2) extra;
                    return;
                }
            case 2:
                {
                    s0 owner = (s0) target;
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
                        controller.sendCustomCommand(new SessionCommand(action, extras), Bundle.EMPTY);
                    }
                    return;
                }
            case 5:
                {
                    // Nothing creates this kind: a media session's key event for one controller,
                    // which the media library dispatches itself.
                    j1_2 controllerInfo = (j1_2) argument;
                    KeyEvent keyEvent = (KeyEvent) extra;
                    return;
                }
            case 6:
                {
                    // Nothing creates this kind: the media notification's controller for a new
                    // session, which MediaSessionService builds itself.
                    MediaSessionService service = (MediaSessionService) target;
                    f1_2 manager = (f1_2) argument;
                    l1_2 session = (l1_2) extra;
                    return;
                }
            case 7:
                {
                    s1_2 session = (s1_2) target;
                    i2_2 stub = (i2_2) argument;
                    k1_2 info = (k1_2) extra;
                    if (!session.i()) {
                        f3_2 sessionStub = session.t;
                        stub.getClass();
                        y2_2.j(sessionStub, info);
                    }
                    return;
                }
            case 8:
                {
                    // Nothing creates this kind: a camera's capture callback with its executor,
                    // which needs the camera library.
                    Executor executor = (Executor) argument;
                    return;
                }
            case 9:
                {
                    CameraCaptureSession.StateCallback callback = (CameraCaptureSession.StateCallback) target;
                    CameraCaptureSession captureSession = (CameraCaptureSession) argument;
                    Surface surface = (Surface) extra;
                    callback.onSurfacePrepared(captureSession, surface);
                    return;
                }
            case 10:
                {
                    // Nothing creates this kind: the emoji font's loading, which EmojiCompat runs
                    // itself on its loading executor.
                    ThreadPoolExecutor executor = (ThreadPoolExecutor) extra;
                    return;
                }
            case 11:
                {
                    // Nothing creates this kind: a DRM session error for one listener.
                    Exception error = (Exception) extra;
                    return;
                }
            case 12:
                {
                    JournalLoadTask task = (JournalLoadTask) target;
                    JournalStore journal = (JournalStore) argument;
                    RadioGroup radioGroup = (RadioGroup) extra;
                    // Only privacy value 2 selects private. Every other value, including unknown
                    // ones, selects public.
                    if (journal.privacy == 2) {
                        radioGroup.check(R.id.privateJournalRB);
                    } else {
                        radioGroup.check(R.id.publicJournalRB);
                    }
                    // Attached after check(), so the initial selection does not notify the screen.
                    radioGroup.setOnCheckedChangeListener(new RadioCheckedListener(task.settingsFragment, 2));
                    return;
                }
            case 13:
                {
                    // Nothing creates this kind: a camera future leaving its tracker, which needs
                    // the camera library.
                    com.google.common.util.concurrent.g0_2 future = (com.google.common.util.concurrent.g0_2) extra;
                    return;
                }
            default:
                {
                    Fragment fragment = (TripListFragment) target;
                    BaseListAdapter adapter = (TripItemAdapter) argument;
                    Context context = (Context) extra;
                    adapter.getClass();
                    ArrayList selectedItems = new ArrayList<>();
                    List items = adapter.differ.f;
                    if (!AppUtils.isNullOrEmpty(items)) {
                        for (TripFilterItem item : (List<TripFilterItem>) items) {
                            // Only checked items other than the past-trips toggle (kept in its own
                            // preference) are saved. A null or empty list saves an empty selection.
                            if (item.checked && !item.past) {
                                selectedItems.add(item);
                            }
                        }
                    }
                    String selection = AppUtils.serialize(selectedItems);
                    UserPrefs.getInstance(context).putString("BOOK_STAT_USER_SELEC", selection);
                    RepositoryViewModel viewModel = (SearchViewModel) GuideUtilsKt.getViewModel(SearchViewModel.class, fragment.requireActivity());
                    // An empty string is used when no search was stored.
                    String search = UserPrefs.getInstance(fragment.getContext()).getString("CURRENT_TRIP_SEARCH", "");
                    SearchRepository repository = (SearchRepository) viewModel.getRepository(false);
                    repository.getClass();
                    // Reruns the stored search so results reflect the selection saved above.
                    AppExecutors.runDual(new MultiModeTask(repository, true, search, 2));
                    return;
                }
        }
    }
}
