/*
 * Performs one of many small UI, media, map, GL and scheduling actions, chosen by an integer type
 * code. Each case casts the two constructor arguments to the types it expects. Callers create an
 * instance with a target and a payload and post it to the executor, handler or map queue that must
 * run it, so each case assumes it is already on the right thread. The route cases 18 and 10 chain:
 * they queue a new instance of type 19 or 11 on the map's event queue to add annotations after the
 * overlay is redrawn. Types 0 and 5 run a wrapped task and then call scheduleNext on the session,
 * even if the task throws.
 */
package app.coroutine

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.view.Surface
import android.view.View
import android.widget.EditText
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.recyclerview.widget.RecyclerView
import app.guide.utils.isFragmentUnavailable
import app.map.browser.SkMapBrowserFragment
import app.map.browser2.SkMapBrowserFragment as SkMapBrowser2Fragment
import app.media.AudioDocumentFragment
import app.route.RouteSegments
import app.task.CursorTask
import app.dispatch.DispatchHolder
import app.dispatch.LifecycleHelper
import app.dispatch2.Dispatcher2
import app.dispatch2.TextureReleaseCallback
import app.geo.CityBounds
import app.guide.article.MapDataTask
import app.mapview.MapAnnotationLoader
import app.map3.SafetyPoiSkMapFragment
import app.tasks.TaggedDispatcher
import app.travel.helpers.TripHelpers
import app.util2.AppUtils
import app.visit2.Visit
import app.work.WorkManagerHelper
import workrunner.WorkIdRunner
import add.poi.AddPoiDialog
import animation.FrameRequest
import animation.OutputEvent
import audio.AudioReadyListener
import callbacks.OutputCloseCallback
import deeplink.MultiCallback
import app.glutils.GlChecks
import journal.ui.PoiObserver
import listeners.StateListener
import media.ViewConfig
import androidx.media3.session.MediaController
import com.google.common.util.concurrent.ListenableFuture
import mediautil.Checks
import mediautil.Logs
import player.PlayerListener
import player.RenderCounters
import player.ViewConfigEvent
import processing.OutputSurface
import processing.ResourceHolder
import processing.SurfaceReleaseCallback
import source.OpeningRule
import trackers.StateTracker
import app.events.EventConsumer
import video.FrameSink
import video.VideoEventDispatcher
import video.VideoRendererState
import views.ViewTagTracker
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.velbevik.map.SKMapSurfaceViewIMap
import com.zentatec.ngx.map.SKAnimationSettings
import com.zentatec.ngx.SKCoordinate
import com.zentatec.ngx.routing.SKRouteInfo
import com.zentatec.ngx.routing.SKRouteManager
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

/**
 * first and second are untyped, so a type code paired with the wrong argument classes fails with a
 * ClassCastException only when run, not when constructed. Any code not matched by a case goes to
 * the else branch.
 */
class DispatchRunnable(private val first: Any?, private val second: Any?, private val type: Int) : Runnable {

    /**
     * Builds a type-5 instance with the arguments swapped, so the runnable is first and the
     * session second, which is the order that case 5 casts them in.
     */
    constructor(session: Session, runnable: Runnable) : this(runnable, session, 5)

