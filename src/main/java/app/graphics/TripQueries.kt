/*
 * Groups static helpers, each exposed to Java through @JvmStatic, that build SQL for POI, tag and
 * trip queries, sync user reviews and airline data, move the map camera, map tiles onto a tile
 * matrix and check permissions. The POI queries are layered: queryTagsForFilter supplies the
 * selected tags, buildTagFilterClause turns them into conditions through tagClause or
 * legacyTagClause (both built on requiredTagsClause), queryCategoryPois embeds that result, and
 * queryPoisSorted wraps queryPoisAroundTrip and may re-order its rows in memory. computeTileRegion
 * fills a TileRegion that clipToMatrix then narrows to the matrix, so they must run in that order.
 * Shared state is limited to lazily created singletons: mainHandler here and executor instances
 * held on their own classes, each made once under a class lock. The file-level Suppress lets the
 * code reach ListBuilder, which the Kotlin standard library declares internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.graphics

import android.app.AppOpsManager
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.links.ImageUrls
import api.ApiHost
import app.geo.CityBounds
import auth.AuthHeaders
import camera.BoundsMove
import camera.CameraMove
import camera.PositionMove
import com.google.common.collect.ImmutableMap
import com.fasterxml.jackson.core.JsonProcessingException
import com.globus.cosmos.guides.R
import com.google.android.gms.internal.firebase_auth_api.a_2
import com.velbevik.dao.model.container.travel.TripItemType
import com.velbevik.dao.model.container.travel.TripRole
import com.velbevik.map.MapLibreIMap
import com.velbevik.workers.BaseWorker
import animation.TypedComparator
import androidx.core.content.ContextCompat
import concurrent.DefaultExecutor
import concurrent.HandlerExecutor
import concurrent.MainExecutorHolder
import concurrent.SharedExecutor
import app.coords.Coordinates
import androidx.media3.exoplayer.dash.manifest.RangedUri
import androidx.media3.exoplayer.dash.manifest.Representation
import app.poi3.Poi
import data.RouteData
import data.RouteDatabase
import app.poi3.Trip
import app.guide.store.TripDatabase as AppDatabase
import app.guide.store.BaseDao as Database
import app.guide.store.GuideDataStore as JsonStore
import app.guide.store.PoiQueries
import app.guide.store.TripDbHelper
import filters.FilterHelper
import app.helpers.AppHelper
import geo.GeoPoint
import geo.TileCoord
import app.network.ApiClient
import java.io.File
import java.net.URL
import java.time.OffsetDateTime
import java.util.Collections
import kotlin.collections.builders.ListBuilder
import media.UrlRequest
import androidx.media3.common.util.Assertions
import model.AirlineCompany
import model.FilterSetting
import org.maplibre.android.geometry.LatLngBounds
import app.location.check.LocationCheck
import app.util2.AppPrefs
import responses.ApiResponse
import app.poi.ReviewInfo
import app.delegate.PoiHelper
import app.route.RouteBuilder
import app.map.ui.MapViewUtils
import app.guide.utils.StoragePaths
import androidx.core.os.HandlerCompat
import app.tasks.SqlBuilder
import app.tag.Tag
import textbuild.Builders
import tilematrix.TileMatrix
import tiles.TileRegion
import app.time.TimeUtils
import app.util2.AppSettings
import app.util2.GeoUtils
import util.StringUtils
import app.locale.UserPrefs
import app.util2.UserPreferences
import work.Job

object TripQueries {
    @Volatile
    @JvmField
    var mainHandler: Handler? = null

    /**
     * Returns one HandlerExecutor bound to the main looper, created on first call and kept in
     * MainExecutorHolder.instance. The outer null check skips the lock once the executor exists,
     * and the inner one stops two racing threads from both creating it.
     */
    @JvmStatic
    fun getMainThreadExecutor(): HandlerExecutor {
        if (MainExecutorHolder.instance == null) {
            synchronized(MainExecutorHolder::class.java) {
                if (MainExecutorHolder.instance == null) {
                    MainExecutorHolder.instance = HandlerExecutor(Handler(Looper.getMainLooper()))
                }
            }
        }
        return MainExecutorHolder.instance!!
    }

    /**
     * With z false, the camera jumps without animation to fit the whole area built by holder. With
     * z true, only the centre of that area matters: a small box around it is passed with toCenter,
     * so moveCamera centres there at its default zoom. A null holder does nothing.
     */
    @JvmStatic
    fun zoomToLocation(z: Boolean, holder: RouteBuilder?, map: MapLibreIMap) {
        if (holder == null) {
            return
        }
        if (!z) {
            moveCamera(
                false,
                false,
                holder.build(),
                -1f,
                map
            )
            return
        }
        val pos = holder.build().center
        val latitude = pos.latitude
        val longitude = pos.longitude
        // Invalid centre coordinates leave the camera where it is.
        if (Coordinates.isValid(latitude, longitude)) {
            // delta is 0.00321868 degrees; for a centre at 48.0, 11.0 the box spans 47.99678132 to
            // 48.00321868 and 10.99678132 to 11.00321868, and its centre is the original point
            // again.
            val delta = 321.868 * 1e-05
            val bounds =
                CityBounds(
                    latitude - delta,
                    latitude + delta,
                    longitude - delta,
                    longitude + delta
                ).toMapLibreBounds()
            moveCamera(
                false,
                true,
                bounds,
                -1f,
                map
            )
        }
    }

    /**
     * Builds one camera update and applies it, animated or immediate. toCenter false fits bounds;
     * toCenter true keeps only bounds.center and sets a zoom, so the size of the box is ignored.
     * If map.mapLibreMap is null nothing moves.
     */
    @JvmStatic
    fun moveCamera(
        animate: Boolean,
        toCenter: Boolean,
        bounds: LatLngBounds,
        zoom: Float,
        map: MapLibreIMap
    ) {
        val update: CameraMove = if (toCenter) {
            // -1 means "no zoom given": zoom 22 is passed through GeoUtils.clampToRange with the
            // map's limits.
            val zoomLevel: Double = if (zoom == -1f) {
                GeoUtils.clampToRange(map.zoomLevelMin, map.zoomLevelMax, 22f).toDouble()
            } else {
                // A zoom outside the map's limits is not pulled to the nearest limit but falls
                // back to the minimum: with limits 2..20 a zoom of 25 becomes 2, while 15 stays
                // 15.
                val zoomLevelMin = map.zoomLevelMin
                val zoomLevelMax = map.zoomLevelMax
                (if (zoom < zoomLevelMin || zoom > zoomLevelMax) zoomLevelMin else zoom).toDouble()
            }
            PositionMove(
                bounds.center,
                -1.0,
                -1.0,
                zoomLevel,
                null
            )
        } else {
            BoundsMove(bounds)
        }
        if (animate) {
            map.mapLibreMap?.animateCamera(update)
        } else {
            map.mapLibreMap?.moveCamera(update)
        }
    }

    /**
     * Resets the stored direction, deletes the voyage's route rows, then empties T_RTRIP, T_ROUTE
     * and T_INSTRUCTION in the route database named by RouteDatabase. Returns true when all of
     * that ran and false when anything threw; it never returns null despite the nullable type.
     */
    @JvmStatic
    fun clearTripData(voyageId: Int, context: Context): Boolean? {
        return try {
            UserPrefs.setCurrentDirection(-1, context)
            RouteData.deleteForVoyage(voyageId, AppDatabase.getInstance(context))
            val dbName = RouteDatabase.getName(AppDatabase.getInstance(context))
            val contentvalues = ContentValues()
            // If opening the helper throws, the database file under dataParentDir built from
            // dbName is deleted and the helper is made once more; if that fails too, dbOpenHandler
            // is null and the !! below throws, so the outer catch returns false.
            val dbOpenHandler: SQLiteOpenHelper? = try {
                TripDbHelper(context, dbName)
            } catch (e1: Exception) {
                try {
                    File(StoragePaths.getInstance(context).dataParentDir + "/rh" + dbName).delete()
                    TripDbHelper(context, dbName)
                } catch (e2: Exception) {
                    null
                }
            }
            // All three tables are emptied with no WHERE clause, so rows of every trip go, not
            // only those of voyageId; only the RouteData call above is limited to voyageId.
            dbOpenHandler!!.writableDatabase.let {
                it.delete("T_RTRIP", null, null)
                it.delete("T_ROUTE", null, null)
                it.delete("T_INSTRUCTION", null, null)
                it.close()
            }
            // Failures while closing and releasing memory are swallowed, so they cannot turn a
            // finished delete into false.
            try {
                if (dbOpenHandler != null) {
                    dbOpenHandler.writableDatabase.close()
                    dbOpenHandler.close()
                    SQLiteDatabase.releaseMemory()
                }
                contentvalues.clear()
            } catch (e1: Exception) {
            }
            true
        } catch (e1: Exception) {
            false
        }
    }

    /**
     * Produces extra AND conditions on ZPOI for the selected tag, favourite and distance filters,
     * to be appended to a WHERE clause. It returns an empty string when nothing applies or
     * anything throws, so a failure means no filtering rather than an error.
     */
    @JvmStatic
    fun buildTagFilterClause(
        point: GeoPoint?,
        db: Database
    ): String {
        return try {
            var s1 = ""
            queryTagsForFilter(db).use { ob ->
                val intList = ArrayList<Int>()
                val list2 = ArrayList<Int>()
                val intList2 = ArrayList<Int>()
                // Only selected tags count. Types 1, 21, 22 and 23 go to intList; type 30 ids go
                // to list2 and type 24 ids to intList2; every other type is ignored.
                while (ob != null && ob.moveToNext()) {
                    val tag = Tag(ob)
                    if (tag.selected) {
                        val type = tag.type
                        if (type == 1 || type == 21 || type == 22 || type == 23) {
                            intList.add(tag.id)
                        } else if (type == 30) {
                            list2.add(tag.id)
                        } else if (type == 24) {
                            intList2.add(tag.id)
                        }
                    }
                }
                // Types 30 and 24 are merged, 30 first, into one list whose members are all
                // required, while intList holds alternatives: a POI matches when it carries one of
                // intList together with every id in intList3.
                val intList3 = ArrayList<Int>()
                intList3.addAll(list2)
                intList3.addAll(intList2)
                // API level 34 and above gets the HAVING-based form from tagClause; older levels
                // get the correlated-subquery form from legacyTagClause, which writes the same
                // lists into different SQL.
                s1 = if (Build.VERSION.SDK_INT >= 34) {
                    tagClause(
                        intList,
                        intList3
                    )
                } else {
                    legacyTagClause(
                        intList,
                        intList3
                    )
                }
                // The filter map is keyed by filter id: 201 is read as the favourites switch and
                // 200 as the distance limit; a missing entry leaves that filter off.
                val filters = FilterHelper.loadFilters(db)
                val favoriteFilter = filters[201] as FilterSetting?
                if (favoriteFilter != null && favoriteFilter.enabled) {
                    s1 = s1 + " AND ZPOI.ZFAVORITE=1 "
                }
                val distanceFilter = filters[200] as FilterSetting?
                if (distanceFilter != null && distanceFilter.value < 151) {
                    // The distance filter applies for values below 151. With a valid point, a POI
                    // passes if it has no coordinates (both null or 0) or ZA_ZDISTANCE is at least
                    // cos(value*1000/6.378137E06); for value 10 that is cos(0.0015679), about
                    // 0.9999988, and a larger value gives a smaller bound. Without a valid point
                    // only POIs lacking coordinates pass.
                    s1 = if (GeoUtils.isValidCoordinate(point)) {
                        s1 + " AND (   (ifnull(ZPOI.zlatitude,0)=0 and ifnull(ZPOI.zlongitude,0)=0)  OR  ( " +
                            Math.cos(distanceFilter.value * 1000 / 6.378137E06) + "<=ZA_ZDISTANCE))"
                    } else {
                        s1 + " AND ((ifnull(ZPOI.zlatitude,0)=0 and ifnull(ZPOI.zlongitude,0)=0)) "
                    }
                }
            }
            s1
        } catch (e1: Exception) {
            ""
        }
    }

    /**
     * Wraps s1, a SELECT yielding a tag_id column, into a NOT EXISTS that rejects the row when any
     * listed tag is absent from the model of the enclosing ZMODELTAG row. It refers to
     * ZMODELTAG.ZMODELID from outside, so it works only inside a query over ZMODELTAG, as in
     * legacyTagClause. Example: s1 ' SELECT 5 AS tag_id UNION SELECT 9' passes only models tagged
     * with both 5 and 9.
     */
    @JvmStatic
    fun requiredTagsClause(s1: String): String {
        return SqlBuilder.concat3(
            " AND NOT EXISTS (         SELECT tag_id         FROM ( ",
            s1,
            "        ) required_tags         WHERE NOT EXISTS (             SELECT 1             FROM ZMODELTAG m2             INNER JOIN ZTAG t2 ON m2.ZTAG = t2.zidmtrip             WHERE m2.ZMODELID = ZMODELTAG.ZMODELID             AND t2.zidmtrip = required_tags.tag_id         )     ) "
        )
    }

    // Merges the local user reviews with the server's copy and uploads the ones that changed locally
    @JvmStatic
    @Throws(JsonProcessingException::class)
    fun syncUserReviews(worker: BaseWorker, context: Context) {
        val database = AppDatabase.getInstance(context)
        val userId = UserPreferences.getUserId(context)
        // Nothing is synced unless a user id of at least 1 is stored, the user is logged in and
        // the worker is running; worker.isRunning() is checked again before each later stage, so a
        // stopped worker ends the sync early.
        if (userId < 1 || !UserPreferences.isLoggedIn(context) || !worker.isRunning()) {
            return
        }
        val tripPk = TimeUtils.getVoyageId(database)
        if (tripPk < 1) {
            return
        }
        // Reviews are synced only for a current trip that has review activities and is not
        // finished.
        val voyage = Trip.getCurrent(database)
        if (voyage == null || !voyage.hasReviewActivities || !worker.isRunning() || TimeUtils.isTripFinished(true, database)) {
            return
        }
        // The GET here and the POST below use the same trip-scoped address, formatted with
        // ImageUrls.locale and the trip id tripPk.
        val getResponse = ApiClient.request("GET", java.lang.String.format(ImageUrls.locale, "%s://%s/%d/user_pois/reviews", "https", ApiHost.HOST, tripPk), AuthHeaders.build(context), "", true, context)
        if (ApiResponse.isSuccess(getResponse)) {
            if (worker.isRunning()) {
                val body = getResponse.body as String
                // A body of "{}", an empty body, "_" or text that fails to parse all count as no
                // server reviews, so every local review is then treated as new.
                val jSONArray: org.json.a_2 = if (body.equals("{}", ignoreCase = true)) {
                    org.json.a_2()
                } else if (!StringUtils.isEmpty(body) && !"_".equals(body, ignoreCase = true)) {
                    try {
                        org.json.a_2(body)
                    } catch (e1: org.json.b_2) {
                        org.json.a_2()
                    }
                } else {
                    org.json.a_2()
                }
                // Server reviews keyed by idShare; a later entry with the same idShare replaces an
                // earlier one. An element Jackson cannot map throws JsonProcessingException out of
                // this method.
                val hashMap: HashMap<Int, ReviewInfo> = HashMap()
                var i3 = 0
                while (i3 < jSONArray.a.size && worker.isRunning()) {
                    val readValue: ReviewInfo = JsonStore.mapper.readValue(jSONArray.i(i3), ReviewInfo::class.java)
                    hashMap.put(readValue.idShare, readValue)
                    i3++
                }
                if (worker.isRunning()) {
                    val arrayList: ArrayList<ReviewInfo> = ArrayList<ReviewInfo>()
                    try {
                        // Local reviews come from visits of the main trip to reviewable POIs and
                        // only those with non-empty text; if the query throws, the local list
                        // stays empty and only saving of server reviews happens.
                        database.rawQuery(
                            " select  ZUSERREVIEW.ZCREATEDAT as Z_ZCREATEDAT ,ZUSERREVIEW.ZUPDATEDAT as Z_ZUPDATEAT ,ZUSERREVIEW.zidshare as z_zidshare ,ZUSERREVIEW.ZPOIIDSHARE as z_ZPOIIDSHARE ,ZUSERREVIEW.ZRATING as z_ZRATING ,ZUSERREVIEW.ZTEXT as z_ZTEXT from ztrip   left join ZTI_TRIPROLE_RELATION ON ZTI_TRIPROLE_RELATION.zismain=1  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  left JOIN ZTI_VISIT_RELATION ON ZTI_VISIT_RELATION.ZVOYAGEID=ZVOYAGE.ZIDMTRIP AND ZTI_VISIT_RELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID left JOIN ZVISIT ON ZVISIT.Z_PK=ZTI_VISIT_RELATION.ZVISITPK  left join zpoi on (zvisit.zpoiidshare>0 and zpoi.zidshare=zvisit.zpoiidshare or zvisit.zpoi>0 and zpoi.zidmtrip=zvisit.zpoi ) " +
                                PoiHelper.userReviewJoinClause(database.context) +
                                " where ztrip.zismain=1 and ZPOI.zreviewable=1  and ifnull(zUserReview.ZTEXT,'')!=''  ",
                            null
                        ).use { cursor ->
                            while (cursor != null && cursor.moveToNext()) {
                                val reviewInfo = ReviewInfo()
                                reviewInfo.createdAt = AppHelper.toUtcDateTime(com.bumptech.glide.d_2.getLong("Z_ZCREATEDAT", cursor))
                                reviewInfo.updatedAt = AppHelper.toUtcDateTime(com.bumptech.glide.d_2.getLong("Z_ZUPDATEAT", cursor))
                                reviewInfo.idShare = com.bumptech.glide.d_2.getInt("z_zidshare", cursor)
                                reviewInfo.poiIdShare = com.bumptech.glide.d_2.getInt("z_ZPOIIDSHARE", cursor)
                                reviewInfo.text = com.bumptech.glide.d_2.getString("z_ZTEXT", cursor)
                                reviewInfo.rating = com.bumptech.glide.d_2.getFloat("z_ZRATING", cursor)
                                arrayList.add(reviewInfo)
                            }
                        }
                    } catch (e1: Exception) {}
                    // arrayList2 collects reviews to upload. Per local review: idShare below 1
                    // uploads; a server copy that is newer and different is saved locally; a local
                    // copy that is newer and different uploads; equal times or equal contents do
                    // nothing; no server copy uploads.
                    val arrayList2: ArrayList<ReviewInfo> = ArrayList()
                    arrayList.forEach { reviewInfo2 ->
                        if (worker.isRunning()) {
                            if (reviewInfo2.idShare < 1) {
                                arrayList2.add(reviewInfo2)
                                return@forEach
                            }
                            // Removing the match leaves hashMap holding only reviews present on
                            // the server but not locally, which the loop below saves.
                            val remove = hashMap.remove(reviewInfo2.idShare)

                            if (remove != null) {
                                if (remove.updatedAt.isAfter(reviewInfo2.updatedAt) && !remove.equals(reviewInfo2)) {
                                    JsonStore.getInstance(context)
                                        .saveItemSafely(remove, true)
                                } else if (remove.updatedAt.isBefore(reviewInfo2.updatedAt) && !remove.equals(reviewInfo2)) {
                                    arrayList2.add(reviewInfo2)
                                }
                            } else {
                                arrayList2.add(reviewInfo2)
                            }
                        } else {
                            // forEach is inline, so this return leaves syncUserReviews itself,
                            // skipping the commit and the upload.
                            return
                        }
                    }

                    // Server-only reviews are saved locally through the same saveItemSafely call
                    // the merge loop uses for newer server copies.
                    for (reviewInfo in hashMap.values) {
                        if (worker.isRunning()) {
                            JsonStore.getInstance(context).saveItemSafely(reviewInfo, true)
                        } else {
                            return
                        }
                    }
                    // Reached only if the worker kept running through both loops; a stop earlier
                    // returns before this flush.
                    JsonStore.getInstance(context).flushPending()
                    val jsonArray = org.json.a_2()
                    arrayList2.forEach { reviewInfo3 ->
                        if (!worker.isRunning()) {
                            return
                        }
                        // Each upload entry carries the POI's idShare as user_poi_id, the text,
                        // the rating as a double and return_review_id set to true.
                        val jsonObject = org.json.c_2()
                        jsonObject.put("user_poi_id", reviewInfo3.poiIdShare)
                        jsonObject.put("text", reviewInfo3.text)
                        jsonObject.put("return_review_id", true)
                        jsonObject.put("rating", reviewInfo3.rating.toDouble())
                        jsonArray.put(jsonObject)
                    }
                    // No POST is sent when no local review needs uploading.
                    if (jsonArray.a.size > 0) {
                        val postResponse = ApiClient.request(
                            "POST",
                            java.lang.String.format(
                                ImageUrls.locale,
                                "%s://%s/%d/user_pois/reviews",
                                "https",
                                ApiHost.HOST,
                                tripPk
                            ),
                            AuthHeaders.build(context),
                            jsonArray.toString(),
                            true,
                            context
                        )
                        // The reply is read as a JSON array of objects; for each object its first
                        // key is taken as the POI idShare and the integer under that key as the
                        // server's review id.
                        if (postResponse.isOk()) {
                            if (worker.isRunning()) {
                                val postBody = postResponse.body as String
                                val tokener = org.json.i(postBody, org.json.d_2())
                                val arraylist = ArrayList<Any?>()
                                // The response must be a JSON array. Any other text raises the
                                // exception built here, and it propagates out of syncUserReviews.
                                if (tokener.c() != '[') {
                                    throw tokener.f("A JSONArray text must start with '['")
                                }
                                val first = tokener.c()
                                if (first == '\u0000') {
                                    throw tokener.f("Expected a ',' or ']'")
                                }
                                // An empty array '[]' skips the loop. Inside it, a ',' where a
                                // value is expected stores org.json.c_2.NULL for that slot;
                                // otherwise the element from e() is stored.
                                if (first != ']') {
                                    tokener.a()
                                    while (true) {
                                        if (tokener.c() == ',') {
                                            tokener.a()
                                            arraylist.add(org.json.c_2.NULL)
                                        } else {
                                            tokener.a()
                                            arraylist.add(tokener.e())
                                        }
                                        val separator = tokener.c()
                                        if (separator == '\u0000') {
                                            throw tokener.f("Expected a ',' or ']'")
                                        }
                                        if (separator != ',') {
                                            if (separator != ']') {
                                                throw tokener.f("Expected a ',' or ']'")
                                            }
                                            break
                                        }
                                        val following = tokener.c()
                                        if (following == '\u0000') {
                                            throw tokener.f("Expected a ',' or ']'")
                                        }
                                        if (following == ']' || following == ',') {
                                            break
                                        }
                                        tokener.a()
                                    }
                                }
                                // contentValues is reused across elements; each pass overwrites
                                // zidshare before its update.
                                val contentValues = ContentValues()
                                var i5 = 0
                                while (i5 < arraylist.size && worker.isRunning()) {
                                    try {
                                        val obj: Any? = if (i5 >= 0 && i5 < arraylist.size) arraylist[i5] else null
                                        val cVar = if (obj is org.json.c_2) {
                                            obj
                                        } else {
                                            null
                                        }
                                        // An element that is not an object, or an object with no
                                        // keys, throws here and is skipped by the catch below, as
                                        // is any other failure for that element.
                                        val next = cVar!!.keys().next() as String

                                        if (!StringUtils.isEmpty(next)) {
                                            val reviewId = StringUtils.optIntOr(
                                                -1, next, cVar
                                            )
                                            // Review ids below 1, including the -1 default passed
                                            // to optIntOr, update nothing.
                                            if (reviewId >= 1) {
                                                contentValues.put(
                                                    "zidshare",
                                                    reviewId
                                                )
                                                // The update targets this user's review of that POI
                                                // in this trip: the POI id is bound as the argument,
                                                // while userId and tripPk are written into the
                                                // condition text.
                                                database.update(
                                                    "ZUSERREVIEW",
                                                    "ZPOIIDSHARE=? and ZUSERID=" + userId + " and zvoyageid=" + tripPk,
                                                    contentValues,
                                                    arrayOf(next)
                                                )
                                            }
                                        }
                                    } catch (e2: Throwable) {
                                    }
                                    i5++
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the tag condition for API levels below 34 as correlated COUNT subqueries on ZPOI's
     * tags, wrapped in ' AND ( ... ) '. arrayList holds alternatives and arrayList2 tags that are
     * all required; both empty gives an empty string.
     */
    @JvmStatic
    fun legacyTagClause(
        arrayList: ArrayList<Int>,
        arrayList2: ArrayList<Int>
    ): String {
        var s1: String
        if (!StringUtils.isEmptyList(arrayList) && !StringUtils.isEmptyList(arrayList2)) {
            s1 = ""
            for (i5 in arrayList.indices) {
                val i6 = arrayList.get(i5)
                // For alternative i6, sb becomes ' SELECT i6 AS tag_id' followed by one UNION
                // SELECT per required id: the full set the POI must carry for this alternative.
                val sb = StringBuilder(
                    " SELECT " + i6 + "  AS tag_id "
                )
                for (i7 in arrayList2.indices) {
                    sb.append(" UNION SELECT  ")
                    sb.append(arrayList2[i7])
                }
                // Alternatives are joined with OR, so matching any one of them is enough.
                if (i5 > 0) {
                    s1 = SqlBuilder.concat2(s1, " OR ")
                }
                // Each alternative needs a count of at least arrayList2.size + 1 among all listed
                // ids and no missing member of its set. Example: alternatives [5,7] and required
                // [9] give two ORed subqueries, each counting tags in (5,7,9) with count >= 2, the
                // first demanding 5 and 9, the second 7 and 9.
                s1 = Builders.newBuilderOf(s1).append(
                    Builders.concat5(
                        "   (   SELECT    COUNT(ZTAG.zidmtrip)   FROM    ZMODELTAG    LEFT JOIN ZTAG ON ZMODELTAG.ZTAG = ZTAG.zidmtrip   WHERE    ZMODELTAG.ZMODELID = ZPOI.zidmtrip    AND ZMODELTAG.ZMODELIDSHARE = ZPOI.zidshare    AND ZMODELTAG.ZMODELTYPE = 'poi'  and ",
                        "   ztag.ZIDMTRIP  IN (" + StringUtils.joinIds(arrayList) + "," + StringUtils.joinIds(arrayList2) + " ) " +
                            requiredTagsClause(sb.toString()),
                        "   )   ",
                        ">=" + (arrayList2.size + 1),
                        " "
                    )
                ).toString()
            }
        } else if (!StringUtils.isEmptyList(arrayList)) {
            s1 = ""
            // Without required tags, each alternative yields count > 0 plus a NOT EXISTS for that
            // single tag, so a POI must carry at least one of the alternatives.
            for (i5 in arrayList.indices) {
                val selectTag = " SELECT " + arrayList.get(i5) + "  AS tag_id "
                if (i5 > 0) {
                    s1 = SqlBuilder.concat2(s1, " OR ")
                }
                val builder = Builders.newBuilderOf(s1)
                val inClause = " ztag.ZIDMTRIP  IN (" + StringUtils.joinIds(arrayList) + " ) " + requiredTagsClause(selectTag)
                s1 = builder
                    .append(
                        "   (   SELECT    COUNT(ZTAG.zidmtrip)   FROM    ZMODELTAG    LEFT JOIN ZTAG ON ZMODELTAG.ZTAG = ZTAG.zidmtrip   WHERE    ZMODELTAG.ZMODELID = ZPOI.zidmtrip    AND ZMODELTAG.ZMODELIDSHARE = ZPOI.zidshare    AND ZMODELTAG.ZMODELTYPE = 'poi'  and " +
                            inClause + "   )    > 0 "
                    )
                    .toString()
            }
        } else if (!StringUtils.isEmptyList(arrayList2)) {
            // Only required tags: one subquery whose UNION list holds them all and whose count
            // must reach arrayList2.size; [9,11] needs count >= 2 with both 9 and 11 present.
            var selectTags = " SELECT " + arrayList2.get(0) + "  AS tag_id "
            var i5 = 1
            while (i5 < arrayList2.size) {
                selectTags = Builders.newBuilderPair(selectTags, " UNION SELECT  ")
                    .append(arrayList2.get(i5))
                    .toString()
                i5++
            }
            s1 = "" + Builders.concat5(
                "   (   SELECT    COUNT(ZTAG.zidmtrip)   FROM    ZMODELTAG    LEFT JOIN ZTAG ON ZMODELTAG.ZTAG = ZTAG.zidmtrip   WHERE    ZMODELTAG.ZMODELID = ZPOI.zidmtrip    AND ZMODELTAG.ZMODELIDSHARE = ZPOI.zidshare    AND ZMODELTAG.ZMODELTYPE = 'poi'  and ",
                "   ztag.ZIDMTRIP  IN (" + StringUtils.joinIds(arrayList2) + " ) " + requiredTagsClause(selectTags),
                "   )   ",
                ">=" + arrayList2.size,
                " "
            )
        } else {
            s1 = ""
        }
        // Wrapped only when something was built, so empty lists add nothing to the WHERE clause.
        if (!StringUtils.isEmpty(s1)) {
            return SqlBuilder.concat3(
                " AND ( ",
                s1,
                " )  "
            )
        }
        return ""
    }

    /**
     * API 34+ form: one COUNT subquery over ZPOI's tags with a HAVING built from SUM(CASE ...)
     * terms. When HAVING fails the subquery returns no row, the comparison with 0 is not true and
     * the POI is dropped.
     */
    @JvmStatic
    fun tagClause(
        arrayList: ArrayList<Int>,
        arrayList2: ArrayList<Int>
    ): String {
        val s1: String
        // Same three cases as legacyTagClause: both lists, alternatives only (at least one
        // present, > 0), and required only (the count reaches the list size); no lists gives an
        // empty string.
        s1 = if (!StringUtils.isEmptyList(arrayList) && !StringUtils.isEmptyList(
                arrayList2
            )
        ) {
            var s12 = ""
            for (i5 in arrayList.indices) {
                // One term per alternative, counting tags in that alternative plus all required
                // ones: alternatives [5,7] and required [9,11] give SUM over IN (5,9,11) >= 3 OR
                // SUM over IN (7,9,11) >= 3.
                s12 = s12 + " SUM(  CASE WHEN ZTAG.zidmtrip  IN (" + arrayList.get(i5) + "," + StringUtils.joinIds(arrayList2) +
                    " )  THEN 1 ELSE 0 END  ) >= " + (arrayList2.size + 1)
                // ' OR ' goes between terms, never after the last.
                if (i5 < arrayList.size - 1) {
                    s12 = SqlBuilder.concat2(s12, " OR ")
                }
            }
            s12
        } else if (!StringUtils.isEmptyList(arrayList)) {
            " SUM(  CASE WHEN ZTAG.zidmtrip  IN (" + StringUtils.joinIds(arrayList) + " )  THEN 1 ELSE 0 END  ) > 0 "
        } else if (!StringUtils.isEmptyList(arrayList2)) {
            " SUM(  CASE WHEN ZTAG.zidmtrip  IN (" + StringUtils.joinIds(arrayList2) + " )  THEN 1 ELSE 0 END  ) >= " +
                arrayList2.size
        } else {
            ""
        }
        return if (!StringUtils.isEmpty(s1)) {
            SqlBuilder.concat3(
                " AND (   SELECT    COUNT(ZTAG.zidmtrip)   FROM    ZMODELTAG    LEFT JOIN ZTAG ON ZMODELTAG.ZTAG = ZTAG.zidmtrip   WHERE    ZMODELTAG.ZMODELID = ZPOI.zidmtrip    AND ZMODELTAG.ZMODELIDSHARE = ZPOI.zidshare    AND ZMODELTAG.ZMODELTYPE = 'poi'  HAVING ",
                s1,
                " ) > 0 "
            )
        } else {
            ""
        }
    }

    /**
     * Returns builder.build(); ListBuilder is declared internal in the Kotlin standard library,
     * which the file-level Suppress lets this code reach.
     */
    @JvmStatic
    internal fun buildList(builder: ListBuilder<*>): List<*> {
        return builder.build()
    }

    /**
     * Makes a UrlRequest for one byte range of a DASH representation: the range resolved against
     * baseUri is the address, its start and length become position and length, and the cache key
     * is the representation's own key or, without one, the range resolved against its first base
     * URL.
     */
    @JvmStatic
    fun buildDataRequest(
        representation: Representation,
        baseUri: String,
        range: RangedUri,
        flags: Int
    ): UrlRequest {
        val resolveUriString: Uri = range.resolveUri(baseUri)
        val position: Long = range.start
        val length: Long = range.length
        // Without a representation cache key, the range resolved against the first base url is
        // used, so baseUrls must be non-empty in that case.
        val url: String = representation.getCacheKey() ?: range.resolveUri(
            representation.baseUrls[0].url
        ).toString()
        Assertions.checkNotNull(resolveUriString, "The uri must be set.")
        return UrlRequest(
            resolveUriString,
            1,
            null,
            ImmutableMap.of(),
            position,
            length,
            url,
            flags
        )
    }

    // Maps the tile onto the matrix zoom level; for a coarser matrix the quarter mask marks which part is covered
    @JvmStatic
    fun computeTileRegion(
        tileRegion: TileRegion,
        coord: TileCoord,
        matrix: TileMatrix
    ) {
        // Three cases by zoom: a coarser tile covers a square block, a finer tile maps onto one
        // matrix cell marked partial, and the same zoom maps one to one. isPartial is set in every
        // case; quarterMask is written only in the finer case.
        val tileZ = coord.zoom
        val matrixZ = matrix.zoom
        var deviation = 1
        // Example: tile (3,5) at zoom 10 on a zoom-12 matrix gives delta 2, so x 12..15 and y
        // 20..23, a 4 by 4 block.
        if (tileZ < matrixZ) {
            val delta: Int = matrixZ - tileZ
            tileRegion.startX = coord.x shl delta
            tileRegion.startY = coord.y shl delta
            val j: Long = (1 shl delta).toLong()
            tileRegion.endX = tileRegion.startX + j - 1L
            tileRegion.endY = tileRegion.startY + j - 1L
            tileRegion.isPartial = false
            return
        }
        // A finer tile shifts down to its ancestor at the matrix zoom: tile (13,6) at zoom 14 on a
        // zoom-12 matrix gives cell (3,1).
        if (tileZ > matrixZ) {
            val delta: Int = tileZ - matrixZ
            tileRegion.startX = coord.x ushr delta
            tileRegion.startY = coord.y ushr delta
            tileRegion.endX = tileRegion.startX
            tileRegion.endY = tileRegion.startY
            tileRegion.isPartial = true
            // One level finer: the mask is picked by the tile's parities, (even x, even y) 52224,
            // (odd, even) 13056, (even, odd) 204, (odd, odd) 51.
            if (delta == 1) {
                val x = coord.x % 2L
                deviation =
                    if (x == 0L && coord.y % 2L == 0L) 52224 else if (x == 1L && coord.y % 2L == 0L) 13056 else if (x == 0L && coord.y % 2L == 1L) 204 else 51
            } else {
                // Two or more levels finer: ushr binds looser than '-', so the shift is by delta -
                // 2, keeping the two bits below the matrix cell. For delta 3 and x 13, shiftedX is
                // 6, parentX is (6 ushr 1) % 2 = 1 and the low bit is 0.
                val shiftedX: Long = coord.x ushr delta - 2
                val shiftedY: Long = coord.y ushr delta - 2
                val parentY = shiftedY ushr 1
                val parentX = (shiftedX ushr 1) % 2L
                val x = shiftedX % 2L
                // The parities of parentX and parentY choose one of four groups of four values,
                // and the low bits of shiftedX and shiftedY choose within the group.
                if (parentX == 0L && parentY % 2L == 0L) {
                    deviation =
                        if (x == 0L && shiftedY % 2L == 0L) 32768 else if (x == 1L && shiftedY % 2L == 0L) 16384 else if (x == 0L && shiftedY % 2L == 1L) 2048 else 1024
                } else if (parentX == 1L && parentY % 2L == 0L) {
                    deviation =
                        if (x == 0L && shiftedY % 2L == 0L) 8192 else if (x == 1L && shiftedY % 2L == 0L) 4096 else if (x == 0L && shiftedY % 2L == 1L) 512 else 256
                } else if (parentX == 0L && parentY % 2L == 1L) {
                    deviation =
                        if (x == 0L && shiftedY % 2L == 0L) 128 else if (x == 1L && shiftedY % 2L == 0L) 64 else if (x == 0L && shiftedY % 2L == 1L) 8 else 4
                } else {
                    // In the last group the (odd, odd) case assigns nothing, so deviation keeps
                    // its starting value 1.
                    if (x == 0L && shiftedY % 2L == 0L) {
                        deviation = 32
                    } else if (x == 1L && shiftedY % 2L == 0L) {
                        deviation = 16
                    } else if (x == 0L && shiftedY % 2L == 1L) {
                        deviation = 2
                    }
                }
            }
            tileRegion.quarterMask = deviation
            return
        }
        // Same zoom: the region is exactly the tile.
        tileRegion.startX = coord.x
        tileRegion.startY = coord.y
        tileRegion.endX = tileRegion.startX
        tileRegion.endY = tileRegion.startY
        tileRegion.isPartial = false
    }

    /**
     * Run after computeTileRegion: turns the region's ends into matrix-local indices by
     * subtracting the matrix offset and clamps them to 0..width-1 and 0..height-1. Example:
     * offsetX 100, width 50, startX 90, endX 160 give clippedStartX 0 and clippedEndX 49. A region
     * wholly outside ends with start above end: startX 200 gives 100 against an end of 49.
     */
    @JvmStatic
    fun clipToMatrix(
        region: TileRegion,
        matrix: TileMatrix
    ) {
        val offsetX: Long = matrix.offsetX.toLong()
        region.clippedStartX = maxOf(region.startX - offsetX, 0L)
        val offsetY: Long = matrix.offsetY.toLong()
        region.clippedStartY = maxOf(region.startY - offsetY, 0L)
        region.clippedEndX = minOf(region.endX - offsetX, matrix.width - 1L)
        region.clippedEndY = minOf(region.endY - offsetY, matrix.height - 1L)
    }

    /**
     * Returns 0 when granted, -1 when the permission itself is denied or uid has no package, and
     * -2 when the permission is held but its app op is not allowed. A permission that maps to no
     * app op is decided by the first check alone.
     */
    @JvmStatic
    fun checkPermission(pid: Int, uid: Int, context: Context, permission: String, packageName: String?): Int {
        if (context.checkPermission(permission, pid, uid) == -1) {
            return -1
        }
        val sdk = Build.VERSION.SDK_INT
        val permissionOp = AppOpsManager.permissionToOp(permission) ?: return 0
        var str3 = packageName
        // With no package given, the first package the system lists for uid is used.
        if (str3 == null) {
            val packagesForUid = context.packageManager.getPackagesForUid(uid)
            if (packagesForUid == null || packagesForUid.size <= 0) {
                return -1
            }
            str3 = packagesForUid[0]
        }
        // The caller's own uid with its own package takes the first path; any other caller gets
        // noteProxyOpNoThrow, which notes the op against that package.
        val noteOp = if (android.os.Process.myUid() == uid && context.packageName == str3) {
            // On API 29 and later the op is checked without noting it, first for the Binder
            // calling uid with the package and then, if allowed (mode 0), for uid with the
            // context's op package; a missing AppOpsManager counts as mode 1 and so as denied.
            if (sdk >= 29) {
                val aopsService = context.getSystemService(AppOpsManager::class.java)
                val callingUid = Binder.getCallingUid()
                var mode = if (aopsService == null) 1 else aopsService.checkOpNoThrow(permissionOp, callingUid, str3!!)
                if (mode == 0) {
                    val opPackageName = context.opPackageName
                    mode = if (aopsService != null) aopsService.checkOpNoThrow(permissionOp, uid, opPackageName) else 1
                }
                mode
            } else {
                context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(permissionOp, str3!!)
            }
        } else {
            context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(permissionOp, str3!!)
        }
        // Any mode other than 0, AppOpsManager.MODE_ALLOWED, gives -2.
        if (noteOp != 0) {
            return -2
        }
        return 0
    }

    /**
     * Checks a permission for this process with its own pid, uid and package, which sends
     * checkPermission down its own-app path.
     */
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int {
        val myPid = android.os.Process.myPid()
        val myUid = android.os.Process.myUid()
        val packageName = context.packageName
        return checkPermission(
            myPid,
            myUid,
            context,
            permission,
            packageName
        )
    }

    /**
     * The Glide registry: Glide builds it itself the first time it is read, with the default
     * header parsers, decoders, encoders, loaders and transcoders, then each manifest module and
     * the app module last.
     */
    @JvmStatic
    fun buildRegistry(glide: com.bumptech.glide.Glide): com.bumptech.glide.Registry {
        return glide.registry
    }

    /**
     * Builds CREATE INDEX IF NOT EXISTS with a name made by a_2.n and a_2.o from
     * table.substring(1), '_' and each col.substring(1), then ' ON table (' and the columns. table
     * and every column must be non-empty, or substring(1) throws.
     */
    @JvmStatic
    fun buildCreateIndexSql(table: String, vararg list: String): String {
        var sqlcommand: String = a_2.n("CREATE INDEX IF NOT EXISTS ", table.substring(1))

        list.forEach { col ->
            sqlcommand =
                a_2.o(sqlcommand, "_", col.substring(1))
        }
        sqlcommand = Builders.concat4(sqlcommand, " ON ", table, " (")

        // Columns keep their full names here, separated by commas with none after the last:
        // columns ZA and ZB give (ZA,ZB);.
        var index = 0
        while (index < list.size) {
            sqlcommand = SqlBuilder.concat2(sqlcommand, list.get(index))
            if (index < list.size - 1) {
                sqlcommand = SqlBuilder.concat2(sqlcommand, ",")
            }
            index++
        }
        sqlcommand = SqlBuilder.concat2(sqlcommand, ");")

        return sqlcommand
    }

    /**
     * Deletes the ZAIRLINECOMPANY rows whose ZTRANSPORTID is a transport item linked to voyageId
     * in ZTI_RELATION; the voyage id is bound as a string argument, while the transport type id is
     * written into the SQL.
     */
    @JvmStatic
    fun clearTransportAirlines(voyageId: Int, db: Database) {
        db.delete(
            "ZAIRLINECOMPANY",
            "ZTRANSPORTID in (  select ZTI_RELATION.ZTRIPITEMID from ZTI_RELATION  where ZTI_RELATION.ZTRIPTYPEID=" +
                TripItemType.TRANSPORT.id + " and ZTI_RELATION.zvoyageid= ? ) ",
            arrayOf(SqlBuilder.intToString(voyageId.toLong(), ""))
        )
    }

    /**
     * Same lazy, locked creation as getMainThreadExecutor, here for SharedExecutor.instance.
     */
    @JvmStatic
    fun getSharedExecutor(): SharedExecutor {
        if (SharedExecutor.instance == null) {
            synchronized(SharedExecutor::class.java) {
                if (SharedExecutor.instance == null) {
                    SharedExecutor.instance = SharedExecutor(0)
                }
            }
        }
        return SharedExecutor.instance!!
    }

    /**
     * A BitmapDrawable returns its own bitmap, not a copy. Other drawables need a constant state,
     * else null comes back; a new mutated drawable from that state is drawn onto a fresh ARGB_8888
     * bitmap of its intrinsic size, so the caller's drawable keeps its bounds.
     */
    @JvmStatic
    fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) {
            return null
        }
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        val constantState = drawable.constantState ?: return null
        val mutate = constantState.newDrawable().mutate()
        // A drawable without an intrinsic size reports -1, and createBitmap throws for any width
        // or height below 1.
        val createBitmap: Bitmap =
            Bitmap.createBitmap(
                mutate.intrinsicWidth,
                mutate.intrinsicHeight,
                Bitmap.Config.ARGB_8888)
        val canvas = Canvas(createBitmap)
        mutate.setBounds(0, 0, canvas.width, canvas.height)
        mutate.draw(canvas)
        return createBitmap
    }

    /**
     * Picks how trip-area POIs are ordered: 'distance' sorts with the device location when one is
     * given and location permission is held; 'ac_date' and 'trip_dates' with both timestamps are
     * re-ordered in memory; every other case returns queryPoisAroundTrip's cursor as is, which may
     * be null.
     */
    @JvmStatic
    fun queryPoisSorted(
        sortBy: String?,
        lowerTS: OffsetDateTime?,
        upperTS: OffsetDateTime?,
        filterStr: String?,
        location: Location?,
        sortDesc: Boolean,
        db: AppDatabase
    ): Cursor? {
        if ("distance".equals(sortBy, ignoreCase = true)) {
            return if (location != null && LocationCheck.hasLocationPermission(db.context)) {
                queryPoisAroundTrip(
                    filterStr,
                    sortBy,
                    GeoPoint(location),
                    db
                )
            } else {
                queryPoisAroundTrip(
                    filterStr,
                    sortBy,
                    null,
                    db
                )
            }
        }
        // A date sort missing either timestamp falls back to the plain query, as any other sort
        // key does.
        if (!"ac_date".equals(sortBy, ignoreCase = true) && !"trip_dates".equals(
                sortBy,
                ignoreCase = true
            ) || lowerTS == null || upperTS == null
        ) {
            return queryPoisAroundTrip(filterStr, sortBy, null, db)
        }

        // vList holds rows turned into Poi with open-day data for the lowerTS..upperTS span; rows
        // whose updatedAt is null are dropped. A failure part way is swallowed and the rows
        // already collected are still returned.
        val vList: ArrayList<Poi> = ArrayList()
        try {
            queryPoisAroundTrip(filterStr, sortBy, null, db).use { c ->
                val isDate = AppSettings.getInstance(db.context).isNewUser
                // duration is TimeUtils.daysBetween as a double and goes to every row along with
                // isNewUser and sortDesc.
                val duration = TimeUtils.daysBetween(lowerTS, upperTS).toDouble()
                while (c != null && c.moveToNext()) {
                    val entry = Poi.fromCursorWithOpenDay(duration, lowerTS, upperTS, isDate, c, sortDesc, db)
                    if (entry.updatedAt != null) {
                        vList.add(entry)
                    }
                }
                // The final order comes from TypedComparator kind 5, not from the SQL ORDER BY.
                Collections.sort(vList, TypedComparator(5))
            }
        } catch (e1: Exception) {}
        // The sorted list is copied row by row through toRowValues into the cursor returned, which
        // is never null on this path.
        val aMatrixCursor = com.bumptech.glide.e_2.newPoiRowsCursor()
        vList.forEach {
            aMatrixCursor.addRow(it.toRowValues())
        }
        return aMatrixCursor
    }

    /**
     * Lists one row per tag used by active, visible POIs of the selected guides' active subjects,
     * limited to tags in the guide's tag configuration and ordered by section then position.
     * ZUTF_ZISSELECTED carries the user's saved selection for the tag in its section;
     * buildTagFilterClause reads each row into Tag.
     */
    @JvmStatic
    fun queryTagsForFilter(db: Database): Cursor? {
        val language = UserPrefs.getLanguageCode(db.context)
        return db.rawQuery(
            " SELECT " + PoiQueries.coalesceName("TAGTRANSLATION.zname", "TAGTO.zname") +
                " AS ZTAG_ZNAME , TAGTO.ZIDMTRIP AS ZTAG_ZIDMTRIP , TAGTO.ZSYMBOL AS ZTAG_ZSYMBOL , TAGTO.ZCOLOR AS ZTAG_ZCOLOR , TAGTO.ZSECTION AS ZTAG_ZSECTION , TAGTO.ZSKU AS ZTAG_ZSKU , (select ZUSERTIPFILTER.ZISSELECTED from ZUSERTIPFILTER  where   ZUSERTIPFILTER.ZSECTIONID=TAGTO.ZSECTION  and ZUSERTIPFILTER.ZTAG=TAGTO.ZIDMTRIP limit 1  ) AS ZUTF_ZISSELECTED FROM zsubject  left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject  left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf " +
                Database.guideCityJoin() +
                " left join zpoi on zpoi.zcity=city.zidmtrip  LEFT JOIN zmodeltag MODELTAGTO ON MODELTAGTO.zmodelid = zpoi.zidmtrip  AND MODELTAGTO.ZMODELIDSHARE = zpoi.zidshare  AND MODELTAGTO.zmodeltype ='poi'  LEFT JOIN ZTAGCONFITEM ON ZTAGCONFITEM.ztagconf = zguide.ztagconf AND ZTAGCONFITEM.ztag = MODELTAGTO.ztag  LEFT JOIN ztag TAGTO ON MODELTAGTO.ztag = TAGTO.zidmtrip " +
                Database.tagTranslationJoin(language) +
                " WHERE  zguide.zisselected=1  AND ZTAGCONFITEM.ztag >0  AND zsubject.zisactive = 1  AND TAGTO.zidmtrip>0  AND zpoi.zsubject=zsubject.zidmtrip  AND ZPOI.ZISACTIVE=1  AND zpoi.ZHIDDEN  = 0  GROUP BY MODELTAGTO.ztag  order by  TAGTO.ZSECTION,TAGTO.ZPOSITION",
            null
        )
    }

    /**
     * Returns the resource drawable tinted with color; mutate() comes first so the tint stays on
     * this instance rather than on others loaded from the same resource. A null color returns the
     * drawable untouched, and a missing resource gives null.
     */
    @JvmStatic
    fun getTintedDrawable(context: Context, i: Int, color: Int?): Drawable? {
        val drawable: Drawable? = ContextCompat.getDrawable(context, i)

        return if (drawable == null || color == null) {
            drawable
        } else {
            val mutated = drawable.mutate()
            mutated.setTint(color)
            mutated
        }
    }

    /**
     * Same lazy, locked creation as the executors, here on mainHandler and locked on TripQueries.
     * HandlerCompat.createAsync gives a main-looper handler whose messages are asynchronous, so
     * synchronization barriers do not hold them back.
     */
    @JvmStatic
    fun getMainHandler(): Handler {
        if (mainHandler == null) {
            synchronized(TripQueries::class.java) {
                if (mainHandler == null) {
                    mainHandler = HandlerCompat.createAsync(Looper.getMainLooper())
                }
            }
        }
        return mainHandler!!
    }

    /**
     * Selects active, visible POIs of selected guides and categories in the trip's current period,
     * inside either of two boxes around the trip's start and end centres, with an optional text
     * search. Returns null when either centre is unknown. location filters nothing; it only feeds
     * the sort order.
     */
    @JvmStatic
    fun queryPoisAroundTrip(
        filterStr: String?,
        sortOrder: String?,
        location: GeoPoint?,
        db: Database
    ): Cursor? {
        val bool = location != null
        val startPoint = Poi.getCenterLocation(true, db)
        val endPoint = Poi.getCenterLocation(false, db)
        if (startPoint != null && endPoint != null) {
            // Boxes of size 500.0 from GeoUtils.toBoundingBox are built around each centre, and a
            // POI in either box qualifies.
            val loc = GeoUtils.toBoundingBox(startPoint, 500.0)
            val loc2 = GeoUtils.toBoundingBox(endPoint, 500.0)
            // The rows show the POI's name, and the sort orders name it (ZA_ZNAME).
            val columns = PoiQueries.POI_NEARBY_COLUMNS + PoiQueries.poiNameColumn()
            val language = UserPrefs.getLanguageCode(db.context)
            val joins = " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject  left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf " +
                Database.guideCityJoin() +
                " LEFT JOIN ztrip ON ztrip.zismain = 1   LEFT JOIN ZPERIODTYPESUBJECT ON ZPERIODTYPESUBJECT.ZSUBJECT = zsubject.zidmtrip  LEFT JOIN ZPERIODTYPE ON ZPERIODTYPE.zidmtrip = ZPERIODTYPESUBJECT.ZPERIODTYpe   LEFT JOIN ZCATEGORY ON ZCATEGORY.zsubject =zsubject.zidmtrip  left join zpoi on zpoi.zcity=city.zidmtrip " +
                Database.poiTranslationJoin("ZPOI.ZIDMTRIP", language) + Database.categoryTranslationJoin("ZPOI.ZCATEGORY", language) +
                Database.cityAreaTranslationJoin("ZPOI.ZCITYAREA", language) +
                " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip " +
                Database.visitJoin(false, true)
            val startArea = a_2.r(
                StringBuilder(" (ZPOI.ZLATITUDE BETWEEN ")
                    .append(loc.minLatitude).append(" AND ").append(loc.maxLatitude).append(" AND ZPOI.zlongitude BETWEEN ")
                    .append(loc.minLongitude).append(" AND "),
                loc.maxLongitude,
                ")"
            )
            val endArea = a_2.r(
                StringBuilder("  ( ZPOI.ZLATITUDE BETWEEN ")
                    .append(loc2.minLatitude).append(" AND ").append(loc2.maxLatitude).append(" AND ZPOI.zlongitude BETWEEN ")
                    .append(loc2.minLongitude).append(" AND "),
                loc2.maxLongitude,
                ")"
            )
            val startBuilder = StringBuilder(" zguide.zisselected=1  AND ZPERIODTYPE.zidmtrip = ztrip.zcurrentperiod  AND ZPOI.zsubject =zcategory.zsubject AND zpoi.zcategory=zcategory.zidmtrip  AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0 ")
            // appendClauses adds the search, the category selection and the opening of the area
            // group; endArea and ' ) ' close that group below.
            SqlBuilder.appendClauses(
                startBuilder,
                if (StringUtils.isEmpty(filterStr)) "" else " AND " + Database.poiSearchCondition(filterStr),
                " AND zcategory.ZISSELECTED=1  AND ( ",
                startArea,
                " OR "
            )

            // When location is null, -500.0 is passed for both latitude and longitude, and bool
            // tells sortOrder whether a location was given.
            val orderClause: String = PoiQueries.sortOrder(
                sortOrder,
                if (location == null) -500.0 else location.latitude,
                if (location != null) location.longitude else -500.0,
                bool,
                db.context.getString(R.string.Others),
                false
            )
            // The order clause is appended to the condition text, so buildSelect gets filters and
            // ordering in one string, with no bind arguments.
            return db.buildSelect(
                "ZSUBJECT",
                joins,
                columns,
                startBuilder.append(endArea).append(" ) ")
                    .append(if (!StringUtils.isEmpty("")) " AND () " else "")
                    .append(orderClause).toString(),
                arrayOf<String>(), null
            )
        }
        return null
    }

    /**
     * Lists POIs of the subjects chosen by mode for the selected guide, filtered by the tag,
     * favourite and distance conditions from buildTagFilterClause and an optional text search,
     * ordered by orderByForSort. With isIdsOnly it returns a narrower cursor built on fewer joins.
     */
    @JvmStatic
    fun queryCategoryPois(
        mode: Int,
        filterStr: String?,
        sortOrder: String?,
        isIdsOnly: Boolean,
        location: GeoPoint?,
        db: Database
    ): Cursor? {

        val columns2: Array<String>

        val language = UserPrefs.getLanguageCode(db.context)
        val joins = " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject  left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf " +
            Database.guideCityJoin() +
            " left join zpoi on zpoi.zcity=city.zidmtrip and zsubject.zidmtrip=zpoi.zsubject  LEFT JOIN ZCATEGORY ON ZCATEGORY.zidmtrip=ZPOI.ZCATEGORY " +
            Database.categoryTranslationJoin("ZPOI.ZCATEGORY", language) + Database.poiTranslationJoin("ZPOI.ZIDMTRIP", language) +
            Database.subjectTranslationJoin("zsubject.zidmtrip", language) +
            Database.cityAreaTranslationJoin("ZPOI.ZCITYAREA", language) + " LEFT JOIN ztrip ON ztrip.zismain=1 " + Database.visitJoin(true, false) +
            " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip "
        val idJoins = " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject  left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf " +
            Database.guideCityJoin() +
            " left join zpoi on zpoi.zcity=city.zidmtrip and zsubject.zidmtrip=zpoi.zsubject  LEFT JOIN ZCATEGORY ON ZCATEGORY.zidmtrip=ZPOI.ZCATEGORY " +
            Database.poiTranslationJoin("ZPOI.ZIDMTRIP", language) + Database.cityAreaTranslationJoin("ZPOI.ZCITYAREA", language)

        // Mode 900001 skips the zcategory.ZISSELECTED=1 condition; every other mode keeps only
        // POIs in selected categories.
        val aMode: Int = if (mode != 900001) 0 else 1
        val isFilterEmpty = StringUtils.isEmpty(filterStr)

        // buildTagFilterClause runs its own tag query each time this method is called.
        val startBuilder = StringBuilder(" zguide.zisselected=1").append(Database.subjectFilter(mode, "zsubject.zidmtrip"))
            .append(" AND ZPOI.zsubject=zsubject.zidmtrip  AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0 ")
            .append(buildTagFilterClause(location, db)).append(" ")
            .append(if (!isFilterEmpty) " AND " + Database.poiSearchCondition(filterStr) else "").toString()

        val whereClause: String = Builders.newBuilderOf(
            if (aMode == 0) SqlBuilder.concat2(startBuilder, " AND zcategory.ZISSELECTED=1 ") else startBuilder
        )
            .append(PoiQueries.orderByForSort(sortOrder, db.context.getString(R.string.Others), isIdsOnly)).toString()

        // The id-only query uses idJoins, which lack the category and subject translations and the
        // trip, visit and picture joins; its columns come from Poi.withLocationArgs, with the base
        // sort columns for a municipality sort and the id columns otherwise.
        if (isIdsOnly) {
            return db.buildSelect(
                "ZSUBJECT",
                idJoins,
                Poi.withLocationArgs(
                    location,
                    if (MapViewUtils.isMunicipalityArea(sortOrder)) PoiQueries.POI_SORT_BASE_COLUMNS else PoiQueries.POI_ID_COLUMNS
                ),
                whereClause,
                arrayOf<String>(), null
            )
        }

        // Full row set: ZA_ZDISTANCE is the distance expression for a valid location or 0, and it
        // is the column the distance condition from buildTagFilterClause compares with.
        // ZA_ZUSEDINTRIP is 1 when a visit relation row exists, and
        // ZA_ZUSEDINTRIP_IN_CURRENT_DAY_PERIOD is 1 when that visit is on the trip's current day
        // number and period.
        columns2 = arrayOf(
            "ZPOI.Z_PK AS _id",
            "ZPOI.ZIDMTRIP AS ZA_ZIDMTRIP",
            "ZPOI.ZLATITUDE AS ZA_ZLATITUDE",
            "ZPOI.ZLONGITUDE AS ZA_ZLONGITUDE",
            "ZPOI.ZRATING AS ZA_ZRATING",
            "ZPOI.ZPOPULARITYRANK AS ZA_ZPOPULARITYRANK",
            PoiQueries.poiNameColumn(),
            Database.pictureImageSubquery() + " AS ZA_ZPICTURE",
            "ZPOI.ZCITYAREA AS ZA_ZCITYAREA",
            "ZPOI.ZCATEGORY as ZA_ZCATEGORY_ZIDMTRIP",
            PoiQueries.categoryNameColumn(),
            "ZPOI.ZNUMBEROFVOTES AS ZA_ZNUMBEROFVOTES",
            "ZPOI.ZPRICERANGE AS ZA_ZPRICERANGE",
            "CITY.ZSKU AS ZCITY_ZSKU",
            "ZPOI.ZFAVORITE AS ZA_ZFAVORITE",
            "ZSUBJECT.ZIDMTRIP AS ZSUBJECT_ZIDMTRIP",
            "ZPOI.ZFEATURED AS ZA_ZFEATURED",
            "ZSUBJECTCONFITEM.ZSHOW_PICTURE AS ZSHOW_PICTURE",
            "ZSUBJECTCONFITEM.ZSHOW_RATING as ZSHOW_RATING",
            "ZSUBJECT.ZTYPE AS ZSUBJECT_ZTYPE",
            "zpicture.zidmtrip AS ZA_ZPICTURE_IDMTRIP",
            " coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL",
            " coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR) AS ZA_MAINCOLOR",
            "" + (" CASE WHEN ZTI_VISIT_RELATION.rowid not null " +
                "THEN 1 " +
                "ELSE 0 END AS ZA_ZUSEDINTRIP"),
            "" + (" CASE WHEN ZTI_VISIT_RELATION.rowid not null  " +
                "AND ZVISIT.zdaynumber=ztrip.ZCURRENTDAYNUMBER  " +
                "AND ZVISIT.zperiodType=ztrip.ZCURRENTPERIOD " +
                "THEN 1 " +
                "ELSE 0  " +
                "END AS ZA_ZUSEDINTRIP_IN_CURRENT_DAY_PERIOD"),
            "ZVISIT.ZCREATORID AS ZVISIT_ZCREATORID",
            "ZVISIT.ZCREATORTYPE as ZVISIT_ZCREATORTYPE",
            "ZVISIT.ZISLOCAL as ZVISIT_ZISLOCAL",
            PoiQueries.cityAreaNameColumn(),
            " ifnull( ZPOI.zmunicipality , '') AS ZA_ZMUNICIPALITY",
            " ''  AS ZCATEGORYTRANSLATION_zname",
            SqlBuilder.appendParts(
                StringBuilder(),
                if (GeoUtils.isValidCoordinate(location)) PoiQueries.distanceExpression(
                    location!!.latitude,
                    location.longitude
                ) else " 0 ",
                " as ZA_ZDISTANCE"
            )
        )

        return db.buildSelect("ZSUBJECT", joins, columns2, whereClause, arrayOf<String>(), null)
    }

    /**
     * True only when ZAIRLINECOMPANIES has at least one row; a null cursor or a query that throws,
     * such as one on a missing table, gives false.
     */
    @JvmStatic
    fun hasAirlineCompanies(db: Database): Boolean {
        return try {
            val rawQuery = db
                .rawQuery(" SELECT ZAIRLINENAME  from ZAIRLINECOMPANIES  limit 1", null)
            rawQuery?.use {
                it.moveToFirst() && it.count > 0
            } ?: false
        } catch (e1: Exception) {
            false
        }
    }

    /**
     * Replaces ZAIRLINECOMPANIES with the entries of the airlines_flightstat.json asset: each
     * array element is saved through store.saveJson as an AirlineCompany, then flushPending runs.
     * Every exception, including a parse error, is swallowed.
     */
    @JvmStatic
    fun importAirlines(job: Job?, store: JsonStore, context: Context) {
        try {
            context.assets.open("airlines_flightstat.json").use { stream ->
                val stringContent =
                    StringUtils.readStream(stream)
                // An empty asset returns before the delete, so the existing rows stay.
                if (StringUtils.isEmpty(stringContent)) {
                    return
                }

                // The old rows are deleted before parsing, so a parse error or a stop after this
                // point leaves the table without them.
                store.deleteGuide("delete from ZAIRLINECOMPANIES ")

                val tokener = org.json.i(stringContent, org.json.d_2())
                val arrayList = ArrayList<Any?>()
                if (tokener.c() != '[') {
                    throw tokener.f("A JSONArray text must start with '['")
                }
                val first = tokener.c()
                if (first == '\u0000') {
                    throw tokener.f("Expected a ',' or ']'")
                }
                if (first != ']') {
                    tokener.a()
                    while (true) {
                        if (tokener.c() == ',') {
                            tokener.a()
                            arrayList.add(org.json.c_2.NULL)
                        } else {
                            tokener.a()
                            arrayList.add(tokener.e())
                        }
                        val separator = tokener.c()
                        if (separator == '\u0000') {
                            throw tokener.f("Expected a ',' or ']'")
                        }
                        if (separator != ',') {
                            if (separator != ']') {
                                throw tokener.f("Expected a ',' or ']'")
                            }
                            break
                        }
                        val following = tokener.c()
                        if (following == '\u0000') {
                            throw tokener.f("Expected a ',' or ']'")
                        }
                        if (following == ']' || following == ',') {
                            break
                        }
                        tokener.a()
                    }
                }
                // job must be non-null once the array has elements: the !! throws otherwise and
                // the catch ends the import with nothing saved.
                if (arrayList.size != 0) {
                    var i1 = 0
                    while (i1 < arrayList.size && job!!.isRunning()) {
                        var json = ""
                        val item: Any? = if (i1 >= 0 && i1 < arrayList.size) arrayList[i1] else null
                        // A JSON null element is saved as an empty string rather than skipped.
                        if (!org.json.c_2.NULL.equals(item)) {
                            json = item.toString()
                        }
                        store.saveJson(
                            AirlineCompany::class.java,
                            json
                        )
                        i1++
                    }

                    // A job stopped part way skips flushPending for the saves already made.
                    if (job!!.isRunning()) {
                        store.flushPending()
                    }
                }
            }
        } catch (e2: Exception) {
        }
    }

    /**
     * Adds one ZTI_RELATION row: i1 is stored as ZTRIPITEMID, i2 as ZVOYAGEID and i3 as ZPOSITION,
     * with the role and type ids. clearTransportAirlines reads these rows back by ZTRIPTYPEID and
     * zvoyageid.
     */
    @JvmStatic
    fun insertTripItemRelation(
        i1: Int,
        i2: Int,
        i3: Int,
        type: TripItemType,
        role: TripRole,
        db: Database
    ) {
        val contentValues = ContentValues()
        contentValues.put(
            "ZTRIPROLEID", role.id
        )
        contentValues.put(
            "ZTRIPTYPEID", type.id
        )
        contentValues.put(
            "ZTRIPITEMID", i1
        )
        contentValues.put(
            "ZVOYAGEID", i2
        )
        contentValues.put("ZPOSITION", i3)
        db.insert(
            "ZTI_RELATION",
            contentValues
        )
    }

    /**
     * Adds a ZAIRLINECOMPANY row for transport i1 with str as ZURL and t as zlanguage through
     * StringUtils.orDefault with 'en'. An empty str inserts nothing.
     */
    @JvmStatic
    fun insertAirlineCompany(
        i1: Int,
        str: String?,
        t: String?,
        db: Database
    ) {
        if (StringUtils.isEmpty(str)) {
            return
        }
        val contentValues = ContentValues()
        contentValues.put(
            "ZTRANSPORTID",
            i1
        )
        contentValues.put(
            "zlanguage",
            StringUtils.orDefault(t, "en")
        )
        contentValues.put("ZURL", str)
        db.insert(
            "ZAIRLINECOMPANY",
            contentValues
        )
    }

    /**
     * Same lazy, locked creation as getMainThreadExecutor, here for DefaultExecutor.instance.
     */
    @JvmStatic
    fun getDefaultExecutor(): DefaultExecutor {
        if (DefaultExecutor.instance == null) {
            synchronized(DefaultExecutor::class.java) {
                if (DefaultExecutor.instance == null) {
                    DefaultExecutor.instance = DefaultExecutor()
                }
            }
        }
        return DefaultExecutor.instance!!
    }

    /**
     * Tests bit number bit of flags. flags is widened with its sign, so a negative byte has every
     * bit from 7 up set: isBitSet(3, 8) is true, isBitSet(2, 8) false, and isBitSet(10, -128)
     * true.
     */
    @JvmStatic
    fun isBitSet(bit: Int, flags: Byte): Boolean {
        return (1L shl bit) and flags.toLong() != 0L
    }

    /**
     * Returns a fixed one-element list that may hold null; add, remove and set on it throw
     * UnsupportedOperationException.
     */
    @JvmStatic
    fun singleItemList(
        item: Any?
    ): List<Any?> {
        return Collections.singletonList(item)
    }
}
