/*
 * Runs the trip entry screen. It inflates its layout by hand and wires a list, a motion header and
 * a swipe refresh, then keeps them in step with background WorkManager work. Progress of one
 * unique work is observed through workInfoObserver, and handleWorkInfo turns each WorkInfo's
 * KEY_MODE progress value into list resets, loader changes, dialogs, logout or a jump to
 * TripActivity. Location fixes, dialog buttons and permission answers arrive through base-class
 * callbacks and are routed by request code, and dialog buttons go to the seven PermissionRequest
 * fields first. onCreateValidate must run before the other members, because most of them
 * dereference binding or tripViewModel with !!, and onDestroy nulls every field again.
 */
package com.velbevik.view.travel.destination

import app.tasks.o0_2
import app.tasks.p0_2
import app.tasks.r0_2
import app.guide.utils.GuideUtilsKt
import alerts.Alerts
import android.content.Intent
import android.content.res.ColorStateList
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.SwipeRefreshMotionLayout
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.h0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.p2_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.work.z_2
import com.globus.cosmos.guides.R
import com.google.android.material.datepicker.d_2
import com.velbevik.view.BaseActivity
import com.velbevik.view.component.IconTextView
import com.velbevik.view.component.ImageViewWithCallBack
import com.velbevik.view.component.LinearLayoutWithAutoChildEnableMode
import com.velbevik.view.component.SwitchButton
import com.velbevik.view.component.SwitchButtonSmall
import com.velbevik.view.component.items.BorderItemCardView
import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView
import com.velbevik.view.component.police.TextViewStyleBase
import com.velbevik.view.component.waiting.DotProgressView
import com.velbevik.view.travel.trip.activity.TripActivity
import com.velbevik.workers.BaseWorker
import com.velbevik.workers.app.DeleteTravelDataWorker
import com.velbevik.workers.app.DownloadWorker
import com.velbevik.workers.travel.PeriodicTripSyncWorker
import dates.DateUtils
import app.dialogs.DialogUtils
import app.dialogs3.AlertDialogFragment
import e.c_2
import entry.EntryCallbacks
import app.itinerary.job.ItineraryJob
import app.concurrent.AppExecutors
import gallery.PhotoCallbacks
import app.pelterex.PhotoViewerHost
import app.pelterex.VccItem
import geo.GeoPoint
import app.dispatch.m_2
import app.guides.NavigationHelper
import launch.LocationTask
import linking.LinkCallbacks
import links.OpenLinkTask
import media.MediaHelper
import app.transport.MotionListenerAdapter
import observers.ObserverCallback
import app.helpers2.TravelUtils
import explore.ExploreMapHost
import sync.DataHelpers
import app.document.DocumentDialog
import progress.WaitingDialogFragment as ProgressDialogs
import requests.PermissionRequest
import results.ResultCallbacks
import app.cruise.route.CruiseRouteMapDialog
import app.cruise.route.TripResetListener
import savedlocation.SavedLocationCallbacks
import app.reminder.LocateTravelerDialog
import com.google.android.material.snackbar.Snackbar
import app.locale.UserPrefs
import styling.ColorStyle
import styling.ColorStyleTarget
import tasks.TaskRunner
import toolbar.ToolbarCallbacks
import app.trip.calendar.CalendarViewModel
import app.trip.calendar.CalendarViewModelFactory
import app.trip4.TripEntryLocationCallback
import app.trip4.TripEntryClickListener
import app.trip4.TripEntryObserver
import app.trip4.TripEntryInsetsListener
import app.trip4.TripEntryCallbacks
import tripentry.MediaTask
import app.trip4.LocationLoadTask
import app.trip4.TripEntryLocationRequestCallback
import app.trip4.TripEntryLocationTask
import app.picture2.TripEntryAdapter
import tripmap.TripMapHolder
import app.trip.ui.TripEntryViews
import ui.LocationSettings
import utils.AppUtils as UiUtils
import uikit.Directions
import uikit.ListDecorations
import workstatus.CancelWorkCallbacks
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Trip entry screen. presenter holds the list, header map and photo pager. The screen reacts to
 * loader work progress and routes location, dialog and permission results by request code. Every
 * field below is nulled in onDestroy.
 */
