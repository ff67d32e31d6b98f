// TimeLimiter is internal to WorkManager.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package work.scheduling

import androidx.work.Configuration
import app.tasks.Logger2
import androidx.work.WorkInfo

import android.content.Context
import android.text.TextUtils

import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.constraints.WorkConstraintsTracker

import kotlinx.coroutines.Job

import androidx.work.impl.ExecutionListener
import androidx.work.impl.Scheduler
import androidx.work.impl.Processor

import constraints.ConstraintTracking
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.constraints.ConstraintsState.ConstraintsMet
import androidx.work.impl.constraints.ConstraintsState.ConstraintsNotMet
import androidx.work.impl.constraints.ConstraintsState

import androidx.work.impl.background.greedy.DelayedWorkTracker
import androidx.work.impl.background.greedy.TimeLimiter

import androidx.work.impl.utils.taskexecutor.TaskExecutor
import androidx.work.impl.StartStopTokens
import androidx.work.impl.WorkLauncher
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec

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
    configuration: Configuration,
    commandScheduler: Trackers,
    mWorkManagerImpl: Processor,
    mProcessor: WorkLauncher,
    workLauncher: TaskExecutor
) : Scheduler, OnConstraintsStateChangedListener, ExecutionListener {

    /**
     * Worked out on the first schedule or cancel and then cached; outside the default process both
     * calls log and return.
     */
    var inDefaultProcess: Boolean? = null
    /**
     * Makes sure this scheduler is added as an execution listener once, on the first schedule or
     * cancel in the default process.
     */
    var registeredExecutionListener = false
    /**
     * One constraint-monitoring Job per id, guarded by lock; schedule fills it and onExecuted
     * clears it.
     */
    val constraintJobs: HashMap<WorkGenerationalId, Job> = HashMap()
    val lock = Any()
    val startStopTokens = StartStopTokens.create()
    /**
     * First sighting of each id, used for throttling; guarded by lock and kept across cancelled
     * runs.
     */
    val firstRunAttempts: HashMap<WorkGenerationalId, TripleHolder2> = HashMap()
    val context: Context
    val delayedWorkTracker: DelayedWorkTracker?
    private val timeLimiter: TimeLimiter
    val taskExecutor: TaskExecutor
    val constraintsTracker: WorkConstraintsTracker
    val configuration: Configuration
    val workManagerImpl: Processor
    val workDispatcher: WorkLauncher

    init {
        this.context = context
        val runnableScheduler = configuration.runnableScheduler
        delayedWorkTracker = DelayedWorkTracker(this, runnableScheduler, configuration.clock)
        // Work started here is tracked by timeLimiter with a 90-minute timeout.
        val timeoutMillis = TimeUnit.MINUTES.toMillis(90L)
        timeLimiter = TimeLimiter(runnableScheduler, mProcessor, timeoutMillis)
        taskExecutor = workLauncher
        constraintsTracker = WorkConstraintsTracker(commandScheduler)
        this.configuration = configuration
        workManagerImpl = mWorkManagerImpl
        workDispatcher = mProcessor
    }

    /**
     * Specs that are not ENQUEUED are passed over; each ENQUEUED spec waits through
     * delayedWorkTracker, joins constraint tracking, or starts at once.
     */
    override fun schedule(vararg workSpecs: WorkSpec) {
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

        val constrainedWorkSpecs = HashSet<WorkSpec>()
        val constrainedWorkSpecIds = HashSet<String>()
        for (workSpec in workSpecs) {
            val workSpecId1 = workSpec.generationalId()
            // Already-started ids are skipped before any throttle entry is created.
            if (startStopTokens.contains(workSpecId1)) {
                continue
            }
            // Example: first seen at 2 attempts at time T; at 9 attempts the delay is (9 - 2 - 5)
            // * 30000 = 60000 ms, so the result is T + 60000, while at 7 or fewer attempts it
            // stays T.
            val throttledRunTime = synchronized(lock) {
                val workSpecId = workSpec.generationalId()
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
            // The later of the spec's own next run time and the throttle time decides when it may
            // run.
            val nextRunTimesStamp = max(
                workSpec.calculateNextRunTime(),
                throttledRunTime
            )
            val now = System.currentTimeMillis()
            if (workSpec.state == WorkInfo.State.ENQUEUED) {
                if (now < nextRunTimesStamp) {
                    // Future work
                    // Any earlier pending runnable for the same id is replaced, so only one
                    // delayed run per spec is queued.
                    delayedWorkTracker?.schedule(workSpec, nextRunTimesStamp)
                } else if (workSpec.hasConstraints()) {
                    // Specs needing device idle or content URI triggers are only logged and not
                    // run here; the rest go to constraint tracking.
                    val constraints = workSpec.constraints
                    if (constraints.requiresDeviceIdle()) {
                        Logger2.get()
                    } else if (constraints.hasContentUriTriggers()) {
                        Logger2.get()
                    } else {
                        constrainedWorkSpecs.add(workSpec)
                        constrainedWorkSpecIds.add(workSpec.id)
                    }
                } else if (!startStopTokens.contains(workSpec.generationalId())) {
                    Logger2.get()
                    // tokenFor creates the token that marks the id as started, so later schedule
                    // calls and constraint callbacks skip it; the limiter then times it and the
                    // work is launched.
                    val token = startStopTokens.tokenFor(workSpec.generationalId())
                    timeLimiter.track(token)
                    workDispatcher.startWork(token)
                }
            }
        }
        // Monitors are added under lock so onExecuted cannot remove an entry mid-insert; an id
        // that already has a job keeps it.
        synchronized(lock) {
            if (!constrainedWorkSpecs.isEmpty()) {
                val idsString = TextUtils.join(",", constrainedWorkSpecIds)
                Logger2.get()
                for (ws in constrainedWorkSpecs) {
                    val id = ws.generationalId()
                    if (!constraintJobs.containsKey(id)) {
                        // Passes this scheduler as the listener, so state changes arrive at
                        // onConstraintsStateChanged on the task executor's dispatcher.
                        val monitor: Job = ConstraintTracking
                            .listen(constraintsTracker, ws, taskExecutor.taskCoroutineDispatcher, this)
                        constraintJobs[id] = monitor
                    }
                }
            }
        }
    }

    /**
     * Works by spec id across all generations: the delayed run is dropped, and every token for the
     * id is removed, its timer cancelled and its work stopped.
     */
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
        delayedWorkTracker?.unschedule(id)
        val workGenerationalIds = startStopTokens.remove(id)
        for (workGenerationalId in workGenerationalIds) {
            timeLimiter.cancel(workGenerationalId)
            workDispatcher.stopWork(workGenerationalId, -512)
        }
    }

    /**
     * Met starts the work unless a token already exists, as schedule does; any other state is read
     * as ConstraintsNotMet, whose reason is passed to stopWork.
     */
    override fun onConstraintsStateChanged(workSpec: WorkSpec, executionListenerId: ConstraintsState) {
        val workGenerationalId = workSpec.generationalId()
        if (executionListenerId is ConstraintsMet) {
            if (startStopTokens.contains(workGenerationalId)) {
                return
            }
            Logger2.get()
            val token = startStopTokens.tokenFor(workGenerationalId)
            timeLimiter.track(token)
            workDispatcher.startWork(token)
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
     * Runs when work ends: releases the token and its timer, then cancels the constraint job.
     * Unless the work was cancelled, it also drops the first-run entry, so a later schedule starts
     * throttling afresh.
     */
    override fun onExecuted(workSpecId: WorkGenerationalId, wasCancelled: Boolean) {
        val workGenerationalId = startStopTokens.remove(workSpecId)
        if (workGenerationalId != null) {
            timeLimiter.cancel(workGenerationalId)
        }
        // The map changes under lock; the job is cancelled outside it.
        val job = synchronized(lock) { constraintJobs.remove(workSpecId) }
        if (job != null) {
            Logger2.get()
            job.cancel(null)
        }
        if (!wasCancelled) {
            synchronized(lock) { firstRunAttempts.remove(workSpecId) }
        }
    }

    /** The run attempt count and time when a spec was first seen. */
    class TripleHolder2(val runAttemptCount: Int, val timestamp: Long)

    companion object {

        init {
            // Registers the log tag once, when the class is first used.
            Logger2.createTag("GreedyScheduler")
        }
    }
}

/**
 * Pairs id and generation into the key used by startStopTokens, constraintJobs and
 * firstRunAttempts.
 */
private fun WorkSpec.generationalId() = WorkGenerationalId(id, generation)
