package app.playback.metrics

import android.content.Context
import android.media.DeniedByServerException
import android.media.MediaCodec
import android.media.MediaDrm
import android.media.MediaDrmResetException
import android.media.NotProvisionedException
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.system.ErrnoException
import android.system.OsConstants
import android.util.SparseArray
import android.view.Surface

import androidx.camera.core.impl.y_2
import androidx.concurrent.futures.CallbackToFutureAdapter

import adapters.FunctionAdapter

import analytics.AnalyticsEventCollector
import analytics.AnalyticsEventTime
import analytics.MetricEventBuilders
import analytics.MetricsBuilderHelper
import analytics.PlaybackMetricsListener
import analytics.SessionRecord

import audio.AudioInitException
import audio.AudioWriteException

import callbacks.CompleterCallback

import camera.CameraRuntime

import collect.ArrayFixedList
import collect.FixedList
import collect.FixedListBuilder
import collect.FixedListIterator

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import common.BundleList
import common.DrmData
import common.DrmSchemes
import common.EventFlags
import common.MediaEntry
import common.MediaTimeline
import common.ParsingException
import common.PlaybackRate
import common.PlayerError
import common.PlayerHandle
import common.PlayerListener
import common.TrackFormat
import common.TrackGroupInfo
import common.TrackSelectionSettings
import common.TrackSet

import concurrent.ExecutorProvider

import consumers.CompleterConsumer

import datasource.ConnectionException
import datasource.ContentTypeException
import datasource.FileDataException
import datasource.ResponseCodeException
import datasource.SocketDataException

import decoder.DecoderFailureException
import decoder.DecoderInitException

import drm.DrmKeysException
import drm.DrmSessionError
import drm.UnsupportedDrmException

import errors.ErrorInfo

import executors.DirectExecutor

import futures.FutureCallbackRunnable
import futures.FutureChain
import futures.FutureTransforms
import futures.ImmediateFuture

import holders.PlayerHolder

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.file.Path
import java.time.chrono.ChronoZonedDateTime
import java.util.Objects
import java.util.function.Function
import java.util.function.Supplier

import org.apache.commons.io.FileUtils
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
import org.apache.commons.lang3.function.Failable
import org.apache.commons.lang3.function.FailableBooleanSupplier
import org.apache.commons.lang3.function.FailablePredicate
import org.apache.commons.lang3.function.TriConsumer
import org.apache.commons.lang3.function.TriFunction

import player.PlayerFailure

import app.dispatch.ResultCallback
import app.locale.UserPrefs

import preview.CaptureResultCallback
import preview.PreviewSurfaceProvider

import provider.CameraProviderHolder

import session.ControllerStub
import session.RemoteController
import session.SessionBinder
import session.SessionCommand
import session.SessionPlayer
import session.SessionTask

import source.LoadData
import source.PeriodId

import util.EventsListener
import util.ListenerEvent
import util.NetworkTypeMonitor
import util.PlatformUtil
import util.ReportRunnable

/**
 * Shared callback object: [kind] selects which of the implemented callbacks the captured
 * [first] and [second] values belong to.
 */
