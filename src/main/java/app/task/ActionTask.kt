/*
 * Runs one of many small background jobs chosen by an integer kind, behind a BaseTask with
 * onPreExecute, doInBackground and onPostExecute hooks. Each job keeps its objects in three
 * untyped slots, target, input and extra, and every hook casts them to the types that kind
 * expects. doInBackground does the database, file or network work and returns a value.
 * onPostExecute casts that value back and applies it to the fragment, activity, view holder or
 * loader that started the job. Most UI branches first check that the fragment, activity or bound
 * item is still current, because the screen may have changed while the work ran.
 */
package app.task

import android.content.Context
import android.content.Intent
import android.graphics.pdf.PdfRenderer
import android.location.Location
import android.os.Build
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import api.ApiService
import app.ui.BaseTask
import auth.AuthHeaders
import app.location2.BaseFragment
import browser.BrowserArgs
import clicks.ClickHandler
import com.globus.cosmos.guides.R
import com.google.android.flexbox.FlexboxLayout
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.velbevik.dao.model.container.travel.RoleType
import com.velbevik.dao.services.location.geofence.notification.GeofenceNotificationWorker
import com.velbevik.receiver.GeofenceBroadcastReceiver
import com.velbevik.view.container.GuidesActivity
import com.velbevik.view.settings.app.GeneralSettingsFragment
import com.velbevik.view.splashscreen.SplashScreenFragment
import com.velbevik.view.travel.destination.GuideAboutYourTripActivity
import com.velbevik.view.travel.destination.TripEntryActivity
import com.velbevik.view.travel.trip.activity.TripActivity
import com.velbevik.view.web.BaseWebViewActivity
import com.velbevik.workers.BaseWorker
import common.AppUtils
import common.ContentCache
import common.ExportStatus
import common.ScreenMetrics
import common.SyncState
import app.util2.UserPreferences
import content.ContentDocument
import convert.Converters
import app.diff.DiffItem
import dayplan.DayPlanItemHolder
import genius.TripGeniusLiveData
import db.BaseDbAccess
import app.guide.store.BaseDao
import db.DbAccess
import documents.DocumentLoader
import documents.DocumentResult
import app.journal8.JournalFragment
import filters.ScoreFilter
import app.transport.ActionClickListener2
import flights.FlightDetailsFragment
import app.transport.FlightInfoFragment
import app.transport.TransportInfoFragment
import app.poi3.GuideQueries
import app.playback.metrics.TravelRequests
import flights.FlightTagsFragment
import geo.LocationChecks
import geo.LocationReporter
import guidelinks.GuideLinkHandler
import guides.GuideRef
import helpers.UiHelper
import home.ItineraryListLoader
import html.HtmlDecoder
import i18n.Locales
import imaging.PageSize
import app.trip.TripInfo
import app.tasks4.JournalCompletionListener
import app.login.TaskCallback
import listeners.SignInListener
import mapping.ItemMapper
import app.map.ui.MapViewUtils
import app.map2.MapControls
import poi2.PoiFragment
import mapview.StoreBannerFragment
import meals.MealTimes
import mealtimes.MealTimesLoader
import model.GuideAssets
import model.GuideContent
import app.poi3.JournalStore
import model.PointOfInterest
import model.StoreInfo
import app.poi3.Trip
import navigation.Navigator
import net.ApiClient
import network.Connectivity
import org.json.JSONObject
import app.html.HtmlFormatter
import app.util2.AppSettings
import app.locale.UserPrefs
import progress.WaitingDialogFragment
import response.ResultHolder
import info.GuideInfo
import app.itinerary.job.TaskDispatcher
import settings.LanguageRestartCallback
import app.guide.utils.StoragePaths
import app.state5.ViewState
import app.delegate.PoiHelper
import timeutil.TimeUtils
import app.state5.AppContextViewModel
import trips.TripQueries
import app.visit2.Visit
import visits.VisitCardHolder
import visits.VisitViewHolder
import web.BrowserDialogFragment
import web.TripDetailsFragment
import java.io.File
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.Objects

/**
 * A single task type serves every job in this file: the constructor fixes kind, and the when
 * branches on kind pick the work. Adding a job means choosing an unused kind, a constructor or
 * slot layout for it, and matching branches in doInBackground and, where needed, in onPreExecute
 * and onPostExecute. Slot meanings differ per kind, so a branch must cast them the same way its
 * constructor filled them.
 */
class ActionTask : BaseTask {

    /**
     * Selects the branch in each hook. Kind 26, set only by the location constructor, has no case
     * of its own in doInBackground, so it reaches the else branch there, and onPostExecute has no
     * case for it.
     */
    @JvmField
    val kind: Int


    /**
     * These three slots hold whatever each kind needs, for example the UI owner in target and the
     * data to process in input or extra. A wrong cast for a kind fails with ClassCastException
     * when the hook runs, not when the task is built.
     */
    @JvmField
    val target: Any?
    @JvmField
    val input: Any?
    @JvmField
    val extra: Any?


    constructor(target: Any?, input: Any?, extra: Any?, kind: Int) {
        // General form: callers pass the kind and fill the slots directly, so the caller must
        // match the slot layout that kind's branches expect.
        this.kind = kind
        this.target = target
        this.input = input
        this.extra = extra
    }


    /**
     * Same fields as the general constructor, with the arguments in a different order. The Boolean
     * argument is not assigned to any field.
     */
    constructor(input: Any?, extra: Any?, target: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.input = input
        this.extra = extra
        this.target = target
    }


    /**
     * Kind 6 layout: the container gets the filter rows, the fragment is checked for liveness, and
     * the dispatcher becomes the click target of each row.
     */
    constructor(container: ViewGroup?, fragment: PoiFragment<*, *>?, listener: TaskDispatcher?) {
        this.kind = 6
        this.extra = container
        this.input = fragment
        this.target = listener
    }


    /**
     * Kind 9 layout: the loader owns the renderer and receives the result, the document gives path
     * and id, and the context supplies screen metrics for the size cap. The variant argument is
     * not assigned to any field.
     */
    constructor(loader: DocumentLoader?, document: ContentDocument?, context: Context?, variant: Int) {
        this.kind = 9
        this.target = loader
        this.input = document
        this.extra = context
    }


    /**
     * Kind 23 layout: the fragment decides whether journal entries are counted, and the view in
     * extra is the one shown when entries exist.
     */
    constructor(fragment: BaseFragment?, view: View?, input: View?) {
        this.kind = 23
        this.target = fragment
        this.extra = view
        this.input = input
    }


    /**
     * Kind 26 layout, used by the else branch of doInBackground: the location in extra is
     * uploaded, and the object in target has b called with a success result once the work ends.
     * The reporter argument is not assigned to any field.
     */
    constructor(reporter: LocationReporter?, context: Context?, location: Location?, completer: androidx.concurrent.futures.k_2?) {
        this.kind = 26
        this.input = context
        this.extra = location
        this.target = completer
    }


