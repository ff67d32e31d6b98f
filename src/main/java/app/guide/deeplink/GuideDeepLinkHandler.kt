/*
 * Turns one trip menu item into an action in two steps. The constructor does the blocking work up
 * front. It builds SSO URLs from the current group, sends synchronous API requests for tokens and
 * chat or tracking URLs, and reads trip, group or description rows from the trip database. It
 * stores the results in the public fields. handleLink later reads only those fields and the item's
 * deeplink and id to pick one dialog, activity, browser or web view, so it relies on the
 * constructor having finished first. In both places links are matched by case-insensitive deeplink
 * string or, for several links, a fixed item id, and the first matching test wins.
 */
package app.guide.deeplink


import app.dialogs3.ActionDialogFragment
import alerts.Alerts
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.api.ApiResponse
import app.net.RequestFactory
import auth.AuthHeaders
import booking.BookingOptionsDialog
import chat.ChatListFragment
import com.bumptech.glide.d_2
import com.globus.cosmos.guides.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.velbevik.dao.model.container.travel.TravelItemType
import com.velbevik.view.journal.GuideRalmeNiaTravelActivity
import com.velbevik.view.travel.destination.GuideAboutYourTripActivity
import com.velbevik.view.travel.destination.agency.GuideYourAgencyActivity
import com.velbevik.view.travel.trip.activity.TripActivity
import app.itemmodel.ContactMenuDialog
import app.guide.store.BaseDao
import app.guide.store.TripDatabase
import app.guide.utils.GuideUtilsKt
import app.guide.utils.StoragePaths
import docbuilder.DocumentLinks
import app.talbevo.DeepLinkOpener
import app.document.DocumentListFragment
import expense.ExpenseListDialog
import explore.ExploreMapHost
import app.guides.NavigationHelper
import app.network.ApiClient
import app.poi3.AncillaryParser
import app.poi3.GroupInfo
import app.poi3.GuideQueries
import app.poi3.Trip
import app.reservation.ReservationLinks
import app.settings2.SettingsContainerFragment
import app.time.TimeUtils
import app.util.GuideHelpers
import web.UrlUtils
import app.trip.dialog.ImportTripDialog
import journal.JournalRecord
import net.Formats
import net.Hosts
import net.HttpClients
import okhttp3.OkHttpClient
import org.maplibre.android.location.s_2
import app.shareoptions.ShareOptionsDialog
import sql.GroupQueries
import app.chat.contacts.TravelContactsDialog
import tripdata.TripQueries
import app.util2.UserPreferences
import app.util2.Analytics
import util.BundleBuilder
import util.ScreenTracker
import utils.AppUtils
import app.pelterex.PelteRexDialog
import voyage.AddVoyageItemsDialog
import app.webdialog.WebViewOnlyDialogFragment
import java.util.concurrent.TimeUnit
import app.webdialog.WebDialogFragment

/**
 * Prepares what a menu item link needs (URLs, chat targets, trip data) when
 * created, and opens the matching screen, dialog or web page in [launch].
 */
class GuideDeepLinkHandler(item: TripLink, context: Context) {
    /**
     * The item as passed in. The init block may rewrite its deeplink in place for links starting
     * with "http", so handleLink and any other holder of this TripLink see the resolved form.
     */
    @JvmField
    val link: TripLink = item

    /**
     * True only for the guide_documents link of a trip without dates (not yet set up). launch hands
     * it to the document list as its locked flag.
     */
    val guideDocumentsEnabled: Boolean
    /**
     * URL prepared by init for SSO, chat, booking, tracking and OBT links. It stays null when a
     * request fails, when a required body is empty, or when no branch sets it. handleLink treats
     * null and "" alike as "nothing to open". Only init writes it.
     */
    var resolvedUrl: String? = null
        private set
    /**
     * Set only for the and_doc link; handleLink opens it only when it is non-null.
     */
    var document: DeepLinkOpener? = null
    /**
     * When true, handleLink runs a connectivity check before doing anything. It is true for
     * load_guides while the guide is not yet downloaded, and after a successful tracking,
     * other-travellers or OBT request.
     */
    var needsNetwork: Boolean = false
    /**
     * Stays null except for the zendesk_chat_account link. It is 500 when no ancillary link of
     * that name exists, 501 when that link has an empty affiliate id, and 200 otherwise.
     * handleLink shows any value other than 200 as a message.
     */
    var zendeskStatus: Int? = null
    /**
     * Main trip for the two zendesk links (for the account link only when the status is 200), or
     * the main-trip row read for zoho_messager links.
     */
    var tripInfo: TripInfo? = null
    /**
     * Description of the main voyage for about-trip items. It is null when there is no main-trip
     * row or the query throws.
     */
    var tripDescription: String? = null