    override fun run() {

        when (type) {


            // Sets up an input texture for an incoming frame request. A SurfaceTexture bound to
            // the main or auxiliary texture id is sized to the requested resolution, wrapped in a
            // Surface and handed to the request together with a release callback.
            27 -> {
                var runnable = first as Dispatcher2
                var informationFrame = second as FrameRequest

                // Counts every input that reaches this point on the dispatcher.
                runnable.inputCount = runnable.inputCount + 1

                val renderer = runnable.renderer
                val isAuxiliary = informationFrame.isAuxiliary
                val size = informationFrame.resolution

                // Both checks run before any SurfaceTexture is created, because the texture ids
                // belong to the renderer's GL context on its own thread.
                GlChecks.checkInitialized(renderer.initialized, true)
                GlChecks.checkGlThread(renderer.glThread)

                val textureId = if (isAuxiliary) renderer.auxiliaryTextureId else renderer.mainTextureId

                val surfaceTexture = SurfaceTexture(textureId)
                // Makes the producer's buffers match the requested resolution, for example
                // 1920x1080.
                surfaceTexture.setDefaultBufferSize(size.width, size.height)

                val previewSurface = Surface(surfaceTexture)

                // TextureReleaseCallback is given the dispatcher, the texture and the surface, and
                // runs on the dispatcher's executor.
                informationFrame.provideSurface(previewSurface, runnable.executor, TextureReleaseCallback(runnable, surfaceTexture, previewSurface))

                // The auxiliary texture is only stored. It gets no frame-available listener here.
                if (isAuxiliary) {
                    runnable.auxiliaryTexture = surfaceTexture
                } else {
                    // Only the main texture drives frame processing
                    runnable.mainTexture = surfaceTexture
                    // Frame-available callbacks go to the dispatcher itself, delivered on the
                    // dispatcher's handler.
                    surfaceTexture.setOnFrameAvailableListener(runnable, runnable.handler)
                }
            }


            // Registers a new output. It obtains a surface from the output on the dispatcher's
            // executor, registers that surface with the renderer and records it by output. The
            // close callback carries variant 2, while the ResourceHolder form in case 21 uses 1.
            28 -> {
                val holder = first as Dispatcher2
                val logger = second as OutputSurface
                val cacheName = logger.obtainSurface(holder.executor, OutputCloseCallback(holder, logger, 2))

                holder.renderer.registerOutputSurface(cacheName)
                // The map is keyed by the output object, so a second call for the same output
                // replaces the earlier surface entry.
                holder.outputSurfaces[logger] = cacheName
            }



            // Same input setup as case 27, but for a ResourceHolder with a single texture id. It
            // also adds a listener to the frame request before providing the surface.
            22 -> {
                val holder = first as ResourceHolder
                val frame = second as FrameRequest

                holder.inputCount++

                val renderer = holder.renderer
                GlChecks.checkInitialized(renderer.initialized, true)
                GlChecks.checkGlThread(renderer.glThread)

                val oesTexId = renderer.textureId
                val consumerSurfaceTexture = SurfaceTexture(oesTexId)
                val size = frame.resolution
                consumerSurfaceTexture.setDefaultBufferSize(size.width, size.height)
                val consumerSurface = Surface(consumerSurfaceTexture)

                val executor = holder.executor
                // The listener is attached before provideSurface, so it is registered before the
                // surface is handed to the request.
                frame.addListener(executor, TaggedDispatcher(holder, frame, 16))

                frame.provideSurface(consumerSurface, executor, SurfaceReleaseCallback(holder, frame, consumerSurfaceTexture, consumerSurface))


                // Unlike case 27, this case always sets the frame listener, since there is only
                // one texture.
                consumerSurfaceTexture.setOnFrameAvailableListener(holder, holder.handler)
            }



            // ResourceHolder counterpart of case 28, using close-callback variant 1.
            21 -> {

                val holder = first as ResourceHolder
                val injectedPublisher = second as OutputSurface

                val cacheName =  injectedPublisher.obtainSurface(holder.executor, OutputCloseCallback(holder, injectedPublisher,1))

                holder.renderer.registerOutputSurface(cacheName)
                holder.outputSurfaces[injectedPublisher] = cacheName
            }




            // Wraps the output in an OutputEvent. The consumer is read from the reference at run
            // time, so a consumer stored after posting still receives the event.
            23 -> {
                val holder = first as OutputSurface
                val n1 = second as AtomicReference<EventConsumer<*>>
                n1.get().accept(OutputEvent(holder))
            }




            // Notifies each listener in list order, reading the tracker's current state once per
            // listener. An empty list does nothing.
            9 -> {
                val frameProcessors = first as List<StateListener>
                val tracker = second as StateTracker

                for (frameProcessor in frameProcessors) {
                    frameProcessor.onStateChanged(tracker.currentState)
                }
            }

            // Connects the fragment's player view to a media controller once the session future
            // resolves.
            2 -> {
                val instance = first as AudioDocumentFragment
                val sessionFuture = second as ListenableFuture<*>

                val listener = instance.playerListener
                try {

                    // get() blocks until the future completes. A failed or cancelled future, or a
                    // failed cast, goes to the catch, which logs a warning and leaves the view
                    // without a player.
                    val controller = sessionFuture.get() as MediaController

                    // Re-bind the listener
                    controller.removeListener(listener)
                    // Removing the listener first keeps it from being registered twice when this
                    // case runs again on the same controller.
                    controller.addListener(listener)

                    val current = controller.currentMediaItem
                    // Fast path: a connected controller whose current item has the same media id
                    // (compared case-insensitively) is reused without replacing its item.
                    if (controller.isConnected && current != null && instance.player.id.equals(current.mediaId, ignoreCase = true)) {
                        instance.playerView.setPlayer(controller)
                        controller.prepare()
                    } else {
                        val mediaItem = instance.player
                        Checks.checkNotNull(mediaItem, "mediaItems must not be null")
                        // A disconnected controller gets no new item, but it is still attached to
                        // the view and prepared.
                        if (!controller.isConnected) {
                            Logs.warn("The controller is not connected. Ignoring setMediaItem().")
                        } else {
                            controller.setMediaItem(mediaItem.toMediaItem())
                        }
                        instance.playerView.setPlayer(controller)
                        controller.prepare()
                    }

                } catch (e: Exception) {
                    Logs.warn("Failed to set up the media controller: $e")
                }
            }






            24 -> {


                val context = first as Context
                val audioManagerHandler = second as AudioReadyListener


                // The audio service is stored on TripHelpers before onReady, so the listener can
                // use it from that callback.
                TripHelpers.audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                audioManagerHandler.onReady()

            }


            // Draws a route on the second map browser. It clears overlay 189, and when the route
            // has multiple segments it draws a polyline with that id and fits the camera to the
            // points. It then queues type 19 to add the route annotations on the map's event
            // queue.
            18 -> {
                val fragment = first as SkMapBrowser2Fragment
                val route2 = second as RouteSegments?
                if (!isFragmentUnavailable(fragment) && route2 != null) {
                    val points = route2.points
                    val overlayItem = route2.routes
                    (fragment.mapView as SKMapSurfaceViewIMap).clearOverlay(189)
                    if (route2.hasMultipleSegments()) {
                        val polyline = AppUtils.buildPolyline(points as ArrayList<SKCoordinate>)
                        polyline.id = 189
                        (fragment.mapView as SKMapSurfaceViewIMap).addPolyline(polyline)
                        // Only multi-segment routes move the camera. A single-segment route leaves
                        // the current view unchanged.
                        fragment.fitBounds(CityBounds.boundingBoxOfList(points as ArrayList<SKCoordinate>), 80, 300)
                    }
                    (fragment.mapView as SKMapSurfaceViewIMap).queueEvent(DispatchRunnable(fragment, overlayItem, 19))
                }
            }

            // Runs on the map's event queue after case 18 queues it, and adds the annotations
            // without animation.
            19 -> {
                val fragment = first as SkMapBrowser2Fragment
                val annotations = second as ArrayList<*>
                (fragment.mapView as SKMapSurfaceViewIMap).addAnnotations(annotations, SKAnimationSettings.NO_ANIMATION, true)
            }

            // Same as case 19, but reaches the fragment through the task's target.
            20 -> {
                val fragment = (first as MapDataTask).target as SkMapBrowser2Fragment
                val annotations = second as ArrayList<*>
                (fragment.mapView as SKMapSurfaceViewIMap).addAnnotations(annotations, SKAnimationSettings.NO_ANIMATION, true)
            }

            // Version of case 18 for the first map browser. It does not fit the camera and queues
            // type 11 instead.
            10 -> {
                val fragment = first as SkMapBrowserFragment
                val route = second as RouteSegments?
                if (!isFragmentUnavailable(fragment) && route != null) {
                    val annotations = route.routes
                    (fragment.mapView as SKMapSurfaceViewIMap).clearOverlay(189)
                    if (route.hasMultipleSegments()) {
                        val polyline = AppUtils.buildPolyline(route.points as ArrayList<SKCoordinate>)
                        polyline.id = 189
                        (fragment.mapView as SKMapSurfaceViewIMap).addPolyline(polyline)
                    }
                    (fragment.mapView as SKMapSurfaceViewIMap).queueEvent(DispatchRunnable(fragment, annotations, 11))
                }
            }

            11 -> {
                val fragment = first as SkMapBrowserFragment
                val annotations = second as ArrayList<*>
                (fragment.mapView as SKMapSurfaceViewIMap).addAnnotations(annotations, SKAnimationSettings.NO_ANIMATION, true)
            }

            // The task's target is cast to the first map browser fragment, so a task bound to any
            // other fragment throws here.
            12 -> {
                val fragment = first as CursorTask
                val annotations = second as ArrayList<*>
                ((fragment.target as SkMapBrowserFragment).mapView as SKMapSurfaceViewIMap).addAnnotations(annotations, SKAnimationSettings.NO_ANIMATION, true)
            }

            13 -> {


                val glSurfaceView = first as SphericalGLSurfaceView
                val surfaceTexture1 = second as SurfaceTexture
                // The view makes its video surface from this texture and hands it to its
                // VideoSurfaceListeners itself (public API: getVideoSurface, addVideoSurfaceListener).
            }








            // Shows the dialog's picture list only when the notes list is non-empty, and changes
            // nothing once the dialog fragment is unavailable.
            14 -> {

                val poiObserver = first as PoiObserver
                val notes = second as ArrayList<*>

                val fragment = poiObserver.dialog
                if (!isFragmentUnavailable(fragment)) {
                    fragment.pictureList.setVisibility(if (!AppUtils.isEmptyList(notes)) View.VISIBLE else View.GONE)
                }

            }

            3 -> {
                // Passes the computed route info to the route manager's static notifier.
                SKRouteManager.notifyRouteCalculated(first as SKRouteManager, second as SKRouteInfo)
            }

            7 -> {
                val runnable8 = first as VideoEventDispatcher
                val newViewConfig = second as ViewConfig
                val player = runnable8.listener.player
                // The config is stored on the player before event 25 is sent, so listeners that
                // query the player during the event already see the new config.
                player.viewConfig = newViewConfig
                player.listeners.sendEvent(25, ViewConfigEvent(newViewConfig))
            }

            8 -> {

                val rissScope = first as VideoEventDispatcher
                val counters = second as RenderCounters


                // Empty block only synchronizes with writers of the counters
                synchronized(counters) {}
                val drm = rissScope.listener.player.analytics
                val runnableExt = drm.createEventTime(drm.periods.readingPeriod as OpeningRule)
                // Builds an analytics event time for the reading period and sends event 1020 with
                // a callback that carries the counters.
                drm.sendEvent(runnableExt, 1020, MultiCallback(runnableExt, counters, 4))
            }

            15 -> {

                val rissScope = first as MapAnnotationLoader
                val annotations = second as ArrayList<*>
                (rissScope.mapView as SKMapSurfaceViewIMap).addAnnotations(annotations, SKAnimationSettings.NO_ANIMATION, true)

            }

            16 -> {

                val rissScope = first as SafetyPoiSkMapFragment
                val annotations = second as ArrayList<*>
                (rissScope.mapView as SKMapSurfaceViewIMap).addAnnotations(annotations, SKAnimationSettings.NO_ANIMATION, true)

            }






            17 -> {

                val helper = first as WorkManagerHelper
                val runActivity = second as UUID
                val idc = runActivity.toString()
                // Passes the work id as a string, together with the helper, to WorkIdRunner.
                WorkIdRunner.forId(helper, idc)
            }



            // Stamps each view with the current nanoTime under one tag key and clears a second tag
            // key. A key value of -1 skips that step, so with both keys at -1 nothing changes.
            4 -> {

                val preDraw = first as ViewTagTracker
                val views = second as Array<View>
                val tag1 = preDraw.timestampTagKey
                if (tag1 != -1) {
                    for (view in views) {
                        view.setTag(tag1, System.nanoTime())
                    }
                }
                val tag2 = preDraw.resetTagKey
                if (tag2 != -1) {
                    for (view in views) {
                        view.setTag(tag2, null)
                    }
                }
            }

            5 -> {
                val sendablePipedOutputStream = second
                val sendRunnable = first
                val outputStream = sendablePipedOutputStream as Session
                sendRunnable as Runnable
                try {
                    // scheduleNext runs in finally, so a task that throws still lets the session
                    // schedule the next one. The exception still propagates afterwards.
                    sendRunnable.run()
                } finally {
                    outputStream.scheduleNext()
                }
            }

            // Same behavior as case 5, but with the task as first and the session as second.
            0 -> {
                val task = first as Runnable
                val pipedOutputStream = second as Session
                try {
                    task.run()
                } finally {
                    pipedOutputStream.scheduleNext()
                }
            }


            6 -> {

                val runnable = (first as DispatchHolder).secondary
                val runnable8 = runnable as VideoRendererState
                // Cast only; the sink itself is not used here
                val newViewConfig = (runnable8.sink as FrameSink)

            }
            25 -> {
                val rissServiceLoader = first as JobInfoSchedulerService
                val startMonitoring = second as JobParameters
                // Reports the job as finished and passes false, so no reschedule is requested.
                rissServiceLoader.jobFinished(startMonitoring, false)
            }

            // Moves the cursor to the length of the given string. This assumes the string matches
            // the field's text, because setSelection rejects positions beyond the text.
            1 -> {
                (first as EditText).setSelection((second as String).length)
            }

            // Shows the picked bitmap as the photo background and hides the add button, or, when
            // the bitmap is null, hides the photo and shows the button. Nothing happens if either
            // view is missing.
            26 -> {
                val dialog = first as AddPoiDialog
                val bitmap = second as Bitmap?
                if (dialog.addPictureButton == null || dialog.photoView == null) {
                    return
                }
                if (bitmap != null) {
                    dialog.photoView.setVisibility(View.VISIBLE)
                    dialog.addPictureButton.setVisibility(View.GONE)
                    dialog.photoView.setBackground(
                        BitmapDrawable(
                            dialog.resources,
                            bitmap
                        )
                    )
                } else {
                    dialog.photoView.setVisibility(View.GONE)
                    dialog.addPictureButton.setVisibility(View.VISIBLE)
                }
            }

            else -> {
                // Every type code not matched above lands here. It hides the RecyclerView when the
                // visit has no photo URLs and shows it otherwise.
                val instance = first as LifecycleHelper
                val visit = second as Visit
                val poiImagesRv = instance.listView

                val list = visit.photoUrls2
                val visibility = if (AppUtils.isEmptyList(list)) View.GONE else View.VISIBLE
                (poiImagesRv as RecyclerView).setVisibility(visibility)
            }
        }
    }
}
