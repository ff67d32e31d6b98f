package camera.callback

import app.ui.InsetsCompat
import app.ui.WindowInsetsCompat

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Range
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup

import androidx.camera.core.impl.k0_2

import actionbar.ToolbarController

import adapters.FunctionAdapter

import cameraconfig.RequestOptionsBuilder

import capture.ComboCaptureCallback
import capture.FutureCaptureCallback
import capture.ZoomControl

import checks.Checks

import com.google.android.material.bottomsheet.BottomSheetBehavior

import concurrency.ExecutorProvider

import executor.CallbackExecutor

import flags.IntFlagSet

import functions.IndexedFunction

import futures.FutureChains
import futures.ImmediateFuture
import futures.ListFuture

import graphics.InsetValues

import java.util.Arrays
import java.util.Collections
import java.util.LinkedList

import materialutils.InitialPadding
import app.ui.InsetsListener
import materialutils.LayoutUtils

import menu.MenuCallback
import menu.MenuModel

import resource.RecyclableResource
import resource.RecyclerCallback

import tasks.IndexedTask

import text.DirectionAlgorithm
import text.TextDirections

/**
 * The role of each instance is fixed by its constructor, which decides what target holds. Every
 * method casts target to the type its role needs, so calling a method of another role throws
 * ClassCastException.
 */
class CallbackAdapter : MenuCallback, ZoomControl, InsetsListener {

    var target: Any? = null
    var dispatching = false

    constructor(target: Any?) {
        this.target = target
    }

    /**
     * Type 7 gives a main-looper Handler used by dispatchTask. Any other type gives a
     * SparseBooleanArray used by addId and build.
     */
    constructor(type: Int) {
        target = when (type) {
            7 -> Handler(Looper.getMainLooper(), RecyclerCallback(0))
            else -> SparseBooleanArray()
        }
    }

    /**
     * The synchronized list collects the capture futures added by wrapCallback. Here dispatching
     * turns that wrapping on.
     */
    constructor(dispatching: Boolean) {
        target = Collections.synchronizedList(ArrayList<Any?>())
        this.dispatching = dispatching
    }

    /**
     * For the direction role, dispatching is the answer isRtl returns when the algorithm is null
     * or no strong character is found.
     */
    constructor(algorithm: DirectionAlgorithm?, defaultIsRtl: Boolean) : this(algorithm) {
        dispatching = defaultIsRtl
    }

    constructor()

    override fun getMinZoom(): Float = (target as Range<Float>).lower

    override fun getMaxZoom(): Float = (target as Range<Float>).upper

    /**
     * The zoom ratio is always forced to 1.0, whatever range target holds.
     */
    override fun addRequestOption(builder: RequestOptionsBuilder) {
        builder.setOption(
            CaptureRequest.CONTROL_ZOOM_RATIO,
            1.0f,
            k0_2.REQUIRED,
        )
        // CONTROL_SETTINGS_OVERRIDE exists only from API 34, so older devices never get it.
        if (dispatching && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            builder.setOption(CaptureRequest.CONTROL_SETTINGS_OVERRIDE, 1, k0_2.REQUIRED)
        }

    }

    override fun resetZoom() {

    }

    override fun onCaptureResult(result: TotalCaptureResult) {

    }

    fun isEnabled(): Boolean {
        return dispatching
    }

    fun addIds(vararg ids: Int) {
        for (i in ids.indices) {
            addId(ids[i])
        }
    }

    fun addAllFrom(formatElements: IntFlagSet) {
        for (i in 0 until formatElements.flags.size()) {
            addId(formatElements.get(i))
        }
    }

    fun addId(id: Int) {
        Checks.checkState(!dispatching)
        (target as SparseBooleanArray).append(id, true)
    }


