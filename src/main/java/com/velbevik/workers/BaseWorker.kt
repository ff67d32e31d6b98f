// NetworkRequestCompat and the Constraints constructor that takes it are internal to WorkManager.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.velbevik.workers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.WorkerParameters
import androidx.work.impl.utils.NetworkRequestCompat
import app.work.w_2
import com.globus.cosmos.guides.R
import com.google.common.util.concurrent.ListenableFuture
import com.velbevik.dao.services.location.geofence.notification.GeofenceNotificationWorker
import com.velbevik.view.GuideContainerSplashScreenActivity
import com.velbevik.view.browse.list.favorite.workers.FavoriteLoadWorker
import com.velbevik.view.expense.workers.ExpenseWorker
import com.velbevik.view.settings.delete.worker.DeleteGuideDataWorker
import com.velbevik.workers.app.CancelDownloadWorker
import com.velbevik.workers.app.DeleteTravelDataWorker
import com.velbevik.workers.app.DownloadWorker
import com.velbevik.workers.app.SyncDocumentWorker
import com.velbevik.workers.app.SyncGuideWorker
import com.velbevik.workers.app.SyncJournalPictureWorker
import com.velbevik.workers.app.SyncJournalWorker
import com.velbevik.workers.app.SyncUserReviewWorker
import com.velbevik.workers.location.BaseLocationWorker
import com.velbevik.workers.location.ManagerLocationWorker
import com.velbevik.workers.location.ScheduleGeofenceLocationWorker
import com.velbevik.workers.travel.EventVisitWorker
import com.velbevik.workers.travel.FlightAlarmWorker
import com.velbevik.workers.travel.PeriodicTripSyncWorker
import com.velbevik.workers.travel.ScheduledNotificationWorker
import com.velbevik.workers.travel.TravelWorker
import com.velbevik.workers.travel.UserReviewWorker
import concurrent.FutureUtils
import app.running.RunningState
import work.Job
import app.messages.BitmapLoader
import network.isInternetAvailable
import app.helpers2.WorkerCallback
import app.tasks.Processor2
import app.tasks.WorkData
import resolvers.WorkerClassResolver
import services.ForegroundHelper
import app.location.work.TripWorkHelper
import utils.createNotificationChannel
import utils.isEmptyList
import utils.nonNullOr
import utils.setLtTime
import java.util.LinkedHashSet
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * Base class for the app's WorkManager workers. startWork first promotes the worker to the
 * foreground with a notification from createForegroundInfo, then hands a WorkerCallback to
 * BitmapLoader.submit, and that future becomes the work's result; getForegroundInfoAsync goes the
 * same way with a different second argument. Subclasses must supply notificationId, and may
 * override the notification text and info, the default result and the location hook. The companion
 * builds and enqueues one-time requests tagged with the worker's simple class name plus an id, so
 * the ids used to enqueue, cancel and query the same work must match.
 */
