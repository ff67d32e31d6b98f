package work.scheduling

import app.tasks.AppUtils
import workbase.BundleBuilder
import app.tasks.Configuration2
import app.tasks.Logger2
import app.tasks.TaskRunnable
import app.tasks.WorkState

import android.content.Context
import android.text.TextUtils

import androidx.camera.core.impl.e_2
import androidx.camera.core.impl.q1_2

import coroutines.Dispatcher
import coroutines.LaunchedJob
import coroutines.TaskJob

import app.work.ExecutionListener
import app.work.Scheduler
import app.work.WorkManagerImpl

import constraints.ConstraintTracking
import constraints.ConstraintsListener
import constraints.ConstraintsMet
import constraints.ConstraintsNotMet
import constraints.ConstraintsState

import futures.DeferredRunnable

import app.dispatch.CacheManager
import app.dispatch.LifecycleHelper
import workmodel.WorkDispatcher
import workmodel.WorkKey
import app.dispatch.WorkSpec

import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

import kotlin.math.max

import workutils.ProcessChecks

/**
 * A GreedyScheduler which schedules work as soon as constraints are met.
 */
class GreedyScheduler(
    context: Context,
    configuration: Configuration2,
    commandScheduler: e_2,
    mWorkManagerImpl: WorkManagerImpl,
    mProcessor: WorkDispatcher,
    workLauncher: CacheManager
) : Scheduler, ConstraintsListener, ExecutionListener {

    /**
     * This is worked out on first use and cached. Outside the default process, schedule and cancel
     * both return without effect.
     */
    var inDefaultProcess: Boolean? = null
    var registeredExecutionListener = false
    val constraintJobs: HashMap<WorkKey, Any> = HashMap()
    val lock = Any()
    val startStopTokens = LifecycleHelper(BundleBuilder(2))
    /**
     * Holds the first-seen attempt count and time per id. It is dropped only after a run that was
     * not cancelled, so a cancelled run keeps its throttle baseline.
     */
    val firstRunAttempts: HashMap<WorkKey, TripleHolder2> = HashMap()
    val context: Context
    val delayedWorkTracker: DelayedWorkTracker?
    val timeLimiter: TripleHolder
    val taskExecutor: CacheManager
    val constraintsTracker: q1_2
    val configuration: Configuration2
    val workManagerImpl: WorkManagerImpl
    val workDispatcher: WorkDispatcher

    init {
        this.context = context
        val runnableScheduler = configuration.runnableScheduler
        delayedWorkTracker = DelayedWorkTracker(this, runnableScheduler, configuration.clock)
        val timeoutMillis = TimeUnit.MINUTES.toMillis(90L)
        val limiter = TripleHolder()
        limiter.runnableScheduler = runnableScheduler
        limiter.launcher = mProcessor
        limiter.timeoutMs = timeoutMillis
        limiter.lock = Any()
        limiter.tokens = LinkedHashMap()
        timeLimiter = limiter
        taskExecutor = workLauncher
        constraintsTracker = q1_2(commandScheduler)
        this.configuration = configuration
        workManagerImpl = mWorkManagerImpl
        workDispatcher = mProcessor
    }

    override fun schedule(vararg workSpecs: WorkSpec) {
        if (inDefaultProcess == null) {
            inDefaultProcess = ProcessChecks.isDefaultProcess(context, configuration)
        }
        if (!inDefaultProcess!!) {
            Logger2.get()
            return
        }

        // The listener is registered once, lazily, so onExecuted receives completions.
        if (!registeredExecutionListener) {
            workManagerImpl.addExecutionListener(this)
            registeredExecutionListener = true
        }

        val constrainedWorkSpecs = HashSet<WorkSpec>()
        val constrainedWorkSpecIds = HashSet<String>()
        for (workSpec in workSpecs) {
            val workSpecId1 = AppUtils.generationalId(workSpec)
            // Work that already holds a start token is skipped.
            if (startStopTokens.contains(workSpecId1)) {
                continue
            }
            val throttledRunTime = synchronized(lock) {
                val workSpecId = AppUtils.generationalId(workSpec)
                var triple = firstRunAttempts[workSpecId]
                if (triple == null) {
                    val runAttemptCount = workSpec.runAttemptCount
                    val now = System.currentTimeMillis()
                    triple =
                        TripleHolder2(runAttemptCount, now)
                    firstRunAttempts[workSpecId] = triple
                }
                // 30 s more delay for every attempt beyond the first five since the first seen one
                max(workSpec.runAttemptCount - triple.runAttemptCount - 5, 0) * 30000L + triple.timestamp
            }
            // The work runs no earlier than both its own next run time and the throttle time.
            val nextRunTimesStamp = max(
                workSpec.calculateNextRunTime(),
                throttledRunTime
            )
            val now = System.currentTimeMillis()
            if (workSpec.state == WorkState.ENQUEUED) {
                if (now < nextRunTimesStamp) {
                    // Future work
                    val tracker = delayedWorkTracker
                    if (tracker != null) {
                        val scheduler = tracker.runnableScheduler
                        val runnables = tracker.runnables
                        // Any earlier pending runnable for the same id is replaced, so only one
                        // delayed run per spec is queued.
                        val previous = runnables.remove(workSpec.id) as Runnable?
                        if (previous != null) {
                            scheduler.handler.removeCallbacks(previous)
                        }
                        val delayed = DeferredRunnable(tracker, workSpec, false, 3)
                        runnables.put(workSpec.id, delayed)
                        val delay = nextRunTimesStamp - System.currentTimeMillis()
                        scheduler.handler.postDelayed(delayed, delay)
                    }
                } else if (workSpec.hasConstraints()) {
                    val constraints = workSpec.constraints
                    // Device-idle and content-URI constraints aren't tracked here; such specs are
                    // only logged.
                    if (constraints.requiresDeviceIdle) {
                        Logger2.get()
                    } else if (constraints.hasContentUriTriggers()) {
                        Logger2.get()
                    } else {
                        constrainedWorkSpecs.add(workSpec)
                        constrainedWorkSpecIds.add(workSpec.id)
                    }
                } else if (!startStopTokens.contains(AppUtils.generationalId(workSpec))) {
                    Logger2.get()
                    val token = startStopTokens.tokenFor(AppUtils.generationalId(workSpec))
                    timeLimiter.track(token)
                    val dispatcher = workDispatcher
                    (dispatcher.taskExecutor as CacheManager).execute(TaskRunnable(dispatcher, token, null, 7))
                }
            }
        }
        // At most one constraint job exists per generational id, so repeated schedule calls don't
        // add duplicate monitors.
        synchronized(lock) {
            if (!constrainedWorkSpecs.isEmpty()) {
                val idsString = TextUtils.join(",", constrainedWorkSpecIds)
                Logger2.get()
                for (ws in constrainedWorkSpecs) {
                    val id = AppUtils.generationalId(ws)
                    if (!constraintJobs.containsKey(id)) {
                        val monitor: LaunchedJob = ConstraintTracking
                            .listen(constraintsTracker, ws, taskExecutor.dispatcher as Dispatcher, this)
                        constraintJobs[id] = monitor
                    }
                }
            }
        }
    }

    override fun cancel(id: String) {
        if (inDefaultProcess == null) {
            inDefaultProcess = ProcessChecks.isDefaultProcess(context, configuration)
        }
        if (!inDefaultProcess!!) {
            Logger2.get()
            return
        }

        if (!registeredExecutionListener) {
            workManagerImpl.addExecutionListener(this)
            registeredExecutionListener = true
        }

        Logger2.get()
        val tracker = delayedWorkTracker
        if (tracker != null) {
            val runnable = tracker.runnables.remove(id) as Runnable?
            if (runnable != null) {
                tracker.runnableScheduler.handler.removeCallbacks(runnable)
            }
        }
        // Every token for the id is returned, so all of its generations are untracked and stopped.
        val workGenerationalIds = startStopTokens.removeAll(id) as List<workimpl.WorkToken>
        for (workGenerationalId in workGenerationalIds) {
            timeLimiter.cancel(workGenerationalId)
            workDispatcher.stopWork(workGenerationalId, -512)
        }
    }

    /**
     * When constraints are met, work starts unless it already runs. Any other state is treated as
     * ConstraintsNotMet, and running work is stopped with its reason.
     */
    override fun onConstraintsStateChanged(workSpec: WorkSpec, executionListenerId: ConstraintsState) {
        val workGenerationalId = AppUtils.generationalId(workSpec)
        if (executionListenerId is ConstraintsMet) {
            if (startStopTokens.contains(workGenerationalId)) {
                return
            }
            Logger2.get()
            val token = startStopTokens.tokenFor(workGenerationalId)
            timeLimiter.track(token)
            val dispatcher = workDispatcher
            (dispatcher.taskExecutor as CacheManager).execute(TaskRunnable(dispatcher, token, null, 7))
        } else {
            Logger2.get()
            val token = startStopTokens.remove(workGenerationalId)
            if (token != null) {
                timeLimiter.cancel(token)
                val reason = (executionListenerId as ConstraintsNotMet).reason
                workDispatcher.stopWork(token, reason)
            }
        }
    }

    override fun hasLimitedSchedulingSlots(): Boolean {
        return false
    }

    /**
     * Frees the token and cancels the constraint job. The throttle baseline is kept when the run
     * was cancelled.
     */
    override fun onExecuted(workSpecId: WorkKey, wasCancelled: Boolean) {
        val workGenerationalId = startStopTokens.remove(workSpecId)
        if (workGenerationalId != null) {
            timeLimiter.cancel(workGenerationalId)
        }
        val job = synchronized(lock) { constraintJobs.remove(workSpecId) as TaskJob? }
        if (job != null) {
            Logger2.get()
            job.cancel(null)
        }
        if (!wasCancelled) {
            synchronized(lock) { firstRunAttempts.remove(workSpecId) }
        }
    }


    companion object {

        init {
            Logger2.createTag("GreedyScheduler")
        }
    }
}