    /**
     * Once build has run, dispatching stays true, so any later addId or build fails the state
     * check. The builder is one-shot because the returned set shares the array.
     */
    fun build(): IntFlagSet {
        Checks.checkState(!dispatching)
        dispatching = true
        // The target array is shared with the returned flag set.
        return IntFlagSet(target as SparseBooleanArray)
    }


    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        (target as ToolbarController).windowCallback.onMenuOpened(108, menu)
        return true
    }

    /**
     * The dispatching flag stops re-entry while the menu is being closed. A nested onCloseMenu
     * caused by the dismiss or by onPanelClosed returns at once.
     */
    override fun onCloseMenu(menu: MenuModel, closingAll: Boolean) {
        val controller: ToolbarController = target as ToolbarController
        if (dispatching) {
            return
        }
        dispatching = true
        controller.decorToolbar.a.a_3?.let { actionMenuView ->
            actionMenuView.o0?.let { overflowMenuButton ->
                overflowMenuButton.c()
                overflowMenuButton.m0?.let { actionButtonPopup ->
                    if (actionButtonPopup.isShowing()) {
                        actionButtonPopup.popup.dismiss()
                    }
                }
            }
        }
        controller.windowCallback.onPanelClosed(108, menu)


        dispatching = false
    }

    fun isRtl(text: CharSequence?, length: Int): Boolean {
        // Requires 0 <= length <= text.length.
        if (text == null || length < 0 || text.length - length < 0) {
            throw IllegalArgumentException()
        }
        val algorithm = target as DirectionAlgorithm?
        if (algorithm == null) {
            return isEnabled()
        }
        // 0: right-to-left, 1: left-to-right, 2: not yet determined
        var result = 2
        var i = 0
        // Only the first length characters are scanned, and the scan stops at the first strong
        // one. For "12abc", the digits leave result at 2, then 'a' (LEFT_TO_RIGHT) gives 1, so the
        // answer is false.
        while (i < length && result == 2) {
            val directionality = Character.getDirectionality(text[i])
            val defaultHeuristic = TextDirections.defaultHeuristic
            result = when (directionality.toInt()) {
                0, 14, 15 -> 1
                1, 2, 16, 17 -> 0
                else -> 2
            }
            i++
        }
        // Empty input or no strong character falls back to isEnabled().
        return when (result) {
            0 -> true
            1 -> false
            else -> isEnabled()
        }
    }

    /**
     * Recycling runs inline only when no recycle is already running and the caller allows it. A
     * reentrant call from inside recycle() on the same thread is posted to the handler instead.
     */
    @Synchronized
    fun dispatchTask(resource: RecyclableResource, postLater: Boolean) {
        if (!dispatching && !postLater) {
            dispatching = true
            resource.recycle()
            dispatching = false

        } else {
            (target as Handler).obtainMessage(MSG_EXECUTE, resource).sendToTarget()
        }
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
        initialPadding: InitialPadding,
    ): WindowInsetsCompat {
        val impl: InsetsCompat = insets.impl
        val systemInsets: InsetValues = impl.getInsets(519)
        val gestureInsets: InsetValues = impl.getInsets(32)
        val behavior = target as BottomSheetBehavior<*>

        val insetTop: Int = systemInsets.top
        val insetRight: Int = systemInsets.right
        val insetLeft: Int = systemInsets.left
        behavior.o0 = insetTop
        val isRtl = LayoutUtils.isLayoutRtl(view)
        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight
        if (behavior.Z) {
            val bottomInset = insets.systemWindowInsetBottom()
            behavior.n0 = bottomInset
            paddingBottom = bottomInset + initialPadding.bottom
        }
        if (behavior.h0) {
            // Start and end map to left and right by layout direction. For example, in LTR with
            // start 16 and insetLeft 24, paddingLeft is 40.
            paddingLeft = (if (isRtl) initialPadding.end else initialPadding.start) + insetLeft
        }
        if (behavior.i0) {
            paddingRight = (if (isRtl) initialPadding.start else initialPadding.end) + insetRight
        }
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        var changed = false
        if (behavior.k0 && layoutParams.leftMargin != insetLeft) {
            layoutParams.leftMargin = insetLeft
            changed = true
        }
        if (behavior.l0 && layoutParams.rightMargin != insetRight) {
            layoutParams.rightMargin = insetRight
            changed = true
        }
        if (behavior.m0 && layoutParams.topMargin != systemInsets.top) {
            layoutParams.topMargin = systemInsets.top
            changed = true
        }
        // Layout params are reassigned only when a margin really changed, which avoids needless
        // layout requests.
        if (changed) {
            view.layoutParams = layoutParams
        }
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        val gestureInsetsEnabled = dispatching
        if (gestureInsetsEnabled) {
            behavior.X = gestureInsets.bottom
        }
        // Q() is skipped when neither the bottom inset nor the gesture inset was applied.
        if (!behavior.Z && !gestureInsetsEnabled) {
            return insets
        }
        behavior.Q()
        return insets
    }

    /**
     * The loop works on a copy, so changes to the shared list while futures are cancelled don't
     * disturb it.
     */
    fun cancelAll() {
        val incompleteCopy = LinkedList(
            target as List<com.google.common.util.concurrent.g0_2<*>>
        )
        while (!incompleteCopy.isEmpty()) {
            incompleteCopy.poll()!!.cancel(true)
        }
    }

    /**
     * When wrapping is off, the callback is returned unchanged. When on, the extra callback's
     * future is added to target, where cancelAll and allAsList can reach it.
     */
    fun wrapCallback(callback: CameraCaptureSession.CaptureCallback): CameraCaptureSession.CaptureCallback {
        if (dispatching) {
            val captureCallback = FutureCaptureCallback(3)
            val future = captureCallback.future as androidx.concurrent.futures.n_2<*>
            (target as MutableList<Any?>).add(future)
            future.addListener(
                IndexedTask(
                    this, captureCallback, future, 13
                ), ExecutorProvider.defaultExecutor()
            )
            return ComboCaptureCallback(
                Arrays.asList<CameraCaptureSession.CaptureCallback>(
                    captureCallback, callback
                )
            )
        } else {
            return callback
        }
    }

    fun allAsList(): com.google.common.util.concurrent.g0_2<*> {
        val curentFutures = target as List<com.google.common.util.concurrent.g0_2<*>>

        // With no futures there is nothing to combine, so a ready future is returned.
        if (curentFutures.isEmpty()) {
            return ImmediateFuture.EMPTY
        }

        // The snapshot keeps futures added later by wrapCallback out of this combined wait.
        val list = ArrayList(curentFutures)

        val dependents = ListFuture(ArrayList(list), false, ExecutorProvider.defaultExecutor())

        val relevantDependents = IndexedFunction(3)

        val executor: CallbackExecutor = ExecutorProvider.defaultExecutor()

        return FutureChains.wrap(
            FutureChains.transform(
                dependents,
                FunctionAdapter(relevantDependents, 6),
                executor
            )
        )
    }

    companion object {
        private const val MSG_EXECUTE = 1
    }

}
