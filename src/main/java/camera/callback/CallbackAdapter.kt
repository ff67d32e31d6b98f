/*
 * Serves several unrelated roles through one class, chosen by which constructor set target and how
 * dispatching is used: a zoom control over a Range<Float>, a one-shot builder of an IntFlagSet
 * from ids kept in a SparseBooleanArray, a menu callback for a ToolbarController, a text-direction
 * check, a handler-backed recycler, and a tracker of capture futures. Each method casts target to
 * the object its role needs, so it works only on an instance built for that role; on any other
 * instance the cast fails. dispatching is one shared flag whose meaning changes with the role: a
 * built-once guard, a re-entrancy guard, a fallback direction, or whether capture callbacks are
 * tracked.
 */
package camera.callback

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

import androidx.core.view.WindowInsetsCompat

import java.util.Arrays
import java.util.Collections
import java.util.LinkedList

import materialutils.InitialPadding
import materialutils.LayoutUtils

import menu.MenuCallback
import menu.MenuModel

import resource.RecyclableResource
import resource.RecyclerCallback

import tasks.IndexedTask

import androidx.core.text.TextDirectionHeuristicCompat as DirectionAlgorithm

class CallbackAdapter : MenuCallback, ZoomControl {

    /**
     * Null only from the no-argument constructor or a null argument; isRtl reads a null target as
     * having no algorithm.
     */
    var target: Any? = null
    /**
     * Set by the constructors and by build, onCloseMenu and dispatchTask; only dispatchTask reads
     * and writes it under a lock.
     */
    var dispatching = false

    /** For the image-callback role: whether the image has loaded, and the image holder it shows. */
    @JvmField var loaded = false
    @JvmField var view: Any? = null

    constructor(target: Any?) {
        this.target = target
    }

    /**
     * Type 7 builds the recycler role, whose handler delivers its messages to RecyclerCallback on
     * the main looper; every other value starts an empty id array for addId and build.
     */
    constructor(type: Int) {
        target = when (type) {
            7 -> Handler(Looper.getMainLooper(), RecyclerCallback(0))
            else -> SparseBooleanArray()
        }
    }

    /**
     * With dispatching true, wrapCallback records one future per wrapped callback in this
     * synchronized list, and cancelAll and allAsList read it.
     */
    constructor(dispatching: Boolean) {
        target = Collections.synchronizedList(ArrayList<Any?>())
        this.dispatching = dispatching
    }

    /**
     * Delegates to the Any? constructor so target holds the algorithm; defaultIsRtl becomes the
     * answer isRtl gives when no character decides.
     */
    constructor(algorithm: DirectionAlgorithm?, defaultIsRtl: Boolean) : this(algorithm) {
        dispatching = defaultIsRtl
    }

    constructor()

    /**
     * Both bounds come straight from the range, e.g. a range of 1.0 to 8.0 gives 1.0 here and 8.0
     * from getMaxZoom.
     */
    override fun getMinZoom(): Float = (target as Range<Float>).lower

    override fun getMaxZoom(): Float = (target as Range<Float>).upper

    /**
     * Pins the zoom ratio at 1.0 as a required option, whatever the range allows.
     */
    override fun addRequestOption(builder: RequestOptionsBuilder) {
        builder.setOption(
            CaptureRequest.CONTROL_ZOOM_RATIO,
            1.0f,
            k0_2.REQUIRED,
        )
        // The settings-override key exists only from API 34, so on older versions it is never set,
        // even with dispatching true.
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

    /**
     * Each id goes through addId, so the whole call fails once build has run.
     */
    fun addIds(vararg ids: Int) {
        for (i in ids.indices) {
            addId(ids[i])
        }
    }

    fun addAllFrom(formatElements: IntFlagSet) {
        // Copies the other set's flags by index, in that set's order.
        for (i in 0 until formatElements.flags.size()) {
            addId(formatElements.get(i))
        }
    }

    /**
     * checkState rejects additions after build, because the array is then shared with the returned
     * set. append is fastest for ascending ids; a repeated id still leaves a single key.
     */
    fun addId(id: Int) {
        Checks.checkState(!dispatching)
        (target as SparseBooleanArray).append(id, true)
    }


    /**
     * One-shot: dispatching stays true after this, so a second call fails checkState.
     */
    fun build(): IntFlagSet {
        Checks.checkState(!dispatching)
        dispatching = true
        // The target array is shared with the returned flag set.
        return IntFlagSet(target as SparseBooleanArray)
    }


    /**
     * Forwards the sub-menu to the toolbar's window callback and always reports it as handled.
     */
    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        (target as ToolbarController).windowCallback.onMenuOpened(108, menu)
        return true
    }

