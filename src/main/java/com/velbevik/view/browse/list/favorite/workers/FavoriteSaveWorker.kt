/*
 * Background work that uploads the user's local POIs and favorites and then writes the ids the
 * server returns into the local ZPOI rows. createDefaultResult builds a device JSON and a payload
 * JSON and encrypts each with encryptAes, using a value that decryptDes makes from three string
 * resources. The encrypted device JSON goes out Base64-encoded in a header, and the encrypted
 * payload goes out as a multipart form field. enqueueSave schedules the work as unique,
 * network-bound work and, when both an owner and an observer are given, passes its status updates
 * on.
 */
package com.velbevik.view.browse.list.favorite.workers

import android.content.ContentValues
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.tasks.Processor2
import com.globus.cosmos.guides.R
import com.velbevik.workers.BaseWorker
import favorites.FavoriteStateObserver
import http.AuthHeader
import http.FormRequest
import java.nio.charset.StandardCharsets
import app.links.AppUrls
import app.util.GuideHelpers
import okhttp3.MultipartBody
import org.json.JSONObject
import app.poi3.GuideQueries
import app.poi3.Poi
import app.guide.store.TripDatabase
import app.poi.sync.PoiSyncHelper
import time.TimeUtils
import app.util2.Base64Codec
import app.util2.DeviceInfo
import utils.AppUtils
import app.util2.UserPreferences

/**
 * Worker send local favorite saved to server.
 */