    /**
     * Builds the rows for kind 25: a "Your Itinerary" header, then either one real trip row or a
     * placeholder that carries the requested date range, then, when suggestions exist, a
     * "Suggested Itineraries" header followed by one row per suggestion. Each block sits in its
     * own try, so a failing query drops only its own rows. For example, with no dated trip and two
     * suggestions the list is header, placeholder, header, suggestion, suggestion.
     */
    private fun buildItineraryItems(): Any {
        val iDestinationDetailFragment = this.target as ItineraryListLoader
        val startDate = this.input as OffsetDateTime
        val endDate = this.extra as OffsetDateTime
        val context_ = iDestinationDetailFragment.context
        val list: ArrayList<Any> = ArrayList()
        val iDao = DbAccess.getInstance(context_)
        try {
            var mDefaultTripId = 0
            // Returns at most one trip, the earliest created one with both dates set, not a
            // template, belonging to the selected guide and having at least one visit. Column 3 is
            // the first non-accommodation visit picture by day and order, and column 5 is the
            // picture id picked by the same rule plus the period-type position.
            val session = iDao.rawQuery(
                    "SELECT ZTRIP.z_pk AS _id, " +
                    "ZTRIP.ZNAME, ztrip.z_pk," +
                    "(" +
                    "SELECT "+ BaseDbAccess.pictureColumn()+" AS ZA_ZPICTURE FROM " +
                    "zvisit " +
                    "LEFT JOIN " +
                    "zperiodtype ON zperiodtype.zidmtrip=zvisit.zperiodtype " +
                    "LEFT JOIN " +
                    "ZPOI ON ZVISIT.ztrip = ztrip.z_pk " +
                    " AND ZPOI.ZISACTIVE=1 " +
                    " AND zpoi.ZHIDDEN = 0" +
                    " AND ZPOI.zidmtrip=ZVISIT.ZPOI " +
                    " AND ZPOI.zidshare=ZVISIT.zpoiidshare " +
                    " AND ZPOI.zidlocal=ZVISIT.zpoiidlocal "+
                    " left join " +
                    "zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip" +
                    " "+
                    " WHERE  "+
                    "ZVISIT.ztrip=ztrip.z_pk " +
                    "AND zperiodtype.ZISACCOMMODATION = 0 AND ifnull( ZA_ZPICTURE ,'')!='' order by zvisit.ZDAYNUMBER,zvisit.ZORDERINPERIOD LIMIT 1 " +
                    ") AS DEFAULTPICTURE, " +
                    "(select zvisit.z_pk FROM zvisit WHERE  zvisit.ztrip=ztrip.z_pk LIMIT 1) AS has_visit " +
                    "," +
                    "(SELECT " +
                    "zpicture.zidmtrip " +
                    "FROM " +
                    "zvisit " +
                    "LEFT JOIN " +
                    "ZPOI ON ZVISIT.ztrip = ztrip.z_pk " +
                    " AND ZPOI.ZISACTIVE=1 " +
                    " AND zpoi.ZHIDDEN = 0" +
                    " AND ZPOI.zidmtrip=ZVISIT.ZPOI " +
                    " AND ZPOI.zidshare=ZVISIT.zpoiidshare " +
                    " AND ZPOI.zidlocal=ZVISIT.zpoiidlocal "+
                    " left join " +
                    "zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip" +
                    "  "+
                    "LEFT JOIN " +
                    "zperiodtype ON zvisit.zperiodtype=zperiodtype.zidmtrip " +
                    "LEFT JOIN " +
                    "ZPERIODTYPECONFITEM ON ZPERIODTYPECONFITEM.ZPERIODTYPE=ZPERIODTYPE.zidmtrip WHERE  ZVISIT.ztrip=ztrip.z_pk AND "+
                    "zguide.ZPERIODTYPECONF=ZPERIODTYPECONFITEM.ZPERIODTYPECONF AND " +
                    "zperiodtype.ZISACCOMMODATION = 0 AND ifnull( " +BaseDbAccess.pictureColumn()+" ,'')!='' order by zvisit.ZDAYNUMBER asc,zvisit.ZORDERINPERIOD asc ,ZPERIODTYPECONFITEM.zposition asc LIMIT 1) AS DEFAULTIDMTRIP " +
                    "FROM ZTRIP left join zguide ON zguide.zisselected=1  WHERE  ztrip.zguide=zguide.zidmtrip  AND ZTRIP.ZENDDATE>0 AND ztrip.ZSTARTDATE>0 AND ZTRIP.ZISTEMPLATE = 0  AND has_visit>0 order by ztrip.ZCREATEDAT asc LIMIT 1", null)
            // use closes the cursor even when a read below throws. The exception then goes to the
            // empty catch, leaving any rows already added in place.
            session.use { cursor ->
                val tripInfo = TripInfo()
                tripInfo.name = context_.getString(R.string.Your_Itinerary)

                // A cursor row only proves a candidate exists; the trip loaded from the database
                // must also have dates, otherwise the placeholder row is used instead.
                var hasTrip = cursor != null && cursor.moveToNext()
                var tripModel: Trip? = null

                if (hasTrip) {
                    tripModel = Trip.load(false, DbAccess.getInstance(context_))
                    if (tripModel.hasDates()) {
                        hasTrip = true
                    } else {
                        hasTrip = false
                    }

                }
                // The header row always comes first, with state and id 0, and row type is carried
                // by state: 0 for headers, -1001 for the placeholder and -442 for the real trip.
                tripInfo.state = 0
                tripInfo.tripId = 0
                list.add(tripInfo)
                // The placeholder row carries the requested dates.
                if (!hasTrip) {
                    val tripInfo2 = TripInfo()
                    tripInfo2.tripId = -1001
                    tripInfo2.state = -1001
                    tripInfo2.endDate = endDate
                    tripInfo2.startDate=startDate
                    list.add(tripInfo2)
                }
                // When a dated trip exists but the requester is no longer active, neither the
                // placeholder nor the trip row is added, so the list holds only the header.
                if (tripModel != null && hasTrip && iDestinationDetailFragment.isActive) {
                    if (cursor != null) {
                        val info2 = TripInfo()
                        info2.state = -442
                        info2.name = AppUtils.orDefault(cursor.getString(1), "")
                        info2.tripId = cursor.getInt(0)
                        // Indices follow the query's select list: 0 is _id, 1 the name, 3
                        // DEFAULTPICTURE and 5 DEFAULTIDMTRIP.
                        info2.defaultPicture = cursor.getString(3)
                        mDefaultTripId = cursor.getInt(5)
                        info2.defaultTripId = mDefaultTripId


                        val startDate1 = tripModel.startDate
                        val endDate1 = tripModel.endDate


                        if (startDate1 != null && endDate1 != null) {
                            // The subtitle comes from the trip returned by Trip.load, not from the
                            // cursor row, and is left unset when either date is null.
                            info2.subtitle= UiHelper.formatDateRange(startDate1, endDate1, false, context_)

                        }

                        list.add(info2)
                    }
                }
            }
        } catch (e: Exception) {
        }

        try {

            if (iDestinationDetailFragment.isActive) {

                // The suggestions are fetched only while the requester is active, and the header
                // is added only when the cursor has at least one row, so an empty result adds
                // nothing.
                val texts = ApiClient.querySuggestedTrips(iDao)
                texts.use {
                    if (texts != null && texts.count > 0 && iDestinationDetailFragment.isActive) {
                        val tripInfo2 = TripInfo()

                        tripInfo2.name = context_.getString(R.string.Suggested_Itineraries)
                        tripInfo2.tripId = 0

                        list.add(tripInfo2)

                        tripInfo2.state = 0
                        // isActive is checked before each row, so a requester that goes inactive
                        // mid-read gets a truncated suggestion list rather than the whole set.
                        while (texts.moveToNext() && iDestinationDetailFragment.isActive) {
                            val info = TripInfo(texts)
                            list.add(info)
                        }

                    }
                }
            }

        }catch (e:Exception){}
        list.size
        return list
    }

    private fun reset() {

    }


