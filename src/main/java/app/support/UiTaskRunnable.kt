/*
 * Runs one of many small deferred actions, chosen by case inside run(). task and arg are cast to
 * whatever types that branch expects, so a case number paired with the wrong objects fails with a
 * ClassCastException when the runnable runs. The branches cover media session work (completing
 * futures, swapping players, passing custom command results to a ResultReceiver, media button
 * intents, releasing controllers), camera callback and session bookkeeping, and UI updates. The UI
 * updates include map annotations, search results, itinerary scroll position, journal privacy,
 * routing errors, currency fields and expense selection. Each run call does its branch's work
 * once, on whatever thread the runnable was posted to, and keeps no state apart from the three
 * constructor fields.
 */
package app.support

import android.content.Intent
import android.graphics.SurfaceTexture
import android.hardware.camera2.TotalCaptureResult
import android.os.Bundle
import android.os.RemoteException
import android.os.ResultReceiver
import android.util.ArrayMap
import android.util.SparseArray
import android.view.Surface
import android.widget.RadioGroup
import android.widget.TextView

import com.globus.cosmos.guides.R
import com.velbevik.map.SKMapSurfaceViewIMap
import com.velbevik.view.itinerary.suggested.FenvoLioActivity
import com.zentatec.ngx.map.SKAnimationSettings
import com.zentatec.ngx.routing.SKRouteListener
import com.zentatec.ngx.search.SKSearchResult

import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

import app.concurrent.AppExecutors
import app.graphics.TripQueries
import app.util2.AppUtils
import f0.CursorQuery
import g0.FutureChains
import app.locale.UserPrefs
import k3.Format
import m9.VersionCallback
import n3.Assertions
import n3.Logger
import app.expense3.Expense
import app.tasks4.TaskRunner
import app.visit.RadioCheckedListener
import r3.CardHelper
import app.guide.utils.GuideUtilsKt
import app.solvovia.ObjectWrapper
import app.trip.ui.PictureSlider
import u5.RemoteUser
import u5.SessionCompatImpl
import guide.map.SkMapFragment
import v.CameraController
import v.NavigationDrawer
import v.ResultCallback
import v.ResultListenerSet
import app.messages.BitmapLoader
import search.SearchFragment2
import search.SearchResultsAdapter
import w3.SessionReference
import app.journal.ui.JournalPublishLoadTask
import app.map.offline.AnnotationLoadTask
import routing.ui.RouteCallback
import app.tools.CurrencyConverterFragment
import alerts.Alerts
import com.google.common.util.concurrent.MoreExecutors
import expense.ExpenseListDialog
import app.expense.list.ExpenseAdapter

/**
 * Runs one of several deferred tasks, selected by [case], on [task] with [arg].
 */
