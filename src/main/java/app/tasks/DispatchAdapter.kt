/*
 * Holds many unrelated callbacks in one class: the fields first, second and third carry captured
 * values, and kind picks the behaviour when an interface method serves more than one use. Each
 * override casts the three fields to the types its use expects, so an instance must be built with
 * the kind and argument order that match the method later called on it. Otherwise the casts throw
 * ClassCastException. apply opens a camera capture session under the session's lock. apply_2
 * reads, writes or summarises rows of an SQLite event store. execute stores an event by building a
 * kind-12 instance for apply_2, and n connects work to a future completer.
 */
package app.tasks

import kotlinx.coroutines.launch
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.util.ArrayMap
import android.util.Base64
import android.view.Surface

import androidx.camera.core.impl.f1_2
import androidx.camera.core.impl.g2_2
import androidx.camera.core.impl.h1_2
import androidx.camera.core.impl.l1_2
import androidx.camera.view.PreviewView

import az.p1_2

import app.util.a1_2
import app.util.z0_2

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import com.google.android.datatransport.runtime.firebase.transport.*

import java.nio.file.LinkOption
import java.nio.file.Path
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.PosixFileAttributes
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.CoroutineContext

import org.apache.commons.io.file.DeleteOption
import org.apache.commons.io.file.PathUtils
import org.apache.commons.io.filefilter.PathVisitorFileFilter
import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.function.IOSupplier
import org.apache.commons.lang3.Functions
import org.apache.commons.lang3.function.Failable
import org.apache.commons.lang3.function.FailableBiPredicate
import org.apache.commons.lang3.function.FailableBooleanSupplier

import app.support.a2_2
import app.support.b2_2
import app.support.b3_2
import app.support.j1_2
import app.support.j3_2
import app.support.o1
import app.support.s1_2