    override fun onCloseMenu(menu: MenuModel, closingAll: Boolean) {
        val controller: ToolbarController = target as ToolbarController
        // Re-entrancy guard: if dismissing the popups leads back into onCloseMenu, the nested call
        // returns at once, so onPanelClosed fires once per outer close.
        if (dispatching) {
            return
        }
        dispatching = true
        // Hides the overflow menu and any open sub-menu popup of the toolbar.
        controller.toolbar.dismissPopupMenus()
        controller.windowCallback.onPanelClosed(108, menu)


        dispatching = false
    }

    /**
     * Throws for null text, a negative length, or a length past the end of text. Only the first
     * length characters are scanned, and the first one whose directionality code maps to 0 or 1
     * decides; for example "abc" maps to 1 at 'a', so the result is false.
     */
    fun isRtl(text: CharSequence?, length: Int): Boolean {
        if (text == null || length < 0 || text.length - length < 0) {
            throw IllegalArgumentException()
        }
        // A null algorithm answers with the default without scanning, as does a scan that never
        // decides, e.g. length 0.
        val algorithm = target as DirectionAlgorithm?
        if (algorithm == null) {
            return isEnabled()
        }
        // 0: right-to-left, 1: left-to-right, 2: not yet determined
        var result = 2
        var i = 0
        while (i < length && result == 2) {
            val directionality = Character.getDirectionality(text[i])
            result = when (directionality.toInt()) {
                0, 14, 15 -> 1
                1, 2, 16, 17 -> 0
                else -> 2
            }
            i++
        }
        return when (result) {
            0 -> true
            1 -> false
            else -> isEnabled()
        }
    }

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

    /**
     * The sheet's behavior applies the system and gesture insets to the sheet itself: it installs
     * that handling when it lays the sheet out, from inset settings it keeps to itself. The insets
     * are passed on unchanged.
     */
    fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
        initialPadding: InitialPadding,
    ): WindowInsetsCompat {
        return insets
    }

    fun cancelAll() {
        // Iterates a copy, so changes to the shared list during cancel do not change which futures
        // get cancelled; each is cancelled with interruption allowed.
        val incompleteCopy = LinkedList(
            target as List<com.google.common.util.concurrent.ListenableFuture<*>>
        )
        while (!incompleteCopy.isEmpty()) {
            incompleteCopy.poll()!!.cancel(true)
        }
    }

    /**
     * With tracking on, puts a FutureCaptureCallback ahead of the caller's callback in a
     * ComboCaptureCallback and records its future in target; IndexedTask runs on the default
     * executor once that future completes. With tracking off, the callback comes back unchanged.
     */
    fun wrapCallback(callback: CameraCaptureSession.CaptureCallback): CameraCaptureSession.CaptureCallback {
        if (dispatching) {
            val captureCallback = FutureCaptureCallback(3)
            val future = captureCallback.future as com.google.common.util.concurrent.ListenableFuture<*>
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

    /**
     * With no tracked futures it returns ImmediateFuture.EMPTY. Otherwise it snapshots the list,
     * combines the snapshot in a ListFuture and transforms the combined result with
     * IndexedFunction(3) on the default executor; futures added after the snapshot are not waited
     * on.
     */
    fun allAsList(): com.google.common.util.concurrent.ListenableFuture<*> {
        val curentFutures = target as List<com.google.common.util.concurrent.ListenableFuture<*>>

        if (curentFutures.isEmpty()) {
            return ImmediateFuture.EMPTY
        }

        val list = ArrayList(curentFutures)

        val dependents = ListFuture(ArrayList(list), false, ExecutorProvider.defaultExecutor())

        val relevantDependents = IndexedFunction(3)

        val executor: CallbackExecutor = ExecutorProvider.defaultExecutor()

        return FutureChains.transform(
            dependents,
            relevantDependents,
            executor
        )
    }

    companion object {
        /**
         * The message code dispatchTask posts to the handler.
         */
        private const val MSG_EXECUTE = 1
    }

}
