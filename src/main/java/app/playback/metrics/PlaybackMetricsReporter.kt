/*
 * Packs many single-method callbacks into one class: each instance holds two captured values and a
 * fixed integer kind, and every interface method casts those values to the types its branch
 * expects before delegating to them. The callbacks cover composed IO and lang3 functions, Commons
 * IO file filters, Media3 controller commands and listener events, camera future completers and a
 * Play Services task result. A constructor fixes kind once, and nothing else changes afterwards,
 * so an instance carries no shared mutable state of its own. The types are checked only when a
 * method is called, so a kind paired with values of the wrong type fails at that call.
 */
package app.playback.metrics

import analytics.AnalyticsEventCollector
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.Surface
import androidx.camera.core.impl.y_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.FlagSet as EventFlags
import androidx.media3.common.MediaItem as MediaEntry
import androidx.media3.common.PlaybackParameters as PlaybackRate
import androidx.media3.common.Player as PlayerHandle
import androidx.media3.common.Player.Listener as PlayerListener
import androidx.media3.common.TrackSelectionParameters as TrackSelectionSettings
import androidx.media3.common.util.ListenerSet.Event as ListenerEvent
import androidx.media3.common.util.ListenerSet.IterationFinishedEvent as EventsListener
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime as AnalyticsEventTime
import androidx.media3.exoplayer.analytics.MediaMetricsListener as PlaybackMetricsListener
import androidx.media3.exoplayer.source.MediaLoadData as LoadData
import androidx.media3.session.MediaController as RemoteController
import androidx.media3.session.SessionCommand
import app.dispatch.ResultCallback
import app.locale.UserPrefs
import callbacks.CompleterCallback
import camera.CameraRuntime
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.FluentFuture as FutureChain
import com.google.common.util.concurrent.Futures as FutureTransforms
import com.google.common.util.concurrent.MoreExecutors as ExecutorProvider
import consumers.CompleterConsumer
import futures.FutureCallbackRunnable
import futures.ImmediateFuture
import java.io.File
import java.nio.file.Path
import java.time.chrono.ChronoZonedDateTime
import java.util.concurrent.Executor as DirectExecutor
import java.util.function.Function
import java.util.function.Supplier
import org.apache.commons.io.file.PathUtils
import org.apache.commons.io.filefilter.AgeFileFilter
import org.apache.commons.io.filefilter.EmptyFileFilter
import org.apache.commons.io.filefilter.HiddenFileFilter
import org.apache.commons.io.filefilter.SizeFileFilter
import org.apache.commons.io.function.IOBiConsumer
import org.apache.commons.io.function.IOBooleanSupplier
import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.function.IOQuadFunction
import org.apache.commons.io.function.IOSupplier
import org.apache.commons.io.function.IOTriConsumer
import org.apache.commons.io.function.IOTriFunction
import org.apache.commons.lang3.Functions
import org.apache.commons.lang3.function.FailableBooleanSupplier
import org.apache.commons.lang3.function.FailablePredicate
import org.apache.commons.lang3.function.TriConsumer
import org.apache.commons.lang3.function.TriFunction
import preview.CaptureResultCallback
import preview.PreviewSurfaceProvider
import provider.CameraProviderHolder

/**
 * Shared callback object: [kind] selects which of the implemented callbacks the captured
 * [first] and [second] values belong to.
 */