class PlaybackMetricsReporter : OnCompleteListener<Any?>, IOBooleanSupplier, IOSupplier<Any?>,
    IOBiConsumer<Any?, Any?>, IOQuadFunction<Any?, Any?, Any?, Any?, Any?>, IOTriConsumer<Any?, Any?, Any?>,
    IOTriFunction<Any?, Any?, Any?, Any?>, FailableBooleanSupplier<Throwable>,
    Functions.FailableSupplier<Any?, Throwable>, Functions.FailableRunnable<Throwable>,
    TriConsumer<Any?, Any?, Any?>, TriFunction<Any?, Any?, Any?, Any?>, CallbackToFutureAdapter.Resolver<Any?>,
    ListenerEvent<Any?>, EventsListener<Any?>, SessionTask {
    /**
     * Each override switches on kind. A kind that is not listed in an override falls into its else
     * branch, and first and second are cast for that branch.
     */
    val kind: Int
    val first: Any?
    val second: Any?

    constructor(observer: androidx.camera.view.a_2?, cameraInfo: y_2?, callbacks: ArrayList<*>?) {
        // 19 selects the capture-result branch of attachCompleter.
        kind = 19
        first = cameraInfo
        second = callbacks
    }

    /**
     * Delegates regardless of kind.
     */
    override fun accept(t: Any?, u: Any?) {
        IOBiConsumer.i(first as IOBiConsumer<Any?, Any?>, second as IOBiConsumer<Any?, Any?>, t, u)
    }

    /**
     * Kind 11 uses the IO variants. Every other kind uses the plain TriFunction path.
     */
    override fun apply(t: Any?, u: Any?, v: Any?): Any? {
        when (kind) {
            11 -> return IOTriFunction.c(
                first as IOTriFunction<Any?, Any?, Any?, Any?>,
                second as IOFunction<Any?, Any?>,
                t,
                u,
                v
            )
            else -> return TriFunction.e(
                first as TriFunction<Any?, Any?, Any?, Any?>,
                second as Function<Any?, Any?>,
                t,
                u,
                v
            )
        }
    }

    /**
     * kind must match the branch of the interface this object is used through, or the casts throw
     * ClassCastException.
     */
    constructor(first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Kind 10 uses the IO variants. Every other kind uses TriConsumer.
     */
    override fun accept(t: Any?, u: Any?, v: Any?) {
        when (kind) {
            10 -> {
                IOTriConsumer.o(
                    first as IOTriConsumer<Any?, Any?, Any?>,
                    second as IOTriConsumer<Any?, Any?, Any?>,
                    t,
                    u,
                    v
                )
                return
            }
            else -> {
                TriConsumer.a(
                    first as TriConsumer<Any?, Any?, Any?>,
                    second as TriConsumer<Any?, Any?, Any?>,
                    t,
                    u,
                    v
                )
                return
            }
        }
    }

    override fun apply(t: Any?, u: Any?, v: Any?, w: Any?): Any? {
        return IOQuadFunction.f(
            first as IOQuadFunction<Any?, Any?, Any?, Any?, Any?>,
            second as IOFunction<Any?, Any?>,
            t,
            u,
            v,
            w
        )
    }

    constructor(controller: RemoteController?, command: SessionCommand?) {
        // 25 selects the sendCommand branch of execute.
        kind = 25
        val bundle = Bundle.EMPTY
        first = controller
        second = command
    }

    /**
     * Session bookkeeping runs event by event in flag order. Errors, track formats, network type
     * and playback state are then derived once for the whole batch.
     */
    override fun onEvents(listenerObject: Any?, events: EventFlags) {
        val collector = first as AnalyticsEventCollector
        val player = second as PlayerHandle
        val metricsListener = listenerObject as PlaybackMetricsListener
        val eventTimes: SparseArray<*> = collector.eventTimes
        // Only the flagged types are copied, so lookups below use the times captured for this
        // batch. A type missing from collector.eventTimes fails here at the cast.
        val eventTimesByType = SparseArray<AnalyticsEventTime>(events.flags.size())
        for (index in 0 until events.flags.size()) {
            val eventType = events.eventAt(index)
            val eventTime = eventTimes.get(eventType) as AnalyticsEventTime
            eventTimesByType.append(eventType, eventTime)
        }
        // An empty flag set reports nothing, including network and state events.
        if (events.flags.size() != 0) {
            var index = 0
            while (true) {
                // The size is re-read on each pass. noDiscontinuity is reset to 1 for every event.
                val size = events.flags.size()
                var noDiscontinuity = 1
                if (index >= size) {
                    break
                }
                val eventType = events.eventAt(index)
                val eventTime = eventTimesByType.get(eventType)!!
                if (eventType == 0) {
                    val sessionTracker = metricsListener.sessionTracker
                    synchronized(sessionTracker) {
                        sessionTracker.listener!!
                        val previousTimeline: MediaTimeline? = sessionTracker.currentTimeline
                        sessionTracker.currentTimeline = eventTime.timeline
                        val iterator = sessionTracker.sessions.values.iterator()
                        while (iterator.hasNext()) {
                            val session = iterator.next() as SessionRecord
                            // A session is kept only if it maps onto the new timeline and is not
                            // finished at this event time. Removal goes through the iterator so
                            // the map is not changed mid-iteration.
                            if (session.updateTimeline(previousTimeline, sessionTracker.currentTimeline) &&
                                !session.isFinished(eventTime)
                            ) {
                                continue
                            }
                            iterator.remove()
                            if (session.isCreated) {
                                // The current session is cleared before onSessionFinished is
                                // called for it.
                                if (session.sessionId.equals(sessionTracker.currentSessionId)) {
                                    sessionTracker.clearCurrentSession(session)
                                }
                                sessionTracker.listener.onSessionFinished(eventTime, session.sessionId)
                            }
                        }
                        // The current session is re-chosen only after finished sessions have been
                        // pruned.
                        sessionTracker.updateCurrentSession(eventTime)
                    }
                } else if (eventType == 11) {
                    val sessionTracker = metricsListener.sessionTracker
                    val discontinuityReason = metricsListener.pendingDiscontinuityReason
                    synchronized(sessionTracker) {
                        sessionTracker.listener!!
                        // A non-zero pending discontinuity reason clears noDiscontinuity for this
                        // event.
                        if (discontinuityReason != 0) {
                            noDiscontinuity = 0
                        }
                        val iterator = sessionTracker.sessions.values.iterator()
                        while (iterator.hasNext()) {
                            val session = iterator.next() as SessionRecord
                            if (session.isFinished(eventTime)) {
                                iterator.remove()
                                if (session.isCreated) {
                                    val isCurrent = session.sessionId.equals(sessionTracker.currentSessionId)
                                    if (noDiscontinuity != 0 && isCurrent) {
                                        val isActive = session.isActive
                                    }
                                    if (isCurrent) {
                                        sessionTracker.clearCurrentSession(session)
                                    }
                                    sessionTracker.listener.onSessionFinished(eventTime, session.sessionId)
                                }
                            }
                        }
                        sessionTracker.updateCurrentSession(eventTime)
                    }
                } else {
                    metricsListener.sessionTracker.updateSessions(eventTime)
                }
                index++
            }
            // One clock reading is shared by every event built in this batch, so they all carry
            // the same offset.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (events.flags.get(0)) {
                val eventTime = eventTimesByType.get(0)!!
                if (metricsListener.metricsBuilder != null) {
                    metricsListener.onTimelineUpdate(eventTime.timeline, eventTime.periodId)
                }
            }
            if (events.flags.get(2) && metricsListener.metricsBuilder != null) {
                val groupIterator: FixedListIterator = player.getCurrentTracks().groups.listIterator(0)
                var drmData: DrmData? = null
                // Finds the DRM data of the first selected track that has any.
                search@ while (true) {
                    if (!groupIterator.hasNext()) {
                        drmData = null
                        break
                    }
                    val groupInfo = groupIterator.next() as TrackGroupInfo
                    for (trackIndex in 0 until groupInfo.length) {
                        if (groupInfo.selected[trackIndex]) {
                            drmData = groupInfo.trackGroup.formats[trackIndex].drmInitData
                            if (drmData != null) {
                                break@search
                            }
                        }
                    }
                }
                if (drmData != null) {
                    val metricsBuilder = metricsListener.metricsBuilder
                    val sdkInt = PlatformUtil.SDK_INT
                    val builder: PlaybackMetrics.Builder = metricsBuilder
                    var schemeIndex = 0
                    while (true) {
                        val drmType: Int
                        // The first recognised scheme wins and unrecognised schemes are skipped.
                        // For example, schemes [unknown, PlayReady] give 2, and a list with no
                        // recognised scheme gives 1.
                        if (schemeIndex < drmData.schemeCount) {
                            val uuid = drmData.schemes[schemeIndex].uuid
                            if (uuid.equals(DrmSchemes.WIDEVINE_UUID)) {
                                drmType = 3
                            } else if (uuid.equals(DrmSchemes.PLAYREADY_UUID)) {
                                drmType = 2
                            } else {
                                if (!uuid.equals(DrmSchemes.CLEARKEY_UUID)) {
                                    schemeIndex++
                                    continue
                                }
                                drmType = 6
                            }
                        } else {
                            drmType = 1
                        }
                        MetricsBuilderHelper.setDrmType(builder, drmType)
                        break
                    }
                }
            }
            // Flags hold one bit per type, so this adds at most 1 per batch however many underruns
            // occurred.
            if (events.flags.get(1011)) {
                metricsListener.audioUnderruns++
            }
            val pendingError: PlayerError? = metricsListener.pendingPlayerError
            if (pendingError != null) {
                val errorCode = pendingError.errorCode
                val context = metricsListener.context
                val isManifest = if (metricsListener.dataType == 4) 1 else 0
                val errorInfo: ErrorInfo
                // Error code 1001 is mapped before the cause is read. Every other code needs a
                // non-null cause, because the cause is dereferenced with !! next.
                if (errorCode == 1001) {
                    errorInfo = ErrorInfo(20, 0)
                } else {
                    val formatSupport: Int
                    val isRendererError: Int
                    if (pendingError is PlayerFailure) {
                        if (pendingError.type == 1) {
                            isRendererError = 1
                        } else {
                            isRendererError = 0
                        }
                        formatSupport = pendingError.formatSupport
                    } else {
                        formatSupport = 0
                        isRendererError = 0
                    }
                    val cause = pendingError.cause!!
                    // IOException causes are classified by data-source and DRM type. All other
                    // causes go to the renderer, decoder, audio and crypto checks in the final
                    // else.
                    val isIoError = cause is IOException
                    // 27 stays as the DRM code when the mapped diagnostic code is not 6002 to
                    // 6005.
                    var drmErrorCode = 27
                    if (isIoError) {
                        if (cause is ResponseCodeException) {
                            val responseCode = cause.responseCode
                            errorInfo = ErrorInfo(5, responseCode)
                        } else if (cause !is ContentTypeException && cause !is ParsingException) {
                            val isConnectionError = cause is ConnectionException
                            // Connection and socket failures skip to the network checks below.
                            // Error code 1002 is tested only after the response-code, content and
                            // network cases.
                            if (!isConnectionError && cause !is SocketDataException) {
                                if (errorCode == 1002) {
                                    errorInfo = ErrorInfo(21, 0)
                                } else if (cause is DrmSessionError) {
                                    val drmCause = cause.cause!!
                                    if (drmCause is MediaDrm.MediaDrmStateException) {
                                        val diagnosticCode = PlatformUtil.parseErrorCode(drmCause.diagnosticInfo)
                                        when (PlatformUtil.mapDrmErrorCode(diagnosticCode)) {
                                            6002 -> drmErrorCode = 24
                                            6003 -> drmErrorCode = 28
                                            6004 -> drmErrorCode = 25
                                            6005 -> drmErrorCode = 26
                                            else -> {}
                                        }
                                        errorInfo = ErrorInfo(drmErrorCode, diagnosticCode)
                                    } else if (PlatformUtil.SDK_INT >= 23 && drmCause is MediaDrmResetException) {
                                        errorInfo = ErrorInfo(27, 0)
                                    } else if (drmCause is NotProvisionedException) {
                                        errorInfo = ErrorInfo(24, 0)
                                    } else if (drmCause is DeniedByServerException) {
                                        errorInfo = ErrorInfo(29, 0)
                                    } else if (drmCause is UnsupportedDrmException) {
                                        errorInfo = ErrorInfo(23, 0)
                                    } else if (drmCause is DrmKeysException) {
                                        errorInfo = ErrorInfo(28, 0)
                                    } else {
                                        errorInfo = ErrorInfo(30, 0)
                                    }
                                } else if (cause is FileDataException && cause.cause is FileNotFoundException) {
                                    val fileCause = cause.cause!!
                                    val errnoCause = fileCause.cause
                                    // A FileNotFoundException whose own cause is an EACCES
                                    // ErrnoException gives 32. Any other FileNotFoundException
                                    // gives 31.
                                    if (errnoCause is ErrnoException && errnoCause.errno == OsConstants.EACCES) {
                                        errorInfo = ErrorInfo(32, 0)
                                    } else {
                                        errorInfo = ErrorInfo(31, 0)
                                    }
                                } else {
                                    errorInfo = ErrorInfo(9, 0)
                                }
                            } else if (NetworkTypeMonitor.getInstance(context).getNetworkType() == 1) {
                                errorInfo = ErrorInfo(3, 0)
                            } else {
                                // Only the direct cause of the connection or socket exception is
                                // inspected, one level down.
                                val networkCause = cause.cause
                                if (networkCause is UnknownHostException) {
                                    errorInfo = ErrorInfo(6, 0)
                                } else if (networkCause is SocketTimeoutException) {
                                    errorInfo = ErrorInfo(7, 0)
                                } else if (isConnectionError && (cause as ConnectionException).kind == 1) {
                                    errorInfo = ErrorInfo(4, 0)
                                } else {
                                    errorInfo = ErrorInfo(8, 0)
                                }
                            }
                        } else {
                            errorInfo = ErrorInfo(if (isManifest != 0) 10 else 11, 0)
                        }
                    } else {
                        var cryptoErrorCode = 28
                        // For renderer failures, formatSupport is checked first: 0 or 1 gives 35,
                        // 3 gives 15 and 2 gives 23. Any other value falls through to the cause
                        // checks.
                        if (isRendererError != 0 && (formatSupport == 0 || formatSupport == 1)) {
                            errorInfo = ErrorInfo(35, 0)
                        } else if (isRendererError != 0 && formatSupport == 3) {
                            errorInfo = ErrorInfo(15, 0)
                        } else if (isRendererError != 0 && formatSupport == 2) {
                            errorInfo = ErrorInfo(23, 0)
                        } else if (cause is DecoderInitException) {
                            val diagnosticCode = PlatformUtil.parseErrorCode(cause.diagnosticInfo)
                            errorInfo = ErrorInfo(13, diagnosticCode)
                        } else if (cause is DecoderFailureException) {
                            val decoderErrorCode = cause.errorCode
                            errorInfo = ErrorInfo(14, decoderErrorCode)
                        } else if (cause is OutOfMemoryError) {
                            // OutOfMemoryError shares code 14 with decoder failures but always
                            // carries sub-code 0.
                            errorInfo = ErrorInfo(14, 0)
                        } else if (cause is AudioInitException) {
                            val audioErrorCode = cause.errorCode
                            errorInfo = ErrorInfo(17, audioErrorCode)
                        } else if (cause is AudioWriteException) {
                            val audioErrorCode = cause.errorCode
                            errorInfo = ErrorInfo(18, audioErrorCode)
                        } else if (cause is MediaCodec.CryptoException) {
                            val cryptoCode = cause.errorCode
                            // The mapped code picks the category, while the raw crypto code
                            // becomes the sub-code. 6003 keeps the default 28 and unmatched values
                            // give 27.
                            when (PlatformUtil.mapDrmErrorCode(cryptoCode)) {
                                6002 -> cryptoErrorCode = 24
                                6003 -> {}
                                6004 -> cryptoErrorCode = 25
                                6005 -> cryptoErrorCode = 26
                                else -> cryptoErrorCode = 27
                            }
                            errorInfo = ErrorInfo(cryptoErrorCode, cryptoCode)
                        } else {
                            errorInfo = ErrorInfo(22, 0)
                        }
                    }
                }
                // The timestamp is relative to startTimeMs. For example, start 1000 and now 4500
                // give 3500 ms.
                val event: PlaybackErrorEvent = MetricEventBuilders.newErrorEventBuilder()
                    .setTimeSinceCreatedMillis(elapsedRealtime - metricsListener.startTimeMs)
                    .setErrorCode(errorInfo.errorCode).setSubErrorCode(errorInfo.subErrorCode)
                    .setException(pendingError).build()
                metricsListener.executor.execute(ReportRunnable(metricsListener, event, 21))
                metricsListener.hasEventsToReport = true
                // The pending error is cleared after posting, so each error is reported once.
                metricsListener.pendingPlayerError = null
            }
            // Every path in this block leaves state at 3. The block only emits null-format track
            // changes for deselected types; the state itself is decided further down.
            var state: Int
            if (events.flags.get(2)) {
                val tracks: TrackSet = player.getCurrentTracks()
                val hasVideo = tracks.isTypeSelected(2)
                val hasAudio = tracks.isTypeSelected(1)
                val hasText = tracks.isTypeSelected(3)
                if (!hasVideo && !hasAudio && !hasText) {
                    state = 3
                } else {
                    if (!hasVideo) {
                        // A deselected type reports a null format once. After that the stored
                        // format is null, so later batches do not repeat the report.
                        if (Objects.equals(metricsListener.currentVideoFormat, null)) {
                            state = 3
                        } else {
                            val reason = if (metricsListener.currentVideoFormat == null) 1 else 0
                            metricsListener.currentVideoFormat = null
                            state = 3
                            metricsListener.reportTrackChange(1, elapsedRealtime, null, reason)
                        }
                    } else {
                        state = 3
                    }
                    if (!hasAudio && !Objects.equals(metricsListener.currentAudioFormat, null)) {
                        val reason = if (metricsListener.currentAudioFormat == null) 1 else 0
                        metricsListener.currentAudioFormat = null
                        metricsListener.reportTrackChange(0, elapsedRealtime, null, reason)
                    }
                    if (!hasText && !Objects.equals(metricsListener.currentTextFormat, null)) {
                        val reason = if (metricsListener.currentTextFormat == null) 1 else 0
                        metricsListener.currentTextFormat = null
                        metricsListener.reportTrackChange(2, elapsedRealtime, null, reason)
                    }
                }
            } else {
                state = 3
            }
            // Pending formats are applied only when canReport allows it. A video format also waits
            // until its height is known; while height is -1 it stays pending.
            if (metricsListener.canReport(metricsListener.pendingVideoFormat)) {
                val pendingVideo = metricsListener.pendingVideoFormat
                val format = pendingVideo.c as TrackFormat
                if (format.height != -1) {
                    val reason = pendingVideo.b
                    if (!Objects.equals(metricsListener.currentVideoFormat, format)) {
                        // A first format with reason 0 is reported with reason 1. Later changes
                        // keep their own reason, so a second format with reason 0 is reported as
                        // 0.
                        val changeReason = if (metricsListener.currentVideoFormat == null && reason == 0) 1 else reason
                        metricsListener.currentVideoFormat = format
                        metricsListener.reportTrackChange(1, elapsedRealtime, format, changeReason)
                    }
                    metricsListener.pendingVideoFormat = null
                }
            }
            if (metricsListener.canReport(metricsListener.pendingAudioFormat)) {
                val pendingAudio = metricsListener.pendingAudioFormat
                val format = pendingAudio.c as TrackFormat
                val reason = pendingAudio.b
                if (!Objects.equals(metricsListener.currentAudioFormat, format)) {
                    val changeReason = if (metricsListener.currentAudioFormat == null && reason == 0) 1 else reason
                    metricsListener.currentAudioFormat = format
                    metricsListener.reportTrackChange(0, elapsedRealtime, format, changeReason)
                }
                // The pending slot is cleared even when the format equals the current one, so an
                // identical format is not reported again.
                metricsListener.pendingAudioFormat = null
            }
            if (metricsListener.canReport(metricsListener.pendingTextFormat)) {
                val pendingText = metricsListener.pendingTextFormat
                val format = pendingText.c as TrackFormat
                val reason = pendingText.b
                if (!Objects.equals(metricsListener.currentTextFormat, format)) {
                    val changeReason = if (metricsListener.currentTextFormat == null && reason == 0) 1 else reason
                    metricsListener.currentTextFormat = format
                    metricsListener.reportTrackChange(2, elapsedRealtime, format, changeReason)
                }
                metricsListener.pendingTextFormat = null
            }
            val networkType: Int
            // Monitor types missing from this table, such as 6 or 8, are reported as 1.
            when (NetworkTypeMonitor.getInstance(metricsListener.context).getNetworkType()) {
                0 -> networkType = 0
                1 -> networkType = 9
                2 -> networkType = 2
                3 -> networkType = 4
                4 -> networkType = 5
                5 -> networkType = 6
                7 -> networkType = 3
                9 -> networkType = 8
                10 -> networkType = 7
                else -> networkType = 1
            }
            // A network event is posted only when the mapped type differs from the last one
            // reported.
            if (networkType != metricsListener.networkType) {
                metricsListener.networkType = networkType
                val event: NetworkEvent = MetricEventBuilders.newNetworkEventBuilder().setNetworkType(networkType)
                    .setTimeSinceCreatedMillis(elapsedRealtime - metricsListener.startTimeMs)
                    .build()
                metricsListener.executor.execute(ReportRunnable(metricsListener, event, 20))
            }
            // The seeking flag lasts only while the player stays in state 2.
            if (player.getPlaybackState() != 2) {
                metricsListener.isSeeking = false
            }
            // Error state clears as soon as the player has no error, but is set only in a batch
            // that carries flag 10.
            if (player.getPlayerError() == null) {
                metricsListener.isInErrorState = false
            } else if (events.flags.get(10)) {
                metricsListener.isInErrorState = true
            }
            // The first matching rule wins: seeking, then error, then player state 4 (reported as
            // 11), 2, 3 and 1. Player state 3 with playWhenReady set and no suppression reason
            // matches no inner branch, so the baseline 3 from above is kept.
            val playbackState = player.getPlaybackState()
            if (metricsListener.isSeeking) {
                state = 5
            } else if (metricsListener.isInErrorState) {
                state = 13
            } else if (playbackState == 4) {
                state = 11
            } else if (playbackState == 2) {
                val currentState = metricsListener.currentPlaybackState
                // Buffering right after reported state 0, 2 or 12 is reported as 2. Buffering
                // after any other reported state is split into 7, 10 or 6 by playWhenReady and the
                // suppression reason.
                if (currentState != 0 && currentState != 2 && currentState != 12) {
                    if (!player.getPlayWhenReady()) {
                        state = 7
                    } else if (player.getSuppressionReason() != 0) {
                        state = 10
                    } else {
                        state = 6
                    }
                } else {
                    state = 2
                }
            } else if (playbackState == 3) {
                if (!player.getPlayWhenReady()) {
                    state = 4
                } else if (player.getSuppressionReason() != 0) {
                    state = 9
                }
            } else if (playbackState == 1 && metricsListener.currentPlaybackState != 0) {
                state = 12
            } else {
                state = metricsListener.currentPlaybackState
            }
            // A state event is posted only on a transition, so a batch that leaves the state
            // unchanged adds no event.
            if (metricsListener.currentPlaybackState != state) {
                metricsListener.currentPlaybackState = state
                metricsListener.hasEventsToReport = true
                val event: PlaybackStateEvent = MetricEventBuilders.newStateEventBuilder()
                    .setState(metricsListener.currentPlaybackState)
                    .setTimeSinceCreatedMillis(elapsedRealtime - metricsListener.startTimeMs)
                    .build()
                metricsListener.executor.execute(ReportRunnable(metricsListener, event, 23))
            }
            // Flag 1028 closes every session. The current one is cleared first, then each created
            // session is announced as finished.
            if (events.flags.get(1028)) {
                val sessionTracker = metricsListener.sessionTracker
                val eventTime = eventTimesByType.get(1028)!!
                synchronized(sessionTracker) {
                    val currentSessionId = sessionTracker.currentSessionId
                    if (currentSessionId != null) {
                        val currentSession = sessionTracker.sessions.get(currentSessionId) as SessionRecord
                        sessionTracker.clearCurrentSession(currentSession)
                    }
                    val iterator = sessionTracker.sessions.values.iterator()
                    while (iterator.hasNext()) {
                        val session = iterator.next() as SessionRecord
                        iterator.remove()
                        if (session.isCreated) {
                            val sessionListener = sessionTracker.listener
                            // Unlike the other branches, a null listener here skips the
                            // notification instead of failing.
                            if (sessionListener != null) {
                                sessionListener.onSessionFinished(eventTime, session.sessionId)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Kinds 2 to 5 evaluate a file filter against a Path. Kinds 7 and 8 compose a function with a
     * supplier, and any other kind applies a FailableFunction to second.
     */
    override fun get(): Any? {
        when (kind) {
            2 -> return AgeFileFilter.a(first as AgeFileFilter, second as Path)
            3 -> return EmptyFileFilter.a(first as EmptyFileFilter, second as Path)
            4 -> return HiddenFileFilter.a(first as HiddenFileFilter, second as Path)
            5 -> return SizeFileFilter.a(first as SizeFileFilter, second as Path)
            7 -> return IOFunction.u(first as IOFunction<Any?, Any?>, second as IOSupplier<Any?>)
            8 -> return IOFunction.t(first as IOFunction<Any?, Any?>, second as Supplier<Any?>)
            else -> return Functions.c(first as Functions.FailableFunction<Any?, Any?, Throwable>, second)
        }
    }

    /**
     * Kind 1 tests a File against a date-time, and kind 12 and the else branch test second with a
     * predicate.
     */
    override fun getAsBoolean(): Boolean {
        when (kind) {
            1 -> return FileUtils.t(first as File, second as ChronoZonedDateTime<*>)
            12 -> return Functions.k(first as Functions.FailablePredicate<Any?, Throwable>, second)
            else -> return Failable.q(first as FailablePredicate<Any?, Throwable>, second)
        }
    }

    /**
     * Each branch hands the controller stub and sequence number to the binder with arguments
     * converted to a Bundle. The else branch passes the surface through, including null.
     */
    @Throws(RemoteException::class)
    override fun execute(binder: SessionBinder, sequence: Int) {
        when (kind) {
            23 -> {
                val controller = first as RemoteController
                val settings = second as TrackSelectionSettings
                binder.setTrackSelectionSettings(controller.controllerStub, sequence, settings.toBundle())
                return
            }
            24 -> {
                val controller = first as RemoteController
                val rate = second as PlaybackRate
                val stub: ControllerStub = controller.controllerStub
                val bundle = Bundle()
                bundle.putFloat(PlaybackRate.KEY_SPEED, rate.speed)
                bundle.putFloat(PlaybackRate.KEY_PITCH, rate.pitch)
                binder.setPlaybackRate(stub, sequence, bundle)
                return
            }
            25 -> {
                val controller = first as RemoteController
                val command = second as SessionCommand
                val bundle = Bundle.EMPTY
                binder.sendCommand(controller.controllerStub, sequence, command.toBundle(), bundle)
                return
            }
            27 -> {
                val controller = first as RemoteController
                val entries = second as List<*>
                val stub: ControllerStub = controller.controllerStub
                val listBuilder: FixedListBuilder = FixedList.builder()
                // Each entry is bundled with toBundle(true) before the whole list is wrapped in
                // one BundleList.
                for (entryIndex in 0 until entries.size) {
                    listBuilder.add((entries.get(entryIndex) as MediaEntry).toBundle(true))
                }
                val bundles: ArrayFixedList = listBuilder.build()
                binder.setMediaEntries(stub, sequence, BundleList(bundles), true)
                return
            }
            else -> {
                val controller = first as RemoteController
                val surface = second as Surface?
                binder.setSurface(controller.controllerStub, sequence, surface)
                return
            }
        }
    }

    /**
     * Kind 22 stores a pending format that the next onEvents batch applies. Kind 26 passes the
     * stored entry, while the else branch reads the current entry from the player at call time.
     */
    override fun invoke(o: Any?) {
        when (kind) {
            22 -> {
                val eventTime = first as AnalyticsEventTime
                val loadData = second as LoadData
                val metricsListener = o as PlaybackMetricsListener
                val periodId: PeriodId? = eventTime.periodId
                // Without a period id the load is ignored and no pending format is stored.
                if (periodId != null) {
                    val format: TrackFormat = loadData.format
                    val selectionReason = loadData.selectionReason
                    val sessionTracker = metricsListener.sessionTracker
                    val timeline: MediaTimeline? = eventTime.timeline
                    val sessionId = sessionTracker.getSessionForPeriod(timeline, periodId)
                    val pendingFormat = androidx.appcompat.widget.c0_2(format, selectionReason, sessionId, 9)
                    val trackType = loadData.trackType
                    // Track types 0 and 2 both go to the video slot, 1 to audio and 3 to text. Any
                    // other type is dropped.
                    if (trackType != 0) {
                        if (trackType == 1) {
                            metricsListener.pendingAudioFormat = pendingFormat
                            return
                        }
                        if (trackType != 2) {
                            if (trackType != 3) {
                                return
                            }
                            metricsListener.pendingTextFormat = pendingFormat
                            return
                        }
                    }
                    metricsListener.pendingVideoFormat = pendingFormat
                }
                return
            }
            26 -> {
                val mediaEntry = first as MediaEntry?
                val reason = second as Int
                (o as PlayerListener).onMediaItemChanged(reason, mediaEntry)
                return
            }
            else -> {
                val playerHolder = first as PlayerHolder
                val reason = second as Int
                val listener = o as PlayerListener
                val mediaEntry = (playerHolder.player as SessionPlayer).getCurrentMediaEntry()
                listener.onMediaItemChanged(reason, mediaEntry)
                return
            }
        }
    }

    /**
     * The returned string is the tag CallbackToFutureAdapter attaches to the future for debugging.
     * The completer is resolved later from the registered callback.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (this.kind) {
            18 -> {
                val providerHolder = first as CameraProviderHolder
                val cameraRuntime = second as CameraRuntime?
                synchronized(providerHolder.lock) {
                    val initFuture = FutureChain.from(ImmediateFuture.NULL_FUTURE)
                    val initTask = androidx.concurrent.futures.p_2(cameraRuntime, 7)
                    val initFunction = FunctionAdapter(initTask, 21)
                    val transformExecutor: DirectExecutor = ExecutorProvider.directExecutor()
                    // Starting from an already-completed future with a direct executor lets
                    // initTask run as soon as the transform is attached.
                    val transformedFuture = FutureTransforms.transformAsync(initFuture, initFunction, transformExecutor)
                    val completion = CompleterCallback(completer, cameraRuntime, 25)
                    val listenerExecutor: DirectExecutor = ExecutorProvider.directExecutor()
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
                // The callback is added to the list before it is registered with cameraInfo.
                callbacks.add(captureCallback)
                cameraInfo.h(ExecutorProvider.directExecutor(), captureCallback)
                return "waitForCaptureResult"
            }
            else -> {
                val surfaceProvider = first as PreviewSurfaceProvider
                val surface = second as Surface?
                val sdkInt = Build.VERSION.SDK_INT
                surfaceProvider.surfaceRequest.provideSurface(
                    surface,
                    ExecutorProvider.directExecutor(),
                    CompleterConsumer(completer, 3)
                )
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
            TravelRequests.executeWithCallback(null, callback, context)
            return
        }
        val result = task.result as String?
        UserPrefs.getInstance(context).putString("UFT_WEROIGER", result)
        TravelRequests.executeWithCallback(UserPrefs.getStoredCode(context), callback, context)
    }

    override fun run() {
        Functions.g(first as Functions.FailableConsumer<Any?, Throwable>, second)
    }
}