    init {
        // && short-circuits, so the isFinished lookup on the database runs only for the
        // guide_documents deeplink and costs nothing for other links.
        guideDocumentsEnabled = "mtrip://guide_documents".equals(item.deeplink, ignoreCase = true) &&
                TimeUtils.isTripFinished(false, TripDatabase.getInstance(context))
        // The first four SSO branches match either the deeplink or a fixed item id, so an item
        // carrying that id gets the SSO URL whatever its deeplink says. isSsoLink repeats exactly
        // these tests plus isMitelChat, and the two lists must stay in step or handleLink will
        // route the link differently from how init prepared it.
        if ("mtrip://atriis_sso".equals(item.deeplink, ignoreCase = true) || item.id == -14525542) {
            resolvedUrl = buildSsoUrl(context, "https://%s/travelers/atriis_sso_auth", "app.touroperator.example")
        } else if ("mtrip://umbrella_sso".equals(item.deeplink, ignoreCase = true) || item.id == -14525543) {
            resolvedUrl = buildSsoUrl(context, "https://%s/v1/travelers/umbrella_sso_auth", "api.travelapp.example")
        } else if ("mtrip://certify".equals(item.deeplink, ignoreCase = true) || item.id == -14525544) {
            resolvedUrl = buildSsoUrl(context, "https://%s/v1/travelers/certify_sso_auth", "api.travelapp.example")
        } else if ("mtrip://getthere".equals(item.deeplink, ignoreCase = true) || item.id == -14525545) {
            resolvedUrl = buildSsoUrl(context, "https://%s/v1/travelers/getthere_sso_auth", "api.travelapp.example")
        } else if (item.isMitelChat()) {
            // Unlike the SSO branches, this chat URL carries the voyage id as a query parameter
            // and no group id. Example: voyage 42 gives "...mitel_chat?voyage_id=42".
            resolvedUrl = String.format(
                Formats.LOCALE, "https://%s/v1/travelers/mitel_chat?voyage_id=%d",
                "api.travelapp.example", TimeUtils.getVoyageId(TripDatabase.getInstance(context))
            )
        } else if ("mtrip://claire_chat".equals(item.deeplink, ignoreCase = true) || item.id == -14525546) {
            // Requests a chat token for the current voyage. If the call fails or the body is
            // empty, resolvedUrl stays null, and handleLink then shows the cannot-connect-to-chat
            // error.
            val tripId = TimeUtils.getVoyageId(TripDatabase.getInstance(context))
            val response = ApiClient.request(
                "GET",
                String.format(Formats.LOCALE, "https://%s/v1/travelers/claire_token?guide_id=%d", "api.travelapp.example", tripId),
                AuthHeaders.build(context), "", true, context
            )
            if (ApiResponse.isSuccessful(response) && !AppUtils.isEmpty(response.body as String?)) {
                val link = AncillaryParser.find("claire_chat", TripDatabase.getInstance(context))
                // The chat link carries a placeholder that is swapped for the fetched token
                resolvedUrl = if (link != null)
                    // Example: an ancillary url "...?t=---claire_token---" with body "abc" becomes
                    // "...?t=abc". A null url becomes "" first. When the claire_chat ancillary
                    // link is missing, resolvedUrl is set to "", which handleLink also treats as
                    // empty.
                    AppUtils.nonNullOr(link.url, "").replace("---claire_token---", response.body as String)
                else ""
            }
        } else if ("mtrip://book_new_trip".equals(item.deeplink, ignoreCase = true)) {
            // The booking_page ancillary link supplies the target. If that link's url is the
            // book_new_trip deeplink itself, it is ignored and resolvedUrl stays null. Otherwise
            // the url is passed through AppUtils.resolveTemplate.
            val link = AncillaryParser.find("booking_page", TripDatabase.getInstance(context))
            if (link != null && !"mtrip://book_new_trip".equals(link.url, ignoreCase = true)) {
                resolvedUrl = AppUtils.resolveTemplate(context, link.url)
            }
        } else if ("mtrip://and_doc".equals(item.deeplink, ignoreCase = true)) {
            // The file path is the storage root joined to the item name with "/", e.g. root
            // "/files" and name "a.pdf" give "/files/a.pdf".
            document = DocumentLinks.create(
                item.id, item.label, StoragePaths.getInstance(context).rootPath() + "/" + item.name,
                false, false, context
            )
        } else if ("mtrip://load_guides".equals(item.deeplink, ignoreCase = true) || item.id == -14525547) {
            // Only a guide that is not yet downloaded needs the network. An already downloaded
            // guide opens without the connectivity check.
            needsNetwork = !TimeUtils.isGuideDownloaded(TripDatabase.getInstance(context))
        } else if ("mtrip://tour_leader".equals(item.deeplink, ignoreCase = true)) {
            val tripId = TimeUtils.getVoyageId(TripDatabase.getInstance(context))
            val response = ApiClient.request(
                "GET",
                String.format(Formats.LOCALE, "%s://%s/%d/tracking", "https", Hosts.trackingHost, tripId),
                AuthHeaders.build(context), "", true, context
            )
            if (ApiResponse.isSuccessful(response) && !AppUtils.isEmpty(response.body as String?)) {
                resolvedUrl = response.body as String?
                needsNetwork = true
            }
        } else if ("mtrip://other_travellers_overview".equals(item.deeplink, ignoreCase = true)) {
            val tripId = TimeUtils.getVoyageId(TripDatabase.getInstance(context))
            // Same pattern as tour_leader, on the other_travellers_overview path of the tracking
            // host.
            val response = ApiClient.request(
                "GET",
                String.format(Formats.LOCALE, "%s://%s/%d/other_travellers_overview", "https", Hosts.trackingHost, tripId),
                AuthHeaders.build(context), "", true, context
            )
            if (ApiResponse.isSuccessful(response) && !AppUtils.isEmpty(response.body as String?)) {
                resolvedUrl = response.body as String?
                needsNetwork = true
            }
        } else if ("mtrip://obt".equals(item.deeplink, ignoreCase = true)) {
            // Keyed by user id rather than voyage id. Only success is checked here, so an empty
            // body can be stored. handleLink's isEmpty check then reports it as not connected.
            val response = ApiClient.request(
                "GET",
                String.format(
                    Formats.LOCALE, "%s://%s/v1/travelers/%d/obt_sso_link", "https",
                    "api.travelapp.example", UserPreferences.getUserId(context)
                ),
                AuthHeaders.build(context), "", true, context
            )
            if (ApiResponse.isSuccessful(response)) {
                resolvedUrl = response.body as String?
                needsNetwork = true
            }
        } else if (item.deeplink.startsWith("mtrip://missive_chat")) {
            // A missive_type query value of "trip" (any case) asks for the chat of the current
            // voyage. Any other value, or no value, asks for the general chat list.
            if ("trip".equals(UrlUtils.parseQuery(item.deeplink)["missive_type"] as String?, ignoreCase = true)) {
                var missiveUrl: String? = null
                // Two layers of catching: the inner one logs request failures and yields null, and
                // the outer one silently absorbs anything else, such as a failing voyage-id
                // lookup. In every failure case resolvedUrl ends up null.
                try {
                    val tripId = TimeUtils.getVoyageId(TripDatabase.getInstance(context))
                    val response = try {
                        ApiClient.request(
                            "GET",
                            String.format(Formats.LOCALE, "%s://%s/v1/chats/%d/missive", "https", "api.travelapp.example", tripId),
                            AuthHeaders.build(context), "", true, context
                        )
                    } catch (e: Exception) {
                        AppUtils.logException(e, false, "getMissiveChatTripURL ")
                        null
                    }
                    // The !! is evaluated only after isSuccessful(response) returned true.
                    // Anything thrown here is caught by the outer try and leaves missiveUrl null.
                    if (ApiResponse.isSuccessful(response) && !AppUtils.isEmpty(response!!.body as String?)
                        && !AppUtils.isEmpty(response.body as String?) && AppUtils.isValidUrl(response.body as String?)
                    ) {
                        // The body is kept only when AppUtils.isValidUrl accepts it.
                        missiveUrl = response.body as String?
                    }
                } catch (e: Exception) {
                }
                resolvedUrl = missiveUrl
            } else {
                // Same checks as the trip variant, against a fixed path with no voyage id.
                var missiveUrl: String? = null
                try {
                    val response = try {
                        ApiClient.request(
                            "GET", "https://api.travelapp.example/v1/chats/missive",
                            AuthHeaders.build(context), "", true, context
                        )
                    } catch (e: Exception) {
                        AppUtils.logException(e, false, "getMissiveChatListURL ")
                        null
                    }
                    if (ApiResponse.isSuccessful(response) && !AppUtils.isEmpty(response!!.body as String?)
                        && !AppUtils.isEmpty(response.body as String?) && AppUtils.isValidUrl(response.body as String?)
                    ) {
                        missiveUrl = response.body as String?
                    }
                } catch (e: Exception) {
                }
                resolvedUrl = missiveUrl
            }
        } else if ("mtrip://journal".equals(item.deeplink, ignoreCase = true)) {
            // The journal needs a main trip pointing at a destination that has a guide. This runs
            // in init so that the trip is settled before handleLink launches the journal activity.
            val database = TripDatabase.getInstance(context)
            val journal = try {
                // Takes destinations of the main trip relation whose guide id is above 0, ordered
                // by rowid, so the earliest stored such destination is the one used.
                database.rawQuery(
                    "select  ZTI_DESTINATION.zguidesku as ZTIDES_ZGUIDESKU ,ZTI_DESTINATION.ZID as ZTIDES_ZID ,zvoyage.zidmtrip as  ZVOYAGE_ZIDMTRIP ,ZTI_TRIPROLE_RELATION.ZTRAVELTYPE as  ZVOYAGE_ZTRAVELTYPE, zvoyage.ZMAINTRIP as  ZDS_ZMAINTRIP FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID "
                            + BaseDao.tripRoleRelationJoin(TravelItemType.DESTINATION)
                            + " left join ZTI_DESTINATION ON ZTI_DESTINATION.ZID = ZTI_RELATION.ZTRIPITEMID  where  ZTI_TRIPROLE_RELATION.zismain=1  and ZTI_DESTINATION.ZGUIDEID>0 order by  ZTI_DESTINATION.rowid asc",
                    null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        // Only the guide SKU, destination id and trip id are kept for setMainTrip.
                        val record = JournalRecord()
                        record.guideSku = d_2.getString("ZTIDES_ZGUIDESKU", cursor)
                        record.destinationId = d_2.getInt("ZTIDES_ZID", cursor)
                        record.tripId = d_2.getInt("ZVOYAGE_ZIDMTRIP", cursor)
                        d_2.getInt("ZVOYAGE_ZTRAVELTYPE", cursor)
                        d_2.getInt("ZDS_ZMAINTRIP", cursor)
                        record
                    } else {
                        null
                    }
                }
            } catch (e: Throwable) {
                null
            }
            // With no usable destination, or when the query throws, the trip cache is cleared and
            // the current trip recomputed from the database. Otherwise that destination is made
            // the main trip.
            if (journal == null) {
                Trip.clearCache()
                Trip.getCurrent(database)
            } else {
                GuideQueries.setMainTrip(journal.guideSku, journal.tripId, journal.destinationId, -1, false, database)
            }
        } else if (item.deeplink.equals("mtrip://zendesk_chat_account", ignoreCase = true)) {
            val link = AncillaryParser.find("zendesk_chat_account", TripDatabase.getInstance(context))
            // Example: a link present with an empty affiliateId gives 501, so no trip is loaded.
            zendeskStatus = if (link == null) 500
            else if (AppUtils.isEmpty(link.affiliateId)) 501
            else 200
            if (zendeskStatus == 200) {
                tripInfo = TripQueries.loadMainTrip(TripDatabase.getInstance(context))
            }
        } else if (item.deeplink.equals("mtrip://zendesk_chat", ignoreCase = true)) {
            // Loaded unconditionally here, unlike the account variant above.
            tripInfo = TripQueries.loadMainTrip(TripDatabase.getInstance(context))
        } else if (item.deeplink.startsWith("mtrip://message_agency")) {
            val database = TripDatabase.getInstance(context)
            // groupRead is true only when the main-trip query returned a row. A null cursor (the
            // ?: false) or an exception counts as not read.
            val groupRead = try {
                database.rawQuery(
                    " SELECT  ZVOYAGE.zgroupid   as  ZVOYAGE_ZGROUPID , ZVOYAGE.ZIDMTRIP as ZVOYAGE_ZIDMTRIP ,  ( "
                            + GroupQueries.groupInfoSubquery(UserPreferences.getUserId(database.context))
                            + " ) as  ZVOYAGE_ZGROUPINFO_DATA FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  WHERE   ZTI_TRIPROLE_RELATION.zismain=1 ",
                    null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        // The group is read through TripQueries.readTripGroup; its return value is
                        // not kept here.
                        TripQueries.readTripGroup(cursor)
                        true
                    } else {
                        false
                    }
                } ?: false
            } catch (e: Throwable) {
                false
            }
            // Without a main trip group, fall back to the user's own group
            if (!groupRead) {
                try {
                    // Reads the first group row of the current user. Query errors are ignored, so
                    // a missing or failing fallback leaves nothing set.
                    database.rawQuery(
                        "SELECT coalesce(ZGROUPINFO.ZNAME,'')  as ZGROUPINFO_ZNAME, ZGROUPINFO.ZGROUPID as ZGROUPINFO_ZGROUPID FROM ZGROUPINFO WHERE  zgroupinfo.zuser="
                                + UserPreferences.getUserId(database.context), null
                    )?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            val groupId = d_2.getInt("ZGROUPINFO_ZGROUPID", cursor)
                            GroupInfo(groupId).name = d_2.getString("ZGROUPINFO_ZNAME", cursor)
                        }
                    }
                } catch (e: Throwable) {
                }
            }
        } else if (item.deeplink.startsWith("mtrip://zoho_messager")) {
            val database = TripDatabase.getInstance(context)
            val trip = try {
                // Reads dates, name, id, group id and identifier of the main trip for
                // TripQueries.readTrip. No row or an exception yields a null tripInfo.
                database.rawQuery(
                    " SELECT  ZTI_TRIPROLE_RELATION.ZSTARTDATE as ZTI_T_ROLE_ZSTARTDATE , ZTI_TRIPROLE_RELATION.ZENDDATE as ZTI_T_ROLE_ZENDDATE , ZVOYAGE.ZNAME as ZVOYAGE_ZNAME , ZVOYAGE.ZIDMTRIP as ZVOYAGE_ZIDMTRIP , ZVOYAGE.zgroupid   as  ZVOYAGE_ZGROUPID , zvoyage.ZIDENTIFIER as ZVOYAGE_IDENTIFIER FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  WHERE   ZTI_TRIPROLE_RELATION.zismain=1 ",
                    null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) TripQueries.readTrip(cursor) else null
                }
            } catch (e: Throwable) {
                null
            }
            tripInfo = trip
        } else if (item.isAboutTrip()) {
            val database = TripDatabase.getInstance(context)
            val description = try {
                // Only the first column of the first main-trip row is used.
                database.rawQuery(
                    "select ZVOYAGE.ZDESCRIPTION FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  WHERE  ZTI_TRIPROLE_RELATION.zismain=1 ",
                    null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) cursor.getString(0) else null
                }
            } catch (e: Throwable) {
                null
            }
            tripDescription = description
        } else if (!AppUtils.isEmpty(item.deeplink) && item.deeplink.startsWith("http")) {
            // The rewrite replaces the deeplink on the shared TripLink itself, so it is resolved
            // once here and used as-is by handleLink.
            item.deeplink = AppUtils.resolveTemplate(context, item.deeplink)
        }
    }

    /**
     * Must match init's first five branches. When it is true, handleLink always runs the
     * connectivity check and only opens resolvedUrl in the browser, never any other branch.
     */
    fun isSsoLink(): Boolean {
        val item = this.link
        return "mtrip://atriis_sso".equals(item.deeplink, ignoreCase = true) || item.id == -14525542
                || "mtrip://umbrella_sso".equals(item.deeplink, ignoreCase = true) || item.id == -14525543
                || "mtrip://certify".equals(item.deeplink, ignoreCase = true) || item.id == -14525544
                || "mtrip://getthere".equals(item.deeplink, ignoreCase = true) || item.id == -14525545 || item.isMitelChat()
    }

    /**
     * Does nothing when the activity is unavailable or the connectivity gate fails. Otherwise it
     * logs the selection and walks the deeplink tests in order, returning after the first that
     * opens something. A matching branch whose own condition fails (empty SSO URL, unavailable
     * activity, missing document or description) reaches the end of the method without any
     * feedback.
     */
    fun handleLink(fromDashboard: Boolean, activity: FragmentActivity) {
        if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
            val item = this.link
            // Reads as (!needsNetwork && !isSsoLink) || checkConnection. checkConnection, which
            // shows the not-connected alert, is called only when one of the two flags asks for the
            // network.
            if (item != null && (!this.needsNetwork && !isSsoLink()
                        || Alerts.checkConnection(
                    R.string.You_are_not_connected_to_the_Internet___Please_connect_to_the_Internet_before_downloading_your_guides,
                    activity
                ))
            ) {
                // Locked flag passed to the document list for restricted items opened from the
                // dashboard.
                val noDocuments = false
                // item_id and item_name both take the title, and item_category is fixed as
                // menu_item.
                val builder = BundleBuilder(0)
                builder.put("item_id", item.title)
                builder.put("item_name", item.title)
                builder.put("item_category", "menu_item")
                val params = builder.bundle
                // Logged before any deeplink test, so every tap that passes the gate is counted
                // even when nothing opens afterwards.
                Analytics.logEvent(activity.applicationContext, "select_item", params)
                val ssoLink = isSsoLink()
                val url = resolvedUrl
                if (ssoLink) {
                    if (!AppUtils.isEmpty(url)) {
                        // The second argument is true for every SSO link except the Mitel chat.
                        ReservationLinks.setReservationUrlAndOpenBrowser(url, !item.isMitelChat(), activity)
                        return
                    }
                } else {
                    if ("mtrip://vcc".equals(item.deeplink, ignoreCase = true)) {
                        val fragmentManager = activity.supportFragmentManager
                        // Each dialog is first dismissed by its class-name tag and then shown
                        // under the same tag, so repeated taps leave at most one copy open.
                        ActionDialogFragment.dismissByTag(fragmentManager, PelteRexDialog::class.java.toString())
                        val dialog = PelteRexDialog()
                        dialog.arguments = Bundle()
                        dialog.show(fragmentManager, PelteRexDialog::class.java.toString())
                        return
                    }
                    if ("mtrip://import_trip".equals(item.deeplink, ignoreCase = true)) {
                        // Shows the import dialog with a fixed request value.
                        ImportTripDialog.showDialog(48974686, activity.supportFragmentManager)
                        return
                    }
                    val link = item.deeplink
                    // Checked before the generic http tests further down, which would otherwise
                    // take these links. The deeplink here is already template-resolved by init.
                    if (!AppUtils.isEmpty(link) && link.startsWith("https://wa.me/")) {
                        AppUtils.openWhatsApp(activity, item.deeplink)
                        return
                    }
                    if ("mtrip://contact".equals(item.deeplink, ignoreCase = true)) {
                        ContactMenuDialog.showContactMenu(activity.supportFragmentManager)
                        return
                    }
                    if ("mtrip://trip_contact".equals(item.deeplink, ignoreCase = true)) {
                        val fragmentManager = activity.supportFragmentManager
                        ActionDialogFragment.dismissByTag(fragmentManager, TravelContactsDialog::class.java.toString())
                        val dialog = TravelContactsDialog()
                        dialog.arguments = Bundle()
                        dialog.show(fragmentManager, TravelContactsDialog::class.java.toString())
                        return
                    }
                    if ("mtrip://expense".equals(item.deeplink, ignoreCase = true)) {
                        val fragmentManager = activity.supportFragmentManager
                        ActionDialogFragment.dismissByTag(fragmentManager, ExpenseListDialog::class.java.toString())
                        val dialog = ExpenseListDialog()
                        // Full-screen dialog theme, applied before show.
                        dialog.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen)
                        dialog.arguments = Bundle()
                        dialog.show(fragmentManager, ExpenseListDialog::class.java.toString())
                        return
                    }
                    if ("mtrip://share_no_social_network".equals(item.deeplink, ignoreCase = true)) {
                        // The two share variants differ only in the first flag: true for the
                        // no-social-network link, false for share.
                        ShareOptionsDialog.showDialog(true, false, activity.supportFragmentManager)
                        return
                    }
                    if ("mtrip://share".equals(item.deeplink, ignoreCase = true)) {
                        ShareOptionsDialog.showDialog(false, false, activity.supportFragmentManager)
                        return
                    }
                    if ("mtrip://settings".equals(item.deeplink, ignoreCase = true)) {
                        val fragmentManager = activity.supportFragmentManager
                        ActionDialogFragment.dismissByTag(fragmentManager, SettingsContainerFragment::class.java.toString())
                        val dialog = SettingsContainerFragment()
                        dialog.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen)
                        dialog.arguments = Bundle()
                        dialog.show(fragmentManager, SettingsContainerFragment::class.java.toString())
                        return
                    }
                    if ("mtrip://agency_info".equals(item.deeplink, ignoreCase = true)) {
                        // Opens the agency screen only while the activity is usable; otherwise the
                        // method ends with nothing shown.
                        if (!GuideUtilsKt.isActivityUnavailable(activity)) {
                            NavigationHelper.launchActivity(activity, GuideYourAgencyActivity::class.java, false)
                            return
                        }
                    } else if ("mtrip://add_voyage_items".equals(item.deeplink, ignoreCase = true)) {
                        // Needs a connection; without one, checkConnection shows its alert and
                        // nothing opens.
                        if (Alerts.checkConnection(R.string.You_are_not_connected_to_the_Internet, activity)) {
                            AddVoyageItemsDialog.show(activity.supportFragmentManager)
                            return
                        }
                    } else {
                        if ("mtrip://booking_options".equals(item.deeplink, ignoreCase = true)) {
                            val fragmentManager = activity.supportFragmentManager
                            ActionDialogFragment.dismissByTag(fragmentManager, BookingOptionsDialog::class.java.toString())
                            val dialog = BookingOptionsDialog()
                            dialog.setStyle(0, R.style.MtripAlertDialogStyle_translucent)
                            dialog.arguments = Bundle()
                            dialog.show(fragmentManager, BookingOptionsDialog::class.java.toString())
                            return
                        }
                        if (item.deeplink.startsWith("concurmobile://")) {
                            // Links with this scheme are handed to NavigationHelper.openLink with
                            // a fixed package name, not the link itself.
                            NavigationHelper.openLink(activity, "com.concur.breeze")
                            return
                        }
                        if (item.deeplink.startsWith("mtrip://deeplink")) {
                            // The ap query value is dispatched as a deeplink of its own. With an
                            // empty or missing ap, nothing opens.
                            val params = UrlUtils.parseQuery(item.deeplink)
                            if (!AppUtils.isEmpty(params["ap"] as String?)) {
                                AppUtils.handleDeepLink(params["ap"] as String?, -1, false, true, false, true, activity)
                                return
                            }
                        } else {
                            if ("mtrip://guide_documents".equals(item.deeplink, ignoreCase = true)) {
                                // The locked flag is guideDocumentsEnabled, except for a
                                // restricted item opened from the dashboard, which gets false.
                                // Example: fromDashboard=true and isRestricted()=true gives false,
                                // while fromDashboard=false gives guideDocumentsEnabled.
                                DocumentListFragment.showDocumentList(
                                    -1,
                                    if (!fromDashboard || !item.isRestricted()) guideDocumentsEnabled else noDocuments,
                                    false, null, item.title, activity.supportFragmentManager
                                )
                                return
                            }
                            if (item.deeplink.startsWith("mtrip://article")) {
                                // Articles pass the item id, while the other handleDeepLink calls
                                // here pass -1.
                                AppUtils.handleDeepLink(item.deeplink, item.id, false, false, false, false, activity)
                                return
                            }
                            if (AppUtils.isHttpUrl(item.deeplink)) {
                                // Any http URL matched by AppUtils.isHttpUrl is routed here, ahead
                                // of every chat and tracking test below.
                                AppUtils.handleDeepLink(item.deeplink, -1, false, true, false, true, activity)
                                return
                            }
                            if ("mtrip://agency_info".equals(item.deeplink, ignoreCase = true)) {
                                if (!GuideUtilsKt.isActivityUnavailable(activity)) {
                                    NavigationHelper.launchActivity(activity, GuideYourAgencyActivity::class.java, false)
                                    return
                                }
                            } else if (!"mtrip://explore_map".equals(item.deeplink, ignoreCase = true) && item.id != -14525528) {
                                if ("mtrip://chatsdk".equals(item.deeplink, ignoreCase = true)) {
                                    // Only a signed-in, non-anonymous Firebase user with a
                                    // non-empty uid goes straight to the chat list.
                                    val currentUser = FirebaseAuth.getInstance().currentUser
                                    if (currentUser != null && !currentUser.isAnonymous
                                        && !AppUtils.isEmpty(currentUser.uid)
                                    ) {
                                        val fragmentManager = activity.supportFragmentManager
                                        // The chat list runs as the trip's contacts dialog (its observer and
                                        // row clicks work on a TravelContactsDialog), as trip_contact opens it.
                                        ActionDialogFragment.dismissByTag(fragmentManager, TravelContactsDialog::class.java.toString())
                                        val dialog = TravelContactsDialog()
                                        dialog.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen)
                                        dialog.arguments = Bundle()
                                        dialog.show(fragmentManager, TravelContactsDialog::class.java.toString())
                                        return
                                    }
                                    // Not signed in yet: fetch a Firebase token first
                                    val callback = s_2(activity, 3)
                                    // The token request carries the app's auth headers and user
                                    // agent.
                                    val headers = AuthHeaders.build(activity.applicationContext)
                                    val requestBuilder = RequestFactory.newRequestBuilder(GuideHelpers.buildUserAgent())
                                    RequestFactory.addHeaders(requestBuilder, headers)
                                    requestBuilder.url("https://api.travelapp.example/v1/travelers/firebase_auth_token")
                                    val request = requestBuilder.build()
                                    // newBuilder keeps the shared OkHttp client's settings and
                                    // pool, and only overrides the connect and read timeouts to
                                    // 60000 ms (60 s).
                                    val clientBuilder = HttpClients.shared().newBuilder()
                                    clientBuilder.connectTimeout(60000L, TimeUnit.MILLISECONDS)
                                    clientBuilder.readTimeout(60000L, TimeUnit.MILLISECONDS)
                                    val client = clientBuilder.build()
                                    // The call is enqueued asynchronously through Firebase
                                    // Performance's OkHttp wrapper, so it is traced. The response
                                    // goes to the callback built above, and handleLink returns at
                                    // once.
                                    FirebasePerfOkHttpClient.enqueue(client.newCall(request), callback)
                                    return
                                }
                                if ("mtrip://claire_chat".equals(item.deeplink, ignoreCase = true) || item.id == -14525546) {
                                    // An empty URL means init's token request failed or the
                                    // ancillary link was missing.
                                    if (AppUtils.isEmpty(url)) {
                                        Alerts.showError(R.string.Cannot_connect_to_chat, activity)
                                        return
                                    }
                                    ScreenTracker.track(activity.applicationContext, "Claire-chat")
                                    // Shown in WebDialogFragment, the non-full-screen web dialog,
                                    // after the screen is tracked.
                                    WebDialogFragment.showWithUrl(activity.supportFragmentManager, url)
                                    return
                                }
                                if (item.deeplink.startsWith("mtrip://missive_chat")) {
                                    if (AppUtils.isEmpty(url)) {
                                        Alerts.showError(R.string.Cannot_connect_to_chat, activity)
                                        return
                                    }
                                    ScreenTracker.track(activity.applicationContext, "Missive-chat")
                                    // Unlike the other chat, this URL leaves the app through
                                    // NavigationHelper.openExternalLink.
                                    NavigationHelper.openExternalLink(activity, url)
                                    return
                                }
                                if ("mtrip://book_new_trip".equals(item.deeplink, ignoreCase = true)) {
                                    // Uses the booking page URL prepared in init, not the item's
                                    // own deeplink.
                                    AppUtils.handleDeepLink(resolvedUrl, -1, true, true, false, true, activity)
                                    return
                                }
                                if ("mtrip://and_doc".equals(item.deeplink, ignoreCase = true)) {
                                    val document = this.document
                                    if (document != null) {
                                        // Opens the document prepared in init. When init produced
                                        // no document, nothing opens.
                                        document.openTripPoint(-1, -1, false, item, activity)
                                        return
                                    }
                                } else {
                                    if ("mtrip://load_guides".equals(item.deeplink, ignoreCase = true) || item.id == -14525547) {
                                        // Reached only after the connectivity gate, which applied
                                        // only if the guide was not downloaded.
                                        TripActivity.launch(false, activity)
                                        return
                                    }
                                    if ("mtrip://tour_leader".equals(item.deeplink, ignoreCase = true)) {
                                        // An empty URL here means init's request failed, so it is
                                        // reported as no connection.
                                        if (AppUtils.isEmpty(url)) {
                                            Alerts.showError(R.string.You_are_not_connected_to_the_Internet, activity)
                                            return
                                        }
                                        // Opened full screen through openWebDialog, tracked under
                                        // the given screen name.
                                        openWebDialog("Tour-leader", url, true, activity)
                                        return
                                    }
                                    if ("mtrip://other_travellers_overview".equals(item.deeplink, ignoreCase = true)) {
                                        if (AppUtils.isEmpty(url)) {
                                            Alerts.showError(R.string.You_are_not_connected_to_the_Internet, activity)
                                            return
                                        }
                                        openWebDialog("Other-travellers-overview", url, true, activity)
                                        return
                                    }
                                    if ("mtrip://obt".equals(item.deeplink, ignoreCase = true)) {
                                        if (AppUtils.isEmpty(url)) {
                                            Alerts.showError(R.string.You_are_not_connected_to_the_Internet, activity)
                                            return
                                        }
                                        openWebDialog("OBT", url, true, activity)
                                        return
                                    }
                                    if ("mtrip://journal".equals(item.deeplink, ignoreCase = true)) {
                                        if (!GuideUtilsKt.isActivityUnavailable(activity)) {
                                            // The main trip was already set for the journal in
                                            // init.
                                            NavigationHelper.launchActivity(activity, GuideRalmeNiaTravelActivity::class.java, true)
                                            return
                                        }
                                    } else {
                                        val isZendeskChat = item.deeplink.equals("mtrip://zendesk_chat", ignoreCase = true)
                                        val tripInfo = this.tripInfo
                                        if (isZendeskChat) {
                                            if (tripInfo != null) {
                                                val group = tripInfo.group
                                                if (group != null) {
                                                    AppUtils.nonNullOr(group.groupContacts, "")
                                                    return
                                                }
                                            }
                                        } else if (item.deeplink.equals("mtrip://zendesk_chat_account", ignoreCase = true)) {
                                            // init always sets the status for this deeplink, so !!
                                            // holds here. A non-200 code is shown as its number,
                                            // e.g. "501".
                                            val status = this.zendeskStatus
                                            if (status!!.toInt() != 200) {
                                                Alerts.showMessage(status.toString(), activity)
                                                return
                                            }
                                            if (tripInfo != null) {
                                                val group = tripInfo.group
                                                if (group != null) {
                                                    AppUtils.nonNullOr(group.groupContacts, "")
                                                    return
                                                }
                                            }
                                        } else if (!item.deeplink.startsWith("mtrip://message_agency")
                                            && !item.deeplink.startsWith("mtrip://zoho_messager")
                                        ) {
                                            // Opens only when a description was read in init and
                                            // the activity is usable.
                                            if (item.isAboutTrip()) {
                                                val description = tripDescription
                                                if (!AppUtils.isEmpty(description)) {
                                                    val title = activity.getString(R.string.About_your_trip)
                                                    if (!GuideUtilsKt.isActivityUnavailable(activity)) {
                                                        val intent = Intent(
                                                            activity.applicationContext,
                                                            GuideAboutYourTripActivity::class.java
                                                        )
                                                        // The title and the description text travel as
                                                        // intent extras under these two keys.
                                                        intent.putExtra("title_key", title)
                                                        intent.putExtra("KY_TEXT", description)
                                                        NavigationHelper.launchIntent(activity, intent, false)
                                                        return
                                                    }
                                                }
                                            } else if (!AppUtils.isEmpty(item.deeplink) && item.deeplink.startsWith("http")) {
                                                // item.deeplink was already passed through
                                                // AppUtils.resolveTemplate in init.
                                                AppUtils.handleDeepLink(item.deeplink, -1, true, true, false, true, activity)
                                                return
                                            }
                                        }
                                    }
                                }
                            } else if (activity is ExploreMapHost) {
                                activity.openExploreMap()
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /** Fills [host] into [format] and appends the main group id when there is one. */
        @JvmStatic
        fun buildSsoUrl(context: Context, format: String, host: String): String {
            val group = GroupInfo.loadCurrent(TripDatabase.getInstance(context))
            if (group != null && group.id > 0) {
                return String.format(Formats.LOCALE, "%s?group_id=%d", String.format(format, host), group.id)
            }
            return String.format(format, host)
        }

        @JvmStatic
        fun openWebDialog(screenName: String, url: String?, fullScreen: Boolean, activity: FragmentActivity) {
            // The screen is tracked before the dialog is shown. fullScreen picks
            // WebViewOnlyDialogFragment (the web page alone); otherwise WebDialogFragment is used.
            ScreenTracker.track(activity.applicationContext, screenName)
            if (fullScreen) {
                WebViewOnlyDialogFragment.showWebViewOnly(activity.supportFragmentManager, url)
                return
            }
            WebDialogFragment.showWithUrl(activity.supportFragmentManager, url)
        }
    }
}
