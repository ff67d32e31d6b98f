/*
 * Routes GestureDetector callbacks to one of several targets, chosen by the integer kind fixed at
 * construction. Each override switches on kind, casts target to the type that kind expects, and
 * then either acts on it directly or forwards to that type's own listener. Kinds with no branch
 * get the SimpleOnGestureListener defaults. A target of the wrong type throws ClassCastException
 * at the first callback that casts it. Pinch checks through the view's or manager's scale detector
 * keep scroll, fling and long press from acting during a pinch.
 */
package app.gesture

import android.graphics.PointF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import anim.FlingAnimator
import com.velbevik.view.component.PinchPdfImageView
import app.dispatch.CacheManager
import geo.MapProjection
import it.sephiroth.android.library.imagezoom.ImageViewTouch
import org.mapsforge.android.maps.MapView
import touch.TouchState
import app.locale.UserPrefs
import zoom.ZoomHost

/**
 * GestureListener
 *
 * 按 [kind] 为不同的目标对象处理手势事件。
 */
class GestureListener(
    val target: Any,
    val kind: Int,
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Kind 0 only casts the target and does nothing else. Kind 1 hands the host's target view to
     * its long-click listener, and only when that listener is set.
     */
    override fun onLongPress(e: MotionEvent) {
        when (kind) {
            0 -> target as GestureHost

            1 -> {
                val host = target as ZoomHost
                val listener = host.longClickListener
                if (listener != null) {
                    listener.onLongClick(host.targetView)
                }
            }

            2 -> {
                // ImageViewTouch's own listener presses and long-clicks unless a pinch is in progress.
                (target as ImageViewTouch).GestureListener().onLongPress(e)
            }

            4 -> {
                val view = target as PinchPdfImageView
                // Nothing happens while a pinch is running or when the view is not long-clickable.
                // Pressed state is set before performLongClick runs.
                if (view.isLongClickable && !view.scaleDetector.isInProgress) {
                    view.isPressed = true
                    view.performLongClick()
                }
            }

            else -> super.onLongPress(e)
        }
    }

    override fun onFling(
        event1: MotionEvent?,
        event2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        when (kind) {
            1 -> {
                val host = target as ZoomHost
                // The listener is reached only when the scale is at most 1 and both events carry a
                // single pointer. Only the horizontal velocity is passed on, and the branch
                // returns false either way.
                if (host.flingListener != null && !(host.getScale() > 1.0f) && event1 != null &&
                    event1.pointerCount <= 1 && event2.pointerCount <= 1
                ) {
                    host.flingListener?.onFling(event1, event2, velocityX)
                }
                return false
            }

            // ImageViewTouch's own listener: single-pointer flings at a scale other than 1, when
            // scrolling is enabled, move the picture.
            2 -> return (target as ImageViewTouch).GestureListener().onFling(event1, event2, velocityX, velocityY)

            3 -> {
                ((target as CacheManager).mapView as MapView).e()
                return false
            }

            4 -> {
                val view = target as PinchPdfImageView
                if (view.scrollEnabled) {
                    // The fling is ruled out by a null start event, by more than one pointer, by a
                    // running pinch, or by a scale of exactly 1.
                    if (event1 != null && event1.pointerCount <= 1 && event2.pointerCount <= 1 &&
                        !view.scaleDetector.isInProgress && view.scale != 1.0f
                    ) {
                        val diffX = event2.x - event1.x
                        val diffY = event2.y - event1.y
                        // Either axis above 800 px/s starts the animation with half the drag
                        // distance. For example, a drag of (300, -100) at velocityX 1200 posts
                        // FlingAnimator(view, now, 150, -50). Slower flings fall through to false.
                        if (Math.abs(velocityX) > 800.0f || Math.abs(velocityY) > 800.0f) {
                            view.setUserScaled(true)
                            val currentTimeMillis = System.currentTimeMillis()
                            view.post(FlingAnimator(view, currentTimeMillis, diffX / 2.0f, diffY / 2.0f))
                            view.invalidate()
                            return true
                        }
                    }
                }
                return false
            }

            else -> return super.onFling(event1, event2, velocityX, velocityY)
        }
    }

    /**
     * Kind 2 only checks the target's type and returns the default false. Kind 3 returns whatever
     * the map view's c(e, null) gives.
     */
    override fun onSingleTapConfirmed(e: MotionEvent) = when (kind) {
        2 -> {
            target as ImageViewTouch
            super.onSingleTapConfirmed(e)
        }

        3 -> ((target as CacheManager).mapView as MapView).c(e, null)

        else -> super.onSingleTapConfirmed(e)
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        when (kind) {
            // ImageViewTouch's own listener: content moves with the finger, opposite to the
            // distance GestureDetector reports.
            2 -> return (target as ImageViewTouch).GestureListener().onScroll(e1, e2, distanceX, distanceY)

            3 -> {
                val manager = target as CacheManager
                val prefs = UserPrefs.getInstance((manager.mapView as MapView).context)
                var handled = false
                // A stored GPS_MODE of 2 is replaced by 801 on every scroll event. This runs
                // before the pinch check, so it happens even when the map does not move.
                if (prefs.getInt(0, "GPS_MODE") == 2) {
                    prefs.putInt(801, "GPS_MODE")
                }
                val scaleDetector = manager.scaleDetector as ScaleGestureDetector?
                if (scaleDetector != null && scaleDetector.isInProgress) {
                    handled = true
                } else {
                    // 按滚动距离移动地图中心，并限制在地图范围内
                    val position = manager.mapPosition as org.mapsforge.android.maps.b_2
                    // Subtracting the negated distance adds it. GestureDetector's distance is the
                    // previous position minus the current one, so the new pixel point equals the
                    // old point plus that distance.
                    val pixelX = MapProjection.longitudeToPixelX(position.c, position.d) - -distanceX
                    val pixelY = MapProjection.latitudeToPixelY(position.b, position.d) - -distanceY
                    val mapSize = MapProjection.getMapSize(position.d)
                    // Both pixel coordinates are clamped to [0, mapSize]: with a map size of 512,
                    // an x of -20 becomes 0 and 530 becomes 512. They are then converted back
                    // through MapProjection and passed to g.
                    val clampedX = Math.max(0.0, pixelX)
                    val size = mapSize.toDouble()
                    val newX = Math.min(clampedX, size)
                    position.g(
                        MapProjection.pixelYToLatitude(Math.min(Math.max(0.0, pixelY), size), position.d),
                        MapProjection.pixelXToLongitude(newX, position.d)
                    )
                    position.a.f()
                }
                return handled
            }

            4 -> {
                val view = target as PinchPdfImageView
                if (view.scrollEnabled && e1 != null && e2 != null) {
                    if (e1.pointerCount <= 1 && e2.pointerCount <= 1 &&
                        !view.scaleDetector.isInProgress && view.scale != 1.0f
                    ) {
                        view.setUserScaled(true)
                        view.scrollBy(-distanceX, -distanceY)
                        view.invalidate()
                        return true
                    }
                }
                return false
            }

            else -> return super.onScroll(e1, e2, distanceX, distanceY)

        }
    }

    override fun onDoubleTap(e: MotionEvent) = when (kind) {
        // ImageViewTouch's own listener: 逐级放大，无法再放大时切换方向，下一次双击恢复为 1
        2 -> (target as ImageViewTouch).GestureListener().onDoubleTap(e)

        3 -> {
            ((target as CacheManager).mapPosition as org.mapsforge.android.maps.b_2).j(1.toByte(), 1.0f)
            true
        }

        4 -> {
            val view = target as PinchPdfImageView
            if (view.doubleTapEnabled) {
                view.setUserScaled(true)
                val scale = view.scale
                var targetScale = view.maxScale
                // 逐级放大，无法再放大时切换方向，下一次双击恢复为 1
                if (view.initialized == 1) {
                    val step = view.zoomThreshold
                    // Steps up while there is room for two more steps. For example, with step 1
                    // and max 4 starting at scale 1, taps go to 2 and then 3. At 3, 3 + 2 = 5
                    // exceeds 4, so the target stays maxScale and the flag becomes -1. The next
                    // tap sets the flag back to 1 and zooms to 1.
                    if (2.0f * step + scale <= targetScale) {
                        targetScale = scale + step
                    } else {
                        view.initialized = -1
                    }
                } else {
                    view.initialized = 1
                    targetScale = 1.0f
                }
                // The target is clamped to [minScale, maxScale] and zoomed around the tap point
                // with a duration argument of 200.
                view.zoomTo(
                    Math.min(view.maxScale, Math.max(targetScale, view.minScale)),
                    e.x,
                    e.y,
                    200L
                )
                view.invalidate()
            }
            // Returns the default result even when a zoom ran.
            super.onDoubleTap(e)
        }

        6 -> {
            e.x
            e.y
            true
        }

        else -> super.onDoubleTap(e)
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean = when (kind) {
        5 -> {
            val actionMasked = e.actionMasked
            // actionMasked 0 is ACTION_DOWN, so only the second tap's down records the point. The
            // move and up events of the double tap are still reported as handled.
            if (actionMasked == 0) {
                val touchState = target as TouchState
                touchState.doubleTapDown = true
                touchState.doubleTapPoint = PointF(e.x, e.y)
            }

            true
        }

        else -> super.onDoubleTapEvent(e)
    }

    override fun onDown(e: MotionEvent) = when (kind) {
        // Only the map case claims the down event; all other kinds keep the default false.
        3 -> true
        else -> super.onDown(e)
    }

}