class UiTaskRunnable(
    @JvmField val task: Any?,
    @JvmField val arg: Any?,
    @JvmField val case: Int
) : Runnable {
    override fun run() {
        when (case) {
            // Computes the session's result and completes the waiting SettableFuture with it.
            0 -> {
                val session = task as SessionImpl
                @Suppress("UNCHECKED_CAST")
                (arg as com.google.common.util.concurrent.SettableFuture<Any?>).set(session.computeResult())
            }

            1 -> {
                // Swaps the session onto a new player: it stores the player, registers one
                // TrackList both as the player's listener and as controllerCb, notifies the legacy
                // callback, activates the compat media session, and finally refreshes the player
                // info and available commands.
                val session = task as SessionImpl
                val player = arg as PlayerWrapper
                val stub = session.iSession
                session.stubCompat = player
                val callbackStub = TrackList(session, player)
                player.addListener(callbackStub)
                session.controllerCb = callbackStub
                // A RemoteException from the legacy callback is only logged, so the rest of the
                // swap still runs.
                try {
                    stub.legacyCallback.onPlayerChanged(0, player)
                } catch (exception: RemoteException) {
                    Logger.error("Exception in using media1 API", exception)
                }
                val sessionCompat = stub.sessionCompatSession
                (sessionCompat.impl as SessionCompatImpl).mediaSession.setActive(true)
                val iterator = (sessionCompat.activeListeners as ArrayList<*>).iterator()
                if (iterator.hasNext()) {
                    throw com.google.android.gms.internal.firebase_auth_api.a_2.h(iterator)
                }
                // playerInfo is refreshed only after the media session has been made active.
                session.playerInfo = player.createPlayerInfo()
                session.notifyAvailableCommands(player.getAvailableCommands())
            }

            2 -> {
                // future.get blocks until the custom command finishes. Cancellation maps to
                // SessionResult(1), and an execution failure or interrupt maps to
                // SessionResult(-1). A null result fails checkNotNull inside the try and is not
                // caught here.
                val future = task as com.google.common.util.concurrent.ListenableFuture<*>
                val sink = arg as ResultReceiver
                val result: SessionResult = try {
                    Assertions.checkNotNull(future.get() as SessionResult?, "SessionResult must not be null")
                } catch (exception: CancellationException) {
                    Logger.warn("Custom command cancelled", exception)
                    SessionResult(1)
                } catch (exception: ExecutionException) {
                    Logger.warn("Custom command failed", exception)
                    SessionResult(-1)
                } catch (exception: InterruptedException) {
                    Logger.warn("Custom command failed", exception)
                    SessionResult(-1)
                }
                // The receiver gets exactly one send, whichever outcome produced the result.
                sink.send(result.resultCode, result.extras)
            }

            3 -> {
                val session = task as SessionImpl
                val intent = arg as Intent
                var controllerInfo = session.getMediaButtonController()
                // With no known media button controller, a fallback ControllerInfo is built from
                // the intent's component package, or from the media3 service name when the intent
                // has no component.
                if (controllerInfo == null) {
                    val component = intent.component
                    val packageName = if (component != null) component.packageName
                    else "androidx.media3.session.MediaSessionService"
                    controllerInfo = ControllerInfo(
                        RemoteUser(packageName, -1, -1), 1007001300, 7, false, null, Bundle.EMPTY
                    )
                }
                // An unhandled intent is only logged; no exception is raised.
                if (!session.handleMediaButton(controllerInfo, intent)) {
                    Logger.warnMessage("Ignored unrecognized media button intent.")
                }
            }

            4 -> {
                val helper = task as NotificationHelper
                val mediaSession = arg as MediaSessionHandle
                // Removing the holder first means a second release of the same session finds
                // nothing and only clears the listener.
                val holder = helper.controllerMap.remove(mediaSession) as ControllerHolder?
                if (holder != null) {
                    val future = holder.controllerFuture
                    // cancel(false) returns false when the future has already completed; only then
                    // is there a built controller to fetch and release.
                    if (!future.cancel(false)) {
                        val controller: MediaControllerHandle
                        try {
                            controller = CursorQuery.getDone(future) as MediaControllerHandle
                        } catch (exception: CancellationException) {
                            Logger.warn("MediaController future failed (so we couldn't release it)", exception)
                            // The listener is cleared before each early return, so every exit path
                            // leaves it null.
                            mediaSession.impl.listener = null
                            return
                        } catch (exception: ExecutionException) {
                            Logger.warn("MediaController future failed (so we couldn't release it)", exception)
                            mediaSession.impl.listener = null
                            return
                        }
                        controller.release()
                    }
                }
                mediaSession.impl.listener = null
            }

            5 -> {
                val stub = task as SessionStub
                val callback = arg as LoggerWrapper
                val controllers = stub.connectedControllers
                // Looks up the controller by the callback's binder; an unknown binder returns null
                // and nothing is removed.
                val controllerInfo = controllers.getController(callback.asBinder())
                if (controllerInfo != null) controllers.removeController(controllerInfo)
            }

            6 -> (task as SessionStub).connectedControllers.handleController(arg as ControllerInfo)

            7 -> {
                val slider = task as PictureSlider
                val pages = arg as SparseArray<*>?
                if (pages != null && pages.size() > 1) {
                    val scrollTask = slider.autoScroll
                    scrollTask.stopped = false
                    slider.handler.postDelayed(scrollTask, 10000L)
                }
            }

            8 -> {
                val runner = task as TaskRunner
                val annotations = arg as ArrayList<*>
                ((runner.target as SkMapFragment).mapView as SKMapSurfaceViewIMap)
                    .addAnnotations(annotations, SKAnimationSettings.NO_ANIMATION, true)
            }

            9 -> {
                val controller = task as CameraController
                val captureCallback = arg as androidx.camera.core.impl.k_2
                // The callback is removed from both the set and the executor map, so the two
                // collections stay in step.
                val registry = controller.callbackSet
                @Suppress("UNCHECKED_CAST")
                (registry.callbacks as HashSet<Any?>).remove(captureCallback)
                @Suppress("UNCHECKED_CAST")
                (registry.executors as ArrayMap<Any?, Any?>).remove(captureCallback)
            }

            10 -> {
                val controller = task as CameraController
                @Suppress("UNCHECKED_CAST")
                val completer = arg as androidx.concurrent.futures.k_2
                // The submitted work's future is copied into the completer on the direct executor,
                // so the completer finishes on whichever thread finishes that work.
                val version = controller.updateSessionConfig()
                FutureChains.propagate(
                    true,
                    BitmapLoader.submit(VersionCallback(version, controller)),
                    completer,
                    MoreExecutors.directExecutor()
                )
            }

            11 -> {
                val listenerSet = task as ResultListenerSet
                val result = arg as TotalCaptureResult
                // Callbacks that return true are collected first and removed after the loop,
                // because removing from a HashSet while iterating over it throws
                // ConcurrentModificationException.
                val completed = HashSet<ResultCallback>()
                @Suppress("UNCHECKED_CAST")
                val callbacks = listenerSet.listeners as HashSet<ResultCallback>
                for (callback in callbacks) {
                    if (callback.onResult(result)) completed.add(callback)
                }
                if (!completed.isEmpty()) callbacks.removeAll(completed)
            }

            12 -> {
                val surface = task as Surface
                val texture = arg as SurfaceTexture
                // Releases the Surface before the SurfaceTexture it draws into.
                surface.release()
                texture.release()
            }

            13 -> {
                val camera = task as NavigationDrawer
                @Suppress("UNCHECKED_CAST")
                val completer = arg as androidx.concurrent.futures.k_2
                val session = camera.captureSession
                // With no capture session the completer gets false; otherwise it gets whether the
                // attach state lists that session id as attached.
                if (session == null) {
                    completer.b(false)
                } else {
                    val sessionId = NavigationDrawer.getSessionId(session)
                    completer.b(camera.attachState.isAttached(sessionId))
                }
            }

            14 -> {
                val camera = task as NavigationDrawer
                val useCaseId = arg as String
                camera.debugLog("Use case $useCaseId INACTIVE")
                @Suppress("UNCHECKED_CAST")
                val attachInfo = camera.attachState.attachInfoMap as LinkedHashMap<String, Any?>
                // The entry is kept while info.e is true and removed otherwise. updateSession runs
                // in every case, even when the id was never in the map.
                if (attachInfo.containsKey(useCaseId)) {
                    val info = attachInfo[useCaseId] as androidx.camera.core.impl.i2_2
                    info.f = false
                    if (!info.e) attachInfo.remove(useCaseId)
                }
                camera.updateSession()
            }

            15 -> (task as androidx.camera.core.impl.w1_2).a(
                arg as androidx.camera.core.impl.a2_2,
                androidx.camera.core.impl.x1_2.SESSION_ERROR_SURFACE_NEEDS_RESET
            )

            // Nothing to do for the snapshotter callback
            16 -> {}

            17 -> {
                val fragment = task as SearchFragment2
                val results = arg as List<*>?
                try {
                    if (!GuideUtilsKt.isInvalid(fragment)) {
                        // The first callback fills the city field from the top result and sets
                        // searchDone; later callbacks fill the list. Visibility 0 is View.VISIBLE
                        // and 8 is View.GONE.
                        if (fragment.searchDone) {
                            // Once searchDone is set, a null result list throws here; the outer
                            // catch logs it and the UI is left unchanged.
                            if (results!!.isEmpty()) {
                                fragment.resultsList.setAdapter(null)
                                fragment.cityLayout.visibility = 0
                                fragment.streetLayout.visibility = 0
                                fragment.houseLayout.visibility = 0
                                // The search button shows only if an earlier callback stored a
                                // result as the city field's tag.
                                fragment.searchButton.visibility = if (fragment.cityEditText.getTag() != null) 0 else 8
                            } else {
                                fragment.resultsList.setAdapter(SearchResultsAdapter(fragment, results))
                            }
                        } else {
                            // searchDone is set even when the list is empty or the top name is
                            // blank, so the next callback always takes the list branch.
                            if (results != null && !results.isEmpty()) {
                                val result = results[0] as SKSearchResult
                                val name = result.name
                                if (!AppUtils.isEmpty(name)) {
                                    fragment.cityEditText.tag = result
                                    AppUtils.setText(fragment.cityEditText, name)
                                    fragment.resultsList.setAdapter(null)
                                    // The three layouts are revealed only if the street field
                                    // already has text.
                                    if (!AppUtils.isEmpty(fragment.streetEditText.text.toString())) {
                                        fragment.cityLayout.visibility = 0
                                        fragment.streetLayout.visibility = 0
                                        fragment.houseLayout.visibility = 0
                                        fragment.searchButton.visibility = 8
                                    }
                                }
                            }
                            fragment.searchDone = true
                        }
                    }
                } catch (exception: Exception) {
                    Logger.warn("Search results update failed", exception)
                }
            }

            18 -> {
                val reference = task as SessionReference
                val format = arg as Format
                val manager = reference.manager
                // A session is acquired only while the manager is prepared (prepareCount is
                // nonzero) and the reference has not been released; otherwise nothing happens.
                // playbackLooper is assumed to be set whenever prepareCount is nonzero.
                if (manager.prepareCount != 0 && !reference.released) {
                    val looper = manager.playbackLooper!!
                    reference.session = manager.acquireSession(looper, reference.eventDispatcher, format, false)
                    // Adding the reference lets the manager track the session it now holds.
                    manager.references.add(reference)
                }
            }

            19 -> {
                val activity = task as FenvoLioActivity
                val items = arg as ArrayList<*>
                if (!activity.isFinishing) {
                    val prefKey = activity.getPrefKey()
                    val prefs = UserPrefs.getInstance(activity.applicationContext)
                    val position = prefs.getInt(0, prefKey)
                    val size = items.size
                    // For example, a saved position of 3 with 10 items selects row 3 and clears
                    // the key. A position of 0, or of 10 with 10 items, scrolls to the top and
                    // keeps the key.
                    if (position > 0 && size > 0 && position < size) {
                        activity.itineraryList.setSelection(position)
                        prefs.removeKey(prefKey)
                    } else {
                        activity.itineraryList.scrollToItem(0)
                    }
                }
            }

            20 -> {
                val loadTask = task as JournalPublishLoadTask
                val group = arg as RadioGroup
                val fragment = loadTask.publishFragment
                // Privacy value 2 checks the private button; any other value checks the public
                // one.
                if (fragment.journal.privacy == 2) group.check(R.id.privateJournalRB)
                else group.check(R.id.publicJournalRB)
                // The listener is attached after the initial check, so setting the initial state
                // does not fire it.
                group.setOnCheckedChangeListener(RadioCheckedListener(fragment, 2))
            }

            21 -> {
                val loadTask = task as AnnotationLoadTask
                // Adds the annotations with no animation, the same call as the annotation branch
                // for TaskRunner.
                val annotations = arg as ArrayList<*>
                (loadTask.fragment.mapView as SKMapSurfaceViewIMap)
                    .addAnnotations(annotations, SKAnimationSettings.NO_ANIMATION, true)
            }

            22 -> {
                val callback = task as RouteCallback
                val errorCode = arg as SKRouteListener.SKRoutingErrorCode
                val fragment = callback.owner
                // Skipped once the fragment is invalid. The waiting view may be null, so it is
                // hidden only if present before the message is shown.
                if (!GuideUtilsKt.isInvalid(fragment)) {
                    val waitingView = fragment.routeWaitingView
                    if (waitingView != null) {
                        waitingView.visibility = 8
                    }
                    val message = if (errorCode == SKRouteListener.SKRoutingErrorCode.NO_RESULTS_FOUND)
                        fragment.getString(R.string.We_cannot_calculate_the_routing_between_the_specified_locations)
                    else fragment.getString(R.string.We_cannot_calculate_the_routing_between_the_specified_locations)
                    Alerts.showMessage(message, fragment.getActivity())
                }
            }

            23 -> {
                val fragment = task as CurrencyConverterFragment
                val view = arg as TextView?
                if (!GuideUtilsKt.isInvalid(fragment) && view != null && fragment.searchField != null) {
                    view.text = ""
                    fragment.searchField!!.text = ""
                    view.invalidate()
                    view.forceLayout()
                    fragment.searchField!!.invalidate()
                    fragment.searchField!!.forceLayout()
                }
            }

            24 -> {
                val wrapper = task as ObjectWrapper
                val helper = wrapper.value as CardHelper
                // The container is brought to the front before onReady runs.
                helper.getContainerView().bringToFront()
                helper.onReady()
            }

            25 -> {
                val adapter = task as ExpenseAdapter
                val expense = arg as Expense
                // The adapter's listener owner must be an ExpenseListDialog, or this cast throws.
                val dialog = adapter.listener.owner as ExpenseListDialog
                // The dialog work is reposted to the UI thread, which starts TaskRunner case 22
                // in the background rather than running it inline.
                AppExecutors.runOnUi { AppExecutors.runBackground(TaskRunner(dialog, expense, 22)) }
            }

            else -> {
                val adapter = task as ExpenseAdapter
                val action = arg as Runnable
                // Every case value other than 0 to 25 ends up here. It selects the first expense
                // in the current list, or null when the list is empty, and then runs the given
                // action.
                adapter.selectExpense(AppUtils.getOrNull(0, adapter.differ.currentList) as Expense?)
                action.run()
            }
        }
    }
}
