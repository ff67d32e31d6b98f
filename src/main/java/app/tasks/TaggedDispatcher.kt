/*
 * Packs many unrelated callbacks into one class. The constructor captures two untyped values and
 * an integer tag, and each interface method switches on that tag and casts the two values to the
 * types its branch expects. The branches cover event-log database loading and cleanup, upload
 * bookkeeping, Play services and Firebase task callbacks, geofence results, permission results, GL
 * renderer setup and camera futures. A tag whose captured values do not match a branch's casts
 * fails with ClassCastException, and any tag that a method's when does not name falls through to
 * that method's else branch. No state is kept beyond the three constructor values.
 */
package app.tasks

import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import androidx.appcompat.widget.c0_2
import androidx.camera.core.impl.x0_2
import androidx.camera.core.impl.y0_2
import androidx.concurrent.futures.k_2
import androidx.concurrent.futures.l_2
import androidx.lifecycle.LifecycleOwner
import app.alerts.MessageReporter
import app.chaining.TaskChaining
import app.util2.AppUtils
import app.common.TextCallback
import app.eventlog.PersistentEvent
import app.events.EventConsumer
import app.extractor.ExtractorsProvider
import app.extractor.MediaExtractor
import app.format.TrackFormat
import app.geofence.GeofenceTask
import app.glprocessing.GlSurfaceProcessor
import app.glstreams.GlStreamProcessor
import app.glutils.GlChecks
import app.glutils.RendererInputFormat
import app.logstore.DatabaseFunction
import app.logstore.LogStore
import app.logstore.MetadataEntry
import app.logstore.PersistedEvent
import app.media.LoadData
import app.media.MediaPeriodKey
import app.media.SourceEventListener
import app.media.SourceFactory
import app.media.UnsupportedSubtitleExtractor
import app.visit2.Visit
import app.dates.DateAdapter
import app.guide.utils.GuideUtilsKt
import app.itinerary.action.ObjectHolder
import app.locale.UserPrefs
import app.content.ContentCallback
import geofence2.GeofenceManager
import itinerary2.ItineraryFragmentCallbacks
import app.permissions.PermissionRequester
import app.presenters.DetailsPresenter
import app.presenters.ListPresenter
import app.requests.RequestRegistry
import app.result.ResultCallback
import app.runtime.LogEventMetricModel
import app.scheduling.EventUploader
import app.selection.PositionListener
import app.subtitle.SubtitleTrackExtractor
import app.synchronization.CriticalSection
import app.transport.Priority
import app.util.CameraInitTask
import app.util.CameraRuntime
import app.util.CameraSurfaceRequest
import app.util.DynamicRangeSpec
import app.util.TransformInfo
import app.util.TransformInfoListener
import com.globus.cosmos.guides.R
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.core.Transaction
import com.google.firebase.firestore.core.TransactionRunner
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.velbevik.ar.BaseAugmentedActivity
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared implementation of many small callbacks; [contextTag] selects which behaviour
 * runs, using [dispatchSpecs] and [dispatchCallback] as the captured values.
 */