open class FavoriteSaveWorker(
    context: Context,
    workerParams: WorkerParameters
) : BaseWorker(context, workerParams) {

    /**
     * FavoriteLoadWorker uses 125, so the two workers keep separate notifications.
     */
    override val notificationId: Int
        get() = 126

    /**
     * Success only when the server answers 200 with a body; an exception, any other code, or a
     * stop check returns a failure.
     */
    override fun createDefaultResult(): Processor2 {
        val context = applicationContext

        // Stays -1 until a response arrives; every value but 1 maps to a failure, so a stored non-200
        // code only records the failure.
        var result = -1
        // Any exception in here, from building JSON, encrypting or the network call, is swallowed
        // while result is still not 1, so the method returns failure.
        try {
            val guideDatabase = TripDatabase.getInstance(context)

            // Device JSON, whose encrypted form travels only in the X-mTrip-Dict header and not in
            // the form body.
            val dataJson = JSONObject()
            val deviceInfo = DeviceInfo.getInstance(context)
            dataJson.put("device_type", deviceInfo.userAgent)
            dataJson.put("udid", DeviceInfo.getFlightNotificationId(context))

            val guideMeta = GuideQueries.getSelectedGuideInfo(guideDatabase)

            //check if the worker is stopped
            if (!isRunning()) return Processor2.failure()

            // Guide fields are added only when the query returns at least three entries: index 1
            // becomes guide_sku and index 0 becomes location.
            if (guideMeta != null && guideMeta.size >= 3) {
                dataJson.put("guide_sku", guideMeta[1])
                dataJson.put("location", guideMeta[0])
            }

            dataJson.put("authentication_token", UserPreferences.getSecretKey(context))

            // dataJson is serialized here just once, so any field put into it after this line
            // would not be sent.
            val auth2Val = AppUtils.encryptAes(
                AppUtils.decryptDes(
                    context.getString(R.string.LPUOKTYJRTHERGYT_sk),
                    context.getString(R.string.LPUOKTYJRTHERGYT_em),
                    context.getString(R.string.LPUOKTYJRTHERGYT_ss)
                ),
                dataJson.toString().toByteArray(StandardCharsets.UTF_8)
            )

            // The payload starts with the user_pois array, and collectFavorites then adds to this
            // same object.
            val pJson = JSONObject()
            pJson.put("user_pois", Poi.toJsonArray(guideDatabase))

            //check if the worker is stopped
            if (!isRunning()) return Processor2.failure()

            PoiSyncHelper.collectFavorites(pJson, this, guideDatabase)

            //check if the worker is stopped
            if (!isRunning()) return Processor2.failure()

            val jsonString = pJson.toString()

            // The payload is encrypted the same way as the device JSON, from the same three
            // resources.
            val encryptedJsonString = AppUtils.encryptAes(
                AppUtils.decryptDes(
                    context.getString(R.string.LPUOKTYJRTHERGYT_sk),
                    context.getString(R.string.LPUOKTYJRTHERGYT_em),
                    context.getString(R.string.LPUOKTYJRTHERGYT_ss)
                ),
                jsonString.toByteArray(StandardCharsets.UTF_8)
            )

            val url = AppUrls.BASE_URL + "/save_user_favorites"

            val header = AuthHeader("X-mTrip-Dict", Base64Codec.encode(auth2Val))

            // The encrypted payload, Base64-encoded, is the only multipart field, user_data[data].
            val req = FormRequest(
                MultipartBody.Part.createFormData(
                    "user_data[data]",
                    Base64Codec.encode(encryptedJsonString)
                )
            )

            val response = GuideHelpers.fetchRemote(url, header, req, true, context)
            // Example: a 500 reply sets result to 500, leaves the database untouched and ends in
            // failure.
            if ((response.status == 200) && (response.body != null)) {

                // A body that is not a JSON object throws here and falls to the outer catch, so
                // the method fails even though the server answered 200.
                val json = JSONObject(response.body as String)
                // With no user_poi_ids object, the upload still counts as done and success is
                // returned at once.
                val poiIdMappingJson = json.optJSONObject("user_poi_ids") ?: return Processor2.success()

                // Each key is a local id and its value is a server id. For example, {"12": 345}
                // sets zidshare to 345 and stamps zsharedAt on the ZPOI row whose ZIDLOCAL is 12.
                val keys = poiIdMappingJson.keys()
                // failures while storing the remote ids are ignored
                val contentValues = ContentValues()
                // A throw part way stops the loop and skips the remaining keys, but result is
                // still set to 1.
                try {
                    while (keys.hasNext()) {
                        val key = keys.next().toString()
                        contentValues.put(
                            "zsharedAt",
                            TimeUtils.currentTimestamp()
                        )
                        contentValues.put(
                            "zidshare",
                            poiIdMappingJson.optInt(key)
                        )
                        guideDatabase.update2(
                            "ZPOI", "ZIDLOCAL = ?",
                            contentValues, arrayOf(key)
                        )
                        // Emptied before the next key, since both fields are put again on each
                        // pass.
                        contentValues.clear()
                    }
                } catch (ignore: Throwable) {
                }

                result = 1
            } else {
                result = response.status
            }

        } catch (ignore: Exception) {

        }

        return if (result == 1) {
            Processor2.success()
        } else {
            Processor2.failure()
        }
    }

    override val isFavoriteLoadWorker: Boolean
        get() = true

    companion object {

        /**
         * Schedules one upload that runs only when a network is connected; owner and observer are
         * optional.
         */
        @JvmStatic
        fun enqueueSave(owner: LifecycleOwner?, observer: FavoriteStateObserver?, context: Context) {
            // constraints that only require a connected network
            val request = OneTimeWorkRequest.Builder(FavoriteSaveWorker::class.java)
                .addTag(BaseWorker.makeTag(2005, FavoriteSaveWorker::class.java))
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()

            // With REPLACE under the per-class unique name, a new call cancels any pending or
            // running save, so repeated calls collapse into the latest upload.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    BaseWorker.buildUniqueName(context, FavoriteSaveWorker::class.java, " "),
                    ExistingWorkPolicy.REPLACE,
                    request
                )

            // If either the owner or the observer is null, only the status feed is skipped, and
            // the work stays enqueued.
            if (observer == null || owner == null) return
            // The observer reads the project's WorkInfo.
            WorkManager.getInstance(context).getWorkInfoByIdLiveData(request.id)
                .observe(owner) { observer.onChanged(app.tasks.WorkInfo.from(it)) }
        }
    }
}
