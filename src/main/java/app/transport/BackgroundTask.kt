/*
 * A single task class runs one of several unrelated jobs, chosen by the integer taskType. The four
 * untyped slots owner, value, label and extra hold each job's inputs, and each secondary
 * constructor fills them in its own order. onPreExecute acts only for type 5. doInBackground
 * computes a per-type result: a role or start check, a guide download status, a notification item,
 * a clipboard copy, a saved map position, a written bitmap, an edited journal picture or a
 * geofence check. onPostExecute reads the same slots again to update the UI, schedule downloads or
 * report to a worker.
 */
package app.transport

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import android.view.View
import androidx.concurrent.futures.k_2
import androidx.fragment.app.Fragment
import app.collections.ListPop
import app.concurrent.AppExecutors
import app.dialogs3.BaseDialogFragment
import app.dispatch.WorkSpec
import app.guide.store.TripDatabase
import app.guide.utils.GuideUtilsKt
import app.guides.Updatable
import app.journal.fragment.JournalPicturesFragment
import app.locale.UserPrefs
import app.location.check.GeofenceCheck
import app.location2.BaseFragment
import app.map.GeoPoint
import app.map.MapPosition
import app.network.NetworkRequestWrapper
import app.notification.NotificationItem
import app.poi3.GuideQueries
import app.poi3.JournalQueries
import app.poi3.NotificationQueries
import app.poi3.PictureRecord
import app.query.CursorQuery
import app.task.ActionTask
import app.tasks.ExistingWorkPolicy
import app.tasks.NetworkType
import app.tasks.OneTimeWorkRequestBuilder
import app.tasks.Processor2
import app.tasks.WorkConstraints
import app.tasks.WorkRequest
import app.tasks.WorkRequestBuilder
import app.tasks.WorkScheduler
import app.thread.SessionListener
import app.time.TimeUtils
import app.ui.BaseTask
import app.util.GuideHelpers
import app.util2.AppUtils
import app.util2.DateFormats
import app.util2.UserPreferences
import app.webdialog.WebDialogFragment
import app.work.WorkManagerHelper
import com.velbevik.dao.model.container.travel.TripRole
import com.velbevik.workers.BaseWorker
import com.velbevik.workers.app.DownloadWorker
import com.zentatec.ngx.SKCoordinate
import org.json.JSONObject
import java.io.File
import java.time.LocalDate
import java.time.OffsetDateTime
import java.util.Objects
import app.device.DeviceUtils as CameraAppUtils

/**
 * Every branch casts the slots to the types its job expects, so a task built with slots that do
 * not match its taskType fails with a ClassCastException. For types 6 and 7 it can also fail with
 * a NullPointerException where a slot is dereferenced with !!.
 */