/** Shared callback holder; [kind] selects which of the callbacks an instance performs. */
class DispatchAdapter(
    @JvmField val first:  Any?,
    @JvmField val second: Any?,
    @JvmField val third:  Any?,
    @JvmField val kind:   Int,
) :
    androidx.concurrent.futures.l_2,
    n3.g_2,
    Continuation<Any?, Any?>,
    OnSuccessListener<Any?>,
    e4.m_2,
    n9.b_2,
    m9.g_2,
    IOFunction<Any?, Any?>,
    IOSupplier<Any?>,
    Functions.FailableRunnable<Throwable>,
    Functions.FailableSupplier<Any?, Throwable>,
    FailableBooleanSupplier<Throwable>,
    z0_2,
    n3.l_2,
    a2_2,
    g0.a_2,
    OnCompleteListener<QuerySnapshot> {

    /**
     * Stores the coroutine context, start mode and block with kind 1, the branch of n that
     * launches a coroutine; the block's runtime type must be the suspend CoroutineScope function n
     * casts it to.
     */
    constructor(context: CoroutineContext, start: kotlinx.coroutines.CoroutineStart, block: Function2<*, *, *>) :
        this(context, start, block, 1)

    /**
     * sessionInfo is not stored: only the stub, extras and receiver are kept, with kind 24, in the
     * order b reads them back.
     */
    constructor(sessionStub: b2_2, sessionInfo: j3_2, extras: Bundle?, receiver: ResultReceiver?) :
        this(sessionStub, extras, receiver, 24)

    /**
     * Opens a capture session for the given surfaces and returns a future of the result; every
     * early exit returns a failed future from g0.j_2 instead of throwing.
     */
    override fun apply(surfaces: Any?): com.google.common.util.concurrent.ListenableFuture<*> {
        val session       = first  as v.h0_2
        val sessionConfig = second as androidx.camera.core.impl.a2_2
        val cameraDevice  = third  as CameraDevice?
        val surfaceList   = surfaces as List<*>

        // All state checks and changes to session.i, session.g and the opener happen while holding
        // session.a, so two calls cannot both pass the state check.
        synchronized(session.a) {
            val ordinal = session.i.ordinal
            // Routing by state ordinal: 2 opens the session; 0, 1 and 4 fail with
            // IllegalStateException; any other ordinal, for example 3, fails with
            // CancellationException.
            if (ordinal != 0 && ordinal != 1) {
                if (ordinal == 2) {
                    // session.g is rebuilt from scratch: entry i of session.h maps to surface i of
                    // surfaceList, so session.h must hold at least surfaceList.size entries or
                    // get(i) throws.
                    session.g.clear()
                    for (i in 0 until surfaceList.size) {
                        session.g.put(
                            session.h.get(i) as androidx.camera.core.impl.q0_2,
                            surfaceList.get(i) as Surface
                        )
                    }
                    // The state becomes OPENING while the lock is still held, before any output or
                    // request is built.
                    session.i = v.f0_2.OPENING
                    val sdkInt = Build.VERSION.SDK_INT
                    val stateCallback = session.c
                    val sessionStateCallbacks = sessionConfig.d
                    // The session's own state callback and the config's callbacks (wrapped by g0_2
                    // mode 1) are merged into one g0_2 mode 2 callback, which the opener receives
                    // below.
                    val callbacks = Arrays.asList<v.p0_2>(stateCallback, v.g0_2(sessionStateCallbacks, 1))
                    val combinedCallback = v.g0_2(callbacks, 2)
                    u.a_2.d
                    val captureConfig = sessionConfig.g
                    val captureOptions = captureConfig.b
                    // implConfig wraps the capture options; it is read only to look up the
                    // physical camera id passed when each output configuration is created.
                    val implConfig: yc.d_2 = u.a_2(captureOptions, 11)
                    val surfaceSet = HashSet<Any?>()
                    f1_2.j()
                    val cameraCaptureCallbacks = ArrayList<Any?>()
                    h1_2.a()
                    // Surfaces, options, template, callbacks, repeating flag and tags are copied
                    // out of the session config's capture config into fresh mutable holders, so
                    // later changes do not touch sessionConfig.
                    surfaceSet.addAll(captureConfig.a)
                    val mutableOptions = f1_2.k(captureConfig.b)
                    val templateType = captureConfig.c
                    cameraCaptureCallbacks.addAll(captureConfig.d)
                    val useRepeatingSurface = captureConfig.e
                    val tagBundle = captureConfig.f
                    val tags = ArrayMap<String, Any?>()
                    for (key in tagBundle.a.keys as Set<String>) {
                        tags.put(key, tagBundle.a.get(key))
                    }
                    val mutableTags: g2_2 = h1_2(tags)

                    var outputMap: MutableMap<Any?, Any?> = HashMap()
                    // Only when session.r is set and the device runs API 35 or later are output
                    // configurations prebuilt in one batch from session.g; otherwise the map stays
                    // empty and every output is created one by one in the loop below.
                    if (session.r && sdkInt >= 35) {
                        outputMap = v.h0_2.c(v.h0_2.f(sessionConfig.a), session.g) as MutableMap<Any?, Any?>
                    }
                    val outputConfigurations = ArrayList<x.i?>()
                    val physicalCameraId =
                        (implConfig.b as androidx.camera.core.impl.l0_2).i(u.a_2.x, null) as String?
                    val outputConfigs = sessionConfig.a
                    val outputCount = outputConfigs.size
                    var outputIndex = 0
                    // For each output, a prebuilt configuration is used when present; otherwise
                    // session.e creates one, and if session.l has a stream use case keyed by the
                    // output's surface it is applied to the new configuration.
                    while (outputIndex < outputCount) {
                        val outputConfig = outputConfigs.get(outputIndex) as androidx.camera.core.impl.f_2
                        outputIndex++
                        var outputConfiguration: x.i? =
                            if (session.r && Build.VERSION.SDK_INT >= 35) {
                                outputMap.get(outputConfig) as x.i?
                            } else {
                                null
                            }
                        if (outputConfiguration == null) {
                            val created = session.e(outputConfig, session.g, physicalCameraId)
                            if (session.l.containsKey(outputConfig.a)) {
                                val streamUseCase = session.l.get(outputConfig.a) as Long
                                created.a.g(streamUseCase)
                            }
                            outputConfiguration = created
                        }
                        outputConfigurations.add(outputConfiguration)
                    }

                    // Keep only the first output configuration for each surface
                    val seenSurfaces = ArrayList<Any?>()
                    // Example: configurations A and B on surface s1 and C on s2 give [A, C]; order
                    // is kept, and the linear contains scan is quadratic but outputs are few.
                    val uniqueConfigurations = ArrayList<x.i>()
                    val configurationCount = outputConfigurations.size
                    var configurationIndex = 0
                    while (configurationIndex < configurationCount) {
                        val configuration = outputConfigurations.get(configurationIndex) as x.i
                        configurationIndex++
                        if (!seenSurfaces.contains(configuration.a.c())) {
                            seenSurfaces.add(configuration.a.c())
                            uniqueConfigurations.add(configuration)
                        }
                    }

                    // The combined callback is set on the opener before the session configuration
                    // is built, so it is in place when the opener's callback wrapper fires.
                    val opener = session.d
                    opener.f = combinedCallback
                    val openerExecutor = opener.d
                    val openerCallback = v.y_2(opener, 1)
                    val sessionConfiguration = x.r_2(uniqueConfigurations, openerExecutor, openerCallback)
                    // An input configuration is attached only when the template type is 5 and the
                    // session config has one; every other template ignores sessionConfig.h.
                    if (sessionConfig.g.c == 5) {
                        val inputConfiguration = sessionConfig.h
                        if (inputConfiguration != null) {
                            val inputConfig = x.h_2.a(inputConfiguration)
                            sessionConfiguration.a.b(inputConfig)
                        }
                    }
                    // The session-parameter request uses the same template and options copied
                    // above; uk.e_2.d applies session.q workarounds before the options are written
                    // onto the builder.
                    try {
                        androidx.camera.core.impl.j0_2.h
                        val surfaceCopy = ArrayList(surfaceSet)
                        val optionsBundle = l1_2.a(mutableOptions)
                        val callbackCopy = ArrayList(cameraCaptureCallbacks)
                        g2_2.b
                        val tagCopy = ArrayMap<String, Any?>()
                        for (key in mutableTags.a.keys as Set<String>) {
                            tagCopy.put(key, mutableTags.a.get(key))
                        }
                        val tagBundleCopy = g2_2(tagCopy)
                        androidx.camera.core.impl.j0_2(
                            surfaceCopy,
                            optionsBundle,
                            templateType,
                            callbackCopy,
                            useRepeatingSurface,
                            tagBundleCopy,
                            null
                        )
                        val workarounds = session.q
                        val request: CaptureRequest?
                        if (cameraDevice == null) {
                            request = null
                        } else {
                            Build.VERSION.SDK_INT
                            val builder = cameraDevice.createCaptureRequest(templateType)
                            uk.e_2.d(builder, templateType, workarounds)
                            uk.e_2.c(builder, optionsBundle)
                            request = builder.build()
                        }
                        if (request != null) {
                            sessionConfiguration.a.h(request)
                        }
                    } catch (e: CameraAccessException) {
                        // A CameraAccessException while building the request becomes a failed
                        // future instead of being thrown from the lock.
                        return g0.j_2(e, 1)
                    }
                    // The opener receives the device, the assembled configuration and session.h;
                    // its future is the result of apply.
                    return session.d.m(cameraDevice, sessionConfiguration, session.h)
                }
                if (ordinal != 4) {
                    val message = "openCaptureSession() not execute in state: " + session.i
                    return g0.j_2(CancellationException(message), 1)
                }
            }
            val message = "openCaptureSession() should not be possible in state: " + session.i
            return g0.j_2(IllegalStateException(message), 1)
        }
    }

    override fun apply_2(input: Any?): Any? {
        // Kinds 11, 12 and 13 read, insert and summarise event rows; any other kind deletes a
        // file.
        when (kind) {
            11 -> {
                val eventStore = first as m9.i
                val events = second as ArrayList<Any?>
                val transportContext = third as f9.k_2
                // Row layout read here: 0 id, 1 transport name, 2 and 3 longs, 4 encoding name, 5
                // inline payload, 6 int, 7 inline flag, 8 int, 9 string, 10 and 11 blobs; columns
                // 6 and 8 to 11 are set only when not null.
                val cursor = input as Cursor
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val isInline = cursor.getInt(7) != 0
                    val builder = f9.i()
                    builder.h = HashMap()
                    // A row with a null transport name throws and stops the read; rows already
                    // added to events stay there.
                    val transportName = cursor.getString(1)
                        ?: throw NullPointerException("Null transportName")
                    builder.a = transportName
                    builder.f = cursor.getLong(2)
                    builder.g = cursor.getLong(3)
                    if (isInline) {
                        val encodingName = cursor.getString(4)
                        // A null encoding name falls back to m9.i.f; any other name is wrapped as
                        // given.
                        val encoding = if (encodingName == null) m9.i.f else c9.c_2(encodingName)
                        val payload = cursor.getBlob(5)
                        builder.e = f9.o_2(encoding, payload)
                    } else {
                        val encodingName = cursor.getString(4)
                        val encoding = if (encodingName == null) m9.i.f else c9.c_2(encodingName)
                        // Non-inline payloads are rebuilt from event_payloads rows ordered by
                        // sequence_num, the order kind 12 writes them in.
                        val payloadCursor = eventStore.c()
                            .query(
                                "event_payloads", arrayOf("bytes"), "event_id = ?",
                                arrayOf(id.toString()), null, null, "sequence_num"
                            )
                        val bytes: ByteArray
                        try {
                            val chunks = ArrayList<ByteArray>()
                            var totalLength = 0
                            while (payloadCursor.moveToNext()) {
                                val chunk = payloadCursor.getBlob(0)
                                chunks.add(chunk)
                                totalLength += chunk.size
                            }
                            // Chunks are joined in order: sizes 3 and 2 give a 5-byte array with
                            // the second chunk starting at offset 3.
                            bytes = ByteArray(totalLength)
                            var offset = 0
                            for (i in 0 until chunks.size) {
                                val chunk = chunks.get(i)
                                System.arraycopy(chunk, 0, bytes, offset, chunk.size)
                                offset += chunk.size
                            }
                        } finally {
                            // The payload cursor is closed even when reading a chunk throws.
                            payloadCursor.close()
                        }
                        builder.e = f9.o_2(encoding, bytes)
                    }
                    if (!cursor.isNull(6)) {
                        builder.c = cursor.getInt(6)
                    }
                    if (!cursor.isNull(8)) {
                        builder.d = cursor.getInt(8)
                    }
                    if (!cursor.isNull(9)) {
                        builder.b = cursor.getString(9)
                    }
                    if (!cursor.isNull(10)) {
                        builder.i = cursor.getBlob(10)
                    }
                    if (!cursor.isNull(11)) {
                        builder.j = cursor.getBlob(11)
                    }
                    val event = builder.b()
                    events.add(m9.b_2(id, transportContext, event))
                }
                // Results go into the events list passed as second; the return value is always
                // null.
                return null
            }
            12 -> {
                val eventStore = first as m9.i
                val event = second as f9.j_2
                val encodedPayload = event.c
                val transportName = event.a
                val transportContext = third as f9.k_2
                val database = input as SQLiteDatabase
                val zero = 0
                // Database size is page_size times page_count, for example 4096 × 250 = 1,024,000
                // bytes; at or above storeConfig.a the event is not stored.
                val pageCount = eventStore.c().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val databaseSize = eventStore.c().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val storeConfig = eventStore.d
                val result: Long
                if (databaseSize >= storeConfig.a) {
                    // A full cache records one CACHE_FULL drop for this transport name and returns
                    // -1 instead of a row id.
                    eventStore.o(1L, LogEventDropped.Reason.CACHE_FULL, transportName)
                    result = -1L
                } else {
                    // The transport context row is reused when found; otherwise one is inserted
                    // with next_request_ms 0 and, when present, extras as Base64 with flags 0.
                    val existingContextId = m9.i.f(database, transportContext)
                    val contextId: Long
                    if (existingContextId != null) {
                        contextId = existingContextId
                    } else {
                        val values = ContentValues()
                        values.put("backend_name", transportContext.a)
                        values.put("priority", p9.a_2.a(transportContext.c))
                        values.put("next_request_ms", zero)
                        val extras = transportContext.b
                        if (extras != null) {
                            values.put("extras", Base64.encodeToString(extras, 0))
                        }
                        contextId = database.insert("transport_contexts", null, values)
                    }
                    val maxBlobSize = storeConfig.e
                    val payloadBytes = encodedPayload.b
                    // Payloads up to storeConfig.e bytes go inline; larger ones leave an empty
                    // payload in events and are written to event_payloads.
                    val isInline = payloadBytes.size <= maxBlobSize
                    val values = ContentValues()
                    values.put("context_id", contextId)
                    values.put("transport_name", transportName)
                    values.put("timestamp_ms", event.d)
                    values.put("uptime_ms", event.e)
                    values.put("payload_encoding", encodedPayload.a.a)
                    values.put("code", event.b)
                    values.put("num_attempts", zero)
                    values.put("inline", isInline)
                    values.put("payload", if (isInline) payloadBytes else ByteArray(0))
                    values.put("product_id", event.g)
                    values.put("pseudonymous_id", event.h)
                    values.put("experiment_ids_clear_blob", event.i)
                    values.put("experiment_ids_encrypted_blob", event.j)
                    val eventId = database.insert("events", null, values)
                    if (!isInline) {
                        // Payloads larger than the blob limit are stored in numbered chunks
                        val chunkCount = Math.ceil(payloadBytes.size.toDouble() / maxBlobSize).toInt()
                        for (sequence in 1..chunkCount) {
                            val chunk = Arrays.copyOfRange(
                                payloadBytes,
                                (sequence - 1) * maxBlobSize,
                                Math.min(sequence * maxBlobSize, payloadBytes.size)
                            )
                            val chunkValues = ContentValues()
                            chunkValues.put("event_id", eventId)
                            chunkValues.put("sequence_num", sequence)
                            chunkValues.put("bytes", chunk)
                            database.insert("event_payloads", null, chunkValues)
                        }
                    }
                    // Each metadata entry becomes one event_metadata row linked to the new event
                    // id; keys and values must be Strings or the casts throw.
                    val metadata = Collections.unmodifiableMap(event.f).entries.iterator()
                    while (metadata.hasNext()) {
                        val entry = metadata.next()
                        val metadataValues = ContentValues()
                        metadataValues.put("event_id", eventId)
                        metadataValues.put("name", entry.key as String)
                        metadataValues.put("value", entry.value as String)
                        database.insert("event_metadata", null, metadataValues)
                    }
                    result = eventId
                }
                // Returns the new event's row id, or -1 when the cache was full.
                return result
            }
            13 -> {
                val eventStore = first as m9.i
                val droppedEvents = second as HashMap<Any?, Any?>
                val metricsBuilder = third as j7.o_2
                // Each row holds a log source, a drop reason number and a count; the drops are
                // grouped by log source in droppedEvents, which may already hold lists from the
                // caller.
                val cursor = input as Cursor
                while (cursor.moveToNext()) {
                    val logSource = cursor.getString(0)
                    val reasonNumber = cursor.getInt(1)
                    var reason = LogEventDropped.Reason.REASON_UNKNOWN
                    // A number matching no known reason is logged and counted as REASON_UNKNOWN,
                    // so no row is lost.
                    if (reasonNumber != reason.number) {
                        reason = when (reasonNumber) {
                            LogEventDropped.Reason.MESSAGE_TOO_OLD.number -> LogEventDropped.Reason.MESSAGE_TOO_OLD
                            LogEventDropped.Reason.CACHE_FULL.number -> LogEventDropped.Reason.CACHE_FULL
                            LogEventDropped.Reason.PAYLOAD_TOO_BIG.number -> LogEventDropped.Reason.PAYLOAD_TOO_BIG
                            LogEventDropped.Reason.MAX_RETRIES_REACHED.number -> LogEventDropped.Reason.MAX_RETRIES_REACHED
                            LogEventDropped.Reason.INVALID_PAYLOD.number -> LogEventDropped.Reason.INVALID_PAYLOD
                            LogEventDropped.Reason.SERVER_ERROR.number -> LogEventDropped.Reason.SERVER_ERROR
                            else -> {
                                bx.c_2.l(
                                    "SQLiteEventStore",
                                    "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                    reasonNumber
                                )
                                LogEventDropped.Reason.REASON_UNKNOWN
                            }
                        }
                    }
                    val count = cursor.getLong(2)
                    if (!droppedEvents.containsKey(logSource)) {
                        droppedEvents.put(logSource, ArrayList<Any?>())
                    }
                    (droppedEvents.get(logSource) as MutableList<Any?>).add(LogEventDropped.newBuilder().setEventsDroppedCount(count).setReason(reason).build())
                }
                // One LogSourceMetrics per log source is appended to metricsBuilder.b, holding
                // that source's drops in the order they were read.
                for (entry in droppedEvents.entries) {
                    val logSource = entry.key as String
                    val sourceEvents = Collections.unmodifiableList(entry.value as List<*>)
                    val logSourceMetrics = LogSourceMetrics.newBuilder().setLogSource(logSource).setLogEventDroppedList(sourceEvents as List<LogEventDropped>).build()
                    (metricsBuilder.b as ArrayList<Any?>).add(logSourceMetrics)
                }
                // The time window runs from last_metrics_upload_ms in the first
                // global_log_event_state row to the store clock's current value, read inside a
                // transaction.
                val now = eventStore.b.d()
                val db = eventStore.c()
                db.beginTransaction()
                val timeWindow: TimeWindow
                try {
                    val stateCursor = db.rawQuery(
                        "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                        arrayOf<String>()
                    )
                    try {
                        stateCursor.moveToNext()
                        val lastUpload = stateCursor.getLong(0)
                        timeWindow = TimeWindow.newBuilder().setStartMs(lastUpload).setEndMs(now).build()
                    } finally {
                        stateCursor.close()
                    }
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                metricsBuilder.a_3 = timeWindow
                // Storage metrics report the same page_size × page_count size as kind 12 against
                // the maximum from m9.a_2.f.a.
                val pageCount = eventStore.c().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val databaseSize = eventStore.c().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val maxSize = m9.a_2.f.a
                val storageMetrics = StorageMetrics.newBuilder().setCurrentCacheSizeBytes(databaseSize).setMaxCacheSizeBytes(maxSize).build()
                metricsBuilder.c = GlobalMetrics.newBuilder().setStorageMetrics(storageMetrics).build()
                metricsBuilder.d = eventStore.e.get() as String
                // The returned ClientMetrics combines the window, the per-source list, the global
                // storage metrics and the app namespace read from eventStore.e.
                return ClientMetrics.newBuilder().setWindow(
                    metricsBuilder.a_3 as TimeWindow).setLogSourceMetricsList(
                    Collections.unmodifiableList(metricsBuilder.b as ArrayList<LogSourceMetrics>)).setGlobalMetrics(
                    metricsBuilder.c as GlobalMetrics).setAppNamespace(
                    metricsBuilder.d as String
                ).build()
            }
            // Deletes the file third (input holds its parent's POSIX attributes).
            else -> return PathUtils.deleteFile(
                third as Path,
                first as Array<LinkOption>,
                *(second as Array<DeleteOption>)
            )
        }
    }

    /**
     * Builds one e4.l_2 per message index from 0 to messages.a - 1, pairing index i with
     * responseStatus[i], so responseStatus needs at least messages.a entries.
     */
    override fun a(
        requestId: Int,
        messages: k3.f1_2,
        responseStatus: IntArray
    ): com.google.common.collect.ImmutableList<*> {
        val parameters  = first  as e4.j_2
        val requestKey  = second as String
        val responseUrl = third  as String
        val resultBuilder = com.google.common.collect.ImmutableList.builder<Any?>()
        for (i in 0 until messages.a) {
            resultBuilder.add(e4.l_2(
                requestId,
                messages,
                i,
                parameters,
                responseStatus[i],
                requestKey,
                responseUrl
            ))
        }
        return resultBuilder.build()
    }

    /**
     * Forwards the captured load event info and media load data, with the dispatcher's b value, to
     * the listener's K callback.
     */
    override fun accept(input0: Any?) {
        val eventDispatcher = first  as androidx.appcompat.widget.c0_2
        val loadEventInfo   = second as b4.g0_2
        val mediaLoadData   = third  as b4.c0_2
        (input0 as b4.m0_2).K(eventDispatcher.b, loadEventInfo, mediaLoadData)
    }

    /**
     * Asks the session for controllerInfo's future and, when a receiver was given, attaches o1
     * mode 2 on the direct executor so it runs on the thread that completes the future.
     */
    override fun b(controllerInfo: j1_2) {
        val sessionStub = first  as b2_2
        val extras      = second as Bundle?
        val receiver    = third  as ResultReceiver?
        val sessionImpl: s1_2 = sessionStub.g
        if (extras == null) {
            Bundle.EMPTY
        }
        val future = sessionImpl.m(controllerInfo)
        if (receiver != null) {
            future.addListener(o1(future, receiver, 2), com.google.common.util.concurrent.MoreExecutors.directExecutor())
        }
    }

    /**
     * Menu item 1 opens a web dialog for the JSON "id" (optInt gives 0 when absent) titled from
     * the same JSON; items 100 and 101 only show the Copied toast; any other item does nothing.
     */
    fun handleMenuAction(menuItem: Int, item: Any?) {
        val jB       = first  as org.json.JSONObject
        val context  = second as Context
        val activity = third  as androidx.fragment.app.FragmentManager

        if (menuItem == 1) {
            val id = jB.optInt("id")
            app.webdialog.WebDialogFragment.showWithTitleIfValid(id, false, null, app.query.CursorQuery.buildTitle(jB, context), activity)
            return
        }
        if (menuItem != 100 && menuItem != 101) {
            return
        }
        toast.ToastHelper.showToastResource(com.globus.cosmos.guides.R.string.Copied, context, 0)
    }

    /**
     * Stores an event: the priority message is built only when debug logging is enabled, then a
     * kind-12 DispatchAdapter is passed to eventStore.g and the event is passed on to adapter.a.a
     * with 1 and false.
     */
    override fun execute(): Any? {
        val adapter       = first  as k9.a_2
        val eventInternal = second as f9.k_2
        val transportContext = third as f9.j_2

        val eventStore = adapter.d as m9.i
        val priority = eventInternal.c
        if (android.util.Log.isLoggable(bx.c_2.E("SQLiteEventStore"), android.util.Log.DEBUG)) {
            val sb = java.lang.StringBuilder()
            sb.append("Storing event with priority=")
            sb.append(priority)
        }

        val eventInternalId = eventStore.g(
            DispatchAdapter(eventStore, transportContext, eventInternal, 12)
        ) as Long

        adapter.a.a(eventInternal, 1, false)
        return null
    }

    /**
     * Copies the new state and the request's resolution onto previewView.d, then redraws with
     * previewView.a().
     */
    override fun f(state: c0.j_2) {
        val surfaceProvider = first  as androidx.camera.view.d_2
        val camera          = second as androidx.camera.core.impl.a0_2
        val surfaceRequest  = third  as a1_2
        val previewView = surfaceProvider.a
        Objects.toString(state)
        Build.VERSION.SDK_INT
        // isFrontCamera is true only when camera.g().c() returns 0.
        val isFrontCamera = camera.g().c() == 0
        val transformation = previewView.d
        val resolution = surfaceRequest.b
        Objects.toString(state)
        Objects.toString(resolution)
        transformation.b = state.a
        transformation.c = state.b
        val rotation = state.c
        transformation.e = rotation
        transformation.a = resolution
        transformation.f = isFrontCamera
        transformation.g = state.d
        transformation.d = state.e
        // previewView.e ends false only when rotation is not -1 and the implementation is missing
        // or not an r0.k_2; for example, rotation 90 with an r0.k_2 gives true, and rotation -1
        // always gives true.
        if (rotation != -1) {
            val implementation = previewView.b
            if (implementation == null || implementation !is r0.k_2) {
                previewView.e = false
            } else {
                previewView.e = true
            }
        } else {
            previewView.e = true
        }
        previewView.a()
    }

    /**
     * Drops the preview's stream-state observer and cancels its pending future, as
     * [detachStreamStateObserver] does (app.refresh2.DispatchRunnable kind 5).
     */
    fun cancelPending() = detachStreamStateObserver()

    /** A texture's frame listener holds nothing of its own: releasing it leaves this adapter as it is. */
    fun release() {
    }

    /**
     * Clears the active observer only while it is still this observer; if another observer has
     * replaced it, the loop ends and that observer is left in place.
     */
    fun detachStreamStateObserver() {
        val surfaceProvider = first  as androidx.camera.view.d_2
        val observer        = second as androidx.camera.view.a_2
        val camera          = third  as androidx.camera.core.impl.a0_2
        val activeObserver = surfaceProvider.a.i
        do {
            if (activeObserver.compareAndSet(observer, null)) {
                // IDLE is posted only by the call whose compareAndSet succeeded, so it is sent at
                // most once per detach.
                observer.a(PreviewView.c_2.IDLE)
                break
            }
        } while (activeObserver.get() === observer)
        val future = observer.e
        if (future != null) {
            // The pending future is cancelled without interrupting and then cleared, so a second
            // detach skips this step.
            future.cancel(false)
            observer.e = null
        }
        // The observer is removed from camera.j() whether or not it was still the active one.
        camera.j().p(observer)
    }

    /**
     * Kind 15 runs the path filter on the stored path and attributes; any other kind applies the
     * stored two-argument function to second and third.
     */
    override fun get(): Any? {
        return when (kind) {
            15 -> (first as PathVisitorFileFilter).accept(
                second as Path,
                third  as BasicFileAttributes
            )
            else -> (first as Functions.FailableBiFunction<Any?, Any?, Any?, Throwable>).apply(
                second,
                third
            )
        }
    }

    /**
     * Both branches test second and third; kind 18 means first is the
     * Functions.FailableBiPredicate type, any other kind the function-package FailableBiPredicate,
     * and a mismatch throws ClassCastException.
     */
    override fun getAsBoolean(): Boolean {
        return when (kind) {
            18 -> (first as Functions.FailableBiPredicate<Any?, Any?, Throwable>).test(second, third)
            else -> (first as FailableBiPredicate<Any?, Any?, Throwable>).test(second, third)
        }
    }

    /**
     * The argument is the k3.t0_2 receiver; third gives the count, and the arrays read through
     * each v.m0_2's b3_2 are passed to its m.
     */
    override fun invoke(unused: Any?) {
        val decoder           = first  as v.m0_2
        val encodedBlendTriangles = second as v.m0_2
        val noOfProportionValues  = third as Int
        val encodedProportionPixels = unused as k3.t0_2

        val decodedPixels = (decoder.a as b3_2).c.a
        val decodedBlendTriangles = (encodedBlendTriangles.a as b3_2).c.a

        encodedProportionPixels.m(
            noOfProportionValues,
            decodedPixels,
            decodedBlendTriangles
        )
    }

    /**
     * Connects a future completer to work picked by kind and returns the object used as the
     * future's tag.
     */
    override fun n(completer: androidx.concurrent.futures.k_2): Any? {
        when (kind) {
            0 -> {
                val executor        = first as Executor
                val defaultResolver = second as String
                val java_lang_tag   = third  as Function0<*>

                // The same AtomicBoolean goes to the FlagRunnable registered on the completer and
                // to the TaskRunnable run on the executor; registering first means the runnable is
                // attached before the task can start.
                val anotherLifetime = AtomicBoolean(false)
                val timeouts = app.tasks.FlagRunnable(anotherLifetime, 0)

                completer.a(timeouts, com.google.common.util.concurrent.MoreExecutors.directExecutor())

                executor.execute(app.tasks.TaskRunnable(anotherLifetime, completer, java_lang_tag, 0))

                // The string stored in second is only the future's tag; the value comes from the
                // TaskRunnable.
                return defaultResolver
            }
            1 -> {
                val context = first  as CoroutineContext
                val start   = second as kotlinx.coroutines.CoroutineStart
                @Suppress("UNCHECKED_CAST")
                val block   = third  as suspend kotlinx.coroutines.CoroutineScope.() -> Any?
                val job = context[kotlinx.coroutines.Job]
                // Cancelling the future cancels the job taken from context (SyncTask kind 0). The
                // listener is registered before the coroutine is launched.
                completer.a(app.tasks.SyncTask(job, 0), com.google.common.util.concurrent.MoreExecutors.directExecutor())
                return kotlinx.coroutines.CoroutineScope(context).launch(start = start) {
                    try {
                        // The block's return value completes the future; a CancellationException
                        // cancels it through completer.c(), and any other Throwable fails it with
                        // that error.
                        completer.b(block())
                    } catch (e: java.util.concurrent.CancellationException) {
                        completer.c()
                    } catch (e: Throwable) {
                        completer.d(e)
                    }
                }
            }
            else -> {
                val processor    = first  as com.google.common.util.concurrent.ListenableFuture<*>
                val executor     = second as Executor
                val trackRegions = third  as Collection<*>

                // Listeners run on the given executor: SyncTask mode 6 is attached to the
                // completer, and a g0.g_2 forwarding to an r0_2 mode 0 callback is attached to the
                // processor future.
                completer.a(app.tasks.SyncTask(processor, 6), executor)

                val callback = androidx.camera.core.impl.r0_2(completer, 0)
                processor.addListener(g0.g_2(processor, callback, 0), executor)

                return "surfaceList[$trackRegions]"
            }
        }
    }

    /**
     * Does nothing once the fragment is unavailable; otherwise opens the first existing two-user
     * thread found or creates a new thread between userId and the user.
     */
    override fun onComplete(task: Task<QuerySnapshot>) {
        val fragment = first  as app.chat.contacts.TravelContactsDialog
        val userId   = second as String
        val user: app.chat2.ChatUser = third as app.chat.UserProfile
        if (!app.guide.utils.GuideUtilsKt.isFragmentUnavailable(fragment)) {
            try {
                if (task.isSuccessful) {
                    // Only a successful query is scanned; a failed task goes straight to creating
                    // a new thread.
                    for (snapshot in (task.result as QuerySnapshot).documents) {
                        val thread: app.chat2.ChatThread2?
                        try {
                            thread = snapshot.toObject(app.chat2.ChatThread2::class.java)
                        } catch (e: Exception) {
                            // A document that fails to convert is reported, and the whole method
                            // returns without opening or creating any thread.
                            app.util2.AppUtils.reportCrash(e, true)
                            return
                        }
                        if (thread == null) {
                            continue
                        }
                        val users = thread.users
                        // Only threads with exactly two users count; null threads and other sizes
                        // are skipped.
                        if (users != null && users.size == 2) {
                            app.chat4.ConversationDialog.showConversation(
                                snapshot.id,
                                fragment.travelId as String?,
                                fragment.childFragmentManager
                            )
                            return
                        }
                    }
                }
                // Reached when nothing matched; the new thread's completion is handled by
                // CallbackDispatcher mode 6 on the same fragment.
                app.chat2.ChatThread2.createChatThread(
                    userId,
                    user.uid,
                    fragment.travelId as String?,
                    FirebaseFirestore.getInstance(),
                    expense.CallbackDispatcher(fragment, 6) as OnCompleteListener<com.google.firebase.firestore.DocumentReference>
                )
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Hands the handler, task, subscriber and the ConfigContainer result to
     * RolloutsStateSubscriptionsHandler.a.
     */
    override fun onSuccess(result: Any?) {
        RolloutsStateSubscriptionsHandler.a(
            first  as RolloutsStateSubscriptionsHandler,
            second as Task<*>,
            third  as RolloutsStateSubscriber,
            result as ConfigContainer
        )
    }

    /**
     * Runs the stored two-argument consumer on second and third; any Throwable it raises passes to
     * the caller.
     */
    override fun run() {
        (first as Functions.FailableBiConsumer<Any?, Any?, Throwable>).accept(second, third)
    }

    /**
     * Kind 5 forwards to CrashlyticsTasks.a, kind 6 to FirebaseRemoteConfig.i, and any other kind
     * to ConfigRealtimeHttpClient.b, each with the completed task last.
     */
    override fun then(task: Task<Any?>): Any? =
        when (kind) {
            5 -> CrashlyticsTasks.a(
                first  as TaskCompletionSource<*>,
                second as AtomicBoolean,
                third  as CancellationTokenSource,
                task
            )
            6 -> FirebaseRemoteConfig.i(
                first  as FirebaseRemoteConfig,
                second as Task<*>,
                third  as Task<*>,
                task
            )
            else -> ConfigRealtimeHttpClient.b(
                first  as ConfigRealtimeHttpClient,
                second as Task<*>,
                third  as Task<*>,
                task
            )
        }
}
