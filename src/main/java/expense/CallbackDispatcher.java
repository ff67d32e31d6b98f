/*
 * Adapts several callback interfaces onto one small object that holds a target and an integer
 * kind. Only n branches on kind. Every other callback casts target to one fixed type, so an
 * instance works only through the interface whose target type it was built with, and any other
 * pairing fails with ClassCastException. n either hands the completer on to a runnable, listener
 * or request that resolves it later, or resolves it at once. The remaining methods forward UI and
 * map events to fragments and views.
 */
package expense;

import android.content.Context;
import android.view.View;

import androidx.concurrent.futures.k_2;
import androidx.concurrent.futures.l_2;
import androidx.work.ListenableWorker;

import kotlinx.coroutines.Deferred;

import b2.r_2;

import app.work.n0_2;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.firebase.firestore.DocumentReference;
import com.velbevik.workers.app.SyncJournalPictureWorker;
import com.velbevik.workers.app.SyncJournalWorker;
import com.velbevik.workers.location.BaseLocationWorker;

import com.google.gson.internal.reflect.ReflectionHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.running.RunningState;
import app.tasks4.TaskRunner;
import app.chat.contacts.TravelContactsDialog;
import app.chat4.ConversationDialog;
import app.concurrent.AppExecutors;
import app.dialog.GenericCallbackAdapter;
import app.lastlocation.LastLocationListener;
import app.map.marker2.PoiMapFragment;
import app.guide.utils.GuideUtilsKt;
import app.location.check.LocationCheck;
import y3.m_2;
import y3.t_2;
import y3.u_2;

import yb.p_2;

public final class CallbackDispatcher implements RunningState, l_2, t_2, r_2,
        p_2, OnCompleteListener, GoogleMap.OnMapClickListener {
    /**
     * Chooses the branch in n; no other method reads it.
     */
    public final int kind;
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Returns 1 only when codecInfo.b equals format.n or u_2.b(format) and both
     * codecInfo.c(format, false) and codecInfo.d(format) return true; otherwise it returns 0. The
     * name test runs first, so c and d are never called for a name that matches neither.
     */
    @Override
    public int a(Object codec) {
        k3.p_2 format = (k3.p_2) this.target;
        m_2 codecInfo = (m_2) codec;
        String name = codecInfo.b;
        return !name.equals(format.n) && !name.equals(u_2.b(format))
                ? 0
                : codecInfo.c(format, false) && codecInfo.d(format) ? 1 : 0;
    }

    /**
     * Each reflective failure is rethrown unchecked with the constructor named. For
     * InvocationTargetException the exception thrown by the constructor body is attached instead
     * of the wrapper, so the trace points at the real failure.
     */
    @Override
    public Object b() {
        Constructor constructor = (Constructor) this.target;
        try {
            return constructor.newInstance(new Object[0]);
        } catch (InstantiationException e) {
            throw new RuntimeException(
                    "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor)
                            + "' with no args", e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(
                    "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor)
                            + "' with no args", e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(
                    "Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java "
                            + ">= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                    e);
        }
    }

    /**
     * Counts as running while the ExpenseListDialog reached through the GenericCallbackAdapter's
     * target is available.
     */
    @Override
    public boolean isRunning() {
        ExpenseListDialog dialogFragment = (ExpenseListDialog) ((GenericCallbackAdapter) this.target).target;
        return !GuideUtilsKt.isFragmentUnavailable(dialogFragment);
    }

    /**
     * Returns a label naming the work the completer was attached to. Kinds 1 and 2 use a
     * TaskRunner, 9 may wait for a location, 10 stores the completer, and any other kind treats
     * target as a Deferred.
     */
    @Override
    public Object n(k_2 completer) {
        int kind = this.kind;
        Object target = this.target;
        Object result;
        String message;
        switch (kind) {
            case 1: {
                SyncJournalPictureWorker worker = (SyncJournalPictureWorker) target;
                // The future is kept in pendingFuture; the TaskRunner, not this method, later
                // resolves the completer.
                worker.pendingFuture = AppExecutors.runRead(new TaskRunner(worker, completer, 26));
                message = "startWork: " + worker.getClass().getSimpleName();
                result = message;
                break;
            }
            case 2: {
                SyncJournalWorker worker = (SyncJournalWorker) target;
                worker.pendingFuture = AppExecutors.runRead(new TaskRunner(worker, completer, 27));
                message = "startWork: " + worker.getClass().getSimpleName();
                result = message;
                break;
            }
            case 9: {
                BaseLocationWorker worker = (BaseLocationWorker) target;
                int DEFAULT_ID = BaseLocationWorker.DEFAULT_ID;
                Context context = worker.a;
                LocationCheck locationTask = worker.locationTask;
                // A location is requested only if a locationTask exists, is not disabled by config
                // and does not ask to skip for this context.
                if (locationTask != null && !locationTask.isDisabledByConfig(context)) {
                    locationTask = worker.locationTask;
                    if (locationTask != null && !locationTask.shouldSkip(context)) {
                        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(
                                context);
                        Task task = client.getLastLocation();
                        task.addOnCompleteListener(new LastLocationListener(worker, completer, 0));
                        message = "startWork: " + worker.getClass().getSimpleName();
                        result = message;
                        break;
                    }
                }
                // Otherwise no location is requested, and the completer is resolved at once with
                // ListenableWorker.Result.success().
                completer.b(ListenableWorker.Result.success());
                message = "startWork: " + worker.getClass().getSimpleName();
                result = message;
                break;
            }
            case 10: {
                v.d_2 request = (v.d_2) target;
                request.c = completer;
                message = "RequestCompleteListener[" + request + "]";
                result = message;
                break;
            }
            default: {
                Deferred controller = (Deferred) target;
                // Kotlin calls this handler once the Deferred completes, whether normally, with
                // failure or by cancellation.
                controller.invokeOnCompletion(new n0_2(completer, controller, 3));
                result = "Deferred.asListenableFuture";
            }
        }
        return result;
    }

    /**
     * Nothing happens if the dialog is unavailable or the task failed. The availability test comes
     * first, so the child FragmentManager is only fetched from a usable dialog. On success the
     * result's document id is sent with travelId.
     */
    @Override
    public void onComplete(Task task) {
        TravelContactsDialog dialogFragment = (TravelContactsDialog) this.target;
        if (GuideUtilsKt.isFragmentUnavailable(dialogFragment) || !task.isSuccessful()) {
            return;
        } else {
            Object result = task.getResult();
            ConversationDialog.showConversation(((DocumentReference) result).getId(),
                    dialogFragment.travelId, dialogFragment.getChildFragmentManager());
        }
    }

    /**
     * Any map click hides the balloon; the clicked position is unused.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        ((PoiMapFragment) this.target).hideBalloon();
    }

    @Override
    public boolean r(View view) {
        BottomSheetDragHandleView handleView = (BottomSheetDragHandleView) this.target;
        int h0 = BottomSheetDragHandleView.h0;
        return handleView.c();
    }

}