    /**
     * Runs the blocking work for the current kind and returns a value whose type is fixed per
     * kind. Each onPostExecute case casts result to that same type, so changing a return type here
     * means changing the matching case there too.
     */
    override fun doInBackground(): Any? {
        when (this.kind) {
            0 -> {
                // Kind 0 returns the about HTML, which onPostExecute stores on the fragment before
                // showing it.
                return GuideContent.loadAboutHtml((this.target as GuideInfoFragment).context)
            }
            1 -> {
                val target = this.target as TransportInfoFragment
                var comment = this.input as String?

                if (!AppUtils.isEmpty(comment)) {
                    // The comment is decoded first and then has its tags stripped, so encoded
                    // markup is removed too. If the comment is only markup or whitespace, for
                    // example a paragraph holding a single space, it becomes empty and null is
                    // returned, which keeps the text view hidden.
                    comment = AppUtils.stripTags(HtmlDecoder.decode(comment)).trim()
                    if (!AppUtils.isEmpty(comment)) {
                        return AppUtils.toLinkedSpanned(
                            comment, n1.a_2.getColor(
                                target.context,
                                R.color.url_html_color
                            ), this.extra as TaskCallback?, target.resources
                        )
                    }
                }

                return null
            }
            2 -> {
                val db = (this.target as FlightInfoFragment).settings
                // Index 0 answers for the departure code in input and index 1 for the arrival code
                // in extra. An empty code gives false without querying, so that airport's guide
                // layout is hidden.
                return arrayOf<Boolean>(
                    (!AppUtils.isEmpty(this.input as String?) && GuideQueries.hasAllGuideFlags(
                        this.input as String?,
                        false,
                        true,
                        false,
                        db
                    )),
                    (!AppUtils.isEmpty(this.extra as String?) && GuideQueries.hasAllGuideFlags(
                        this.extra as String?,
                        false,
                        true,
                        false,
                        db
                    ))
                )
            }
            3 -> {
                // The tag names come from the "tags" array of the JSON in input; onPostExecute
                // binds the returned string into the tag layout.
                return com.bumptech.glide.e_2.joinTagNames((this.input as JSONObject).optJSONArray("tags"), ItemMapper(this, 7), (this.target as FlightTagsFragment).getDb())
            }
            4 -> {
                val geofenceBroadcastReceiver = this.target as GeofenceBroadcastReceiver
                val intent = this.input as Intent
                val geofencingEvent = GeofencingEvent.fromIntent(intent)
                // A null or failed geofencing event returns null, so onPostExecute schedules
                // nothing.
                if (geofencingEvent != null && !geofencingEvent.hasError()) {
                    val geofenceTransition = geofencingEvent.geofenceTransition
                    // With MODE 1 both entering and leaving a fence count. Any other MODE,
                    // including the -1 default when the extra is missing, reacts only to entering.
                    if (intent.getIntExtra("MODE", -1) == 1) {
                        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER || geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                            return GeofenceBroadcastReceiver.getTriggeredGeofenceIds(geofenceBroadcastReceiver, geofencingEvent)
                        }
                    } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                        return GeofenceBroadcastReceiver.getTriggeredGeofenceIds(geofenceBroadcastReceiver, geofencingEvent)
                    }
                }
                return null
            }
            5 -> {
                // Each list value is a 1-based day number, while DiffItem gets the position in the
                // list as its index.
                val integerList: ArrayList<Int?> = this.input as ArrayList<Int?>
                val context = (this.target as TripGeniusLiveData).context
                val mGeneralInfoSettings = ArrayList<Any>()

                var iDayCursor: DiffItem
                for (i in 0 until integerList.size) {
                    iDayCursor = DiffItem(i)

                    // Subtracting 1 turns day numbers into offsets from the start date, so day 1
                    // maps to the start date itself and day 3 to two days later.
                    val dayNumber = integerList.get(i)!! - 1
                    val iTripSelected = this.extra as Trip
                    // Undated trips show the "Day" label (description) with the day number itself
                    // as the name, instead of a date.
                    if (!iTripSelected.hasDates()) {
                        iDayCursor.name= com.google.android.gms.internal.firebase_auth_api.a_2.k(integerList.get(i)!!,"")
                        iDayCursor.description= context.getString(R.string.Day)
                    } else {
                        var mPeriodStartDate = iTripSelected.startDate;
                        if (mPeriodStartDate ==null){
                            // A dated trip with no start date is treated as starting one month
                            // from now, so the labels still show a plausible weekday and day of
                            // month.
                            mPeriodStartDate=TimeUtils.nowOffset().plusMonths(1)
                        }
                        // The description is the day of month and the name is the weekday written
                        // with the pattern from the EEEE string resource, so its wording follows
                        // the app's language.
                        val iDate = mPeriodStartDate.plusDays(dayNumber.toLong())
                        iDayCursor.description= AppUtils.formatDayOfMonth(iDate.dayOfMonth, context)
                        iDayCursor.name= iDate.format(DateTimeFormatter.ofPattern(context.getString(R.string.EEEE)))
                    }

                    mGeneralInfoSettings.add(iDayCursor)
                }
                return mGeneralInfoSettings

            }
            6 -> {
                val dbAccess: BaseDao = DbAccess.getInstance((this.extra as ViewGroup).context)

                val list = ArrayList<Any>()
                try {
                    // Filters come back in ZPOSITION order, which is the order onPostExecute adds
                    // their rows to the container.
                    val session = dbAccess.rawQuery(
                            " SELECT ZSCOREFILTER.ZIDMTRIP as ZSCOREFILTER_ZIDMTRIP " +
                                    ", ZSCOREFILTER.ZISSELECTED  as ZSCOREFILTER_ZISSELECTED " +
                                    ", ZSCOREFILTER.ZNAME  as ZSCOREFILTER_ZNAME " +
                                    ", ZSCOREFILTER.ZPOSITION  as ZSCOREFILTER_ZPOSITION " +
                                    " FROM ZSCOREFILTER  order by ZSCOREFILTER.ZPOSITION asc ", null)

                    session.use { cursor ->
                        while (cursor != null && cursor.moveToNext()) {
                            val idMtrip = com.bumptech.glide.d_2.getInt("ZSCOREFILTER_ZIDMTRIP", cursor)
                            val name = com.bumptech.glide.d_2.getString("ZSCOREFILTER_ZNAME", cursor)
                            val position = com.bumptech.glide.d_2.getInt("ZSCOREFILTER_ZPOSITION", cursor)
                            val isSelected = com.bumptech.glide.d_2.getInt("ZSCOREFILTER_ZISSELECTED", cursor) == 1
                            val bdfTravelScoreFilter = ScoreFilter.create(
                                    name, idMtrip, position, isSelected)
                            // Any error while reading ends the loop in the catch, and the filters
                            // read so far are still returned.
                            list.add(bdfTravelScoreFilter)
                        }
                    }
                } catch (ignored: Throwable) {
                }
                return list
            }
            7 -> {
                // A missing sort key name becomes an empty string, so the text view is cleared
                // instead of keeping old text.
                return AppUtils.orDefault(MapViewUtils.getSortKeyName(this.input as String, DbAccess.getInstance((this.extra as FragmentActivity).applicationContext)), "")
            }
            8 -> {
                val loginResultHolder = app.api.ApiResponse<Any?>()

                val fragmentActivity = this.extra as FragmentActivity

                val context = this.input as Context


                // Status 250 means the user is not logged in, and onPostExecute sends them to the
                // landing or login screen. A logged-in user always gets status 200 with an Intent
                // to start.
                if (UserPreferences.isLoggedIn(context)) {
                    val currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
                    // A missing, anonymous or uid-less Firebase user is replaced by signing in
                    // with a custom token fetched from the service with the user's auth headers.
                    if (currentUser == null || currentUser.isAnonymous || AppUtils.isEmpty(currentUser.uid)) {

                        val firebaseTokenHolder = ApiClient.send("GET", "https://api.tripservice.example/v1/travelers/firebase_auth_token",
                                AuthHeaders.create(context), "", true, context)

                        if (ResultHolder.isSuccess(firebaseTokenHolder)) {

                            val firebaseToken = firebaseTokenHolder.data as String?

                            val  completeListener = SignInListener(25)

                            // Sign-in is asynchronous and its outcome goes only to the listener.
                            // Routing below continues without waiting for it.
                            if (!AppUtils.isEmpty(firebaseToken)) {
                                FirebaseAuth.getInstance().signInWithCustomToken(firebaseToken!!)
                                    .addOnCompleteListener(completeListener)
                            }
                            // The traveler is registered whenever the token request succeeded,
                            // even if it returned an empty token.
                            ApiService.registerTraveler(UserPreferences.getUserId(context))
                        }
                    }

                    val iAssetDbAccess = DbAccess.getInstance(context)
                    var isTripExist = false
                    val intent: Intent
                    // Local trips are inspected when any exist, or when the device is offline so
                    // nothing can be fetched. With no trips and a connection the user goes
                    // straight to TripActivity.
                    if (TimeUtils.countTrips(iAssetDbAccess) > 0 || !Connectivity.isOnline(context)) {
                        try {
                            val session = TimeUtils.queryLatestTrip(iAssetDbAccess)
                            if (session != null) {
                                session.use { cursor ->
                                    if (cursor.moveToFirst()) {
                                        // The latest trip's 15-day flag decides the screen: 1
                                        // opens TripActivity, and 0, no row or a failed query
                                        // opens TripEntryActivity.
                                        val zTripState = com.bumptech.glide.d_2.getInt("ZIS_PAST_15DAYS_TRIP", cursor)
                                        isTripExist = zTripState == 1
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            isTripExist = false
                        }
                        // Storing -1 as the last tab selection makes TripActivity start without a
                        // remembered tab.
                        if (isTripExist) {
                            UserPrefs.getInstance(context).putInt(-1, "LAST_TRAVEL_TAB_SELECTION")
                            intent = Intent(fragmentActivity, TripActivity::class.java)
                            intent.putExtra("FORCE_DL", false)
                        } else {
                            intent = Intent(fragmentActivity, TripEntryActivity::class.java)
                        }
                    } else {
                        // FORCE_DL is false on both routes into TripActivity.
                        intent = Intent(fragmentActivity, TripActivity::class.java)
                        intent.putExtra("FORCE_DL", false)
                    }
                    // onPostExecute starts this Intent only when the status is neither 250 nor 251
                    // and the activity is still alive.
                    loginResultHolder.data = intent
                    loginResultHolder.status = 200
                } else {
                    loginResultHolder.status = 250
                }
                return loginResultHolder
            }
            9 -> {
                val iDocumentLoader = this.target as DocumentLoader
                val bdfContentDocument = this.input as ContentDocument
                val attId = bdfContentDocument.id
                // The path comes from the document, so a file already on disk is reused and the
                // download runs only when it is missing.
                val path = DocumentLoader.getPath(bdfContentDocument)
                val file = File(path)
                var fileAvailable = AppUtils.exists(file)

                if (!fileAvailable) {
                    // The existence check is repeated after this call, so a download that leaves
                    // no file yields a result with no size and zero pages.
                    UiHelper.downloadDocument(
                            bdfContentDocument.id,
                            bdfContentDocument.url,
                            path,
                            false,
                            bdfContentDocument.fileName, iDocumentLoader.context
                    )
                    fileAvailable = AppUtils.exists(file)
                }

                if (!fileAvailable) {
                    return DocumentResult(attId, null, 0)
                }

                // Opening the renderer on the document's path must succeed before any page is
                // read; a failure returns the same empty result as a missing file.
                if (!iDocumentLoader.openRenderer(DocumentLoader.getPath(bdfContentDocument))) {
                    return DocumentResult(attId,null,0)
                }

                val hash = ScreenMetrics.from(this.extra as Context)
                var maxWidth = hash.width
                var maxHeight = hash.height
                var page:PdfRenderer.Page? = null

                // Reuse the renderer only when it already holds this document
                if (iDocumentLoader.document.id == attId &&
                        (iDocumentLoader.renderer != null ||
                                iDocumentLoader.openRenderer(DocumentLoader.getPath(iDocumentLoader.document)))) {
                    // Only the first page is measured; its size stands for the whole document.
                    page = iDocumentLoader.renderer.openPage(0)
                }
                if (page == null) {
                    return DocumentResult(attId, null, 0)
                }


                val iDocumentAspect = PageSize()
                iDocumentAspect.scaleMode = PageSize.SCALE_FIT

                // PdfRenderer page sizes are in points, 1/72 inch, so density times points divided
                // by 72 is the page size in device pixels.
                val mContentDocumentWidth = iDocumentLoader.context.resources.displayMetrics.densityDpi *page!!.width
                val mContentDocumentHeight = iDocumentLoader.context.resources.displayMetrics.densityDpi * page.height

                // Each side is capped at twice the screen size. For example, a 612x792 point page
                // at 320 dpi is 2720x3520 pixels; with screen metrics of 1080x1920 the caps become
                // 2160 and 3520.
                val maximumWidth = Math.min(maxWidth * 2, mContentDocumentWidth / 72)
                val maximumHeight = Math.min(maxHeight * 2, mContentDocumentHeight / 72)

                val scaleW = maximumWidth.toDouble() / page.width.toDouble()
                val scaleH = maximumHeight.toDouble() / page.height.toDouble()

                // The smaller scale keeps the aspect ratio. In the example, scaleW is 2160/612,
                // about 3.53, and scaleH is 3520/792, about 4.44, so 3.53 is used and the result
                // is 2160x2795.
                val scale = Math.min(scaleW, scaleH)
                iDocumentAspect.width = (1.0f * page.width.toDouble() * scale).toInt()
                iDocumentAspect.height = (1.0f * page.height.toDouble() * scale).toInt()
                // The page is closed before the result is returned, while the renderer stays open
                // for the loader and still gives the page count.
                page.close()

                val pageCount = iDocumentLoader.renderer.pageCount

                return DocumentResult(attId, iDocumentAspect, pageCount)
            }
            10 -> {
                val target = this.target as VisitViewHolder
                val visitForBinder = this.input as Visit
                // The text is the visit description, with the summary as the default. Links are
                // styled with the URL color, and the extra handler is passed along to the spanned
                // text.
                val comment = AppUtils.orDefault(visitForBinder.description, visitForBinder.summary)

                if (!AppUtils.isEmpty(comment)) {
                    return AppUtils.toLinkedSpanned(
                            comment, n1.a_2.getColor(target.itemView.context, R.color.url_html_color), this.extra as a7.w0_2?, target.binding.descriptionTV.resources
                    )
                }
                return null
            }

            11 -> {
                val target = this.target as VisitCardHolder
                val visitForBinder = this.input as Visit
                // Same steps as kind 10, for the card-style holder.
                val comment = AppUtils.orDefault(visitForBinder.description, visitForBinder.summary)

                if (!AppUtils.isEmpty(comment)) {
                    return AppUtils.toLinkedSpanned(
                            comment, n1.a_2.getColor(target.itemView.context, R.color.url_html_color), this.extra as a7.w0_2?, target.binding.descriptionTV.resources
                    )
                }
                return null
            }

            12 -> {
                val target = this.target as GuideAboutYourTripActivity
                var comment = this.input as String?

                if (!AppUtils.isEmpty(comment)) {
                    // Same steps as kind 1, with the context and resources taken from the
                    // activity.
                    comment = AppUtils.stripTags(HtmlDecoder.decode(comment)).trim()
                    if (!AppUtils.isEmpty(comment)) {
                        return AppUtils.toLinkedSpanned(
                                comment, n1.a_2.getColor(target.applicationContext, R.color.url_html_color), this.extra as GuideLinkHandler?, target.resources
                        )
                    }
                }
                return null
            }

            13 -> {
                // The request sends the token from extra as the address field. Offline devices
                // skip it, and errors are swallowed, yet onPostExecute still calls g on the
                // target.
                if (Connectivity.isOnline(this.input as Context)) {
                    val tokenString = this.extra as String?
                    val context = this.input as Context
                    try {
                        val defaultLocale = Locales.DEFAULT
                        ApiClient.sendJson("DELETE", "https://api.tripservice.example/v1/bindings/",
                                AuthHeaders.create(context), JSONObject().put("address", tokenString), false, context)
                    } catch (ignored: Throwable) {
                    }
                }
                return null
            }
            14 -> {
                // The meal window read here is indexed as [0] start and [1] end, and null means no
                // window, in which case start and end stay unset.
                val mContacts = TimeUtils.getMealWindow(DbAccess.getInstance(this.input as Context))
                val mString = this.extra as String?

                var mTripToBeDone:MealTimes? = null

                if (!AppUtils.isEmpty(mString)) {
                    val jsonObjectWeather = AppUtils.parseJson(mString);

                    mTripToBeDone = MealTimes();
                    // With a JSON string in extra, departure and arrival come from its fields, run
                    // through normalizeTime.
                    mTripToBeDone.departure = (Converters.normalizeTime(jsonObjectWeather.optString("departure")));
                    mTripToBeDone.arrival = (Converters.normalizeTime(jsonObjectWeather.optString("arrival")));

                    if (mContacts != null) {
                        val currentMealLocalDateTime:LocalDateTime;
                        // If now falls inside the window, start is today at the window's start
                        // time; otherwise it is the stored window start. Either way it is
                        // converted to UTC before formatting.
                        if (TimeUtils.isBetween(LocalDateTime.now(), mContacts[0], mContacts[1])) {
                            currentMealLocalDateTime = TimeUtils.atTimeOf(LocalDateTime.now(), mContacts[0]);
                            val  mealStartTiming=TimeUtils.toUtc(currentMealLocalDateTime);
                            val meaEndTiming =null;

                            mTripToBeDone.start = TimeUtils.formatDateTime(mealStartTiming, meaEndTiming);

                        } else {

                            val mealStartTiming=TimeUtils.toUtc(mContacts[0]);
                            val meaEndTiming =null;
                            mTripToBeDone.start = TimeUtils.formatDateTime(mealStartTiming, meaEndTiming);

                        }
                        // The end is always the stored window end in UTC.
                        val mealStartTiming=TimeUtils.toUtc(mContacts[1]);
                        val meaEndTiming =null;
                        mTripToBeDone.end = TimeUtils.formatDateTime(mealStartTiming, meaEndTiming);
                    }

                } else {
                    val todayLocalDataTime = LocalDateTime.now();
                    var currentMealLocalDataTime = todayLocalDataTime;
                    if (mContacts != null) {
                        // With no JSON string, the meal day is today inside the window and the
                        // stored window start otherwise, or today when no window exists.
                        currentMealLocalDataTime = if (TimeUtils.isBetween(LocalDateTime.now(), mContacts[0], mContacts[1])) TimeUtils.atTimeOf(LocalDateTime.now(), mContacts[0]) else mContacts[0];
                    }

                    val mealWindowStart = currentMealLocalDataTime
                    mTripToBeDone = MealTimes();

                    // Departure is fixed at 12:00 and arrival at 13:00 on that meal day, with no
                    // UTC conversion. For a window starting on a later day, both times use that
                    // later day.
                    currentMealLocalDataTime = currentMealLocalDataTime.withHour(12).withMinute(0).withSecond(0).withNano(0)
                    mTripToBeDone.departure = (TimeUtils.formatDateTime(currentMealLocalDataTime, null))

                    currentMealLocalDataTime = currentMealLocalDataTime.withHour(13).withMinute(0).withSecond(0).withNano(0)
                    mTripToBeDone.arrival = (TimeUtils.formatDateTime( currentMealLocalDataTime, null))

                    // mealWindowStart was captured before the hour was overwritten, so start keeps
                    // the real window start time.
                    if (mContacts != null) {

                        val mealStartTiming=TimeUtils.toUtc(mealWindowStart);
                        val meaEndTiming =null;
                        mTripToBeDone.start = TimeUtils.formatDateTime(mealStartTiming, meaEndTiming);

                        val mealStartTiming1=TimeUtils.toUtc(mContacts[1]);
                        val meaEndTiming1 =null;
                        mTripToBeDone.end = TimeUtils.formatDateTime(mealStartTiming1, meaEndTiming1);

                    }
                }
                return mTripToBeDone

            }

            15->{
                // show_best_app_new defaults to true when the launching intent lacks it; the HTML
                // goes to the web view in onPostExecute with extra as the base URL.
                val activity = target as BaseWebViewActivity
                val isLogin = input as String?
                val isMainThread =activity.intent.getBooleanExtra("show_best_app_new", true)

                return  HtmlFormatter.buildGuideHtml(activity.applicationContext, isLogin, isMainThread, true);
            }


            16->{
                // Same as kind 15, but the flag comes from the fragment arguments, and missing
                // arguments also mean true.
                val fragment= target as TripDetailsFragment
                val isLogin = input as String?
                val isMainThread=  fragment.arguments?.getBoolean("show_best_app_new", true) ?:true

                return HtmlFormatter.buildGuideHtml(fragment.context, isLogin, isMainThread, true);
            }

            17->{
                val content = StringBuilder();

                val mBdfPointsOfInterest = input as PointOfInterest
                val iDateTimeJourney = OffsetDateTime.now()
                val context=extra as Context
                val iDaoObjectMasterDao = DbAccess.getInstance(context)
                // The first line says whether the place is open now and always ends with a
                // newline. The distance line follows only when a distance text exists, giving for
                // example "Open\n" followed by the distance.
                if (mBdfPointsOfInterest.isOpenAt(iDateTimeJourney, iDaoObjectMasterDao)) {
                    content.append(context.getString(R.string.Open))
                    content.append("\n")
                } else {
                    content.append(context.getString(R.string.Close))
                    content.append("\n")
                }
                val distanceToDisplay =  mBdfPointsOfInterest.distanceText
                if(distanceToDisplay!=null) {
                    content.append(context.getString(R.string.STRING_away, distanceToDisplay))
                }
                return content.toString()
            }

            18->{

                val iVoyageCursor = this.input as Trip
                // The lookup time is the start of the trip's current day: currentDayNumber 1 is
                // the start date and day 3 is two days later, in epoch seconds.
                val source = TimeUtils.toEpochSeconds(iVoyageCursor.startDate.plusDays((iVoyageCursor.currentDayNumber -1).toLong()))
                val iContext = this.extra as Context
                val iDaoObjectMasterDao = DbAccess.getInstance(iContext)
                val roleHolder = GuideInfo()
                roleHolder.readOnly = false
                roleHolder.dayByDay = false

                try {
                    val session = TripQueries.queryRole(source, iDaoObjectMasterDao)
                    if (session != null) {
                        session.use { cursor ->
                            if (cursor.moveToFirst()) {
                                val startDate = com.bumptech.glide.d_2.getLong("ZTI_T_ROLE_ZSTARTDATE", cursor)
                                val endDate = com.bumptech.glide.d_2.getLong("ZTI_T_ROLE_ZENDDATE", cursor)
                                // Dates are kept only when both values are above 1, so 0 or 1 in
                                // either column leaves both role dates unset.
                                if (startDate > 1L && endDate > 1L) {
                                    roleHolder.startDate = Converters.fromEpochSeconds(startDate)
                                    roleHolder.endDate = Converters.fromEpochSeconds(endDate)
                                }
                                val tripType = com.bumptech.glide.d_2.getInt("ZVOYAGE_ZTRAVELTYPE", cursor)

                                // A travel type of -1 is stored as 1; any other value is kept as
                                // is.
                                roleHolder.type = if (tripType == -1) 1 else tripType

                                val guideListRaw = com.bumptech.glide.d_2.I("GUIDE_LIST", cursor)
                                roleHolder.days= TripQueries.parseGuides(AppUtils.orDefault(guideListRaw, ""))
                                // A trip covering more than one guide is read-only.
                                roleHolder.readOnly= roleHolder.days.size > 1

                                val mServerRole =
                                        com.bumptech.glide.d_2.getDecryptedString("ZZVOYAGEJSON", cursor, iDaoObjectMasterDao.context)
                                if (!AppUtils.isEmpty(mServerRole)) {
                                    val guideJson = JSONObject(mServerRole)
                                    // Editing day by day needs both the server flag in the
                                    // decrypted trip JSON and a role that RoleType does not report
                                    // as locked. An empty JSON keeps the default false.
                                    roleHolder.dayByDay= guideJson.optBoolean("user_can_edit_destination_itinerary") && !RoleType.isLocked(RoleType.getRoleById(com.bumptech.glide.d_2.getInt("ZTI_T_ROLE_ZTRIPROLEID", cursor)))
                                }
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }

                // The ViewState wraps the same GuideInfo instance, so the guide checks below still
                // reach the returned state.
                val responseHolder = ViewState(roleHolder)
                responseHolder.index= iVoyageCursor.primaryKey
                responseHolder.enabled= iVoyageCursor.isActive


                val mGuideScreenItemList = roleHolder.days
                // The subject and content checks run only when the trip has guides. Otherwise
                // hasNoPlaces and tripGeniusEnabled keep GuideInfo's defaults.
                if(!AppUtils.isEmptyList(mGuideScreenItemList)){
                    var mGuideList = ArrayList<Any>()
                    val size = mGuideScreenItemList.size
                    for (i in 0 until size) {
                        mGuideList .add((mGuideScreenItemList.get(i) as GuideRef).sku)
                    }

                val sku= AppUtils.toQuotedList(mGuideList)
                val dbAccess: BaseDao = DbAccess.getInstance(iContext)
                var hasSubjects = false
                try {
                    // Takes any active subject linked to a screen item of any listed guide, by
                    // SKU. LIMIT 1 makes this an existence check.
                    val session = dbAccess.rawQuery(" SELECT " +
                            "ZGUIDESCREENITEM.zidmtrip " +
                            "FROM " +
                            "ZGUIDESCREENITEM  " +
                            "LEFT JOIN " +
                            "zsubject ON zsubject.zidmtrip=ZGUIDESCREENITEM.zsubject  " +
                            "left join " +
                            "zguide ON  zguide.zsku  in ("+ sku +")  " +
                            "WHERE  " +
                            "ZGUIDESCREENITEM.ZSCREENITEMCONF = zguide.ZSCREENITEMCONF " +
                            " AND zsubject.zisactive=1"  +
                            "  LIMIT 1 ", null)
                    session.use { cursor ->
                        if (cursor != null && cursor.moveToFirst()) {
                            hasSubjects = cursor.getInt(0) > 0
                        }
                    }
                } catch (ignored: Throwable) {
                    hasSubjects = false
                }
                roleHolder.hasNoPlaces = hasSubjects


                var hasGuideContent = false
                // Guide assets are queried only when a subject was found, so tripGeniusEnabled
                // stays false when there are none.
                if(hasSubjects) {

                    val mSkus: String = AppUtils.toQuotedList(mGuideList)
                    val assetsDb = DbAccess.getInstance(iContext)
                    try {
                        val session = GuideAssets.queryForSkus(mSkus,
                            assetsDb)
                        session.use { cursor ->
                            if (cursor != null && cursor.moveToFirst()) {
                                if (cursor.getInt(0) > 0) {
                                    hasGuideContent = true

                                }
                            }
                        }
                    } catch (ignored: Throwable) {
                        hasGuideContent = false
                    }
                }
                roleHolder.tripGeniusEnabled = hasGuideContent
                }
                return responseHolder

            }
            19->{
                var iAssetDbAccess = DbAccess.getInstance(this.input as Context)
                val mIdLocal  = this.extra as String
                // The local entry is handled first; the share id is then read from the row for the
                // same local id.
                JournalStore.deleteLocalJournal(mIdLocal,iAssetDbAccess);

                var idShare = -1

                try {
                    val session = iAssetDbAccess.rawQuery("select  ZIDSHARE  from ZJOURNAL  where  zjournal.zidlocal = ?  limit 1 ",arrayOf(mIdLocal))
                    if (session != null) {
                        var foundIdShare = -1
                        session.use { iCursor ->
                            if (iCursor.moveToFirst()) {
                                foundIdShare = iCursor.getInt(0)
                            }
                        }
                        idShare = foundIdShare
                    }
                } catch (ignored: Throwable) {
                }

                // A positive share id means the entry exists on the server: it is deleted there
                // first, and the local copy goes only after that. Offline, nothing more is done,
                // so the server deletion is not attempted.
                if (idShare > 0) {
                    if (Connectivity.isOnline(iAssetDbAccess.context)) {
                        val responseHolder = TravelRequests.deleteJournal(idShare, iAssetDbAccess.context);
                        // A 404 counts as success, because the server no longer has the entry.
                        if (responseHolder.isOk() ||  responseHolder.hasCode(404)) {
                            JournalStore.deleteJournal(idShare, iAssetDbAccess);
                        }
                    }
                } else {
                    // An entry never shared, or one whose lookup failed, is removed by its local
                    // id alone.
                    iAssetDbAccess.delete("ZJOURNAL", " ZIDLOCAL=?", arrayOf(mIdLocal))
                }
                // Always TRUE, so onPostExecute calls onComplete whatever happened above.
                return java.lang.Boolean.TRUE
            }

            20->{
                // The view in extra is resolved through the fragment in input; onPostExecute hands
                // the result to the fragment in target.
                return (this.input as PoiFragment<*, *>).getPoiFromView(this.extra as View)
            }

            21->{
                val fragment  = this.input as StoreBannerFragment
                // Without a store the result is true, the same as unlocked, so onPostExecute hides
                // the banner in both cases.
                val session=   DbAccess.getInstance(fragment.context)
                val booleanLock: Boolean?
                if (!StoreInfo.hasStore(session)) {
                    fragment.context
                    booleanLock = true
                } else {
                    booleanLock =   GuideContent.isUnlocked(session)
                }
                return booleanLock
            }


            22->{


                val iLocale = this.extra as Locale;
                val context_ = this.input as Context;
                // The language-changed flag is cleared first, whichever branch runs below.
                AppSettings.setLanguageChanged(context_, false);
                val fragment = this.target as GeneralSettingsFragment

                // Only under these two activities is the locale applied at once and the cached
                // guides, menus and texts dropped, so they are reloaded in the new language.
                // Elsewhere the language is only saved.
                if (fragment.activity is GuidesActivity || fragment.activity is TripEntryActivity) {
                    val selectedLocale=UserPrefs.getInstance(context_).updateLocale(context_, iLocale.getLanguage());
                    Converters.updateLanguage(selectedLocale.language, fragment.requireActivity());

                    val settings= ContentCache.getInstance(context_)
                    settings.cachedGuides=null
                    settings.cachedMenus=null
                    settings.cachedTexts=null


                } else {
                    UserPrefs.getInstance(context_).setLanguage(context_, iLocale.getLanguage());
                }
                return null
            }
            23->{
                val fragment: Fragment = this.target as BaseFragment


                // True only for a JournalFragment whose entry counts sum to more than zero.
                val mResult = fragment is JournalFragment && JournalStore.loadEntryCounts(DbAccess.getInstance(fragment.context)).sum() > 0


                return mResult
            }
            24->{
                val iDayGuideExportAsyncTask =  this.target as String?
                val iContext=  this.input as FragmentActivity
                val app =  iContext.applicationContext
                // The share intent is built from the journal picture path for the name in extra,
                // using the application context rather than the activity.
                return com.bumptech.glide.d_2.buildShareImageIntent(app, StoragePaths.getInstance(app).journalPicPathFor(extra as String?), iDayGuideExportAsyncTask);

            }
            25->{
                return buildItineraryItems()
            }
            else -> {
                // Offline, no upload is attempted, yet the success result below is still passed
                // on.
                if (Connectivity.isOnline(this.input as Context)) {

                    val mLocation = this.extra as Location
                    val context=(this.input as Context)

                    // An invalid location is skipped: there is no upload, no status log and no
                    // timestamp write.
                    if (LocationChecks.isInvalid(mLocation)) {
                        Objects.toString(mLocation)
                    } else {
                        try {
                            // Location.time is in milliseconds, so dividing by 1000 sends seconds.
                            val response = TravelRequests.postLocation(
                                mLocation.latitude,
                                mLocation.longitude,
                                mLocation.accuracy,
                                mLocation.time/1000L,
                                    context
                            );

                        // Success logs lw_o. An error logs lw_e_ plus the error text, and any
                        // other non-null response logs lw_e_ plus its status.
                        if(ResultHolder.isSuccess(response)){
                            LocationChecks.logStatus(context, "lw_o");
                        }else if(ResultHolder.isError(response)){
                            LocationChecks.logStatus(context,  "lw_e_"+ response.data as String);
                            val error = response.data as String
                        }else if (response != null) {
                            LocationChecks.logStatus(context,  "lw_e_"+response.status);
                        }
                        } catch (e: Exception) {
                        }finally {

                            // The finally block stores the current time in seconds even when the
                            // request throws, so the last attempt is recorded for valid locations.
                            val iAssetDbAccess=UserPrefs.getInstance(context)
                            iAssetDbAccess.putLong(TimeUtils.currentSeconds(),"tehthrw131ert1")
                        }
                    }
                }

                var iDestinationDetailFragment = this.target as androidx.concurrent.futures.k_2;

                // b receives ListenableWorker.Result.success() on every path, so the upload result
                // never changes what the worker reports.
                iDestinationDetailFragment.b(androidx.work.ListenableWorker.Result.success());

                return null;
            }
        }
    }


    /**
     * Runs before the background work. Kinds 1, 10, 11 and 12 hide their description view so stale
     * text is not shown while the new text is built. Kind 24 shows a waiting dialog.
     */
    override fun onPreExecute() {
        when (this.kind) {
            1 -> {
                // A fragment without a view is skipped here, so the text view keeps its current
                // visibility.
                val view = (this.target as TransportInfoFragment).view
                if (view != null) {
                    view.findViewById<View>(R.id.commentsTV)!!.visibility = View.GONE
                }

            }
            10 -> {
                (this.target as VisitViewHolder).binding.descriptionTV.visibility =View.GONE
            }
            11 -> {
                (this.target as  VisitCardHolder).binding.descriptionTV.visibility =View.GONE
            }
            12 -> {
                (this.target as GuideAboutYourTripActivity).findViewById<View>(R.id.descriptionTV)!!.visibility = View.GONE
            }
            17 -> {
            }
            24 -> {
                // This dialog is dismissed by the kind 24 case in onPostExecute, which runs only
                // while the activity is alive.
                WaitingDialogFragment.show(56300, input as FragmentActivity)
            }
        }
    }


    /**
     * Applies the background result for the current kind. Most cases first check that the
     * fragment, activity or bound item is still current; kinds 5, 9, 13, 14, 18, 19 and 25 hand
     * the result to their target without such a check.
     */
    override fun onPostExecute(result: Any?) {
        when (this.kind) {
            0 -> {
                val html = result as String?
                val fragment = this.target as GuideInfoFragment
                // A gone fragment gets neither the HTML nor showContent.
                if (!ViewState.isFragmentGone(fragment)) {
                    fragment.html= html
                    fragment.showContent(this.input as PoiFragment<*, *>?,extra as View?)
                }
            }
            1 -> {
                val tahoma = result as Spanned?
                val target = this.target as TransportInfoFragment
                if (!ViewState.isFragmentGone(target)) {

                    // A null or empty result leaves both comment views hidden, as onPreExecute set
                    // them.
                    if (!AppUtils.isEmptySpanned(tahoma)) {

                        val view = target.view
                        if (view != null) {

                            var vcommentsLL = view.findViewById<View>(R.id.comments_ll)
                            if (vcommentsLL != null) {
                                vcommentsLL.visibility = View.VISIBLE
                            }

                            val commentsTV = view.findViewById<TextView>(R.id.commentsTV)!!

                            commentsTV.visibility = View.VISIBLE

                            commentsTV.text= tahoma
                            // LinkMovementMethod makes the links in the spanned text respond to
                            // taps.
                            commentsTV.movementMethod = LinkMovementMethod.getInstance()
                        }
                    }
                }
            }
            2 -> {
                val booleans = result as Array<Boolean>?
                val target = this.target as FlightInfoFragment
                if (!ViewState.isFragmentGone(target) && booleans != null) {

                    // Each layout is shown only when its airport code has a guide with the checked
                    // flags.
                    target.departureAirportGuideLayout.visibility=if (booleans[0]) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    target.arrivalAirportGuideLayout.visibility=if (!booleans[1]) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                }
            }
            3 -> {
                val tags = result as String?
                val target = this.target as FlightTagsFragment


                if (!ViewState.isFragmentGone(target)) {

                    // The tag layout is looked up in the view from extra, not in the fragment's
                    // own view.
                    val flexboxLayout = (this.extra as View).findViewById<FlexboxLayout>(R.id.tagFL)
                PoiHelper.bindTransportTags(flexboxLayout, tags, false)
                }

            }
            4 -> {
                val mGeofenceRequestIds = result as Array<String?>?
                if(!AppUtils.isEmptyArray(mGeofenceRequestIds)){

                // Work is scheduled only when at least one fence id was returned.
                val intent = this.input as Intent
                val iMode = intent.getIntExtra("MODE", -1)
                val iContext = this.extra as Context
                // NetworkRequestCompat, Data(values) and the Constraints constructor that takes a
                // NetworkRequestCompat are internal to WorkManager.
                @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
                val networkRequest = androidx.work.impl.utils.NetworkRequestCompat(null)
                val networkType = androidx.work.NetworkType.NOT_REQUIRED
                val contentUriTriggers = LinkedHashSet<androidx.work.Constraints.ContentUriTrigger>()
                val values = LinkedHashMap<String, Any?>()
                // The worker receives the fence ids and the same MODE value that doInBackground
                // used to filter transitions.
                values.put("geofenceRequestIdList", mGeofenceRequestIds)
                values.put("MODE", iMode)

                val setupWorker = androidx.work.OneTimeWorkRequest.Builder(GeofenceNotificationWorker::class.java)
                        .addTag(BaseWorker.buildTag(5712215,
                                GeofenceNotificationWorker::class.java))
                @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
                val inputData = androidx.work.Data(values)
                TimeUtils.checkData(inputData)
                setupWorker.setInputData(inputData)
                val sdkInt = Build.VERSION.SDK_INT
                val triggers = gy.g_2.g0(contentUriTriggers)
                @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
                val constraints = androidx.work.Constraints(networkRequest, networkType, false, false, false, false, -1L, -1L, triggers)
                setupWorker.setConstraints(constraints)
                val request = BaseWorker.buildWorkRequest(5712215, false, GeofenceNotificationWorker::class.java,
                        androidx.work.Data.Builder().putAll(values))

                // REPLACE makes a new geofence trigger cancel any pending notification work under
                // the same unique name, so only the latest trigger's ids are processed.
                androidx.work.WorkManager.getInstance(iContext).enqueueUniqueWork(BaseWorker.getWorkName(iContext, GeofenceNotificationWorker::class.java, " "), androidx.work.ExistingWorkPolicy.REPLACE, request)
                }
            }
            // The day labels are passed to l on the target even when the list is null or empty.
            5 -> {
                val details = result as ArrayList<Any>?
                (this.target as TripGeniusLiveData).l(details)
            }
            6 -> {

                val allFilters = result as ArrayList<Any>?
                val target = this.input as PoiFragment<*, *>
                if (!ViewState.isFragmentGone(target) && !AppUtils.isEmptyList(allFilters)) {
                    val viewGroupScoreFilters = this.extra as ViewGroup
                    val clickListener = this.target as TaskDispatcher?
                    val iContext = viewGroupScoreFilters.context
                    val size = allFilters!!.size
                    for (i in 0 until size) {
                        val filter = allFilters[i] as ScoreFilter
                        // One row is inflated per filter, in the order doInBackground returned
                        // them.
                        val view = LayoutInflater.from(iContext).inflate(R.layout.map_view_google_travel_safety_filter_row, null)

                        var bdfMarkerView = view.findViewById<View>(R.id.parentCardView) as CardView
                        // Each card carries its filter as its tag.
                        bdfMarkerView.tag=filter
                        com.bumptech.glide.d_2.styleTagView(filter, filter.isSelected,AppUtils.orDefault(UiHelper.translateName(filter.nameKey, iContext), ""), view.findViewById<TextView>(R.id.contentTV), bdfMarkerView, iContext)

                        // Each card's click listener gets the container, the filter and the
                        // dispatcher from target.
                        bdfMarkerView.setOnClickListener(ActionClickListener2(viewGroupScoreFilters, filter, clickListener, 7))

                        viewGroupScoreFilters.addView(view)
                    }
                }

            }
            // For this kind, target is the TextView to fill and extra is the activity whose
            // liveness is checked.
            7 -> {
                val v = result as String?
                val tv = this.target as TextView?
                val context = this.extra as FragmentActivity?
                if (!ViewState.isActivityGone(context) && tv!=null) {
                    tv.text=v
                    tv.requestLayout()
                    tv.invalidate()
                }
            }
            8 -> {

                val result = result as app.api.ApiResponse<*>?
                val l = this.target as androidx.recyclerview.widget.k_2?
                if (result != null) {
                    // Code 250 means not logged in and opens the landing or login screen.
                    if (l != null && ResultHolder.hasCode(250, result)) {
                        SplashScreenFragment.openLandingOrLogin(l.c as SplashScreenFragment)
                    } else if (l != null && ResultHolder.hasCode(251, result)) {
                        // For code 251 the data is shown as text in a browser dialog hosted by the
                        // splash fragment.
                        val error = result.data.toString()
                        val splashScreenFragment = l.c as SplashScreenFragment
                        val browserDialog = BrowserDialogFragment()
                        browserDialog.arguments = BrowserArgs.create(-1, error, true, null, null, false, -18, null, false, -1, false,
                                false, null, true)
                        splashScreenFragment.showChildFragment(browserDialog)
                    } else if (result.data is Intent) {
                        // Any other result that carries an Intent is started, provided the
                        // activity in extra is still alive.
                        val intent = result.data as Intent
                        val context = this.extra as FragmentActivity
                        if (!ViewState.isActivityGone(context)) {
                            Navigator.start(context, intent, true)
                        }
                    }
                }
            }
            9 -> {
                val documentHolder = result as DocumentResult?
                val iDocumentLoader = this.target as DocumentLoader
                // The loader receives the result even when it is null, and documentId is updated
                // only for a non-null result.
                iDocumentLoader.deliver(documentHolder)
                if (documentHolder != null) {
                    iDocumentLoader.documentId= documentHolder.documentId
                }
            }
            10 -> {
                val spanned = result as Spanned?
                spanned?.let {
                    val target = this.target as VisitViewHolder

                    // A holder rebound to another visit while the task ran keeps its text hidden,
                    // so old text never lands on the wrong row.
                    if ((this.input as Visit).visitId == target.visitId) {
                        val TV = target.binding.descriptionTV
                        TV.visibility=View.VISIBLE
                        TV.text=spanned
                        TV.movementMethod       = LinkMovementMethod.getInstance()
                    }
                }
            }

            11 -> {

                val spanned = result as Spanned?
                spanned?.let {
                    val target = this.target as VisitCardHolder

                    // Same visit id check as kind 10, for card holders.
                    if ((this.input as Visit).visitId  == target.visitId) {
                        val TV = target.binding.descriptionTV
                        TV.visibility=View.VISIBLE
                        TV.text=(spanned)
                        TV.movementMethod       = LinkMovementMethod.getInstance()
                    }
                }
            }

            12 -> {
                val comment = result as Spanned?
                val target = this.target as GuideAboutYourTripActivity
                // The description stays hidden when the activity is gone or the text is empty.
                if (!ViewState.isActivityGone(target)) {
                    if (!AppUtils.isEmptySpanned(comment)) {
                        val desTV = target.findViewById<TextView>(R.id.descriptionTV)!!
                        desTV.visibility = View.VISIBLE
                        desTV.text=comment
                        desTV.movementMethod = LinkMovementMethod.getInstance()
                    }
                }
            }

            13->{
                // g is called even when the DELETE request was skipped or failed.
                val mTask = this.target as j7.c_2
                mTask.g()
            }

            14 -> {
                var mTripToBeDone = result as MealTimes?
                val bitmapThreadCallback = this.target as MealTimesLoader
                // Meal times reach the loader even when null, for example when no window and no
                // JSON were available.
                bitmapThreadCallback.deliver(mTripToBeDone)

            }
            15 ->{
                val comment = result as String
                val activity = this.target as BaseWebViewActivity
                if (!activity.isFinishing) {
                    // The extra string is used as the base URL, so relative links in the HTML
                    // resolve against it.
                    activity.webView?.loadDataWithBaseURL(this.extra as String?, comment, "text/html", "utf-8", null);
                }
            }

            16 ->{
                val comment = result as String
                val fragment = this.target as TripDetailsFragment
                if (!ViewState.isFragmentGone(fragment)) {
                    fragment.webView?.loadDataWithBaseURL(this.extra as String?, comment, "text/html", "utf-8", null);
                }
            }

            17->{
                val content = result as String?

                val iDayPlanItemHolder = target as DayPlanItemHolder


                val iBdfPointsOfInterest = this.input as PointOfInterest

                // A holder now showing another place keeps its current status text.
                if (iDayPlanItemHolder.poiId == iBdfPointsOfInterest.id) {
                        iDayPlanItemHolder.statusTV.text = content
                }

            }
            18->{
                var iVoyageCursorCache = result as ViewState?
                val target = this.target as AppContextViewModel
                // The trip state goes to l on the target even when it is null.
                target.l(iVoyageCursorCache)
            }
            19->{
                val context = this.target as JournalCompletionListener
                // Called on every path, since doInBackground always returns TRUE for this kind.
                context.onComplete()
            }

            20->{
                val result = result as MapControls?

                val iContext = this.target as PoiFragment<*, *>

                // The map result goes to the fragment in target, and the fragment in input is
                // passed along with it.
                if (!ViewState.isFragmentGone(iContext)) {
                    iContext.attachMapView(result,this.input as PoiFragment<*, *>?)
                }
            }

            21->{


                val isLoginCheckCache = result as Boolean?

                val storeItems_all = this.extra as View

                // A null result or a gone fragment leaves the banner unchanged. Otherwise true
                // hides it, and false shows it with the click listener from target.
                if (!ViewState.isFragmentGone(this.input as StoreBannerFragment)&&isLoginCheckCache!=null) {
                    if(isLoginCheckCache){

                        storeItems_all.visibility =View.GONE
                    }else {
                        storeItems_all.visibility =View.VISIBLE
                       storeItems_all.setOnClickListener(this.target as View.OnClickListener?)
                    }
                }
            }

            22->{
                val  fragment = this.target as GeneralSettingsFragment

                if (!ViewState.isFragmentGone(fragment)) {
                    // The restart prompt carries a callback holding this task and the chosen
                    // locale.
                    UiHelper.confirmRestart(
                            false,
                            fragment.activity,
                            LanguageRestartCallback(
                                    this,
                                    extra as Locale, 4),
                            this.input as Context
                    )
                }
            }

            23->{
                val layOutDetails = result as Boolean?

                val storeItems_all = this.extra as View?

                if (layOutDetails != null&&layOutDetails&&storeItems_all != null) {

                    // The view is only ever made visible here; a false or null result leaves its
                    // visibility unchanged.
                    storeItems_all.visibility =View.VISIBLE
                    storeItems_all.setOnClickListener(ClickHandler(this, 10))

                }
            }


            24->{
                val intent = result as Intent?


                val combinationFragment = this.input as FragmentActivity
                if (!ViewState.isActivityGone(combinationFragment)) {


                    // The export is reported as a picture, the waiting dialog from onPreExecute is
                    // closed, and the share intent is then started.
                    ExportStatus.report(combinationFragment.applicationContext,
                            -1,
                            "picture")
                    WaitingDialogFragment.dismissIfShown(combinationFragment)

                    com.bumptech.glide.d_2.startShareIntent(intent,combinationFragment)
                }
            }
            // The item list is delivered even when null; buildItineraryItems itself returns a list
            // even when both of its queries fail.
            25 -> {
                val details = result as ArrayList<Any>?
                (this.target as ItineraryListLoader).deliver(details)
            }
        }
    }
}