class BackgroundTask(
    @JvmField val owner: Any?,
    @JvmField val value: Any?,
    @JvmField val label: Any?,
    @JvmField val extra: Any?,
    @JvmField val taskType: Int
) : BaseTask() {

    /**
     * This is the general constructor used for the types without a dedicated one. It swaps two
     * arguments: title goes to value and startedPrompt goes to label.
     */
    constructor(scope: Fragment?, startedPrompt: String?, title: Any?, body: Any?, taskType: Int) : this(scope, title, startedPrompt, body, taskType)
    /**
     * Type 6 slots are owner=position, value=destinationClass, label=point and extra=context.
     */
    constructor(context: Context?, destinationClass: Class<*>?, point: GeoPoint?, position: MapPosition?) : this(position, destinationClass, point, context, 6)
    /**
     * Type 4 slots are owner=promptKey, value=title, label=startedPushId and extra=context.
     */
    constructor(context: Context?, startedPushId: String?, title: String?, promptKey: String?) : this(promptKey, title, startedPushId, context, 4)
    /**
     * Type 5 slots are owner=listener, value=view, label=text and extra=clipboard.
     */
    constructor(view: View?, text: String?, clipboard: ClipboardManager?, listener: Updatable?) : this(listener, view, text, clipboard, 5)
    /**
     * Types 1 and 3 fill the slots the same way: owner=fragment, value=tour, label=tourId and
     * extra=view. They differ only in the fragment type and in the mode passed to the click
     * listener.
     */
    constructor(fragment: TransportDetailFragment?, view: View?, tour: JSONObject?, tourId: String?) : this(fragment, tour, tourId, view, 1)
    constructor(fragment: TransportFragment?, view: View?, tourId: String?, tour: JSONObject?) : this(fragment, tour, tourId, view, 3)
    /**
     * Type 7 slots are owner=path, value=bitmap, label=fileName and extra=context.
     */
    constructor(fileName: String?, context: Context?, bitmap: Bitmap?, path: String?) : this(path, bitmap, fileName, context, 7)

    override fun onPreExecute() {
        // Only type 5 does work before the background step. It disables the view so it cannot be
        // pressed again, and type 5's onPostExecute enables it again.
        when (taskType) {
            5 -> {
                val view = value as View
                view.isEnabled = false
            }
        }
    }

    override fun doInBackground(): Any? {
        val backgroundTask = this
        when (taskType) {
            0 -> {
                val fragment = owner as FlightInfoFragment2
                // The result is true when the current trip's role name matches any of five roles,
                // ignoring case. For example, a role stored as "traveler" in lowercase still
                // counts as a match for ROLE_TRAVELER if that role's name is "Traveler".
                return trip.TimeUtils.getCurrentTrip(
                    TripDatabase.getInstance(
                        fragment.context
                    )
                ).getName().let { roleName -> TripRole.ROLE_TRAVELER.getName().equals(roleName, ignoreCase = true) || TripRole.ROLE_TOUR_LEADER.getName().equals(roleName, ignoreCase = true) || TripRole.ROLE_BOH_WATERMARK.getName().equals(roleName, ignoreCase = true) || TripRole.ROLE_PRINCIPAL.getName().equals(roleName, ignoreCase = true) || TripRole.ROLE_LEAD_TRAVELER.getName().equals(roleName, ignoreCase = true) }
            }
            1 -> {
                val fragment = owner as TransportDetailFragment
                // The Boolean result decides in onPostExecute whether the view in extra is shown
                // and given a click listener.
                return TimeUtils.canBegin(fragment.database)
            }
            2 -> {
                val guideId2 = backgroundTask.value as String?
                val guideId = backgroundTask.label as String?
                val fragment = backgroundTask.owner as FlightInfoFragment
                val database = fragment.database
                // -1 when not logged in or without a usable trip, 2 when both guides are downloaded, else 1
                if (UserPreferences.isLoggedIn(fragment.requireContext())) {
                    val tripInfo = TimeUtils.getTravelState(-1, database)
                    // A null travel state or an inactive trip skips the guide checks and falls
                    // through to -1.
                    if (tripInfo != null && !time.TimeUtils.isInactive(true, database)
                    ) {
                        // Both guide ids must be non-blank and both must pass the same flag check.
                        // Otherwise the result is 1, which onPostExecute treats as "schedule a
                        // download".
                        if (!AppUtils.isBlank(guideId)
                            && GuideQueries.hasAllGuideFlags(guideId, false, true, false, database) && !AppUtils.isBlank(
                                guideId2
                            ) && GuideQueries.hasAllGuideFlags(guideId2, false, true, false, database)
                        ) {
                            val listener = SessionListener(backgroundTask, 6)
                            // The two download states are built with identical arguments apart
                            // from the id. The result is 2 only when both report isDownloaded.
                            // This branch requires extra to be a Context.
                            if (GuideUtilsKt.buildDownloadState(guideId, false, -1, -1, true, false, false, true, false, false, listener, backgroundTask.extra as Context).isDownloaded
                                && GuideUtilsKt.buildDownloadState(guideId2, false, -1, -1, true, false, false, true, false, false, listener, backgroundTask.extra as Context).isDownloaded
                            ) {
                                return 2
                            }
                        }
                        // The result is 1 even when an id is blank. In that case onPostExecute
                        // takes its single-guide branch.
                        return 1
                    }
                }
                return -1
            }
            3 -> {
                val fragment = owner as TransportFragment
                return TimeUtils.canBegin(TripDatabase.getInstance(fragment.context))
            }
            4 -> {
                val appContext = extra as Context
                val database = TripDatabase.getInstance(appContext)
                val startedPushId = backgroundTask.label as String?
                val escapedPushId = startedPushId?.replace("'", "''")
                NotificationQueries.markFiredBySkus("'$escapedPushId'", database)
                val title = value as String?
                val respPush = AppUtils.parseJsonObject(
                    UserPrefs.getInstance(appContext).getString(
                        owner as String?
                    )
                )
                val pushItem = NotificationItem()
                pushItem.nid = startedPushId
                // optInt returns 0 when the payload has no voyage_id.
                pushItem.voyageId = respPush.optInt("voyage_id")
                pushItem.userId = UserPreferences.getShareId(appContext)
                // The title and the whole payload are both passed through UserPrefs.encode before
                // they are stored on the item.
                pushItem.bodyKey = UserPrefs.getInstance(appContext).encode(title)
                pushItem.dataKey = UserPrefs.getInstance(appContext).encode(respPush.toString())
                // The item is never null here, so onPostExecute always passes it to
                // saveNotificationToFirestore.
                return pushItem
            }
            5 -> {
                val text = label as String?
                val cm = extra as ClipboardManager?
                if (cm != null && !AppUtils.isBlank(text)) {
                    val clip = ClipData.newPlainText("text", text)
                    cm.setPrimaryClip(clip)
                }
                // The result is true even when nothing was copied. Because of this, the view is
                // always re-enabled and the listener always updated in onPostExecute.
                return true
            }
            6 -> {
                val position = backgroundTask.owner as MapPosition?
                val point: SKCoordinate? = backgroundTask.label as GeoPoint?
                val destinationClass = backgroundTask.value as Class<*>?
                val appContext = backgroundTask.extra as Context?
                val mainGuideId = AppUtils.getMainDestinationId(appContext)
                // Nothing is stored when there is no main destination id.
                if (!AppUtils.isBlank(mainGuideId)) {
                    // The latitude, longitude and zoom keys are all derived from the destination
                    // class together with the main guide id. Each destination class and guide pair
                    // therefore keeps its own saved map position.
                    val latKey = AppUtils.latitudeKey(destinationClass, mainGuideId)
                    val lonKey = AppUtils.longitudeKey(destinationClass, mainGuideId)
                    val zoomKey = AppUtils.zoomLevelKey(destinationClass, mainGuideId)
                    Objects.toString(point)
                    val prefs = UserPrefs.getInstance(appContext)
                    // Coordinates are stored as floats, so they lose precision compared with the
                    // source values.
                    prefs.putFloat(latKey, point!!.mapLatitude.toFloat())
                    prefs.putFloat(lonKey, point.mapLongitude.toFloat())
                    prefs.putInt(position!!.zoomLevel, zoomKey)
                }
                // Type 6 has no result to hand on, and its onPostExecute branch only casts it.
                return null
            }
            7 -> {
                val filename = backgroundTask.label as String
                val baseDao = TripDatabase.getInstance(backgroundTask.extra as Context?)
                // Chat pictures are not marked as synced
                if (!filename.startsWith("a_chat_")) {
                    val escapedName = filename.replace("'", "''")
                    // Two statements set ZISSYNC to 1 in both zpicture and zgraphic. They only
                    // touch rows still at 0 whose image file name matches the escaped name.
                    val sql =
                        "update zpicture set ZISSYNC=1 where  ZISSYNC = 0 AND ZIMAGEFILENAME='$escapedName'; update zgraphic set ZISSYNC=1 where ZISSYNC = 0 AND ZIMAGEFILENAME='$escapedName' "
                    baseDao.execSqlSafely(sql, null)
                }
                val bitmap = backgroundTask.value as Bitmap?
                val path = backgroundTask.owner as String?
                if (path != null) {
                    try {
                        // A recycled bitmap ends the job before any file is created. A null bitmap
                        // throws here and is caught, which also returns null.
                        if (bitmap!!.isRecycled) {
                            return null
                        }
                        // The parent directories and an empty file are created first. Any failure
                        // at this step returns null with nothing written.
                        File(File(path).parent).mkdirs()
                        File(path).createNewFile()
                    } catch (ex: Exception) {
                        return null
                    }
                    // A failed write removes the partly written file
                    try {
                        // The format is PNG when the lowercased path ends with "png", and JPEG
                        // otherwise. For example, photo.PNG is written as PNG and photo.webp is
                        // written as JPEG. Quality 100 is passed to compress in both cases.
                        AppUtils.openOutputStream(path).use { fileOutputStream ->
                            bitmap!!.compress(
                                if (path.lowercase().endsWith("png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG,
                                100,
                                fileOutputStream
                            )
                        }
                    } catch (ex: Exception) {
                        try {
                            File(path).delete()
                        } catch (ignored: Exception) {
                        }
                    }
                }
                // Type 7 always returns null and has no onPostExecute branch.
                return null
            }
            8 -> {
                // The record is looked up by image file name through the fragment's dateHelper.
                // The same helper performs the update below.
                val fragment: BaseFragment = backgroundTask.owner as JournalPicturesFragment
                val fileName = backgroundTask.label as String?
                val record = JournalQueries.findSummaryByImageFileName(
                    fileName,
                    fragment.dateHelper
                )
                var date: LocalDate? = null
                if (record != null) {
                    // A null new timestamp keeps the record's current one. The caption, however,
                    // is always replaced, even with null.
                    val newTimestamp = backgroundTask.value as OffsetDateTime?
                    if (newTimestamp != null) {
                        record.timestamp = newTimestamp
                    }
                    val updatedCaption = backgroundTask.extra as String?
                    record.caption = updatedCaption
                    val entryId = record.idLocal
                    val time = record.getTimestamp()
                    val dao = fragment.dateHelper
                    // The row is written only when the record has a local id. The record is
                    // returned either way.
                    if (!AppUtils.isBlank(entryId)) {
                        val values = ContentValues()
                        // ZTIME holds the epoch form of the timestamp. ZDATE holds its formatted
                        // date, or an empty string when there is no timestamp. ZISSYNC is reset to
                        // 0, the opposite of what type 7 sets.
                        values.put("ZTIME", TimeUtils.toEpoch(time))
                        if (time != null) {
                            date = time.toLocalDate()
                        }
                        values.put("ZDATE", if (date == null) "" else date.format(DateFormats.DATE_FORMAT))
                        values.put("ztext", updatedCaption)
                        values.put("ZISSYNC", 0)
                        values.put("ZUPDATEDAT", TimeUtils.currentTimestamp())
                        dao.update("ZJOURNALENTRY", "zidlocal = ? ", values, arrayOf(entryId))
                    }
                }
                return record
            }
            else -> {
                // Any taskType outside 0 to 8 reaches this branch. Only 9 is handled in
                // onPostExecute, so for any other value the result goes unused.
                return (owner as GeofenceCheck).shouldSkip((value as BaseWorker).appContext)
            }
        }
    }

    override fun onPostExecute(o: Any?) {
        val backgroundTask = this
        when (taskType) {
            0 -> {
                val result_code = o as Boolean?
                val tour = backgroundTask.value as JSONObject?
                val fragment: BaseDialogFragment = backgroundTask.owner as FlightInfoFragment2
                // Type 0 shows nothing once the fragment is unavailable.
                if (GuideUtilsKt.isFragmentUnavailable(fragment)) {
                    return
                }
                // The dialog gets the tour's id, which is 0 when the tour has none, and the parsed
                // role result. It gets a built title only when that result is true, and an empty
                // string otherwise.
                WebDialogFragment.showWithTitleIfValid(
                    tour!!.optInt("id"),
                    AppUtils.parseBooleanSafe(result_code),
                    backgroundTask.label as String?,
                    if (AppUtils.parseBooleanSafe(result_code))
                        CursorQuery.buildTitle(
                            tour,
                            backgroundTask.extra as Context?
                        )
                    else
                        "",
                    fragment.fragmentManagerSafe
                )
            }
            1 -> {
                val can_begin = o as Boolean?
                val view = backgroundTask.extra as View?
                if (can_begin != null && !GuideUtilsKt.isFragmentUnavailable(backgroundTask.owner as TransportDetailFragment)) {
                    // False or null leaves the view exactly as it was. The view is never hidden
                    // here.
                    if (can_begin) {
                        view!!.visibility = View.VISIBLE
                        val tour = backgroundTask.value as JSONObject?
                        val tourId = backgroundTask.label as String?
                        view.setOnClickListener(ActionClickListener2(backgroundTask, tour, tourId, 4))
                    }
                }
            }
            2 -> {
                // Status 1 schedules downloads and status 2 enables the guide buttons. Status -1,
                // or any other value, does nothing.
                val status = o as Int?
                val fragment = backgroundTask.owner as FlightInfoFragment
                if (GuideUtilsKt.isFragmentUnavailable(fragment)) {
                    return
                } else if (AppUtils.parseIntObject(status) == 1) {
                    val appContext = backgroundTask.extra as Context
                    val newGuideId = backgroundTask.label as String?
                    val guideId2 = backgroundTask.value as String?
                    if (BaseWorker.hasPendingWork(appContext, true)) {
                        return
                    } else if (!AppUtils.isBlank(newGuideId) && !AppUtils.isBlank(guideId2)) {
                        // Both guides are downloaded one after the other, only when connected
                        val data = DownloadWorker.buildInputData(-1, newGuideId, false, false, true)
                        val data2 = DownloadWorker.buildInputData(-1, guideId2, false, false, true)
                        val constraints = androidx.work.Constraints.Builder()
                            .setRequiredNetworkType(androidx.work.NetworkType.CONNECTED).build()
                        // Both requests share the same tag and the same CONNECTED constraint.
                        // request2 runs only after request runs, because of the then() call.
                        val request = androidx.work.OneTimeWorkRequest.Builder(DownloadWorker::class.java)
                            .addTag(BaseWorker.getWorkTag(2020, DownloadWorker::class.java))
                            .setInputData(data.toBuilder().build()).setConstraints(constraints).build()
                        val request2 = androidx.work.OneTimeWorkRequest.Builder(DownloadWorker::class.java)
                            .addTag(BaseWorker.getWorkTag(2020, DownloadWorker::class.java))
                            .setInputData(data2.toBuilder().build()).setConstraints(constraints).build()
                        // The unique name is built from the two ids joined together, so ids "a"
                        // and "b" give the name built from "ab". KEEP means a chain already
                        // enqueued under that name is left as it is.
                        val continuation = WorkManagerHelper.getInstance(appContext)
                            .beginUniqueWork(
                                BaseWorker.buildUniqueName(
                                    appContext,
                                    DownloadWorker::class.java,
                                    newGuideId + guideId2
                                ),
                                androidx.work.ExistingWorkPolicy.KEEP,
                                request
                            ).then(request2)
                        continuation.enqueue()
                        // Mode 0 tells StatusObserver it is watching the chained pair. Observation
                        // stops with the fragment's view lifecycle.
                        continuation.getWorkInfosLiveData()
                            .observe(fragment.viewLifecycleOwner, StatusObserver(fragment, newGuideId, guideId2, 0))
                        return
                    } else {
                        val workManager = WorkManagerHelper.getInstance(appContext)
                        // This branch runs when at least one id is blank. It downloads whichever
                        // id nonNullOr selects.
                        val guideName = AppUtils.nonNullOr(newGuideId, guideId2)
                        val workRequest = BaseWorker.buildRequest(
                            2020,
                            true,
                            DownloadWorker::class.java,
                            DownloadWorker.buildInputData(-1, guideName, false, false, false).toBuilder()
                        )
                        WorkScheduler.getInstance(appContext).enqueueUniqueWork(
                            BaseWorker.buildUniqueName(
                                appContext,
                                DownloadWorker::class.java,
                                guideName
                            ),
                            ExistingWorkPolicy.KEEP,
                            workRequest
                        )
                        // The single request is observed by its id, with StatusObserver mode 1.
                        workManager.getWorkInfoById(workRequest.id).observe(
                            fragment.viewLifecycleOwner,
                            StatusObserver(fragment, newGuideId, guideId2, 1)
                        )
                        return
                    }
                } else if (AppUtils.parseIntObject(status) == 2) {
                    fragment.setGuideButtonsEnabled(true)
                }
            }
            3 -> {
                val can_begin = o as Boolean?
                val view = backgroundTask.extra as View?
                if (can_begin != null && !GuideUtilsKt.isFragmentUnavailable(backgroundTask.owner as TransportFragment)) {
                    if (can_begin) {
                        view!!.visibility = View.VISIBLE
                        val tourId = backgroundTask.label as String?
                        val tour = backgroundTask.value as JSONObject?
                        view.setOnClickListener(ActionClickListener2(backgroundTask, tourId, tour, 5))
                    }
                }
            }
            4 -> {
                val pushItem = o as NotificationItem?
                if (pushItem != null) {
                    GuideHelpers.saveNotificationToFirestore(
                        pushItem,
                        extra as Context?
                    )
                }
            }
            5 -> {
                val success = o as Boolean?
                if (success != null && success) {
                    val view = value as View
                    view.isEnabled = true
                    val thisRef = owner as Updatable
                    thisRef.update()
                }
            }
            6 -> {
                o as Void?
            }
            8 -> {
                val record = o as PictureRecord?
                val fragment = backgroundTask.owner as JournalPicturesFragment
                // The result is dropped when the fragment is gone or has saved its state, or no
                // record was found.
                if (GuideUtilsKt.isFragmentUnavailable(fragment) || fragment.isStateSaved || record == null) {
                    return
                }
                // The entry is read again by image file name before its journal is passed up.
                val entry = JournalQueries.findByImageFileName(
                    record.imageFileName,
                    fragment.dateHelper
                )
                if (entry != null) {
                    // title holds the local id of the entry's journal; the parent screen reloads it.
                    fragment.onResult(entry.title, false)
                }
            }
            9 -> {
                val hasPermission = o as Boolean?
                val completer = backgroundTask.label as k_2
                val myWorker = value as BaseWorker
                // Processor2.finished() is passed to completer.b in four cases: when the worker is
                // no longer running, when there is no result, when the result is true, and when
                // there is no internet.
                if (!myWorker.isRunning) {
                    completer.b(Processor2.finished())
                } else if (hasPermission == null) {
                    completer.b(Processor2.finished())
                } else if (hasPermission) {
                    completer.b(Processor2.finished())
                } else {
                    val check = owner as GeofenceCheck
                    val myLocation = extra as Location?
                    val appContext = myWorker.appContext
                    if (!CameraAppUtils.isInternetAvailable(appContext)) {
                        completer.b(Processor2.finished())
                    } else {
                        // Only a false result with internet available starts an ActionTask. The
                        // previous pendingTask is passed in, and the returned task is stored as
                        // the new pendingTask.
                        check.pendingTask = AppExecutors.cancelAndRunCache(
                            ActionTask(check, appContext, myLocation, completer),
                            check.pendingTask
                        )
                    }
                }
            }
        }
    }
}
