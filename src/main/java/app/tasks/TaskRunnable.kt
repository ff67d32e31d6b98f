/*
 * Runs one deferred action chosen by an integer mode, reading three untyped values whose meaning
 * depends on that mode. Callers build a TaskRunnable with the primary constructor, or with a
 * secondary constructor that fixes both the mode and the argument order, and hand it to whatever
 * executes Runnables. run() then casts the three values and performs that mode's step. Several
 * modes report outcomes to a future-like object (k_2 or SettableFuture) through separate value and
 * error paths. Others post to a handler, join a surface sync group, or only forward the values to
 * static helpers of the imported libraries.
 */
package app.tasks

import android.content.Context
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.impl.c1_2
import androidx.concurrent.futures.k_2
import androidx.fragment.app.e2_2
import androidx.fragment.app.f_2
import androidx.fragment.app.l2_2
import androidx.fragment.app.q_2
import androidx.fragment.app.z1_2
import androidx.lifecycle.f0_2
import androidx.lifecycle.i0_2
import app.common.Assertions
import app.common.DelayedTask
import app.dispatch.DispatchHolder
import app.dispatch.ForegroundProcessor
import app.dispatch.LifecycleHelper
import app.dispatch.ResultCallback
import app.dispatch.TaskHolder
import app.futures.CursorQuery
import app.guide.store.DbMigration
import app.output.Dispatcher2
import app.processing.ResourceHolder
import processing.StreamEdge
import app.results.OperationResult
import app.ui.RenderEffects
import app.ui.SurfaceFlagsCompat
import app.ui.SurfaceSyncCompat
import app.util.DynamicRangeSpec
import app.util2.AppUtils
import app.work.ExecutionListener
import app.work.HandlerHolder
import app.work.WorkManagerImpl
import app.work.WorkTimer
import app.work.WorkerWrapper
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.google.common.util.concurrent.e0_2
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.crashlytics.internal.concurrency.b_2
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.LoadBundleTask
import com.google.firebase.firestore.bundle.BundleReader
import com.google.firebase.firestore.core.AsyncEventListener
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.util.AsyncQueue
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.zentatec.ngx.map.SKAnimationSettings
import com.zentatec.ngx.map.SKAnnotation
import com.zentatec.ngx.map.SKAnnotationView
import com.zentatec.ngx.map.SKMapSurfaceView
import java.io.BufferedInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean

// Runs one of several deferred actions; mode selects which one and how the three values are read.
class TaskRunnable(val first: Any?, val second: Any?, val third: Any?, val mode: Int) : Runnable {
    /**
     * Builds a mode 1 task: first is a flag checked at run time, second receives the outcome and
     * third computes it.
     */
    constructor(first: AtomicBoolean, second: k_2, third: () -> Any?) : this(first, second, third, 1)

    /**
     * Builds a mode 24 task; the completer is stored as second and the request as third, which is
     * the order the mode 24 branch reads them in.
     */
    constructor(holder: ResourceHolder, request: DynamicRangeSpec, completer: k_2) :
        this(holder, completer, request, 24) {
        val map = Collections.EMPTY_MAP
    }

    /**
     * Builds a mode 26 task with the same swap as the constructor above: completer as second,
     * request as third.
     */
    constructor(dispatcher: Dispatcher2, request: DynamicRangeSpec, completer: k_2) :
        this(dispatcher, completer, request, 26) {
        val map = Collections.EMPTY_MAP
    }

