package utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.StatFs
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.LifecycleOwner

import com.globus.cosmos.guides.R
import com.velbevik.dao.model.container.travel.TripRole

import app.util2.AppSettings
import app.util2.GeoUtils
import common.Utils


import app.map.ui.MapViewUtils


import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.trySendBlocking

import exif.ExifReader

import app.geo.CityBounds

import ints.IntArrayView

import location.GeoPoint

import mapstate.CameraState

import app.poi3.Poi

import app.locale.UserPrefs

import records.EventRecord

import app.guide.store.BaseDao
import app.guide.store.PoiQueries
import app.guide.store.TripDatabase

import androidx.work.OneTimeWorkRequest

import app.text.TextJoiner

import support.ActivityUtils
import app.guide.utils.GuideUtilsKt

import work.Checks
import androidx.work.WorkContinuation

import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.util.AbstractList
import java.util.Arrays
import java.util.Collections
import java.util.Locale

import org.maplibre.android.camera.CameraPosition

/**
 * General-purpose utility methods.
 */

fun WorkContinuation.keepExisting(request: OneTimeWorkRequest): WorkContinuation {
        val list = Collections.singletonList(request)
        // Only instances that are WorkContinuation can call this. The new continuation keeps
        // helper and name, uses KEEP, holds just the request, and has this one as its parent.
        return then(list)
    }

        @JvmField
        var sharedInstance: com.velbevik.MtripApplication? = null

        @JvmField
        var debugFlag = false

        /**
         * Helper method to test SDK for S or higher.
         *
         * @return true if SDK greater or equal to 31 (S)
         */
        fun isAtLeastS(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        }

        /**
         * Helper method to test SDK for T or higher.
         *
         * @return true if SDK greater or equal to 33 (Tiramisu, T)
         */
        fun isAtLeastTiramisu(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        }

        /**
         * Tests if a connected network offers Internet access.
         *
         * @param context  app or activity context, used to get system service
         * @return true if Internet-capable
         */
        fun isInternetAvailable (
                context         : Context?
            ): Boolean {

            if (context == null) {
                return false
            }

            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (manager == null) {
                return false
            }
            val info = manager.activeNetworkInfo
            // With no active, connected network the answer is false before any capability is
            // checked.
            if (info == null || !info.isConnected) {
                return false
            }

            // any network with Internet or validated capability is enough
            for (network in manager.allNetworks) {

                // try to get network information...ignore any errors
                var networkInfo: NetworkCapabilities? = null
                // A network that throws here is treated as having no capabilities.
                try {
                    networkInfo = manager.getNetworkCapabilities(network)
                }
                catch (th: Exception) { }

                // A single network with either capability is enough to return true. It need not be
                // the active one.
                if (networkInfo != null
                        && (networkInfo.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        || networkInfo.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
                ) {
                    return true
                }
                network.toString()
            }

            // otherwise the active network must be both Internet-capable and validated
            var links: NetworkCapabilities? = null
            try {
                val cMgr = getConnectivityManager(context)
                if (cMgr != null) {
                    val network = cMgr.activeNetwork
                    if (network != null) {
                        links = cMgr.getNetworkCapabilities(network)
                    }
                }
            } catch (th: Exception) { }

            // The fallback is stricter: the active network must have both INTERNET and VALIDATED.
            return links != null
                    && links.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && links.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }

        /**
         * Returns the Connectivity Manager instance.
         *
         * @param context app or activity context
         * @return the manager instance, or null if not available
         */
        fun getConnectivityManager (
                context         : Context
            ): ConnectivityManager? {
            return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        }

        /**
         * Defines the right-to-left (RTL) or left-to-right
         * orientation of the app. Determined by reading the
         * app resource XML `isRtl`.
         *
         * @param context app or activity context
         * @return the right-to-left value from resources, if true
         */
        fun isRtl (
                context         : Context?
            ): Boolean {

            if (context == null) {
                return false
            }
            val r = context.resources
            return r.getBoolean(R.bool.isRtl)
        }

        fun join (
                array: AbstractList<String>,
                builder: String
            ): String {
            // builder goes between items, never before the first. ["a", "b"] with "," gives "a,b",
            // and an empty list gives "".
            val sb = StringBuilder()
            var flag = true
            for (str in array) {
                if (!flag) {
                    sb.append(builder)
                } else {
                    flag = false
                }
                sb.append(str)
            }
            return sb.toString()
        }

        fun toCameraState(cameraPosition: CameraPosition) : CameraState
        {
            return CameraState(cameraPosition.target, cameraPosition.bearing, cameraPosition.tilt, cameraPosition.zoom, cameraPosition.padding)
        }

        /**
         * For example, the name "settings" resolves to files/datastore/settings.preferences_pb
         * under the app's files directory.
         */
        fun Context.getDataStoreFile(name: String) =
            File(applicationContext.filesDir, "datastore/${name}"+".preferences_pb")

        fun doNothing() {
        }

        fun logError(th: Throwable) {
            th.printStackTrace()
        }

        fun clampToInt(value: Long): Int {
            // Values outside the Int range saturate. For example, 3_000_000_000 gives
            // Int.MAX_VALUE and -3_000_000_000 gives Int.MIN_VALUE.
            return if (value <= Int.MAX_VALUE)
                if (value < Int.MIN_VALUE)
                    Int.MIN_VALUE else value.toInt() else Int.MAX_VALUE
        }

        fun showError(message: String, component: LifecycleOwner) {
            // Without a host context, no dialog is shown.
            val context = ActivityUtils.getContext(component) ?: return
            MapViewUtils.showAlertDialog(
                context.getString(R.string.Missing_informations),
                context.getString(R.string.An_error_has_occured__please_try_later) + "\n{" + message + "\n",
                component)
        }

        fun toIntArray(collection: Collection<*>): IntArray {
            // An IntArrayView copies only its window from start to end.
            if (collection is IntArrayView) {
                val view = collection
                return Arrays.copyOfRange(view.array, view.start, view.end)
            }
            val array = collection.toTypedArray()
            // Every element must be a Number, or the cast fails. Fractions truncate, so listOf(1,
            // 2L, 3.9) gives [1, 2, 3].
            return IntArray(array.size) {(array.get(it) as Number).toInt()}
        }

        fun parseIntOrNull(s: String): Int? {
            // base-10 parse, accumulated negatively so that Long.MIN_VALUE fits
            val n: Long? = run parse@{
                // Empty input, and a lone "-", both give null. For example, "-12" builds accum -1,
                // then -12, and is returned as is because it is negative.
                if (s.isEmpty()) {
                    return@parse null
                }
                val negative = s[0] == '-'
                var index = if (negative) 1 else 0
                if (index == s.length) {
                    return@parse null
                }
                val first = s[index++]
                // Characters at or above U+0080 are never digits here. Table values outside 0 to 9
                // are also rejected, so only decimal digits pass.
                var digit = if (first < '\u0080') Character.digit(first, 36) else -1
                if (digit < 0 || digit >= 10) {
                    return@parse null
                }
                var accum = -digit.toLong()
                val cap = Long.MIN_VALUE / 10
                while (index < s.length) {
                    val c = s[index++]
                    digit = if (c < '\u0080') Character.digit(c, 36) else -1
                    // Once accum is below Long.MIN_VALUE / 10, another times-ten step would
                    // overflow, so the input is rejected before multiplying.
                    if (digit < 0 || digit >= 10 || accum < cap) {
                        return@parse null
                    }
                    accum *= 10
                    // After the multiply, subtracting the digit must not go below Long.MIN_VALUE.
                    // Comparing against Long.MIN_VALUE + digit keeps the test itself from
                    // overflowing.
                    if (accum < Long.MIN_VALUE + digit) {
                        return@parse null
                    }
                    accum -= digit
                }
                if (negative) {
                    accum
                } else if (accum == Long.MIN_VALUE) {
                    null
                } else {
                    -accum
                }
            }
            // The value is narrowed only when it survives the round trip. For example,
            // "2147483648" parses to the Long 2147483648, but toInt gives -2147483648, so the
            // result is null.
            return if (n != null && n.toInt().toLong() == n) n.toInt() else null
        }

        fun dispatchEvent(ar: SendChannel<Any?>, event: Any?) {
            // Offered at once when there is room; otherwise sent blocking, which holds the
            // calling thread until it finishes.
            ar.trySendBlocking(event)
        }

        fun toBundleList(records: ArrayList<EventRecord>): ArrayList<BaseBundle> {
            val ignore: ArrayList<BaseBundle> = ArrayList()
            for (record in records) {
                // One Bundle per record, in input order, with the keys event_type and
                // event_timestamp. An empty input gives an empty list.
                val bundle: Bundle = Bundle()
                bundle.putInt("event_type", record.eventType)
                bundle.putLong("event_timestamp", record.eventTimestamp)
                ignore.add(bundle)
            }
            return ignore
        }

        fun readParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            // The writer must put an int flag before the object: 0 means null, and any other value
            // means the creator's data follows.
            if (parcel.readInt() != 0)
                return creator.createFromParcel(parcel)
            return null
        }

        fun intsToList(vararg items: Int): List<Int> {
            // An empty input returns the shared immutable empty list. Otherwise the list is a view
            // over items from 0 to items.size.
            if (items.isEmpty()) {
                return Collections.emptyList()
            }
            return IntArrayView(0, items.size, items) as List<Int>
        }

        fun hasEnoughStorage(requiredMegabytes: Long): Boolean {
            // Requests under 1 MB are granted without reading the file system.
            if (requiredMegabytes < 1L)
                return true

            var stats: StatFs=StatFs(Environment.getExternalStorageDirectory().path);
            var blockSize =stats.blockSizeLong
            // Integer division rounds the free space down to whole megabytes.
            var availableSpaceMegaBytes=  (blockSize * stats.freeBlocksLong) / (1024 * 1024);

            // At least a 1 MB margin must remain. With 100 MB free, 99 required leaves 1 and
            // fails, while 98 leaves 2 and passes.
            if (availableSpaceMegaBytes - requiredMegabytes <= 1) {
                return false;
            }
            return true
        }

        fun toIntChecked(value: Long): Int {
            val intValue = value.toInt()
            // The check fails when narrowing changes the value, for example 2147483648, which
            // becomes -2147483648.
            Checks.checkArgument(intValue.toLong() == value, "Out of range: %s", value)
            return intValue
        }

        fun localeForLanguage(language: String?): Locale {
            val deviceLocale = Locale.getDefault()
            // A language matching the device keeps the device country. For example, "en" on an
            // en_US device gives en_US, while "fr" gives a locale without a country. A null
            // language reaches the Locale constructor, which throws NullPointerException.
            return if (deviceLocale.getLanguage().equals(language, true)) {
                Locale(language, deviceLocale.getCountry())
            } else {
                Locale(language)
            }
        }

        @Throws(IOException::class)
        fun decodeBitmapWithOrientation(
            length: Int,
            scaleIfLargerThan: Int,
            bitmapData: ByteArray
        ): Bitmap {
            var options: BitmapFactory.Options? = null
            // A limit of -1 skips the bounds pass, and options stays null, so the image decodes at
            // full size.
            if (scaleIfLargerThan != -1) {
                options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                // With inJustDecodeBounds set, this call only fills outWidth and outHeight; no
                // pixels are allocated.
                BitmapFactory.decodeByteArray(bitmapData, 0, length, options)
                var size = maxOf(options.outWidth, options.outHeight)
                options.inJustDecodeBounds = false
                options.inSampleSize = 1
                // The sample size doubles until the longer side fits the limit. For example, a
                // 4000 px side with a limit of 1000 gives 4000, 2000, 1000 and an inSampleSize of
                // 4.
                while (size > scaleIfLargerThan) {
                    options.inSampleSize *= 2
                    size /= 2
                }
            }

            val result = BitmapFactory.decodeByteArray(bitmapData, 0, length, options)
            options?.inSampleSize = 1

            if (result == null) {
                // A null result means the bytes from 0 to length could not be decoded. This throws
                // before any EXIF read.
                throw IllegalStateException("Could not decode image data")
            }

            val exif = ByteArrayInputStream(bitmapData).use {
                ExifReader(it)
            }
            val orientation = exif.getAttributeInt("Orientation", 1)

            // These are EXIF orientation codes. 6 and 8 are quarter turns, 3 is a half turn, and
            // any other value leaves the image unrotated.
            val angle = when (orientation) {
                6, 7 -> 90
                3, 4 -> 180
                5, 8 -> 270
                else -> 0
            }

            if (angle != 0) {
                val matrix = Matrix()
                matrix.postRotate(angle.toFloat())
                // A 90 or 270 degree turn swaps width and height in the returned bitmap.
                return Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, false)
            }

            return result
        }

        fun Double.toRadians(): Double {
            // For example, 180.0 gives π.
            return Math.PI * this / 180.0
        }

        fun deleteDocumentRelation(
            tripId: Int,
            linkType: Int,
            role: TripRole,
            component: TripDatabase
        ) {
            component.deleteRowsMatching("ZDOCUMENTRELATION",
                TextJoiner.concatWithIds("ZTRAVELID=", tripId, " and ZMODELTYPE=", " and ZTRIPROLEID=", linkType)
                    .append(role.id).toString())
        }

        fun deleteDocumentRelationExcept(
            tripId: Int,
            linkType: Int,
            inClause: String?,
            role: TripRole,
            component: TripDatabase
        ) {
            // an empty list would give an invalid "not in ( )" clause
            if (Utils.isBlank(inClause)) {
                return
            }
            component.deleteRowsMatching("ZDOCUMENTRELATION",
                TextJoiner.concatWithIds("ZTRAVELID=", tripId, " and ZMODELTYPE=", " and ZTRIPROLEID=", linkType)
                    .append(role.id)
                    .append(" and ZDOCUMENTID not in ( ").append(inClause).append(" )").toString()
            )
        }

        fun queryGuidePois(mode: Int, rangeStart: Int, rangeEnd: Int, cityRecords: Int, location: GeoPoint?, database: TripDatabase): Cursor?
        {
            if (mode == 3) {
                // Mode 3 needs a location; without one it returns null without querying.
                if (location == null)
                    return null
                // The box size comes from the maxDistance setting.
                val box : CityBounds = GeoUtils.toBoundingBox(location, AppSettings.getInstance(database.appContext).maxDistance.toDouble())
                val language : String = UserPrefs.getLanguageCode(database.appContext)
                val columns: Array<String> = Poi.withLocationArgs(location, PoiQueries.POI_CITY_COLUMNS_2)
                val query: StringBuilder = StringBuilder(BaseDao.guideCityJoin())
                query.append(" LEFT JOIN ZPOI on ZPOI.ZCITY=CITY.zidmtrip ")
                query.append(BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", language))
                query.append(" left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip  left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip  left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY ")
                query.append(BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", language))
                query.append(BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", language))
                query.append(" left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject ")
                val restriction = com.google.android.gms.internal.firebase_auth_api.a_2.n(
                    " zguide.zisselected=1 AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0 ",
                    com.google.android.gms.internal.firebase_auth_api.a_2.r(StringBuilder(" AND  (ZPOI.ZLATITUDE BETWEEN ")
                        .append(box.minLatitude).append(" AND ").append(box.maxLatitude)
                        .append(" AND ZPOI.zlongitude BETWEEN ").append(box.minLongitude)
                        .append(" AND "), box.maxLongitude, ") limit 1"))
                return database.buildSelect(
                    "ZGUIDE", query.toString(),
                    columns, restriction, emptyArray<String>(), null)
            } else if (mode == 0) {
                // Mode 0 ignores the given range and passes -1 for both ends.
                return Poi.queryGuidePois(cityRecords, location, -1, -1, database)
            } else {
                return Poi.queryGuidePois(cityRecords, location, rangeStart, rangeEnd, database)
            }
        }

        /**
         * Reads the emoji consistency set through reflection.
         *
         * @return the set of EmojiConsistency, or empty if not set, not available or not made of int arrays
         */
        @Suppress("UNCHECKED_CAST")
        fun loadEmojiConsistencySet(): Set<IntArray> {
            return try {
                // Reflection lets this run where the class or method is absent. Any Throwable,
                // including a failed cast, yields an empty set.
                val emojiConsistencyClass = Class.forName("android.text.EmojiConsistency")
                val getEmojiConsistencySet = emojiConsistencyClass.getMethod("getEmojiConsistencySet")
                val consistencyResult = getEmojiConsistencySet.invoke(null) ?: return emptySet()
                val set = consistencyResult as Set<*>
                for (item in set) {
                    // One element that is not an IntArray empties the whole result; nothing is
                    // filtered out.
                    if (item !is IntArray) {
                        return emptySet()
                    }
                }
                set as Set<IntArray>

            } catch (th: Throwable) {

                // if we fail on any Throwable condition, return empty set
                emptySet()
            }
        }

        /**
         * Utility method to convert a language code into a locale object.
         * Norwegian codes ("nn", "nb_NO", "no", "nb") all map to no_NO.
         *
         * @param language arbitrary value, e.g. "ar"
         * @returns the matching locale, or an English one if blank or on error
         */
        fun toLocale(language: String?): Locale {
            return try {
                if (Utils.isBlank(language)) {
                    localeForLanguage("en")
                } else if ("nn".equals(language, true)) {
                    Locale("no", "NO")
                } else if ("nb_NO".equals(language, ignoreCase = true)) {
                    Locale("no", "NO")
                } else if ("no".equals(language, ignoreCase = true)) {
                    Locale("no", "NO")
                } else if ("nb".equals(language, ignoreCase = true)) {
                    Locale("no", "NO")
                } else if (language.equals(Locale.getDefault().language, true)) {
                    Locale.getDefault()
                } else {
                    Locale(language)
                }
            } catch (th: Exception) {

                // any issue, return generic
                localeForLanguage("en")
            }
        }

        /**
         * Returns the display metrics of the resources, with the pixel
         * sizes adjusted to the current window and to a minimum of 300x500.
         *
         * @param context app or activity context
         * @return valid DisplayMetrics instance
         */
        fun getDisplayMetricsSafe(context: Context): DisplayMetrics {

            // metrics instance of the resources, updated in place
            val ret = context.resources.displayMetrics

            // local function, shared with all SDKs
            fun getWindowManager(): WindowManager? = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?

            // get window service, which may fail
            var mgr: WindowManager? = getWindowManager()
            if (mgr == null) {

                // no service; report fallback metrics
                ret.widthPixels = 300
                ret.heightPixels = 500
                return ret
            }

            // handle SDK 30 (Android 11) by restricting metrics to the current window,
            // minus the system bars
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = mgr.currentWindowMetrics
                // Ignoring visibility means the system bars are subtracted even while hidden. For
                // example, bounds of 1080x2400 with an 80 px top and a 120 px bottom give a height
                // of 2200.
                val insets = windowMetrics.windowInsets
                        .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                val b = windowMetrics.bounds
                ret.widthPixels  = Math.max( 300, b.width()  - insets.left - insets.right )
                ret.heightPixels = Math.max( 500, b.height() - insets.top  - insets.bottom)
            }

            // handle SDK's prior to 30 (Android 11)
            else {
                ret.widthPixels  = Math.max( 300, ret.widthPixels )
                ret.heightPixels = Math.max( 500, ret.heightPixels)

                // then take the metrics of the default display
                mgr.defaultDisplay.getMetrics( ret)
            }

            return ret
        }

        fun queryPoiShareRows(zidshare: Int, database: BaseDao, fromUserPoi: Boolean): Cursor? {
            // Identifiers below 1 return null without querying. The id is an Int concatenated into
            // the SQL, and rows follow zposition ascending.
            if (zidshare < 1) {
                return null
            }
            // The user-POI query selects fewer columns: no symbol, color, name or share id.
            return if (fromUserPoi) {
                database.rawQuery2(
                    "SELECT  ZPOI.Z_PK AS _id, ZSUBJECT.ZTYPE AS ZSUBJECT_ZTYPE, ZPOI.ZIDMTRIP AS ZA_ZIDMTRIP,zpicture.zimagefilename AS ZA_ZPICTURE FROM ZUSER_POI_RELATIONS  LEFT JOIN ZPOI ON ZUSER_POI_RELATIONS.ZPOI_ID_MTRIP_RELATION=ZPOI.zidmtrip LEFT JOIN zsubject ON zsubject.zidmtrip=ZPOI.zsubject  left join zpicture   ON ZUSER_POI_RELATIONS.ZPOI_ID_MTRIP_RELATION = zpicture.zpoi  WHERE  ZUSER_POI_RELATIONS.ZPOI_SHARE_ID = "
                            + zidshare + " AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0  order by ZUSER_POI_RELATIONS.zposition asc",
                    null
                )
            } else database.rawQuery2(
                "SELECT  ZPOI.Z_PK AS _id, coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL, coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR) AS ZA_MAINCOLOR, "
                        + PoiQueries.poiNameColumn()
                        + ", ZSUBJECT.ZTYPE AS ZSUBJECT_ZTYPE , ZUSER_POI_RELATIONS.ZPOI_SHARE_ID AS ZA_ZIDSHARE,ZPOI.zidmtrip AS ZA_ZIDMTRIP,zpicture.zimagefilename AS ZA_ZPICTURE,zpicture.zidmtrip AS ZA_ZPICTURE_IDMTRIP FROM ZUSER_POI_RELATIONS LEFT JOIN ZPOI ON ZUSER_POI_RELATIONS.ZPOI_ID_MTRIP_RELATION=ZPOI.zidmtrip left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY  LEFT JOIN zsubject ON zsubject.zidmtrip=ZPOI.zsubject  left join zpicture   ON ZUSER_POI_RELATIONS.ZPOI_ID_MTRIP_RELATION = zpicture.zpoi "
                        + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", UserPrefs.getLanguageCode(database.appContext))
                        + " WHERE ZUSER_POI_RELATIONS.ZPOI_SHARE_ID = " + zidshare
                        + " AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0  order by ZUSER_POI_RELATIONS.zposition asc", null
            )
        }

        /**
         * Returns one "##"-separated row of POI fields per POI of a share.
         *
         * @param zidshare the share identifier
         * @param database the database holding the share
         * @return the rows, or null if the identifier is invalid or the query fails
         */
        fun queryPoiShareNames(zidshare: Int, database: TripDatabase): ArrayList<String>? {
            if (zidshare < 1) {
                return null
            }
            try {
                // The false branch is used because only that query selects ZSYMBOL, ZA_ZNAME and
                // ZA_ZIDSHARE, which are read below.
                queryPoiShareRows(zidshare, database, false).use { cursor ->
                    val ignore = ArrayList<String>()

                    // page thru POI records for share, adding to list
                    while (cursor != null && cursor.moveToNext()) {
                        var segments = com.bumptech.glide.d_2.getString("_id", cursor)
                        segments += "##" + com.bumptech.glide.d_2.getString("ZSYMBOL", cursor)
                        segments += "##" + com.bumptech.glide.d_2.getString("ZA_ZNAME", cursor)
                        segments += "##" + com.bumptech.glide.d_2.getString("ZSUBJECT_ZTYPE", cursor)
                        segments += "##" + com.bumptech.glide.d_2.getString("ZA_ZIDSHARE", cursor)
                        segments += "##" + com.bumptech.glide.d_2.getString("ZA_ZIDMTRIP", cursor)
                        segments += "##" + com.bumptech.glide.d_2.getString("ZA_ZPICTURE", cursor)

                        // Each row is id##symbol##name##type##share##idmtrip##picture, in the
                        // cursor's zposition order.
                        ignore.add( segments)
                    }
                    // Returning from inside use still closes the cursor. Any exception from the
                    // query or the reads ends in null rather than a partial list.
                    return ignore
                }
            }
            catch(th: Exception) {
                // nothing
            }
            return null
        }

        /**
         * Hides the soft keyboard of the view that has the focus.
         */
        fun hideKeyboard(activity: Activity?) {
            if (GuideUtilsKt.isActivityUnavailable(activity)) {
                return
            }
            try {

                // hide any soft keyboard, based on existing focus, which can be null
                val view = activity?.currentFocus
                // Without a focused view there is no window token, and nothing is hidden.
                if(view != null) {
                    // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED.
                    hideSoftInput(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS, activity)
                }
            } catch (ignore: Exception) {
                // nothing
            }
        }

        /**
         * Hide the keyboard, defensively.
         *
         * @param token the window token, for example view.getWindowToken(), or null
         * @param flags the `hideSoftInputFromWindow` flags to use
         * @param context the activity or null
         */
        fun hideSoftInput(token: IBinder?, flags: Int, context: Activity?) {

            // avoid hide attempt if no view available, nor if activity null or undergoing teardown
            if (token == null || GuideUtilsKt.isActivityUnavailable(context)) {
                return
            }
            try {

                // allow for null return
                val manager = context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
                if (manager != null) {

                    // hide the soft input
                    manager?.hideSoftInputFromWindow(token, flags)
                }
            }
            catch(ignore: Exception) {
                // nothing
            }
        }

        /**
         * Tests if a package is installed.
         *
         * @return true if installed
         */
        fun isPackageInstalled(context: Context?, packageName: String?): Boolean {
            if (context == null || Utils.isBlank(packageName)) {
                return false
            }
            return try {
                // Android 11 and later report a package this app cannot see as
                // NameNotFoundException, so it reads as not installed.
                context.getPackageManager().getPackageInfo(packageName!!, PackageManager.GET_ACTIVITIES)
                true
            } catch (th: PackageManager.NameNotFoundException) {
                // ignore expected failure
                false
            }
        }

        /**
         * Returns true if we have access to a camera of some kind, with or without
         * full camera features like auto-focus and flash.
         *
         * @param context the app or activity context
         * @return true if camera-ready, or better
         */
        fun hasCamera(context: Context?): Boolean {

            if (context == null) {
                return false
            }

            // first attempt relies on package manager
            var camReady = context.packageManager
                .hasSystemFeature(PackageManager.FEATURE_CAMERA)
            if (camReady) {
                return true
            }

            // second attempt relies on camera manager, which must list at least one camera
            try {
                val camera = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager?
                camReady = camera != null && camera.cameraIdList.isNotEmpty()
            } catch (camEx: CameraAccessException) {

                // failed to access any available camera
                camReady = false
            }
            return camReady
        }

        /**
         * Tests if the compass and location hardware features both exist.
         *
         * @param context app or activity context
         * @return true if hardware present for both compass sensor and location services
         */
        fun hasCompassAndLocation(context: Context): Boolean {
            // Both features are required; either one alone gives false.
            return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS) && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION)
        }

        /**
         * Returns true if the location mode is not off; false if it cannot be read.
         */
        fun isLocationEnabled(context: Context): Boolean {
            var result = false
            try {
                val locationMode = Settings.Secure.getInt(context.contentResolver,
                        Settings.Secure.LOCATION_MODE)
                // Any mode other than off counts as enabled. A missing or unreadable setting
                // leaves the result false.
                result = locationMode != Settings.Secure.LOCATION_MODE_OFF

            } catch (e: Exception) {
            }

            return result

        }

        fun hasLocationPermission(context: Context): Boolean {
            val hasCoarse = AppUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            val hasFine = AppUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            // Location must be switched on and at least one of the coarse or fine permissions
            // held.
            return isLocationEnabled(context) && (hasCoarse || hasFine)
        }

        /**
         * Returns `true` if the screen width is too small for general compact
         * labels.
         *
         * @param r
         * @return `true` if the layout for a small screen should be used in
         * some places
         */
        fun isSmallScreen(r: Resources): Boolean {
            val screenWidthDp = r.configuration.screenWidthDp
            // Screens under 350 dp are always small, and screens under 450 dp are small at a font
            // scale of 1.5 or more. For example, 400 dp at 1.5 is small, and at 1.3 it is not.
            return screenWidthDp < 350 ||
                    screenWidthDp < 450 && r.configuration.fontScale >= 1.5f
        }

        /**
         * Helper method to test SDK for Q or higher.
         *
         * @return true if SDK greater or equal to 29 (Q)
         */
        fun isAtLeastQ(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        }

// The helpers of AppUtils and AppPrefs that Kotlin callers import as functions of this package.

fun createNotificationChannel(name: String, channelId: String, important: Boolean, context: android.content.Context): android.app.NotificationManager =
    AppUtils.createNotificationChannel(name, channelId, important, context)

fun isEmptyList(list: List<*>?): Boolean = AppUtils.isEmptyList(list)

fun nonNullOr(value: String?, nonNull: String): String = AppUtils.nonNullOr(value, nonNull)

fun setLtTime(lid: Int, time: Long, context: android.content.Context) = app.util2.AppPrefs.setLtTime(lid, time, context)
