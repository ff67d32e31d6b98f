/*
 * Runs one of many small deferred UI, lifecycle and platform actions, picked by an integer kind,
 * on a target held as Any?. A caller builds a SyncTask from a target and a kind, then hands it to
 * any Runnable executor. When it runs, run() casts the target to the type that kind expects and
 * makes one call, so a mismatched pair throws ClassCastException at run time. Kinds 0 to 28 each
 * map to a fixed type, and any other kind treats the target as an EditText.
 */
package app.tasks

import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.activity.n_2
import androidx.activity.p_2
import androidx.concurrent.futures.k_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.n0_2
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.core.TransactionRunner
import com.google.firebase.installations.FirebaseInstallations
import com.velbevik.view.GuideAdsActivity
import com.velbevik.view.itinerary.ItineraryActivity
import completion.CompleterHolder
import drawer.DrawerOpener
import drawer.DrawerState
import drawer.NavigationDrawer
import dropdown.DropdownHelper
import dropdown.DropdownPopupState
import items.ViewHolderItem
import app.dratavan.MapBrowserFragment2
import panel.PanelFragment
import panel.PanelTask
import policy.PolicyViolation
import app.locale.UserPrefs
import refresh.RefreshableHolder
import tripsearch.TripSearchFragment
import selection.ListSelectionFragment
import support.CleanupTask
import support.ViewHolderWrapper
import utils.FragmentUtils
import wrapped.WrappedHolder
import app.solvovia.ObjectWrapper

class SyncTask(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    /**
     * Only the violation is kept, as the target with kind 12, so running this task throws it on
     * the executing thread.
     */
    constructor(s: String, violation: PolicyViolation) : this(violation, 12)

    override fun run() {
        when (kind) {
            // A null target does nothing here, and cancel is given no cause.
            0 -> (target as kotlinx.coroutines.Job?)?.cancel(null)

            1 -> (target as ComponentActivity).invalidateMenu()

            2 -> (target as n_2).run {
                // Clearing the field right after invoking it makes a second run of this task do
                // nothing.
                b?.run()
                b = null
            }

            3 -> p_2.a(target as p_2)

            // The drawer opens only while its state is still PENDING_OPEN, so a drawer that
            // changed state in the meantime is left as it is.
            4 -> (target as DrawerOpener).drawer.takeIf { it.state == DrawerState.PENDING_OPEN }
                ?.setOpen(true)

            // The drawer sits one level deeper, in ObjectWrapper.target, and is closed only from
            // OPENED.
            5 -> ((target as ObjectWrapper).target as NavigationDrawer).takeIf { it.state == DrawerState.OPENED }
                ?.close()

            // Passing true lets the cancellation interrupt a computation that is already running.
            6 -> (target as com.google.common.util.concurrent.ListenableFuture<*>).cancel(true)

            7 -> (target as n0_2).run {
                val reg = f
                // ON_PAUSE is sent only when b is zero, and c is set just before it.
                if (b == 0) {
                    c = true
                    reg.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP needs both a at zero and c set, so within this block it can follow
                // ON_PAUSE but never come without c.
                if (a == 0 && c) {
                    reg.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    d = true
                }
            }

            8 -> (target as DefaultTimeBar).hideScrubber(false)

            9 -> (target as PlayerControlView).hide()

            10 -> (target as PlayerView).invalidate()

            11 -> (target as CompleterHolder).run {
                (completer as k_2?)?.b(null)
                completer = null
            }

            12 -> throw (target as PolicyViolation)

            13 -> (target as CarouselLayoutManager).requestLayout()

            14 -> (target as DropdownHelper).setPopupVisible(true)

            15 -> (target as DropdownPopupState).run {
                // Matches the popup state to whether the popup is really showing and stores that
                // in wasPopupShowing.
                val visible = popup.isPopupShowing
                setPopupVisible(visible)
                wasPopupShowing = visible
            }

            16 -> (target as TextInputLayout).requestLayout()

            17 -> {
                val fragment = target as PanelFragment
                // An unavailable fragment is skipped, and a null activity drops the posted panel
                // work.
                if (!FragmentUtils.isFragmentUnavailable(fragment)) {
                    val activity = fragment.activity
                    activity?.runOnUiThread(PanelTask(fragment, 0))
                }
            }

            18 -> (target as CleanupTask).cleanup()

            19 -> (target as ListenerRegistration).remove()

            20 -> TransactionRunner.b(target as TransactionRunner)

            21 -> FirebaseInstallations.d(target as FirebaseInstallations)

            22 -> {
                val activity = target as GuideAdsActivity
                if (!activity.isFinishing) {
                    // The extra defaults to false, so without it the itinerary screen starts
                    // instead of a plain finish.
                    if (activity.intent.getBooleanExtra("KY_AUTO_CLOSE", false)) {
                        activity.finish()
                    } else {
                        ItineraryActivity.start(activity, true)
                    }
                }
            }

            23 -> {
                val fragment = target as ListSelectionFragment
                if (!FragmentUtils.isFragmentUnavailable(fragment)) {
                    // Restore the saved selection once, then forget it
                    val savedPosition = UserPrefs.getInstance(fragment.context).getInt(0, fragment.selectionKey())
                    // A saved position of 0 or below, or an empty adapter, keeps the key for a
                    // later run; with 5 saved and 10 items, 5 is selected and the key is removed.
                    if (savedPosition > 0 && fragment.adapter.itemCount > 0) {
                        fragment.listView.setSelectionNew(savedPosition)
                        UserPrefs.getInstance(fragment.context).remove(fragment.selectionKey())
                    }
                }
            }

            24 -> (target as ViewHolderWrapper).holder as WrappedHolder

            25 -> (target as RefreshableHolder).refresh()

            26 -> (target as ViewHolderItem).view.run {
                (parent as? ViewGroup)?.removeView(this)
            }

            27 -> (target as MapBrowserFragment2).scheduleLoad(false)

            28 -> {
                // Invalidate the item decorations of the list
                val recyclerView = (target as TripSearchFragment).recyclerView
                recyclerView.invalidateItemDecorations()
            }

            else -> {
                // Simulate a tap on the field and move the cursor to the end
                val edit = target as EditText
                try {
                    // Both events use uptimeMillis for the down and event times, with coordinates
                    // 0,0, and the down event goes before the up so the view sees a full tap.
                    edit.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0))
                    edit.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0))
                    // Length puts the cursor after the last character, and any exception from the
                    // events or the selection is swallowed.
                    edit.setSelection(edit.text.length)
                } catch (_: Exception) {
                }
            }
        }
    }
}