abstract class BaseWorker(context: Context, parameters: WorkerParameters) :
    ListenableWorker(context, parameters), Job {
    /**
     * Future of work in flight that onStopped cancels and clears; it stays null unless a subclass
     * or caller assigns it.
     */
    @JvmField
    var pendingFuture: Future<*>? = null

    /**
     * The context passed to the constructor, not the application context; appContext and a below
     * hold the same object.
     */
    @JvmField
    val context: Context = context

    @JvmField
    val appContext: Context = context

    @JvmField
    val a: Context = context

    /** The parameters and input data of this run, under the names the workers read them by. */
    @JvmField
    val params: WorkParams = WorkParams(parameters)

    /**
     * Same WorkParams instance as params, so reads through params, workerParams or input all see
     * the same data.
     */
    @JvmField
    val workerParams: WorkParams = params

    /**
     * Another reference to the params instance.
     */
    @JvmField
    val input: WorkParams = params

    /** True once WorkManager has stopped the worker. */
    fun isFinished(): Boolean {
        return isStopped
    }

    /**
     * Same answer as isFinished, since both read WorkManager's isStopped flag.
     */
    fun isStopRequested(): Boolean {
        return isStopped
    }

    /**
     * Converts the WorkData to WorkManager Data before setting it as progress; the future returned
     * by setProgressAsync is not awaited.
     */
    fun publishProgress(data: WorkData) {
        setProgressAsync(data.toData())
    }

    /**
     * Alias of publishProgress.
     */
    fun postProgress(data: WorkData) {
        publishProgress(data)
    }

    /** Publishes the code as the KEY_MODE of the progress. */
    fun reportCode(code: Int) {
        // For example, reportCode(3) publishes progress holding the single entry KEY_MODE = 3,
        // replacing any progress published before.
        publishProgress(WorkData(mapOf("KEY_MODE" to code)))
    }

    /** The body of the work, run on a background thread by WorkerCallback. */
    fun runWork(): Processor2 {
        // Delegates to createDefaultResult, so a subclass that overrides only that method changes
        // what this returns; the base version yields Processor2.success().
        return createDefaultResult()
    }

    /**
     * Final and the inverse of isStopped, so a worker reports running from construction until
     * WorkManager stops it.
     */
    final override fun isRunning(): Boolean {
        return !isStopped
    }

    /**
     * Final so every subclass supplies foreground info through the same WorkerCallback path that
     * WorkManager uses for expedited requests.
     */
    final override fun getForegroundInfoAsync(): ListenableFuture<ForegroundInfo> {
        // The future from BitmapLoader.submit is cast unchecked to a ForegroundInfo future.
        return BitmapLoader.submit(WorkerCallback(this, 0)) as ListenableFuture<ForegroundInfo>
    }

    /**
     * The foreground promotion has to come before the work is submitted, so a long run is not
     * started without its notification.
     */
    override fun startWork(): ListenableFuture<ListenableWorker.Result> {
        try {
            // If createForegroundInfo or setForegroundAsync throws here, the work itself is never
            // submitted and the result comes from createResultFuture instead.
            setForegroundCompat(createForegroundInfo(notificationId, notificationText), this)
        } catch (_: Throwable) {
            return createResultFuture(javaClass) as ListenableFuture<ListenableWorker.Result>
        }
        // Mode 1 of WorkerCallback is used for the work itself, unlike the 0 used by
        // getForegroundInfoAsync.
        return BitmapLoader.submit(WorkerCallback(this, 1)) as ListenableFuture<ListenableWorker.Result>
    }

    /**
     * Used both as the notification id and as the ForegroundInfo id, so workers that share a value
     * share one notification.
     */
    abstract val notificationId: Int

    /**
     * FavoriteLoadWorker instances show the Travel_content string, every other worker shows Sync.
     */
    open val notificationText: String
        get() = if (isFavoriteLoadWorker) applicationContext.getString(R.string.Travel_content)
        else applicationContext.getString(R.string.Sync)

    /**
     * Empty by default, so only subclasses that override it react to location data.
     */
    open fun onLocationData(location: DoubleArray) {}

    /**
     * A null text falls back to Travel_content; the channel is created before the builder because
     * on Android 8 and later a notification posted to a channel that does not exist is not shown.
     */
    open fun createForegroundInfo(id: Int, text: String?): ForegroundInfo {
        val context = applicationContext
        createNotificationChannel(
            context.getString(R.string.Update),
            "DL_CHANNEL_2",
            false,
            context
        )

        val intent = Intent(context, GuideContainerSplashScreenActivity::class.java)
        // NEW_TASK is needed because the activity is started from a non-activity context;
        // CLEAR_TOP drops activities above an existing splash screen instance.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Request code 0 with FLAG_UPDATE_CURRENT means every worker reuses and refreshes the same
        // PendingIntent; FLAG_IMMUTABLE is required on Android 12 and later.
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        // Ongoing, so the user cannot swipe it away while the work runs; the Cancel action cancels
        // this work by its WorkManager id.
        val builder =
            NotificationCompat.Builder(context, "DL_CHANNEL_2")
                .setColor(ContextCompat.getColor(context, R.color.mainColor))
                .setContentTitle(context.getString(R.string.Updating_Content))
                .setContentText(
                    nonNullOr(
                        text,
                        context.getString(R.string.Travel_content)
                    )
                )
                .setContentIntent(pendingIntent)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setOngoing(true)
                .addAction(
                    android.R.drawable.ic_delete,
                    context.getString(R.string.Cancel),
                    WorkManager.getInstance(context).createCancelPendingIntent(getId())
                )

        val notification = builder.build()

        // Geofence workers build their info through ForegroundHelper; from Android 10 the others
        // declare the data sync foreground service type, and older versions take no type.
        return if (isGeofenceWorker) ForegroundHelper.createForegroundInfo(id, notification, context)
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            ForegroundInfo(
                id,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        else
            ForegroundInfo(id, notification)
    }

    /**
     * Open so a subclass can switch to the ForegroundHelper path without being a
     * GeofenceNotificationWorker.
     */
    open val isGeofenceWorker: Boolean
        get() = this is GeofenceNotificationWorker

    /**
     * Chooses the text used by notificationText.
     */
    open val isFavoriteLoadWorker: Boolean
        get() = this is FavoriteLoadWorker

    /**
     * Base result for runWork; override to change what a plain run returns.
     */
    open fun createDefaultResult(): Processor2 {
        return Processor2.success()
    }

    /**
     * Cancels and drops the stored future so a stopped worker does not keep it alive.
     */
    override fun onStopped() {
        FutureUtils.cancel(pendingFuture)
        pendingFuture = null
    }

    companion object {
        @JvmStatic
        fun enqueueWork(
            id: Int, networkRequired: Boolean, uniqueName: String?, workerClass: Class<*>,
            data: Data.Builder?, policy: ExistingWorkPolicy, context: Context
        ): OneTimeWorkRequest {
            // The request is built first so the same instance is both enqueued and returned,
            // letting the caller read its id.
            val request = buildWorkRequest(id, networkRequired, workerClass, data)
            val manager = WorkManager.getInstance(context)
            // The policy only matters when work with the same unique name exists; for example,
            // KEEP leaves the existing work and drops this request.
            manager.enqueueUniqueWork(buildUniqueName(context, workerClass, uniqueName), policy, request)

            return request
        }

        @JvmStatic
        fun cancelWorkByTag(id: Int, context: Context, workerClass: Class<*>) {
            val manager = WorkManager.getInstance(context)
            // Matches the tag added in buildWorkRequest, for example "ExpenseWorker2001" for id
            // 2001.
            val tag = makeTag(id, workerClass)
            manager.cancelAllWorkByTag(tag)
        }


        @JvmStatic
        fun cancelAll(context: Context) {
            // Runs first, before any of the tag cancellations.
            w_2.c(context)

            cancelWorkByTag(2004, context, EventVisitWorker::class.java)

            // FlightAlarm
            cancelWorkByTag(2006, context, FlightAlarmWorker::class.java)

            // Local notifications
            cancelWorkByTag(
                2002,
                context,
                ScheduledNotificationWorker::class.java
            )
            // Each setLtTime call here and below takes the same id as the matching cancellation
            // and the value -1.
            setLtTime(2002, -1L, context)

            // User review
            cancelWorkByTag(2003, context, UserReviewWorker::class.java)

            // Expenses
            cancelWorkByTag(2001, context, ExpenseWorker::class.java)

            // Trip period sync and travel worker
            cancelWorkByTag(1268940, context, PeriodicTripSyncWorker::class.java)
            cancelWorkByTag(2009, context, TravelWorker::class.java)

            // Document worker
            cancelWorkByTag(1268939, context, SyncDocumentWorker::class.java)

            // User reviews
            cancelWorkByTag(2014, context, SyncUserReviewWorker::class.java)


            val initialMode = TripWorkHelper.initialMode

            setLtTime(2004, -1L, context)
            setLtTime(2006, -1L, context)
            setLtTime(2002, -1L, context)
            setLtTime(2003, -1L, context)

            cancelWorkByTag(2012, context, DeleteTravelDataWorker::class.java)
            cancelWorkByTag(2020, context, DownloadWorker::class.java)
            cancelWorkByTag(
                2025, context,
                DeleteGuideDataWorker::class.java
            )
            cancelWorkByTag(2011, context, SyncGuideWorker::class.java)

            cancelWorkByTag(2016, context, SyncJournalWorker::class.java)
            cancelWorkByTag(
                20167, context,
                SyncJournalPictureWorker::class.java
            )

            // Geofence
            cancelWorkByTag(5712215, context, GeofenceNotificationWorker::class.java)

            // Location
            cancelWorkByTag(1268937, context, ManagerLocationWorker::class.java)
            // Called after the manager location work is cancelled, so the cancellation does not
            // also remove what this call schedules.
            BaseLocationWorker.scheduleWorkers(context)

            // The cancel-download work is cancelled last.
            cancelWorkByTag(2022, context, CancelDownloadWorker::class.java)
        }

        @JvmStatic
        fun hasPendingWork(context: Context, ignoreGuideWork: Boolean): Boolean {
            var result = false
            val manager = WorkManager.getInstance(context)
            // Only unfinished states are queried; succeeded, failed and cancelled work can never
            // make this true.
            val workInfoFuture =
                manager.getWorkInfos(
                    WorkQuery.fromStates(
                        WorkInfo.State.BLOCKED,
                        WorkInfo.State.RUNNING,
                        WorkInfo.State.ENQUEUED
                    )
                )
            try {
                // get blocks the calling thread until WorkManager answers; any exception is
                // swallowed and leaves the result false.
                val workInfoList = workInfoFuture.get()
                if (!isEmptyList(workInfoList)) {
                    // For example, a running PeriodicTripSyncWorker with ignoreGuideWork false
                    // stops the loop with true, while the same work merely enqueued is skipped.
                    for (i in workInfoList.indices) {
                        // Periodic trip sync only counts when not ignored and not merely enqueued;
                        // any other work counts unless it is the geofence location scheduler
                        if (if (workInfoList[i].tags.contains(
                                    makeTag(
                                        1268940,
                                        PeriodicTripSyncWorker::class.java
                                    )
                                )
                            )
                                !ignoreGuideWork &&
                                        workInfoList[i].state !== WorkInfo.State.ENQUEUED
                            else
                                !workInfoList[i].tags.contains(
                                    ScheduleGeofenceLocationWorker::class.java.getCanonicalName()
                                )
                        ) {
                            result = true
                            break
                        }
                    }
                }
            } catch (exception: Exception) {
            }
            return result
        }

        @JvmStatic
        fun getWorkOutput(workInfo: WorkInfo?): Data? {
            // Succeeded work gives its final output and running work its latest progress; every
            // other state, and a null info, give null.
            if (workInfo != null) {
                val state = workInfo.state
                if (state === WorkInfo.State.SUCCEEDED) {
                    return workInfo.outputData
                } else if (state === WorkInfo.State.RUNNING) {
                    return workInfo.progress
                }
            }
            return null
        }

        /** The same output, for the project's own copy of a work's state. */
        @JvmStatic
        fun getWorkOutput(workInfo: app.tasks.WorkInfo?): WorkData? {
            // A null workInfo makes the subject null, which falls to the else branch and returns
            // null.
            return when (workInfo?.state) {
                app.tasks.WorkState.SUCCEEDED -> workInfo.outputData
                app.tasks.WorkState.RUNNING -> workInfo.progress
                else -> null
            }
        }

        @JvmStatic
        fun findActiveTripWork(workInfoList: List<WorkInfo>?): WorkInfo? {
            // Returns the first running entry tagged TravelWorker2009 or DownloadWorker2020, or
            // null when none is running or the list is null or empty.
            var result: WorkInfo? = null
            if (!isEmptyList(workInfoList)) {
                for (i in workInfoList!!.indices) {
                    if ((workInfoList[i].tags.contains(makeTag(2009, TravelWorker::class.java)) ||
                                workInfoList[i].tags.contains(makeTag(2020, DownloadWorker::class.java))) && (workInfoList[i].state === WorkInfo.State.RUNNING)
                    ) {
                        result = workInfoList[i]
                        break
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun isFinished(workInfo: WorkInfo?): Boolean {
            // Failed, cancelled and blocked count as finished here, and a null info also returns
            // true; succeeded, running and enqueued return false.
            if (workInfo != null) {
                val state = workInfo.state
                return state === WorkInfo.State.FAILED ||
                        state === WorkInfo.State.CANCELLED ||
                        state === WorkInfo.State.BLOCKED
            }
            return true
        }

        @JvmStatic
        fun buildWorkRequest(
            requestId: Int,
            networkRequired: Boolean,
            workerClass: Class<*>,
            builder: Data.Builder?
        ): OneTimeWorkRequest {
            // The network request is left null and only the network type carries the requirement;
            // for example, networkRequired true gives CONNECTED.
            var networkType = NetworkType.NOT_REQUIRED
            val request = NetworkRequestCompat(null)
            val contentUriTriggers: MutableSet<Constraints.ContentUriTrigger> = LinkedHashSet<Constraints.ContentUriTrigger>()
            if (networkRequired) {
                networkType = NetworkType.CONNECTED
            }

            // The class is cast unchecked, so callers must pass a ListenableWorker subclass.
            @Suppress("UNCHECKED_CAST")
            val requestBuilder: OneTimeWorkRequest.Builder =
                OneTimeWorkRequest.Builder(workerClass as Class<out ListenableWorker>).addTag(makeTag(requestId, workerClass))
                    .setConstraints(
                        Constraints(
                            request, networkType, false, false,
                            false, false,
                            -1, -1,
                            contentUriTriggers.toSet()
                        )
                    )

            // With a null builder the request carries no input data.
            if (builder != null) {
                val data = builder.build()
                requestBuilder.setInputData(data)
            }
            // Requests run expedited while quota lasts and fall back to regular work when it is
            // exhausted; before Android 12 expedited work calls getForegroundInfoAsync.
            requestBuilder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            return requestBuilder.build()
        }

        @JvmStatic
        fun isTagActive(tag: Int, context: Context, workerClass: Class<*>): Boolean {
            var result = false
            val manager = WorkManager.getInstance(context)
            // The lookup is by tag, so it finds the work queued under the same id and class
            // through buildWorkRequest.
            val workInfoFuture =
                manager.getWorkInfosByTag(makeTag(tag, workerClass))
            try {
                val workInfoList = workInfoFuture.get()
                if (!isEmptyList(workInfoList)) {
                    for (i in workInfoList.indices) {
                        val state = workInfoList[i].state
                        // Running, enqueued and blocked count as active; any exception from get
                        // leaves the result false.
                        if ((state === WorkInfo.State.RUNNING || state === WorkInfo.State.ENQUEUED || state === WorkInfo.State.BLOCKED)) {
                            // Download work does not count while there is no internet, so with a
                            // queued DownloadWorker2020 and no connection the loop moves on and
                            // can return false.
                            if ((workInfoList[i].tags.contains(
                                    makeTag(
                                        2020,
                                        DownloadWorker::class.java
                                    )
                                )) && !isInternetAvailable(context)
                            ) {
                                continue
                            }
                            result = true
                            break
                        }
                    }
                }
            } catch (exception: Exception) {
            }

            return result
        }

        /**
         * Alias of buildWorkRequest.
         */
        @JvmStatic
        fun buildRequest(requestId: Int, networkRequired: Boolean, workerClass: Class<*>, builder: Data.Builder?) =
            buildWorkRequest(requestId, networkRequired, workerClass, builder)

        /**
         * Alias of makeTag.
         */
        @JvmStatic
        fun buildTag(id: Int, workerClass: Class<*>) = makeTag(id, workerClass)

        /**
         * This and the next two members are aliases of buildUniqueName.
         */
        @JvmStatic
        fun getWorkName(context: Context, workerClass: Class<*>, uniqueName: String?) =
            buildUniqueName(context, workerClass, uniqueName)

        @JvmStatic
        fun getUniqueWorkName(context: Context, workerClass: Class<*>, uniqueName: String?) =
            buildUniqueName(context, workerClass, uniqueName)

        @JvmStatic
        fun uniqueName(context: Context, workerClass: Class<*>, uniqueName: String?) =
            buildUniqueName(context, workerClass, uniqueName)

        /**
         * Despite the name this logs nothing; it only waits through waitMinimumDuration.
         */
        @JvmStatic
        fun logDuration(start: Long) = waitMinimumDuration(start)

        /**
         * Alias of makeTag.
         */
        @JvmStatic
        fun getTag(id: Int, workerClass: Class<*>) = makeTag(id, workerClass)

        /**
         * Alias of makeTag.
         */
        @JvmStatic
        fun getWorkTag(id: Int, workerClass: Class<*>) = makeTag(id, workerClass)

        /**
         * Alias of isTagActive.
         */
        @JvmStatic
        fun isScheduled(tag: Int, context: Context, workerClass: Class<*>) = isTagActive(tag, context, workerClass)

        /**
         * Alias of hasPendingWork, distinct from the instance isRunning.
         */
        @JvmStatic
        fun isRunning(context: Context, ignoreGuideWork: Boolean) = hasPendingWork(context, ignoreGuideWork)

        /**
         * Alias of the WorkManager WorkInfo overload of getWorkOutput.
         */
        @JvmStatic
        fun getProgressData(workInfo: WorkInfo?) = getWorkOutput(workInfo)

        /**
         * Alias of enqueueWork.
         */
        @JvmStatic
        fun enqueue(
            id: Int, networkRequired: Boolean, uniqueName: String?, workerClass: Class<*>,
            data: Data.Builder?, policy: ExistingWorkPolicy, context: Context
        ) = enqueueWork(id, networkRequired, uniqueName, workerClass, data, policy, context)

        /**
         * Starts the network work of the class unless the same work is already queued; false when
         * there is no connection to run it.
         */
        @JvmStatic
        fun start(id: Int, context: Context, workerClass: Class<*>): Boolean {
            if (!isInternetAvailable(context)) {
                return false
            }
            // KEEP under the default unique name leaves existing work with the same class in
            // place, yet true is still returned.
            enqueueWork(id, true, null, workerClass, null, ExistingWorkPolicy.KEEP, context)
            return true
        }


        @JvmStatic
        fun makeTag(id: Int, workerClass: Class<*>): String {
            // For example, id 2020 with DownloadWorker gives "DownloadWorker2020"; no separator is
            // added, so distinct pairs can yield the same tag.
            return workerClass.getSimpleName() + id
        }

        @JvmStatic
        fun buildUniqueName(
            context: Context,
            workerClass: Class<*>,
            uniqueName: String?
        ): String {
            // For example, a null uniqueName with DownloadWorker gives the package name followed
            // by ".DownloadWorker._".
            return context.getPackageName() + "." + workerClass.getSimpleName() + "." + nonNullOr(
                uniqueName,
                "_"
            )
        }

        @JvmStatic
        fun setForegroundCompat(foregroundInfo: ForegroundInfo, worker: BaseWorker) {
            // The returned future is not awaited, so only a synchronous throw reaches the catch in
            // startWork.
            worker.setForegroundAsync(foregroundInfo)
        }

        @JvmStatic
        fun waitMinimumDuration(start: Long) {
            // Pads a run to at least 3 seconds: a start 1000 ms ago gives a duration of 1000 and a
            // sleep of 2000 ms, while 3000 ms or more gives no sleep.
            val duration = System.currentTimeMillis() - start
            val millis = TimeUnit.SECONDS.toMillis(3)
            if (duration < millis) {
                var remaining = millis - duration

                if (remaining > 0) {
                    try {
                        // An interrupted sleep is ignored and the method returns early.
                        Thread.sleep(Math.min(millis, remaining))
                    } catch (_: Exception) {
                    }
                }
            }
        }

        @JvmStatic
        fun createResultFuture(workerClass: Class<*>): ListenableFuture<*> {
            // Used as the result of startWork when foreground promotion fails.
            return BitmapLoader.submit(WorkerClassResolver(workerClass))
        }
    }
}