class PlaybackMetricsReporter : OnCompleteListener<Any?>, IOBooleanSupplier, IOSupplier<Any?>,
    IOBiConsumer<Any?, Any?>, IOTriConsumer<Any?, Any?, Any?>,
    IOTriFunction<Any?, Any?, Any?, Any?>, FailableBooleanSupplier<Throwable>,
    Functions.FailableSupplier<Any?, Throwable>, Functions.FailableRunnable<Throwable>,
    TriConsumer<Any?, Any?, Any?>, TriFunction<Any?, Any?, Any?, Any?>, CallbackToFutureAdapter.Resolver<Any?>,
    ListenerEvent<Any>, EventsListener<Any> {
    /**
     * Set only by the constructors and read by the when branches; a value that matches no branch
     * in a method falls through to that method's else branch.
     */
    val kind: Int
    /**
     * In most branches first is the receiver or the first stage of a composition, and second is
     * its argument or the stage that runs after it.
     */
    val first: Any?
    val second: Any?

    constructor(observer: androidx.camera.view.a_2?, cameraInfo: y_2?, callbacks: ArrayList<*>?) {
        // Kind 19 routes attachCompleter to the capture-result branch, which uses cameraInfo and
        // callbacks.
        kind = 19
        first = cameraInfo
        second = callbacks
    }

    /**
     * Ignores kind: first runs on (t, u), then second runs on the same pair, as composed by
     * IOBiConsumer.andThen.
     */
    override fun accept(t: Any?, u: Any?) {
        (first as IOBiConsumer<Any?, Any?>).andThen(second as IOBiConsumer<Any?, Any?>).accept(t, u)
    }

    /**
     * The output of first is passed to second, so the returned value is second(first(t, u, v)).
     */
    override fun apply(t: Any?, u: Any?, v: Any?): Any? {
        when (kind) {
            // Kind 11 uses the Commons IO variants, whose stages may throw IOException; every
            // other kind uses the lang3 TriFunction with a java.util.function.Function.
            11 -> return (first as IOTriFunction<Any?, Any?, Any?, Any?>).andThen(second as IOFunction<Any?, Any?>)
                .apply(t, u, v)
            else -> return (first as TriFunction<Any?, Any?, Any?, Any?>).andThen(second as Function<Any?, Any?>)
                .apply(t, u, v)
        }
    }

    /**
     * General constructor used by most kinds; the caller must pair kind with values whose types
     * match the branch it selects.
     */
    constructor(first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    override fun accept(t: Any?, u: Any?, v: Any?) {
        // Both branches run first and then second on the same three arguments, and differ only in
        // which interface family they cast to.
        when (kind) {
            // Kind 10 selects the IOException-throwing Commons IO consumers.
            10 -> {
                (first as IOTriConsumer<Any?, Any?, Any?>).andThen(second as IOTriConsumer<Any?, Any?, Any?>)
                    .accept(t, u, v)
                return
            }
            else -> {
                (first as TriConsumer<Any?, Any?, Any?>).andThen(second as TriConsumer<Any?, Any?, Any?>)
                    .accept(t, u, v)
                return
            }
        }
    }

    /**
     * Called directly rather than through kind, this composes a four-argument IOQuadFunction with
     * an IOFunction that receives its result.
     */
    fun apply(t: Any?, u: Any?, v: Any?, w: Any?): Any? {
        return (first as IOQuadFunction<Any?, Any?, Any?, Any?, Any?>).andThen(second as IOFunction<Any?, Any?>)
            .apply(t, u, v, w)
    }

    constructor(controller: RemoteController?, command: SessionCommand?) {
        // Kind 25 makes execute send command as a custom session command with no extras.
        kind = 25
        val bundle = Bundle.EMPTY
        first = controller
        second = command
    }

    /**
     * Runs once after a batch of player events has been dispatched, and rebuilds an
     * AnalyticsListener.Events from the flags and the event times that the collector recorded for
     * them.
     */
    override fun invoke(listenerObject: Any, events: EventFlags) {
        val collector = first as AnalyticsEventCollector
        val player = second as PlayerHandle
        val metricsListener = listenerObject as PlaybackMetricsListener
        val eventTimes: SparseArray<*> = collector.eventTimes
        // Sized to the number of flagged event types, since the array gets exactly one entry per
        // flag.
        val eventTimesByType = SparseArray<AnalyticsEventTime>(events.size())
        for (index in 0 until events.size()) {
            val eventType = events.get(index)
            // Assumes the collector already holds a time for every event type flagged in this
            // batch.
            val eventTime = eventTimes.get(eventType) as AnalyticsEventTime
            // For example, flags {1, 10} give an array that maps 1 and 10 to their recorded event
            // times.
            eventTimesByType.append(eventType, eventTime)
        }
        // The metrics listener keeps the sessions and derives errors, track formats, network type
        // and playback state from the batch.
        metricsListener.onEvents(player, AnalyticsListener.Events(events, eventTimesByType))
    }

    override fun get(): Any? {
        when (kind) {
            // Kinds 2 to 5 run a Commons IO file filter on a Path with null attributes and return
            // the filter's verdict.
            2 -> return (first as AgeFileFilter).accept(second as Path, null)
            3 -> return (first as EmptyFileFilter).accept(second as Path, null)
            4 -> return (first as HiddenFileFilter).accept(second as Path, null)
            5 -> return (first as SizeFileFilter).accept(second as Path, null)
            // Kind 7 feeds the supplier's value into the function; kind 8 does the same with a
            // java.util.function.Supplier.
            7 -> return (first as IOFunction<Any?, Any?>).apply((second as IOSupplier<Any?>).get())
            8 -> return (first as IOFunction<Any?, Any?>).apply((second as Supplier<Any?>).get())
            else -> return (first as Functions.FailableFunction<Any?, Any?, Throwable>).apply(second)
        }
    }

    override fun getAsBoolean(): Boolean {
        when (kind) {
            // Kind 1 checks whether the file was modified after the given date and time.
            1 -> return PathUtils.isNewer((first as File).toPath(), second as ChronoZonedDateTime<*>)
            // Kind 12 uses the older lang3 Functions predicate; every other kind uses the
            // lang3.function predicate.
            12 -> return (first as Functions.FailablePredicate<Any?, Throwable>).test(second)
            else -> return (first as FailablePredicate<Any?, Throwable>).test(second)
        }
    }

    /**
     * Each branch hands the arguments to the controller, which sends them to the session with its
     * own stub and sequence number. The else branch passes the surface through, including null.
     */
    fun execute() {
        when (kind) {
            23 -> {
                val controller = first as RemoteController
                val settings = second as TrackSelectionSettings
                controller.trackSelectionParameters = settings
                return
            }
            24 -> {
                val controller = first as RemoteController
                val rate = second as PlaybackRate
                controller.playbackParameters = rate
                return
            }
            25 -> {
                val controller = first as RemoteController
                val command = second as SessionCommand
                // An empty bundle sends the command with no extra arguments.
                val bundle = Bundle.EMPTY
                controller.sendCustomCommand(command, bundle)
                return
            }
            27 -> {
                val controller = first as RemoteController
                val entries = second as List<*>
                // Copies the elements into a typed list; an element that is not a MediaEntry fails
                // its cast here, before the controller is called.
                val items = ArrayList<MediaEntry>()
                for (entryIndex in 0 until entries.size) {
                    items.add(entries.get(entryIndex) as MediaEntry)
                }
                // Passing true resets playback to the default position of the first item instead
                // of keeping the current position.
                controller.setMediaItems(items, true)
                return
            }
            else -> {
                val controller = first as RemoteController
                val surface = second as Surface?
                controller.setVideoSurface(surface)
                return
            }
        }
    }

    /**
     * Called once for each registered listener, with that listener as o.
     */
    override fun invoke(o: Any) {
        when (kind) {
            22 -> {
                val eventTime = first as AnalyticsEventTime
                val loadData = second as LoadData
                val metricsListener = o as PlaybackMetricsListener
                // The metrics listener stores the pending format that the next onEvents batch
                // applies.
                metricsListener.onDownstreamFormatChanged(eventTime, loadData)
                return
            }
            26 -> {
                val mediaEntry = first as MediaEntry?
                val reason = second as Int
                (o as PlayerListener).onMediaItemTransition(mediaEntry, reason)
                return
            }
            else -> {
                val player = first as PlayerHandle
                val reason = second as Int
                val listener = o as PlayerListener
                // Reads the current item at the moment each listener is notified, not when the
                // event was created.
                val mediaEntry = player.currentMediaItem
                listener.onMediaItemTransition(mediaEntry, reason)
                return
            }
        }
    }

    /**
     * Starts the asynchronous work that will complete completer, and returns a tag string that
     * names the operation for debugging.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (this.kind) {
            18 -> {
                val providerHolder = first as CameraProviderHolder
                val cameraRuntime = second as CameraRuntime?
                synchronized(providerHolder.lock) {
                    // Starting from an already completed future makes transformAsync run
                    // initFunction right away on the direct executor, which yields the runtime's
                    // own initialization future.
                    val initFuture = FutureChain.from(ImmediateFuture.NULL_FUTURE)
                    // If cameraRuntime is null, the function throws and transformAsync turns that
                    // into a failed transformed future.
                    val initFunction = AsyncFunction<Any?, Void> { cameraRuntime!!.initializeFuture }
                    val transformExecutor: DirectExecutor = ExecutorProvider.directExecutor()
                    val transformedFuture = FutureTransforms.transformAsync(initFuture, initFunction, transformExecutor)
                    val completion = CompleterCallback(completer, cameraRuntime, 25)
                    val listenerExecutor: DirectExecutor = ExecutorProvider.directExecutor()
                    // The runnable runs on the thread that completes the future, because the
                    // executor is direct.
                    transformedFuture.addListener(
                        FutureCallbackRunnable(transformedFuture, completion, 0),
                        listenerExecutor
                    )
                }
                return "ProcessCameraProvider-initializeCameraX"
            }
            19 -> {
                val cameraInfo = first as y_2
                val callbacks = second as ArrayList<Any?>
                val captureCallback = CaptureResultCallback(completer, cameraInfo)
                // Keeps the callback in the shared list before it is registered, so the list holds
                // every callback handed to cameraInfo.
                callbacks.add(captureCallback)
                cameraInfo.h(ExecutorProvider.directExecutor(), captureCallback)
                return "waitForCaptureResult"
            }
            else -> {
                val surfaceProvider = first as PreviewSurfaceProvider
                val surface = second as Surface?
                val sdkInt = Build.VERSION.SDK_INT
                // The consumer receives the request's result once the surface is no longer used,
                // and it completes completer with that result.
                surfaceProvider.surfaceRequest.provideSurface(
                    surface,
                    ExecutorProvider.directExecutor(),
                    CompleterConsumer(completer, 3)
                )
                // The tag includes both the request and the surface, so each provideSurface call
                // can be told apart in debug output.
                return "provideSurface[request=" + surfaceProvider.surfaceRequest + " surface=" + surface + "]"
            }
        }
    }

    /**
     * On failure the handler gets null. On success the result is stored first, and the handler
     * receives the value read back from UserPrefs rather than the raw result.
     */
    override fun onComplete(task: Task<Any?>) {
        val callback = first as ResultCallback?
        val context = second as Context?
        if (!task.isSuccessful) {
            // A failed task still notifies the callback, with a null result.
            TravelRequests.executeWithCallback(null, callback, context)
            return
        }
        // Assumes that a successful task yields a String or null.
        val result = task.result as String?
        UserPrefs.getInstance(context).putString("UFT_WEROIGER", result)
        TravelRequests.executeWithCallback(UserPrefs.getStoredCode(context), callback, context)
    }

    /**
     * Ignores kind: it hands second to the FailableConsumer stored in first.
     */
    override fun run() {
        (first as Functions.FailableConsumer<Any?, Throwable>).accept(second)
    }
}