@Suppress("UNCHECKED_CAST")
class TaggedDispatcher(
    val dispatchSpecs: Any?,
    val dispatchCallback: Any?,
    val contextTag: Int
) : l_2, ExtractorsProvider, EventConsumer<Any?>, PositionListener, x0_2, OnCompleteListener<Void?>,
    Continuation<Any?, Any?>, GoogleMap.OnMapLoadedCallback, TransformInfoListener, CriticalSection<Any?>,
    OnFailureListener, DatabaseFunction<Any?, Any?>, TextCallback, ResultCallback<Any?> {

  /**
   * Tag 0 pairs an executor with a block, which the tag-0 branch of n then uses.
   */
  constructor(executor: Executor, function: () -> Any?) : this(executor, function, 0)

  /**
   * Tag 15 selects the GlSurfaceProcessor branch of n, which schedules renderer initialisation
   * with the given dynamic range.
   */
  constructor(processor: GlSurfaceProcessor, dynamicRange: DynamicRangeSpec) : this(processor, dynamicRange, 15)

  /**
   * Tag 21 is not named in n, so this processor reaches n's else branch, which casts to
   * GlStreamProcessor.
   */
  constructor(processor: GlStreamProcessor, dynamicRange: DynamicRangeSpec) : this(processor, dynamicRange, 21)

  /**
   * Tag 26 uses a DetailsPresenter and every other tag uses a ListPresenter. Both show formatted
   * entry detail from the captured Visit when the text matches the literal, ignoring case, and
   * otherwise show the text itself.
   */
  override fun onText(error: String?) {
    when (contextTag) {
      26 -> {
        val context = dispatchSpecs as DetailsPresenter
        val popupMenu = dispatchCallback as Visit
        val listener = context.callback
        // equals is called on the literal, so a null error fails the match and is passed on to
        // showText.
        if (" ...".equals(error, ignoreCase = true)) {
          listener.showDetail(AppUtils.formatDetail(popupMenu.entryLabel, popupMenu.entryInfo))
        } else {
          listener.showText(error)
        }
      }
      else -> {
        val context = dispatchSpecs as ListPresenter
        val popupMenu = dispatchCallback as Visit
        val listener = context.callback
        if (" ...".equals(error, ignoreCase = true)) {
          listener.showDetail(AppUtils.formatDetail(popupMenu.entryLabel, popupMenu.entryInfo))
        } else {
          listener.showText(error)
        }
      }
    }
  }

  /**
   * Casts the incoming argument to SourceEventListener and forwards a media event built from the
   * captured c0_2 fields and LoadData; the tag is not checked here.
   */
  override fun accept(argument: Any?) {
    val context = dispatchSpecs as c0_2
    val listener = dispatchCallback as LoadData
    (argument as SourceEventListener).onMediaEvent(context.b, context.c as MediaPeriodKey, listener)
  }

  /**
   * Receives the database from the caller. Tag 22 cleans up old events, and all other tags load a
   * batch of events.
   */
  override fun apply(database: Any?): Any? {
    when (contextTag) {
      // Runs the captured SQL text as a statement first, then counts and deletes events that have
      // 16 or more attempts.
      22 -> {
        val dbCursor = dispatchSpecs as LogStore
        val eventIds = dispatchCallback as String
        val db = database as SQLiteDatabase
        db.compileStatement(eventIds).execute()
        // Counts are read per transport_name before the delete below, so each dropped event is
        // recorded under MAX_RETRIES_REACHED before its row disappears. Reversing the order would
        // leave nothing to count.
        db.rawQuery(
                "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                null)
            .use { cursor ->
              while (cursor.moveToNext()) {
                val num = cursor.getInt(0)
                val db1 = cursor.getString(1)
                // The count from column 0 is widened to Long and attributed to the transport name
                // from column 1.
                dbCursor.recordDroppedEvent(num.toLong(), PersistentEvent.MAX_RETRIES_REACHED, db1)
              }
            }
        db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
        return null
      }
      else -> {
        // Loads up to loadBatchSize events of the requested priority, tops the batch up with other
        // priorities, then attaches each event's metadata rows.
        val context = dispatchSpecs as LogStore
        val eventInternal = dispatchCallback as LogEventMetricModel
        val db = database as SQLiteDatabase
        val eventStoreConfig = context.config
        val eventStoreSizeConstraint =
            context.loadEvents(db, eventInternal, eventStoreConfig.loadBatchSize)
        // Fill the remaining batch space with events of the other priorities.
        for (priority in Priority.values()) {
          if (priority !== eventInternal.priority) {
            // This is the remaining capacity. For example, a batch size of 100 with 70 events
            // already loaded leaves 30 for this priority, and at zero or below the loop stops.
            val min = eventStoreConfig.loadBatchSize - eventStoreSizeConstraint.size
            if (min <= 0) {
              break
            }
            // Each later priority is loaded using a copy of the event with that priority, capped
            // at the remaining space. Its results are appended after the earlier ones.
            val majorVersionString =
                context.loadEvents(db, eventInternal.withPriority(priority), min)
            eventStoreSizeConstraint.addAll(majorVersionString)
          }
        }
        val collectionMutationCount = HashMap<Long, MutableSet<MetadataEntry>>()
        // Builds the WHERE clause from the loaded ids, with commas only between items. For
        // example, ids 4, 9 and 12 give event_id IN (4,9,12).
        val localeProvider = StringBuilder("event_id IN (")
        for (pendingTrees in eventStoreSizeConstraint.indices) {
          localeProvider.append(
              (eventStoreSizeConstraint[pendingTrees] as PersistedEvent).id)
          if (pendingTrees < eventStoreSizeConstraint.size - 1) {
            localeProvider.append(',')
          }
        }
        val processed = localeProvider.append(')').toString()
        db.query(
                "event_metadata",
                arrayOf("event_id", "name", "value"),
                processed,
                null,
                null,
                null,
                null)
            .use { cursor ->
              while (cursor.moveToNext()) {
                // Metadata rows are grouped into one set per event id, and each set is created the
                // first time its id is seen.
                val mutationCount = cursor.getLong(0)
                collectionMutationCount
                    .getOrPut(mutationCount) { HashSet() }
                    .add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
              }
            }
        // Attach the loaded metadata to each event that has some.
        val pendingTreesIterator = eventStoreSizeConstraint.listIterator()
        // Uses the list iterator to replace each event that has metadata with a rebuilt copy that
        // keeps the same id and transport context, so list order is kept. Events without metadata
        // stay as loaded.
        while (pendingTreesIterator.hasNext()) {
          val next = pendingTreesIterator.next() as PersistedEvent
          val typeCreatedObservableValue = next.id
          if (collectionMutationCount.containsKey(typeCreatedObservableValue)) {
            val threadPriority = next.event.toBuilder()
            for (entry in collectionMutationCount[typeCreatedObservableValue]!!) {
              threadPriority.addMetadata(entry.name, entry.value)
            }
            pendingTreesIterator.set(
                PersistedEvent(
                    typeCreatedObservableValue, next.transportContext, threadPriority.build()))
          }
        }
        // Returns the list that loadEvents produced, extended and updated in place.
        return eventStoreSizeConstraint
      }
    }
  }

  override fun onResult(retObj: Any?) {
    when (contextTag) {
      // Checks the pending state under requestCode plus 4430000 and handles the result under
      // requestCode plus 2470000. For example, request code 5 checks 4430005 and handles 2470005.
      28 -> {
        val context = dispatchSpecs as PermissionRequester
        val listener = dispatchCallback as LifecycleOwner
        val optionId = context.requestCode
        val storeName = 4430000 + optionId
        if (RequestRegistry.isPending(storeName, listener)) {
          context.handleResult(optionId + 2470000, listener)
        }
      }
      else -> {
        // Calls onAccept on the held target when notification permission is granted,
        // onOpenSettings when the stored flag is true, and onProceedAlt when neither holds. The
        // flag defaults to false.
        val context = dispatchSpecs as ObjectHolder
        val listener = dispatchCallback as LifecycleOwner
        val popupMenu = context.target as ContentCallback
        val log = "PERMISSION_DTA_N"
        // The host context comes from the lifecycle owner and is used for both the permission
        // check and the preference lookup.
        val e = GuideUtilsKt.getHostContext(listener)
        if (AppUtils.hasNotificationPermission(e)) {
          popupMenu.onAccept()
        } else if (UserPrefs.getInstance(e).getBoolean(log, false)) {
          popupMenu.onOpenSettings()
        } else {
          popupMenu.onProceedAlt()
        }
      }
    }
  }

  /**
   * Both branches cast the same way and pass the captured y0_2 to the captured x0_2; the incoming
   * binding is not used.
   */
  override fun c(binding: y0_2) {
    when (contextTag) {
      6 -> {
        val context = dispatchSpecs as y0_2
        val listener = dispatchCallback as x0_2
        listener.c(context)
      }
      else -> {
        val context = dispatchSpecs as y0_2
        val listener = dispatchCallback as x0_2
        listener.c(context)
      }
    }
  }

  /**
   * Updates the adapter's selected position before telling the fragment callbacks about the same
   * index.
   */
  override fun onPositionChanged(i: Int) {
    val context = dispatchSpecs as DateAdapter
    val listener = dispatchCallback as ItineraryFragmentCallbacks
    context.setSelectedPosition(i)
    listener.onTabSelected(i)
  }

  override fun execute(): Any? {
    when (contextTag) {
      // Deletes the given event ids from the captured uploader's store. When the iterable is
      // empty, no statement is built or run.
      17 -> {
        val context = dispatchSpecs as EventUploader
        val listener = dispatchCallback as Iterable<*>
        val dataStream = context.eventStore as LogStore
        if (listener.iterator().hasNext()) {
          val eventIds = "DELETE FROM events WHERE _id in " + LogStore.toIdList(listener)
          dataStream.getDatabase().compileStatement(eventIds).execute()
        }
        return null
      }
      else -> {
        // Other tags record each map entry as dropped events with the INVALID_PAYLOD reason,
        // taking the key as the transport name and the value as the count.
        val context = dispatchSpecs as EventUploader
        val listener = dispatchCallback as HashMap<*, *>
        for (entry in listener.entries) {
          val toTypeIntOrNull = context.metricsStore
          val isInvalidPayload = entry.value as Int
          val toModel = PersistentEvent.INVALID_PAYLOD
          val retrySpecs = entry.key as String
          (toTypeIntOrNull as LogStore).recordDroppedEvent(isInvalidPayload.toLong(), toModel, retrySpecs)
        }
        return null
      }
    }
  }

  /**
   * Uses YUV input only when the request's dynamic range is HDR and the transform info has a
   * camera transform; otherwise it uses the default format.
   */
  override fun onTransformInfoUpdate(info: TransformInfo) {
    val context = dispatchSpecs as GlSurfaceProcessor
    val listener = dispatchCallback as CameraSurfaceRequest
    var inputFormat = RendererInputFormat.DEFAULT
    if (listener.dynamicRange.isHdr() && info.hasCameraTransform) {
      inputFormat = RendererInputFormat.YUV
    }
    val renderer = context.renderer
    // The renderer must be initialised and this call must run on its GL thread, and both checks
    // come before the format is touched.
    GlChecks.checkInitialized(renderer.initialized, true)
    GlChecks.checkGlThread(renderer.glThread)
    // The program is reactivated for the current surface only when the format actually changes, so
    // repeated identical updates do no GL work.
    if (renderer.inputFormat != inputFormat) {
      renderer.inputFormat = inputFormat
      renderer.activateProgram(renderer.currentSurface)
    }
  }

  /**
   * Each branch hands the completer to work for its tag and returns either Unit or a label string.
   */
  override fun n(completer: k_2): Any? {
    when (contextTag) {
      0 -> {
        val context = dispatchSpecs as Executor
        val listener = dispatchCallback as Function0<*>
        // One AtomicBoolean is shared by the FlagRunnable, which is handed to the completer with a
        // direct executor, and by the TaskRunnable that runs on the captured executor.
        val completed = AtomicBoolean(false)
        completer.a(FlagRunnable(completed, 1), com.google.common.util.concurrent.MoreExecutors.directExecutor())
        context.execute(TaskRunnable(completed, completer, listener))
        return Unit
      }
      5 -> {
        val context = dispatchSpecs as CameraRuntime
        val listener = dispatchCallback as BaseAugmentedActivity
        val contextThreadPolicy = context.cameraExecutor
        // The start time is taken here, before the init task is queued on the camera executor, and
        // is passed into CameraInitTask.
        val value = SystemClock.elapsedRealtime()
        contextThreadPolicy.execute(CameraInitTask(context, listener, contextThreadPolicy, 1, completer, value))
        return "CameraX initInternal"
      }
      7 -> {
        val context = dispatchSpecs as CameraSurfaceRequest
        val listener = dispatchCallback as AtomicReference<Any?>
        // Stores the completer in the captured reference and starts nothing else. The returned
        // label embeds the request's hashCode.
        listener.set(completer)
        return "SurfaceRequest-surface-recreation(" + context.hashCode() + ")"
      }
      15 -> {
        val context = dispatchSpecs as GlSurfaceProcessor
        val listener = dispatchCallback as DynamicRangeSpec
        // Both GL branches schedule the same kind of TaskRunnable through executeSafely with a b_2
        // built from 4; they differ only in processor type.
        val taskRunnable = TaskRunnable(context, listener, completer)
        context.executeSafely(taskRunnable, com.google.firebase.crashlytics.internal.concurrency.b_2(4))
        return "Init GlRenderer"
      }
      else -> {
        val context = dispatchSpecs as GlStreamProcessor
        val listener = dispatchCallback as DynamicRangeSpec
        val taskRunnable = TaskRunnable(context, listener, completer)
        context.executeSafely(taskRunnable, com.google.firebase.crashlytics.internal.concurrency.b_2(4))
        return "Init GlRenderer"
      }
    }
  }

  override fun onComplete(completedTask: Task<Void?>) {
    when (contextTag) {
      // Tags 8 and 9 delegate to TransactionRunner static helpers, passing the captured values and
      // the finished task.
      8 -> {
        TransactionRunner.c(dispatchSpecs as TransactionRunner, dispatchCallback as Task<*>, completedTask)
        return
      }
      9 -> {
        TransactionRunner.a(dispatchSpecs as TransactionRunner, dispatchCallback as Transaction, completedTask)
        return
      }
      20 -> {
        val context = dispatchSpecs as GeofenceTask
        val listener = dispatchCallback as k_2
        // Error strings are resolved through the manager's context, which is also passed to the
        // report.
        val fragment = context.manager
        if (!completedTask.isSuccessful) {
          val retObj_1 = completedTask.exception
          val context_1 = fragment.context
          // ApiException codes 1000, 1001 and 1002 each pick a specific geofence string. Any other
          // code, or any other exception type, gives the unknown-error string.
          val msg =
              if (retObj_1 is ApiException) {
                when (retObj_1.statusCode) {
                  1000 -> context_1.resources.getString(R.string.geofence_not_available)
                  1001 ->
                      context_1.resources.getString(R.string.geofence_too_many_geofences)
                  1002 ->
                      context_1.resources.getString(
                          R.string.geofence_too_many_pending_intents)
                  else -> context_1.resources.getString(R.string.unknown_geofence_error)
                }
              } else {
                context_1.resources.getString(R.string.unknown_geofence_error)
              }
          MessageReporter.report(fragment.context, 1, msg)
        }
        // This runs on success and failure alike and passes Processor2.success() to the captured
        // object.
        listener.b(Processor2.success())
        return
      }
      24 -> {
        val context = dispatchSpecs as app.background.task.BackgroundTask
        val listener = dispatchCallback as k_2
        // Only a successful task sets IS_GEOFENCE_ACTIVATED in the owner's preferences, while the
        // success value is passed on either way.
        if (completedTask.isSuccessful) {
          val e1 = context.owner
          val e1_1 = e1 as GeofenceManager
          UserPrefs.getInstance(e1_1.context).putBoolean("IS_GEOFENCE_ACTIVATED", true)
        }
        listener.b(Processor2.success())
        return
      }
      else -> {
        // Any other tag forwards the completed task, together with the captured listener and task,
        // through TaskChaining.
        val context = dispatchSpecs as OnCompleteListener<*>
        val listener = dispatchCallback as Task<*>
        val returnedTask = completedTask
        TaskChaining.forwardCompletion(context, listener, returnedTask)
        return
      }
    }
  }

  /**
   * The exception is ignored, and the captured object receives Processor2.success() regardless.
   */
  override fun onFailure(task: Exception) {
    val listener = dispatchCallback as k_2
    listener.b(Processor2.success())
  }

  /**
   * Once the map has loaded, hands the captured map to the captured OnMapReadyCallback.
   */
  override fun onMapLoaded() {
    (dispatchSpecs as com.google.android.gms.maps.OnMapReadyCallback).onMapReady(dispatchCallback as GoogleMap)
  }

  /**
   * Always returns a one-element array. It holds a subtitle extractor when the parser factory
   * supports the format, and otherwise an extractor for unsupported subtitles.
   */
  override fun createExtractors(): Array<MediaExtractor> {
    val context = dispatchSpecs as SourceFactory
    val listener = dispatchCallback as TrackFormat
    return arrayOf<MediaExtractor>(
        if (context.subtitleParserFactory.supportsFormat(listener))
            SubtitleTrackExtractor(context.subtitleParserFactory.create(listener), null)
        else UnsupportedSubtitleExtractor(listener))
  }

  /**
   * Tags 10 and 11 delegate to ConfigFetchHandler helpers with a Date or a map, and every other
   * tag delegates to the ConfigRealtimeHttpClient helper, each passing the finished task along.
   */
  override fun then(subordinateTask: Task<Any?>): Any? {
    when (contextTag) {
      10 -> return ConfigFetchHandler.c(dispatchSpecs as ConfigFetchHandler, dispatchCallback as Date, subordinateTask)
      11 -> return ConfigFetchHandler.d(dispatchSpecs as ConfigFetchHandler, dispatchCallback as HashMap<*, *>, subordinateTask)
      else -> return ConfigRealtimeHttpClient.a(dispatchSpecs as ConfigRealtimeHttpClient, dispatchCallback as Task<*>, subordinateTask)
    }
  }
}