open class TripEntryActivity : BaseActivity(), EntryCallbacks, LinkCallbacks, SavedLocationCallbacks,
    ToolbarCallbacks, PhotoCallbacks, CancelWorkCallbacks, ExploreMapHost, TripResetListener, PhotoViewerHost {

    /**
     * Set once in onCreateValidate. Slots a and g both hold the root SwipeRefreshLayout, c the
     * progress dots, d the my-trip row, e the sticky list and h the motion layout. It is null
     * after onDestroy, so any member that reads it with !! must not run after that.
     */
    @JvmField
    var binding: d_2? = null

    /**
     * Subscription made in onCreateValidate with a TripEntryObserver in mode 2, and handed back to
     * LifecycleHelper.unsubscribe in onDestroy before it is dropped.
     */
    @JvmField
    var lifecycleHelper: app.dispatch.LifecycleHelper? = null

    /**
     * Adapter of the sticky list, created with released set to false. onDestroy passes it to
     * stopIfCancellable before dropping it.
     */
    @JvmField
    var tripAdapter: TripEntryAdapter? = null

    /**
     * Activity-scoped view model from obtainActivityViewModel. sendStatusEvent dereferences it
     * with !!, so it must be set before any status event is sent; onResume checks it first.
     */
    @JvmField
    var tripViewModel: CalendarViewModelFactory? = null

    /**
     * Work infos for the unique work named after TravelUtils plus "::2009_2001". onDestroy removes
     * every observer this activity registered on it.
     */
    @JvmField
    var loaderLiveData: androidx.lifecycle.LiveData<List<androidx.work.WorkInfo>>? = null

    /**
     * Registered in setupActivityResult and used to open the app settings for request code
     * 4400000. onDestroy unregisters it.
     */
    @JvmField
    var resultLauncher: c_2? = null

    /**
     * Owns the view holders for the list, the header map, the photo pager and the action rows.
     * Most members return early while it is null, which is before onCreateValidate and after
     * onDestroy.
     */
    @JvmField
    var presenter: TripEntryViews? = null

    /**
     * Built with code 20, 2450000 and true, unlike the other six, which share 2460000 and false. A
     * positive answer to code 4440000 requests it again, and a negative answer calls its
     * callback's onDenied.
     */
    @JvmField
    var nearbyDialog: PermissionRequest? = null

    /**
     * Built with code 30. Like the five fields below it, it differs from the others only in its
     * code and callback.
     */
    @JvmField
    var rememberDialog: PermissionRequest? = null

    @JvmField
    var downloadDialog: PermissionRequest? = null

    @JvmField
    var retryDialog: PermissionRequest? = null

    @JvmField
    var deleteDialog: PermissionRequest? = null

    /**
     * Code 70. onPermissionRequired requests it.
     */
    @JvmField
    var shareDialog: PermissionRequest? = null

    @JvmField
    var offlineDialog: PermissionRequest? = null

    /**
     * Only when this is true does onPause store the header motion progress and the first visible
     * list position in UserPrefs.
     */
    @JvmField
    var hasScrollState = false

    /**
     * Passed as the second point to Directions.openDirections when a fix for request 724 arrives.
     */
    @JvmField
    var lastLocation: Location? = null

    /**
     * Passed with lastLocation to Directions.openDirections for request 724.
     */
    @JvmField
    var tripId: String? = null

    /**
     * Attached to loaderLiveData in onCreateValidate with !!, so it must still be set when that
     * runs.
     */
    @JvmField
    var workInfoObserver: ObserverCallback? = ObserverCallback(TripEntryObserver(this, 0))

    /**
     * Handed to the TripEntryViews constructor together with onRetryAction; onDestroy nulls both.
     */
    @JvmField
    var onRefreshAction: TripEntryInsetsListener? = TripEntryInsetsListener(this)

    @JvmField
    var onRetryAction: TripEntryInsetsListener? = TripEntryInsetsListener(this)

    /**
     * Shared by the list adapter and the presenter, so both send item events to the same handler.
     */
    @JvmField
    var itemHandler: TripEntryCallbacks? = TripEntryCallbacks(this)

    /**
     * Given to the presenter as its second handler; nulled in onDestroy.
     */
    @JvmField
    var actionHandler: TripEntryLocationCallback? = TripEntryLocationCallback(this)

    /**
     * Fetches the repository with false and posts an ItineraryJob carrying the status, a fixed 8
     * and that repository to the network executor. Every caller here passes 5. It throws if
     * tripViewModel is null, so it may only run between onCreateValidate and onDestroy.
     */
    fun sendStatusEvent(status: Int) {
        val events = tripViewModel!!.getRepository(false) as CalendarViewModel
        AppExecutors.runNetwork(ItineraryJob(status, 8, events))
    }

    /**
     * Anchors the snackbar to the feedbackMessageCL coordinator. If that view is missing, the !!
     * throws inside the try, the catch swallows it and nothing is shown.
     */
    fun showSnackbar(messageId: Int) {
        val message = getString(messageId)
        val messageCL = findViewById<View>(R.id.feedbackMessageCL)
        try {
            Snackbar.make(messageCL!!, message, Snackbar.LENGTH_LONG).show()
        } catch (e: Exception) {
            // a missing snackbar is not worth failing for
        }
    }

    /**
     * Stops both loading indicators, the progress dots and the swipe spinner. binding must be set.
     */
    fun hideLoading() {
        (binding!!.c as DotProgressView).hide()
        (binding!!.g as SwipeRefreshLayout).isRefreshing = false
    }

    /**
     * progress at 0 or below enables pull-to-refresh and anything above disables it, so 0.0
     * enables it and 0.3 disables it. While the trip map is open, the map takes touches only when
     * progress is above 0. The blended text color then goes to the titles, the header text and
     * every action-row label.
     */
    fun updateSwipeColors(progress: Float) {
        val swipeRefresh = binding!!.g as SwipeRefreshLayout
        swipeRefresh.isEnabled = progress <= 0.0f
        // presenter is null before onCreateValidate and after onDestroy, so colors are applied
        // only while it exists and the activity is not finishing.
        if (!isFinishing && this.presenter != null && !isFinishing) {
            val views = this.presenter
            if (views != null) {
                val tripMap = views.tripMap
                val isTripMapOpen = tripMap != null && tripMap.isOpen()
                if (isTripMapOpen) {
                    views.mapController.map.interactive = progress > 0.0f
                }
                // Blends one color from the progress and the map state. It fills the third slot of
                // the state list, after the selected and normal text colors, in the order of
                // colorStates.
                val color = views.bookmarkStore.blendColor(progress, isTripMapOpen)
                val colors = ColorStateList(views.colorStates, intArrayOf(views.selectedTextColor, views.normalTextColor, color))
                views.yourTripTitle.setTextColor(color)
                views.destinationTitle.setTextColor(color)
                (views.headerHolder.b as TextView).setTextColor(color)
                views.shareTravel.descriptionText.setTextColor(colors)
                val actionRow = views.myTripSection
                (actionRow.uploadButton as TextView).setTextColor(colors)
                (actionRow.titleView as TextView).setTextColor(colors)
                (actionRow.settingsView as TextView).setTextColor(colors)
                // The dispatcher's target gets the same state list and blended color, plus the
                // map-open flag read again from presenter.
                val dispatcher = views.colorDispatcher
                val currentMap = views.tripMap
                val mapOpen = currentMap != null && currentMap.isOpen()
                val style = ColorStyle()
                style.colors = colors
                style.mapOpen = mapOpen
                style.color = color
                (dispatcher.target as ColorStyleTarget).apply(style)
            }
        }
    }

    /**
     * Mode 1 posts a media task only while the activity is alive. Mode 2 handles the media at
     * once. Other modes, and any call before presenter exists, do nothing. Height comes before
     * width in this signature, but both callees take width first.
     */
    final override fun onMediaAction(mode: Int, height: Int, width: Int, path: String?, type: Int) {
        if (presenter != null) {
            if (mode == 1) {
                val callback = TripEntryObserver(this, 0)
                if (!GuideUtilsKt.isActivityUnavailable(this)) {
                    TaskRunner.post(MediaTask(this, path, width, height, type, callback, 0))
                    return
                }
            } else if (mode == 2) {
                MediaHelper.handleMedia(path, width, height, type, TripEntryObserver(this, 0), this)
            }
        }
    }

    /**
     * Requests through shareDialog, which was built with code 70.
     */
    final override fun onPermissionRequired() {
        PermissionRequest.request(shareDialog, this)
    }

    /**
     * Opens TripActivity with false. A positive answer to code 423 does the same, while modes 1616
     * and 1619 in handleWorkInfo pass true.
     */
    final override fun backButton() {
        TripActivity.launch(false, this)
    }

    /**
     * Opens the link through a task posted to TaskRunner, and only while the activity is
     * available.
     */
    final override fun onOpenLink(link: String?, external: Boolean) {
        if (GuideUtilsKt.isActivityUnavailable(this)) {
            return
        }
        TaskRunner.post(OpenLinkTask(link, this))
    }

    /**
     * The state in b decides the step. ENQUEUED shows the default progress dialog, and any
     * finished state hides it and runs refreshAll. Other states, a null info and an unavailable
     * activity do nothing.
     */
    final override fun onCancelWorkChanged(info: p0_2?) {
        if (!GuideUtilsKt.isActivityUnavailable(this) && info != null) {
            val state = info.b
            if (state == o0_2.ENQUEUED) {
                ProgressDialogs.showDefault(this)
                return
            }
            if (state.isFinished) {
                ProgressDialogs.hide(this)
                refreshAll()
            }
        }
    }

    /**
     * Must call super first. The view binding is built and set as content before any listener is
     * wired, because each wiring line reads binding with !!. After that come the adapter, the
     * presenter, the view model and work observers, an optional sync, the periodic sync and the
     * seven permission requests.
     */
    final override fun onCreateValidate(bundle: Bundle?) {
        super.onCreateValidate(bundle)
        // Inflated with no parent and attach set to false. The root itself becomes the content
        // view once every required child has been checked.
        val view: View = layoutInflater.inflate(R.layout.trip_entry_activity, null, false)

        // view lookup that fails with the binding's usual message
        fun requireChild(parent: View, id: Int): View =
            com.bumptech.glide.d_2.findChildViewById(parent, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(parent.resources.getResourceName(id)))

        // Each lookup throws a NullPointerException naming the resource when a child is missing,
        // and each cast throws ClassCastException on a wrong type. Most results are discarded and
        // only check the layout; the kept ones feed the binding.
        val downloadOption = requireChild(view, R.id.downloadOptionInc)
        requireChild(downloadOption, R.id.activeSB) as SwitchButtonSmall
        requireChild(downloadOption, R.id.titleTV) as TextViewStyleBase
        requireChild(downloadOption, R.id.topShadowViewIV) as AppCompatImageView
        downloadOption as LinearLayout
        val fabParent = requireChild(view, R.id.fabParentID)
        requireChild(fabParent, R.id.fabAddLL) as FrameLayout
        requireChild(fabParent, R.id.fabAddTitleTV) as TextViewStyleBase
        requireChild(fabParent, R.id.fabBarrier) as Barrier
        requireChild(fabParent, R.id.fabEditLL) as FrameLayout
        requireChild(fabParent, R.id.fabEditTitleTV) as TextViewStyleBase
        requireChild(fabParent, R.id.fabIconTV) as IconTextView
        fabParent as ConstraintLayout
        requireChild(fabParent, R.id.mainFABLL) as FrameLayout
        requireChild(view, R.id.fakeHeaderBkgLL) as AppCompatImageView
        requireChild(view, R.id.feedbackMessageCL) as CoordinatorLayout
        requireChild(view, R.id.fragment_notification) as FragmentContainerView
        requireChild(view, R.id.groupInfoLL) as FrameLayout
        requireChild(view, R.id.groupInfoNameTV) as TextViewStyleBase
        val hackFakeBkg = requireChild(view, R.id.hack_fake_bkg)
        requireChild(view, R.id.headerLogoIV) as ImageViewWithCallBack
        val loadingViewProgress = requireChild(view, R.id.loadingViewProgress) as DotProgressView
        requireChild(view, R.id.menuItemContainerLL) as LinearLayout
        val myTripLL = requireChild(view, R.id.myTripLL) as LinearLayoutWithAutoChildEnableMode
        requireChild(view, R.id.myTripTitleTv) as TextViewStyleBase
        requireChild(view, R.id.pictureVP) as ViewPager2
        val recyclerViewList = requireChild(view, R.id.recyclerViewList) as StickyListHeadersRecyclerGridView
        requireChild(view, R.id.rememberLocationBarrier) as Barrier
        val rememberLocation = requireChild(view, R.id.remember_location_ll)
        requireChild(rememberLocation, R.id.directionToTravelLocationBtn) as TextViewStyleBase
        requireChild(rememberLocation, R.id.rememberLocationBtn) as TextViewStyleBase
        requireChild(rememberLocation, R.id.rememberLocationSB) as SwitchButton
        rememberLocation as LinearLayout
        val rememberShipLocation = requireChild(view, R.id.rememberShipLocationLL)
        requireChild(rememberShipLocation, R.id.directionToShipBtn) as TextViewStyleBase
        requireChild(rememberShipLocation, R.id.rememberShipBtn) as TextViewStyleBase
        requireChild(rememberShipLocation, R.id.remenberShipLocationSB) as SwitchButton
        rememberShipLocation as LinearLayout
        requireChild(view, R.id.settingTv) as IconTextView
        val shadowView = requireChild(view, R.id.shadowView)
        requireChild(view, R.id.shareTravelTV) as IconTextView
        requireChild(view, R.id.spaceBottomDateTV) as Space
        val stickyDocument = requireChild(view, R.id.stickyDocumentInc)
        requireChild(stickyDocument, R.id.iconSubject1ITV) as IconTextView
        requireChild(stickyDocument, R.id.nameTV) as TextViewStyleBase
        stickyDocument as BorderItemCardView
        // The inflated root is itself the SwipeRefreshLayout, so it fills both binding slots a and
        // g.
        val root = view as SwipeRefreshLayout
        requireChild(view, R.id.titleDestinationTV) as TextViewStyleBase
        requireChild(view, R.id.toolBarBarrier) as Barrier
        requireChild(view, R.id.travelInfoBarrier) as Barrier
        val tripDestinationML = requireChild(view, R.id.tripDestinationML) as SwipeRefreshMotionLayout
        requireChild(view, R.id.uploadGuideBtn) as IconTextView
        requireChild(view, R.id.yourTripTravelTV) as TextViewStyleBase

        // Slots a to h are filled here and nowhere else in this class.
        val viewBinding = d_2()
        viewBinding.a = root
        viewBinding.b = hackFakeBkg
        viewBinding.c = loadingViewProgress
        viewBinding.d = myTripLL
        viewBinding.e = recyclerViewList
        viewBinding.f = shadowView
        viewBinding.g = root
        viewBinding.h = tripDestinationML
        binding = viewBinding
        // Must follow the binding assignment, since the listener wiring below reads binding with
        // !!.
        setContentView(root)

        (binding!!.h as SwipeRefreshMotionLayout).setTransitionListener(MotionListenerAdapter(this, 3))
        (binding!!.e as StickyListHeadersRecyclerGridView).addOnScrollListener(p2_2(this, 1))
        // The insets listener, and the refresh listener on the next lines, are new
        // TripEntryInsetsListener instances, not the onRefreshAction or onRetryAction fields.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.a as SwipeRefreshLayout, TripEntryInsetsListener(this))
        (binding!!.d as LinearLayoutWithAutoChildEnableMode).setOnClickListener(TripEntryClickListener(this, 0))

        val applicationContext = applicationContext
        UiUtils.styleSwipeRefresh(binding!!.g as SwipeRefreshLayout)
        (binding!!.g as SwipeRefreshLayout).setOnRefreshListener(TripEntryInsetsListener(this))

        // Uses the same itemHandler that the presenter receives, so list items and presenter views
        // share one handler.
        val listAdapter = TripEntryAdapter(this.itemHandler)
        listAdapter.released = false
        tripAdapter = listAdapter
        (binding!!.e as StickyListHeadersRecyclerGridView).setAdapter(listAdapter)
        val recyclerView: RecyclerView = binding!!.e as StickyListHeadersRecyclerGridView
        // Fixed size, a vertical LinearLayoutManager that is not reversed, and spacing set up with
        // value 34 and false.
        recyclerView.setHasFixedSize(true)
        recyclerView.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        ListDecorations.addSpacing(recyclerView, applicationContext.resources, false, 34)

        // Created after the list is wired, and before tripViewModel is set or any work observer is
        // attached.
        presenter = TripEntryViews(this.itemHandler, this.actionHandler, onRefreshAction, onRetryAction, this)
        val tripObserver = TripEntryObserver(this, 1)
        // Repository true is observed with a TripEntryObserver in mode 1, tied to this activity's
        // lifecycle. The factory is stored only after the observer is attached.
        val viewModel = GuideUtilsKt.obtainActivityViewModel(CalendarViewModelFactory::class.java, this) as CalendarViewModelFactory
        (viewModel.getRepository(true) as CalendarViewModel).observe(this, tripObserver)
        tripViewModel = viewModel

        lifecycleHelper = app.dispatch.LifecycleHelper.subscribe(TripEntryObserver(this, 2), this)

        val applicationContext1 = applicationContext
        // Work infos for the one unique work name are observed here, and workInfoObserver receives
        // every change while the activity is at least started.
        val liveData = androidx.work.WorkManager.getInstance(applicationContext1)
            .getWorkInfosForUniqueWorkLiveData(TravelUtils::class.java.name + "::2009_2001")
        loaderLiveData = liveData
        liveData.observe(this, workInfoObserver!!)

        // FORCE_LOAD_O defaults to true, so the sync starts only when a caller sets it to false,
        // as launch does for forceLoad false. The second flag comes from LOAD_MISC_DATA, and the
        // last is true only when no worker is running.
        if (!intent.getBooleanExtra("FORCE_LOAD_O", true)) {
            DataHelpers.startSync(
                false,
                intent.getBooleanExtra("LOAD_MISC_DATA", false),
                false,
                false,
                false,
                false,
                !BaseWorker.isRunning(applicationContext1, false),
                applicationContext1
            )
        }

        // schedule the hourly trip sync unless it is already scheduled
        if (!BaseWorker.isScheduled(1268940, applicationContext1, PeriodicTripSyncWorker::class.java)) {
            // KEEP leaves existing work under workName in place. The sync runs hourly after a
            // 10-minute initial delay, tagged with 1268940 as the isScheduled check above, and
            // needs a connected network, battery not low and storage not low.
            val workName = BaseWorker.getWorkName(applicationContext1, PeriodicTripSyncWorker::class.java, " ")
            val request = androidx.work.PeriodicWorkRequest.Builder(PeriodicTripSyncWorker::class.java, 1L, TimeUnit.HOURS)
                .setInitialDelay(10L, TimeUnit.MINUTES)
                .addTag(BaseWorker.getTag(1268940, PeriodicTripSyncWorker::class.java))
                .setConstraints(
                    androidx.work.Constraints.Builder().setRequiredNetworkType(androidx.work.NetworkType.CONNECTED)
                        .setRequiresBatteryNotLow(true).setRequiresStorageNotLow(true).build()
                )
                .build()
            androidx.work.WorkManager.getInstance(applicationContext1)
                .enqueueUniquePeriodicWork(workName, androidx.work.ExistingPeriodicWorkPolicy.KEEP, request)
        }

        // Each request gets its own code from 20 to 80 and its own callback. Only nearbyDialog
        // uses 2450000 and true; all the others use 2460000 and false.
        nearbyDialog = PermissionRequest(20, 2450000, true, TripEntryLocationCallback(this), this)
        rememberDialog = PermissionRequest(30, 2460000, false, TripEntryLocationRequestCallback(this, 0), this)
        downloadDialog = PermissionRequest(40, 2460000, false, TripEntryLocationRequestCallback(this, 1), this)
        retryDialog = PermissionRequest(50, 2460000, false, TripEntryLocationTask(this, 1), this)
        deleteDialog = PermissionRequest(60, 2460000, false, TripEntryLocationTask(this, 2), this)
        shareDialog = PermissionRequest(70, 2460000, false, TripEntryLocationTask(this, 3), this)
        offlineDialog = PermissionRequest(80, 2460000, false, TripEntryLocationTask(this, 0), this)

        // Logs that this screen was opened, under the name "Travel".
        app.util2.AnalyticsTracker.trackActivity(getApplicationContext(), "Travel")
    }

    /**
     * super runs first. Each resource is then released before its reference is cleared: the
     * recycler before binding is dropped, the adapter stopped, presenter holders detached,
     * handlers cleared, the lifecycle subscription and launcher undone, the requests released and
     * the work observers removed.
     */
    final override fun onDestroy() {
        super.onDestroy()
        tripViewModel = null
        val currentBinding = binding
        if (currentBinding != null) {
            // Cleared through the binding's e slot while binding still holds it.
            UiUtils.clearRecyclerView(currentBinding.e as StickyListHeadersRecyclerGridView)
            binding = null
        }
        UiUtils.stopIfCancellable(tripAdapter)
        tripAdapter = null
        // Each holder in presenter is detached field by field. Each map and image loader is
        // destroyed or cancelled before its reference is dropped.
        val views = this.presenter
        if (views != null) {
            views.bookmarkStore = null
            views.listController = null
            views.callback = null
            val headerHolder = views.headerHolder
            if (headerHolder != null) {
                // The header holder's d slot holds the header TripMapHolder, which is destroyed
                // before the slot and the holder are cleared.
                val headerMap = headerHolder.d as TripMapHolder?
                if (headerMap != null) {
                    headerMap.destroy()
                    headerHolder.d = null
                }
                views.headerHolder = null
            }
            val mapController = views.mapController
            if (mapController != null) {
                // The map is released and its listener dropped before the controller goes.
                mapController.map.release()
                mapController.listener = null
                views.mapController = null
            }
            val photoPager = views.pictureSlider
            if (photoPager != null) {
                // The auto scroll is stopped and the pager lets go of its adapter.
                photoPager.handler.removeCallbacks(photoPager.autoScroll)
                photoPager.pager.adapter = null
                views.pictureSlider = null
            }
            val shareButton = views.shareTravel
            if (shareButton != null) {
                shareButton.descriptionText = null
                views.shareTravel = null
            }
            val infoBinding = views.rememberLocation
            if (infoBinding != null) {
                // All eight slots of the remember-location binding are cleared before the holder
                // itself.
                infoBinding.a = null
                infoBinding.d = null
                infoBinding.b = null
                infoBinding.f = null
                infoBinding.g = null
                infoBinding.e = null
                infoBinding.c = null
                infoBinding.h = null
                views.rememberLocation = null
            }
            if (views.fabMenu != null) {
                views.fabMenu = null
            }
            val actionRow = views.myTripSection
            if (actionRow != null) {
                actionRow.titleView = null
                actionRow.uploadButton = null
                actionRow.settingsView = null
                views.myTripSection = null
            }
            views.colorDispatcher = null
            val tripMap = views.tripMap
            if (tripMap != null) {
                // The trip map is destroyed last, after every holder that could still reach it has
                // been detached.
                tripMap.destroy()
                views.tripMap = null
            }
            this.presenter = null
        }
        itemHandler = null
        actionHandler = null
        onRefreshAction = null
        onRetryAction = null
        // Unsubscribing comes before the field is cleared, so the subscription is still there to
        // hand back.
        app.dispatch.LifecycleHelper.unsubscribe(lifecycleHelper)
        lifecycleHelper = null

        GuideUtilsKt.unregisterLauncher(resultLauncher)
        resultLauncher = null

        // Each request is released and then nulled, and release receives the field even if it is
        // already null.
        PermissionRequest.release(nearbyDialog)
        nearbyDialog = null
        PermissionRequest.release(rememberDialog)
        rememberDialog = null
        PermissionRequest.release(downloadDialog)
        downloadDialog = null
        PermissionRequest.release(deleteDialog)
        deleteDialog = null
        PermissionRequest.release(retryDialog)
        retryDialog = null
        PermissionRequest.release(shareDialog)
        shareDialog = null
        PermissionRequest.release(offlineDialog)
        offlineDialog = null

        val liveData = loaderLiveData
        if (liveData != null) {
            // removeObservers(this) removes every observer tied to this activity, workInfoObserver
            // included.
            liveData.removeObservers(this)
            loaderLiveData = null
        }
        workInfoObserver = null
    }

    /**
     * Routes fixes by code after super. 724 opens directions, 741 and 7472 post a LocationTask
     * with the trip map's anchor, 726 posts a LocationLoadTask, 720 shows the route map and 723
     * the locate dialog. Any other code is ignored.
     */
    final override fun onLocationReceived(requestCode: Int, location: Location) {
        super.onLocationReceived(requestCode, location)
        if (requestCode == 724) {
            if (!GuideUtilsKt.isActivityUnavailable(this)) {
                Directions.openDirections(location, lastLocation, tripId, this)
                return
            }
        } else if (requestCode != 741 && requestCode != 7472) {
            if (requestCode == 726) {
                val latitude = location.latitude
                val longitude = location.longitude
                TaskRunner.post(LocationLoadTask(this, latitude, longitude))
                return
            }
            // -1 means no saved time. It is used when presenter or its map is missing, or when the
            // map's trip id is below 1.
            val noSaveTime = -1L
            // Stays -1 unless presenter has a trip map. With a trip id of 12, request 720 reads
            // "key.SAVE_TIME_12" with default -1; with a trip id of 0 no key is read and -1 is
            // passed.
            var savedTripId = -1
            if (requestCode == 720) {
                val latitude = location.latitude
                val longitude = location.longitude
                val views = this.presenter
                if (views != null) {
                    val tripMap = views.tripMap
                    if (tripMap != null) {
                        savedTripId = tripMap.tripId
                    }
                }
                val applicationContext = applicationContext
                CruiseRouteMapDialog.showRouteMap(
                    latitude,
                    longitude,
                    if (savedTripId >= 1) UserPrefs.getInstance(applicationContext)
                        .getLong(-1L, "key.SAVE_TIME_$savedTripId") else noSaveTime,
                    supportFragmentManager
                )
                return
            }
            if (requestCode == 723) {
                val latitude = location.latitude
                val longitude = location.longitude
                val views = this.presenter
                if (views != null) {
                    val tripMap = views.tripMap
                    if (tripMap != null) {
                        savedTripId = tripMap.tripId
                    }
                }
                // Works the same way as 720, but it reads the "key.SAVE_TIME_T_TIME_" key for the
                // trip id instead.
                val applicationContext = applicationContext
                LocateTravelerDialog.openLocateDialog(
                    latitude,
                    longitude,
                    if (savedTripId >= 1) UserPrefs.getInstance(applicationContext)
                        .getLong(-1L, "key.SAVE_TIME_T_TIME_$savedTripId") else noSaveTime,
                    supportFragmentManager
                )
                return
            }
        } else if (this.presenter != null) {
            // The anchor is null when presenter has no trip map, and LocationTask receives it as
            // it is.
            val currentPoint = GeoPoint(location)
            val tripMap = this.presenter!!.tripMap
            val anchorPoint = tripMap?.anchorPoint
            if (!GuideUtilsKt.isActivityUnavailable(this)) {
                TaskRunner.post(LocationTask(this, currentPoint, anchorPoint, requestCode))
                return
            }
        }
    }

    /**
     * Only 720, 726 and 724 show a progress dialog while waiting, so only those hide one here.
     * 723, 741 and 7472 wait with no dialog.
     */
    final override fun onLocationWaitingEnd(requestCode: Int) {
        super.onLocationWaitingEnd(requestCode)
        if (requestCode != 720 && requestCode != 726 && requestCode != 724) {
            return
        }
        ProgressDialogs.hide(this)
    }

    final override fun onLocationWaitingStart(requestCode: Int) {
        super.onLocationWaitingStart(requestCode)
        if (requestCode != 720 && requestCode != 726 && requestCode != 724) {
            return
        }
        // Shows the progress dialog with 59600 for the three codes that onLocationWaitingEnd
        // hides.
        ProgressDialogs.show(59600, this)
    }

    /**
     * handleNegative runs first for every code. After it, 4440000 calls nearbyDialog's onDenied;
     * the delete-guides question logs analytics with value false and chains a delete worker, then
     * a download worker; the log-out question calls logout.
     */
    final override fun onNegativeBtnClick(requestCode: Int, tag: String?, data: Any?) {
        super.onNegativeBtnClick(requestCode, tag, data)
        PermissionRequest.handleNegative(
            requestCode, this, this.nearbyDialog, downloadDialog, rememberDialog, retryDialog,
            deleteDialog, shareDialog, offlineDialog
        )
        if (requestCode == 4440000) {
            val request = this.nearbyDialog
            if (request != null) {
                request.callback.onDenied()
                return
            }
        } else {
            if (requestCode == R.string.Do_you_want_to_delete_guides_and_maps__) {
                val applicationContext = applicationContext
                val bundle = Bundle()
                bundle.putBoolean("value", false)
                bundle.putString("content_type", "offline_data_download")
                app.util2.Analytics.logOther(applicationContext, bundle)

                // Tagged with 2012, like the download request after it.
                val deleteRequest = androidx.work.OneTimeWorkRequest.Builder(DeleteTravelDataWorker::class.java)
                    .addTag(BaseWorker.getTag(2012, DeleteTravelDataWorker::class.java)).build()
                val inputData = androidx.work.Data.Builder()
                    .putBoolean("KEY_AI4", false).putBoolean("KEY_AI3", false).putInt("KEY_AI5", 232).build()
                // Needs a connected network and gets KEY_AI4 false, KEY_AI3 false and KEY_AI5 232
                // as input.
                val downloadRequest = androidx.work.OneTimeWorkRequest.Builder(DownloadWorker::class.java)
                    .addTag(BaseWorker.getTag(2012, DownloadWorker::class.java))
                    .setInputData(inputData)
                    .setConstraints(androidx.work.Constraints.Builder().setRequiredNetworkType(androidx.work.NetworkType.CONNECTED).build())
                    .build()

                // With KEEP, a pending unique chain under the delete worker's name keeps running
                // and this one is dropped. The download starts only after the delete finishes
                // successfully.
                androidx.work.WorkManager.getInstance(applicationContext)
                    .beginUniqueWork(
                        BaseWorker.getWorkName(applicationContext, DeleteTravelDataWorker::class.java, " "),
                        androidx.work.ExistingWorkPolicy.KEEP,
                        deleteRequest
                    )
                    .then(downloadRequest)
                    .enqueue()
                return
            }
            if (requestCode == R.string.Log_out_from_account) {
                logout()
            }
        }
    }

    /**
     * Only delegates to handleNeutral, after super, with the same seven requests in the same order
     * as the other button handlers.
     */
    final override fun onNeutralBtnClick(requestCode: Int, tag: String?, data: Any?) {
        super.onNeutralBtnClick(requestCode, tag, data)
        PermissionRequest.handleNeutral(
            requestCode, this, nearbyDialog, downloadDialog, rememberDialog, retryDialog,
            deleteDialog, shareDialog, offlineDialog
        )
    }

    /**
     * The map is paused first. The scroll state is saved only when hasScrollState is set, and then
     * binding must be non-null.
     */
    final override fun onPause() {
        super.onPause()
        val views = this.presenter
        if (views != null) {
            val mapController = views.mapController
            if (mapController != null) {
                mapController.map.paused = true
            }
        }
        val applicationContext = applicationContext
        if (hasScrollState) {
            val currentBinding = binding!!
            val motionLayout: MotionLayout = currentBinding.h as SwipeRefreshMotionLayout
            // Stored together with the header motion progress under the two
            // KY_KEY_SCROLL_STATE_TRAVEL_2 keys. putInt takes the value before the key.
            val position = (currentBinding.e as StickyListHeadersRecyclerGridView).getFirstVisiblePosition()
            val progress = motionLayout.progress
            val preferences = UserPrefs.getInstance(applicationContext)
            preferences.putFloat("KY_KEY_SCROLL_STATE_TRAVEL_2_0", progress)
            preferences.putInt(position, "KY_KEY_SCROLL_STATE_TRAVEL_2_1")
        }
    }

    /**
     * handlePositive returning true means one of the requests took the code, and nothing else
     * runs. Otherwise, 4440000 comes from showPermissionPrompt, 423 from the lock dialog of mode
     * 1618, and 57000 from the error dialog of mode 121.
     */
    final override fun onPositiveBtnClick(requestCode: Int, tag: String?, data: Any?) {
        super.onPositiveBtnClick(requestCode, tag, data)
        if (!PermissionRequest.handlePositive(
                requestCode, this, nearbyDialog, downloadDialog, rememberDialog, retryDialog,
                deleteDialog, shareDialog, offlineDialog
            )
        ) {
            if (requestCode == 4440000) {
                PermissionRequest.request(nearbyDialog, this)
                return
            }
            if (requestCode == R.string.Do_you_want_to_delete_guides_and_maps__) {
                val applicationContext = applicationContext
                val dataBuilder = androidx.work.Data.Builder()
                    .putBoolean("KEY_AI4", false).putBoolean("KEY_AI3", false).putInt("KEY_AI5", 232)
                // Built with 2020 and true, and enqueued under the DownloadWorker name with
                // "main_loader". KEEP leaves any pending work of that name in place.
                val request = BaseWorker.buildRequest(2020, true, DownloadWorker::class.java, dataBuilder)
                androidx.work.WorkManager.getInstance(applicationContext)
                    .enqueueUniqueWork(
                        BaseWorker.getWorkName(applicationContext, DownloadWorker::class.java, "main_loader"),
                        androidx.work.ExistingWorkPolicy.KEEP,
                        request
                    )
                return
            }
            if (requestCode == 423) {
                TripActivity.launch(false, this)
                return
            }
            if (requestCode == 57000) {
                // While a worker runs, all workers are scheduled again with a TripEntryObserver in
                // mode 3. Otherwise a sync starts with every flag false.
                if (BaseWorker.isRunning(applicationContext, false)) {
                    TravelUtils.scheduleAllWorkers(true, this, TripEntryObserver(this, 3), applicationContext)
                    return
                }
                DataHelpers.startSync(false, false, false, false, false, false, false, applicationContext)
                return
            }
            if (requestCode == 4400000) {
                // Opens the app settings through resultLauncher, which setupActivityResult must
                // already have registered.
                UiUtils.openAppSettings(resultLauncher, this)
            }
        }
    }

    /**
     * Unpauses the header map that onPause paused, then sends status 5 only if the view model
     * exists.
     */
    final override fun onResume() {
        super.onResume()
        val views = this.presenter
        if (views != null) {
            val mapController = views.mapController
            if (mapController != null) {
                mapController.map.paused = false
            }
        }
        if (tripViewModel != null) {
            sendStatusEvent(5)
        }
    }

    final override fun onTryNetworkAgain() {
        checkConnectionAndLoad()
    }

    /**
     * When requireConnection returns true, the media cache is cleared and a sync starts with
     * clearPageToken as its fifth flag. Otherwise only the swipe spinner is stopped.
     */
    fun reloadData(clearPageToken: Boolean) {
        if (Alerts.requireConnection(R.string.You_are_not_connected_to_the_Internet, this)) {
            val applicationContext = applicationContext
            MediaHelper.clearCache(applicationContext)
            DataHelpers.startSync(false, true, true, false, clearPageToken, false, true, applicationContext)
            return
        }
        (binding!!.g as SwipeRefreshLayout).isRefreshing = false
    }

    /**
     * Resets the list, stops both indicators and sends status 5, in that order. It needs binding
     * and tripViewModel set.
     */
    fun refreshAll() {
        resetTripView()
        hideLoading()
        sendStatusEvent(5)
    }

    final override fun setupActivityResult() {
        super.setupActivityResult()
        // Registered with ResultCallbacks of 17; onDestroy unregisters it.
        resultLauncher = GuideUtilsKt.registerActivityLauncher(ResultCallbacks(17), this)
    }

    /**
     * A finishing activity does nothing. With a connection, a running worker only stops the
     * spinner, and otherwise reloadData runs with false. Without a connection, both indicators
     * stop.
     */
    fun checkConnectionAndLoad() {
        if (isFinishing) {
            return
        }
        if (Alerts.checkConnection(R.string.You_are_not_connected_to_the_Internet, this)) {
            if (BaseWorker.isRunning(applicationContext, false)) {
                (binding!!.g as SwipeRefreshLayout).isRefreshing = false
                return
            }
            reloadData(false)
            return
        }
        hideLoading()
    }

    /**
     * Without a connection, nothing opens. Otherwise the photo's id, code and title go to the
     * document dialog with -1, a fixed file name and fixed flags.
     */
    override fun openPhotoViewer(photo: VccItem) {
        if (!Alerts.requireConnection(R.string.You_are_not_connected_to_the_Internet, this)) {
            return
        }
        DocumentDialog.showDocument(
            photo.id, photo.code, -1, photo.title, "randm.emjpg", null, null, true, true, false, false,
            supportFragmentManager
        )
    }

    /**
     * Without progress data, a finished work hides the loaders, sends status 5 and resets the
     * list, and an unfinished one does nothing. With progress data, KEY_MODE picks the step. A
     * missing mode reads as -1 and matches no branch, so nothing happens.
     */
    fun handleWorkInfo(info: androidx.work.WorkInfo?) {
        if (!isFinishing && info != null) {
            val data = BaseWorker.getProgressData(info)
            if (data == null) {
                if (info.state.isFinished) {
                    hideLoading()
                    sendStatusEvent(5)
                    resetTripView()
                    return
                }
            } else {
                val mode = data.getInt("KEY_MODE", -1)
                if (mode == 1261261267) {
                    sendStatusEvent(5)
                    return
                }
                if (mode == 501) {
                    resetTripView()
                    return
                }
                if (mode == 503) {
                    resetTripView()
                    hideLoading()
                    return
                }
                // Stays empty unless mode 1618 carries a parsable voyage lock_timestamp. In that
                // case it holds the date formatted with the app's formatter, or an empty string if
                // formatting yields none.
                var lockTime = ""
                if (mode == 1618) {
                    val lockJson = data.getString("lock_timestamp")
                    val applicationContext = applicationContext
                    if (!UiUtils.isEmpty(lockJson)) {
                        val voyage = UiUtils.parseJsonObject(lockJson).optJSONObject("voyage")
                        if (voyage != null) {
                            val timestamp = voyage.optString("lock_timestamp")
                            if (!UiUtils.isEmpty(timestamp)) {
                                lockTime = UiUtils.orDefault(
                                    DateUtils.parse(timestamp).format(UiUtils.getDateFormatter(applicationContext)),
                                    ""
                                )
                            }
                        }
                    }
                    // Without a host context or a fragment manager, mode 1618 shows nothing.
                    val context = GuideUtilsKt.getHostContext(this)
                    if (context != null) {
                        val fragmentManager = GuideUtilsKt.getFragmentManagerFor(this)
                        if (fragmentManager != null) {
                            val okText = context.getString(R.string.OK)
                            val message = context.getString(
                                R.string.Your_trip_is_currently_being_updated___Please_come_back_after_STRING_to_try_again__or_contact_your_travel_agent_for_more_details__,
                                lockTime
                            )
                            // Any dialog with a null tag is dismissed before the new one is shown.
                            DialogUtils.dismissByTag(fragmentManager, null)
                            val dialog = AlertDialogFragment()
                            // Request code 423, so pressing OK reaches onPositiveBtnClick and
                            // launches TripActivity with false.
                            dialog.arguments = AlertDialogFragment.createArguments(
                                423, null, null, null, okText, message, null, null, false, false, false
                            )
                            dialog.show(fragmentManager, null)
                            return
                        }
                    }
                } else if (mode != 1616 && mode != 1619) {
                    // Modes 1616 and 1619 skip this block and launch TripActivity with true in the
                    // last branch.
                    if (mode == 1617) {
                        logout()
                        return
                    }
                    // Only starts the spinner; a later mode stops it.
                    if (mode == 124) {
                        (binding!!.g as SwipeRefreshLayout).isRefreshing = true
                        return
                    }
                    if (mode == 121121) {
                        Alerts.showNoConnection(R.string.You_are_not_connected_to_the_Internet, this)
                        hideLoading()
                        sendStatusEvent(5)
                        resetTripView()
                        return
                    }
                    if (mode == 133) {
                        if (Alerts.requireConnection(R.string.You_are_not_connected_to_the_Internet, this)) {
                            showSnackbar(R.string.An_error_has_occured__please_try_later)
                        }
                        hideLoading()
                        sendStatusEvent(5)
                        return
                    }
                    // Shows an error dialog under 57000 with Contact us and try again. Its text
                    // names the file from BCD_1, followed by BCD_51 or an empty string, with each
                    // part ending in a newline.
                    if (mode == 121) {
                        if (Alerts.requireConnection(R.string.You_are_not_connected_to_the_Internet, this)) {
                            showSnackbar(R.string.An_error_has_occured__please_try_later)
                        }
                        hideLoading()
                        sendStatusEvent(5)
                        val contactUs = getString(R.string.Contact_us)
                        val tryAgain = getString(R.string.try_again)
                        val builder = StringBuilder()
                        val fileName = data.getString("BCD_1")
                        val applicationContext = applicationContext
                        Alerts.showErrorDialog(
                            57000, contactUs, tryAgain,
                            builder.append(
                                if (applicationContext == null) ""
                                else applicationContext.getString(
                                    R.string.There_was_an_error_while_downloading_the__STRING__file___Please_try_again___If_it_continues_please_contact_us_at_STRING,
                                    fileName, "support@mail.example"
                                )
                            ).append("\n").append(UiUtils.orDefault(data.getString("BCD_51"), ""))
                                .append("\n").toString(),
                            data.getString("BCD_1"), this
                        )
                        return
                    }
                    // Modes 504 and 122 both end here, so the later check for 504 is reached only
                    // by 502.
                    if (mode == 504 || mode == 122) {
                        refreshAll()
                        return
                    }
                    // Levels 3 and 4 skip the prompt. Any other level, and any mode 554 with a
                    // host context, asks again with code 4440000 and a red refusing button.
                    if (mode == 554) {
                        hideLoading()
                        refreshAll()
                        val context = GuideUtilsKt.getHostContext(this)
                        if (context != null) {
                            val permissionLevel = LocationSettings.getPermissionLevel(context)
                            if (permissionLevel != 4 && permissionLevel != 3) {
                                showPermissionPrompt(4440000, true)
                                return
                            }
                        }
                    } else {
                        if (mode == 5545) {
                            refreshAll()
                            return
                        }
                        if (mode == 55456) {
                            hideLoading()
                            refreshAll()
                            return
                        }
                        if (mode == 504 || mode == 502) {
                            hideLoading()
                            sendStatusEvent(5)
                            return
                        }
                        if (mode == 131) {
                            Alerts.showWorkError(data, this)
                            refreshAll()
                            return
                        }
                        // Shows BCD_51 in a dialog under 57300 with Settings and try again.
                        // refreshAll runs even when no context is available.
                        if (mode == 130) {
                            val message = data.getString("BCD_51")
                            val context = GuideUtilsKt.getHostContext(this)
                            if (context != null) {
                                Alerts.showErrorDialog(
                                    57300, context.getString(R.string.Settings),
                                    context.getString(R.string.try_again), message, null, this
                                )
                            }
                            refreshAll()
                            return
                        }
                    }
                } else {
                    TripActivity.launch(true, this)
                }
            }
        }
    }

    /** The explore_map link of the trip menu opens the map in its stored mode. */
    final override fun openExploreMap() {
        NavigationHelper.openExplorerMapMode(this)
    }

    /**
     * Asks, in a dialog under this code, for location access at all times; the answer comes to
     * onPositiveBtnClick. useRedBtn shows the refusing button in red.
     */
    fun showPermissionPrompt(code: Int, useRedBtn: Boolean) {
        val context = applicationContext
        // The message names the app by its label from the package manager and repeats the Settings
        // word, whose button answers with the positive click.
        AlertDialogFragment.showWithRedOption(
            code, getString(R.string.Cancel), getString(R.string.Settings),
            getString(
                R.string.Location_permission_is_required___Please_go_to_the_location_permissions_for_STRING_and_select__STRING_,
                context.applicationInfo.loadLabel(context.packageManager), getString(R.string.Settings)
            ),
            null, useRedBtn, supportFragmentManager
        )
    }

    /**
     * Does nothing when presenter is null.
     */
    override fun resetTripView() {
        val views = this.presenter
        if (views != null) {
            views.listController.reset()
        }
    }

    companion object {
        @JvmField
        val defaultFlag = 0

        /**
         * Does nothing when the activity is unavailable. forceLoad true makes onCreateValidate
         * skip its startup sync, and false makes it start one with loadMiscData.
         */
        @JvmStatic
        fun launch(activity: FragmentActivity, forceLoad: Boolean, loadMiscData: Boolean) {
            if (GuideUtilsKt.isActivityUnavailable(activity)) {
                return
            }
            val intent = Intent(activity, TripEntryActivity::class.java)
            intent.putExtra("FORCE_LOAD_O", forceLoad)
            intent.putExtra("LOAD_MISC_DATA", loadMiscData)
            NavigationHelper.launchIntent(activity, intent, true)
        }
    }
}