    /**
     * Each branch first casts first, second and third to the types its mode expects, so a non-null
     * value of another type throws ClassCastException before any work is done; branches that cast
     * to nullable types let a null through to the helper they call.
     */
    override fun run() {
        when (mode) {
            0 -> {
                first as AtomicBoolean
                second as k_2
                third as () -> Any?
                if (!first.get()) {
                    try {
                        second.b((third as () -> Any?)())
                    } catch (error: Throwable) {
                        second.d(error)
                    }
                }
            }
            1 -> {
                first as AtomicBoolean
                second as k_2
                third as () -> Any?
                if (!first.get()) {
                    try {
                        second.b((third as () -> Any?)())
                    } catch (error: Throwable) {
                        second.d(error)
                    }
                }
            }
            2 -> {
                first as DispatchHolder
                second as c1_2?
                third as c1_2
                val primaryLiveData: f0_2 = first.primary as i0_2
                val field = second
                // The nullable second is handed to j only when present; third is passed to f in
                // every case and after any j call.
                if (field != null) {
                    primaryLiveData.j(field)
                }
                primaryLiveData.f(third)
            }
            3 -> {
                first as ViewGroup
                second as View
                third as f_2
                // Ends the ViewGroup's transition for second first, and only then calls back
                // through third.c.a.c with third.
                first.endViewTransition(second)
                third.c.a.c(third)
            }
            4 -> {
                first as l2_2
                second as l2_2
                third as q_2
                val inFragment = first.c
                val outFragment = second.c
                val swapped = third.o
                val transitionImpl: e2_2 = z1_2.a
                val callbackFragment = if (swapped) outFragment else inFragment
            }
            5 -> {
                first as DbMigration
                second as SurfaceView
                third as SyncTask
                val surfaceControl = second.rootSurfaceControl
                // With no root surface control the whole step is skipped: no sync group is
                // created, first.target keeps its old value and third never runs.
                if (surfaceControl != null) {
                    val surfaceSyncGroup = SurfaceSyncCompat.newSyncGroup()
                    // The group is stored on first before the surface joins it.
                    first.target = surfaceSyncGroup
                    // Joining happens as the argument to checkState; third runs only after that
                    // check, and the transaction is applied only after third returns.
                    Assertions.checkState(
                        surfaceSyncGroup.add(surfaceControl, b_2(4)),
                        "The surface could not join the sync group",
                    )
                    third.run()
                    RenderEffects.applyTransaction(
                        surfaceControl,
                        SurfaceFlagsCompat.newTransaction(),
                    )
                }
            }
            6 -> {
                first as WorkManagerImpl
                second as ListenableFuture<*>
                third as WorkerWrapper
                // An interrupted wait or a failed future counts as true, so in those cases the
                // listeners below are told true; for example, a future that failed with an
                // exception yields result = true.
                val result =
                    try {
                        second.get() as Boolean
                    } catch (e: InterruptedException) {
                        true
                    } catch (e: ExecutionException) {
                        true
                    }
                // Removing the worker and notifying listeners both happen under first.lock, so
                // they are atomic with respect to any other code holding that lock.
                synchronized(first.lock) {
                    val idData: ForegroundProcessor = ClauseUtil.idOf(third.workSpec)
                    val id = idData.id
                    val wrapper = first.findWorker(id)
                    val workerWrapper = third
                    // Identity check: the entry for this id is removed only when it is this very
                    // wrapper, so a different wrapper stored under the same id stays registered.
                    if (wrapper === workerWrapper) {
                        first.removeWorker(id)
                    }
                    androidx.work.Logger.get()
                    val listeners = first.executionListeners
                    // The size is read once and items are fetched by index; each listener receives
                    // the same idData and result, in list order.
                    val size = listeners.size
                    var index = 0
                    while (index < size) {
                        val listener = listeners[index]
                        index++
                        (listener as ExecutionListener).onExecuted(idData, result)
                    }
                }
            }
            7 -> {
                first as ResultCallback
                second as WorkTimer
                third as LifecycleHelper
                (first.workManager as WorkManagerImpl).startWork(second, third)
            }
            8 -> {
                // Modes 8 through 21 only forward the three values, cast to the helper's parameter
                // types, to a static helper; because the casts are nullable, null values reach the
                // helper unchanged.
                CrashlyticsCore.i(first as CrashlyticsCore?, second as Throwable?, third as Map<*, *>?)
            }
            9 -> {
                // second is passed without a cast, so any value, or null, is accepted here.
                AsyncEventListener.a(
                    first as AsyncEventListener<*>?,
                    second,
                    third as FirebaseFirestoreException?,
                )
            }
            10 -> {
                FirestoreClient.c(
                    first as FirestoreClient?,
                    second as BundleReader?,
                    third as LoadBundleTask?,
                )
            }
            11 -> {
                FirestoreClient.e(
                    first as FirestoreClient?,
                    second as List<*>?,
                    third as TaskCompletionSource<*>?,
                )
            }
            12 -> {
                FirestoreClient.i(
                    first as FirestoreClient?,
                    second as String?,
                    third as TaskCompletionSource<*>?,
                )
            }
            13 -> {
                AsyncQueue.b(
                    first as Runnable?,
                    second as Array<Throwable?>?,
                    third as Semaphore?,
                )
            }
            14 -> {
                AsyncQueue.c(
                    first as Callable<*>?,
                    second as Executor?,
                    third as TaskCompletionSource<*>?,
                )
            }
            15 -> {
                SessionManager.a(
                    first as SessionManager?,
                    second as Context?,
                    third as PerfSession?,
                )
            }
            16 -> {
                TransportManager.f(
                    first as TransportManager?,
                    second as GaugeMetric?,
                    third as ApplicationProcessState?,
                )
            }
            17 -> {
                TransportManager.c(
                    first as TransportManager?,
                    second as TraceMetric?,
                    third as ApplicationProcessState?,
                )
            }
            18 -> {
                TransportManager.d(
                    first as TransportManager?,
                    second as NetworkRequestMetric?,
                    third as ApplicationProcessState?,
                )
            }
            19 -> {
                ConfigGetParameterHandler.a(
                    first as BiConsumer<*, *>?,
                    second as String?,
                    third as ConfigContainer?,
                )
            }
            20 -> {
                SKMapSurfaceView.addAnnotationTo(
                    first as SKMapSurfaceView?,
                    second as SKAnnotation?,
                    third as SKAnimationSettings?,
                )
            }
            21 -> {
                SKMapSurfaceView.addAnnotationWithView(
                    first as SKMapSurfaceView?,
                    second as SKAnnotationView?,
                    third as SKAnnotation?,
                )
            }
            22 -> {
                // Copies the URL in third into the output opened for second, posting progress,
                // failure or completion through first.handler.
                first as HandlerHolder
                second as String
                third as String
                val handler = first.handler
                var httpURLConnection: HttpURLConnection? = null
                try {
                    try {
                        // The output is opened before the connection, so an IOException here
                        // leaves httpURLConnection null and the finally block skips disconnect. A
                        // malformed third raises MalformedURLException, which is an IOException,
                        // so it also takes the failure path.
                        AppUtils.openOutputStream(second).use { fileOutputStream ->
                            httpURLConnection =
                                FirebasePerfUrlConnection.instrument(URL(third).openConnection()) as HttpURLConnection
                            // getContentLength returns -1 when the server sends no length, and
                            // that value is passed to the progress posts unchanged.
                            val contentLength = httpURLConnection!!.getContentLength()
                            val buffer = ByteArray(1024)
                            BufferedInputStream(httpURLConnection!!.getInputStream()).use { bufferedInputStream ->
                                var totalRead = 0
                                var unreported = 0
                                while (true) {
                                    // read returns -1 at end of stream and never 0 with this
                                    // non-empty buffer, so the loop ends only at end of data or
                                    // when an exception is thrown.
                                    val read = bufferedInputStream.read(buffer)
                                    if (read > 0) {
                                        fileOutputStream.write(buffer, 0, read)
                                        totalRead += read
                                        unreported += read
                                        // Report progress roughly every 150 KB
                                        if (unreported > 153600) {
                                            // Example: with full 1024-byte reads, 150 reads give
                                            // exactly 153600, which is not above the limit, so the
                                            // first post comes after the 151st read at 154624
                                            // bytes. The counter then restarts from zero while
                                            // totalRead keeps growing.
                                            handler.post(e0_2(first, totalRead, contentLength))
                                            unreported = 0
                                        }
                                    } else {
                                        break
                                    }
                                }
                            }
                        }
                    } catch (e: IOException) {
                        // This catch returns after the failure post, so the completion post below
                        // is skipped; the finally block still disconnects.
                        handler.post(e0_2(first, e))
                        return
                    }
                } finally {
                    // Runs on success, on IOException and on any other exception, so the
                    // connection is released whenever one was opened.
                    httpURLConnection?.disconnect()
                }
                // Reached only when no exception occurred; an exception other than IOException
                // leaves run after the finally block without any post.
                handler.post(e0_2(first, third, second))
            }
            23 -> {
                first as ResourceHolder
                second as Runnable
                third as Runnable
                // Exactly one of the two Runnables runs, chosen by the enabled flag as read at run
                // time.
                if (first.enabled) {
                    second.run()
                } else {
                    third.run()
                }
            }
            24 -> {
                first as ResourceHolder
                third as DynamicRangeSpec
                val map = Collections.EMPTY_MAP
                second as k_2
                // Submits third to first.delegate, then reports null to second.b; a
                // RuntimeException from submit goes to second.d instead, while other throwables
                // propagate out of run.
                try {
                    first.delegate.submit(third)
                    second.b(null)
                } catch (e: RuntimeException) {
                    second.d(e)
                }
            }
            25 -> {
                first as TaskHolder
                second as StreamEdge
                third as Map.Entry<*, *>
                // Forwards the edge and the map entry to first.linkEdge.
                first.linkEdge(second, third)
            }
            26 -> {
                first as Dispatcher2
                third as DynamicRangeSpec
                val map = Collections.EMPTY_MAP
                second as k_2
                try {
                    // Same steps as mode 24, with a Dispatcher2 as the target.
                    first.delegate.submit(third)
                    second.b(null)
                } catch (e: RuntimeException) {
                    second.d(e)
                }
            }
            27 -> {
                first as Dispatcher2
                second as Runnable
                third as Runnable
                // Same choice as mode 23, read from the Dispatcher2's enabled flag.
                if (first.enabled) {
                    second.run()
                } else {
                    third.run()
                }
            }
            28 -> {
                first as ListenableFuture<*>
                second as SettableFuture<Any?>
                third as AsyncFunction<Any?, Any?>
                var opValue: Any? = null
                try {
                    // Each failure while reading first's result settles second and returns, so
                    // third is applied only to a successfully read value.
                    opValue = CursorQuery.getResult(first)
                } catch (e: CancellationException) {
                    // Cancelling the input cancels the output, with false so that no interrupt is
                    // requested.
                    second.cancel(false)
                    return
                } catch (e: ExecutionException) {
                    // The ExecutionException is unwrapped to its cause; when it has no cause, the
                    // wrapper itself is used.
                    second.setException(e.cause ?: e)
                    return
                } catch (e: RuntimeException) {
                    second.setException(e)
                    return
                } catch (e: Error) {
                    second.setException(e)
                    return
                }
                try {
                    // second takes on the outcome of the future returned by third.apply, and an
                    // exception thrown by apply itself becomes second's exception.
                    second.setFuture(third.apply(opValue))
                } catch (error: Throwable) {
                    second.setException(error)
                }
            }
            else -> {
                // Any mode outside 0 to 28, negative values included, ends here: first is a
                // SettableFuture, second the work to run and third the value to set.
                first as SettableFuture<Any?>
                second as DelayedTask
                third as OperationResult?
                try {
                    // When first is already cancelled, second does not run and first is left as it
                    // is. Otherwise first receives third only after second finishes, and a throw
                    // from second or from set becomes first's exception.
                    if (!first.isCancelled) {
                        second.run()
                        first.set(third)
                    }
                } catch (error: Throwable) {
                    first.setException(error)
                }
            }
        }
    }
}
