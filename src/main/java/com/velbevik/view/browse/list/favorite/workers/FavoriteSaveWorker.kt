package com.velbevik.view.browse.list.favorite.workers

import app.tasks.a0_2
import app.tasks.c0_2
import app.tasks.d0_2
import app.tasks.e0_2
import app.tasks.f_2
import app.tasks.o_2
import app.tasks.r0_2
import app.tasks.s0
import app.tasks.x_2
import android.content.ContentValues
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.work.WorkerParameters
import app.work.u_2
import com.globus.cosmos.guides.R
import com.velbevik.workers.BaseWorker
import favorites.FavoriteStateObserver
import http.AuthHeader
import http.FormRequest
import app.dispatch.r_2
import java.nio.charset.StandardCharsets
import k7.g_2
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
import util.StringUtils
import app.util2.UserPreferences

/**
 * Worker send local favorite saved to server.
 */
open class FavoriteSaveWorker(
    context: Context,
    workerParams: WorkerParameters
) : BaseWorker(context, workerParams) {

    override fun getNotificationId(): Int {
        return 126;
    }

    /**
     * Success only when the server answers 200 with a body; an exception, any other code, or a
     * stop check returns x_2().
     */
    override fun createDefaultResult(): a0_2 {
        val context = applicationContext

        // Stays -1 until a response arrives; every value but 1 maps to x_2(), so a stored non-200
        // code only records the failure.
        var result = -1
        try {
            val guideDatabase = TripDatabase.getInstance(context)

            val dataJson = JSONObject()
            val deviceInfo = DeviceInfo.getInstance(context)
            dataJson.put("device_type", deviceInfo.userAgent)
            dataJson.put("udid", DeviceInfo.getFlightNotificationId(context))

            val guideMeta = GuideQueries.getSelectedGuideInfo(guideDatabase)

            //check if the worker is stopped
            if (!isRunning()) return x_2()

            // Needs at least three entries though only index 0 (location) and 1 (sku) are sent; a
            // shorter result omits both fields.
            if (guideMeta != null && guideMeta.size >= 3) {
                dataJson.put("guide_sku", guideMeta[1])
                dataJson.put("location", guideMeta[0])
            }

            dataJson.put("authentication_token", UserPreferences.getSecretKey(context))

            // The header payload is encrypted with a key rebuilt from three string resources; the
            // same key encrypts the body below.
            val auth2Val = StringUtils.encryptAes(
                StringUtils.decryptDes(
                    context.getString(R.string.LPUOKTYJRTHERGYT_sk),
                    context.getString(R.string.LPUOKTYJRTHERGYT_em),
                    context.getString(R.string.LPUOKTYJRTHERGYT_ss)
                ),
                dataJson.toString().toByteArray(StandardCharsets.UTF_8)
            )

            val pJson = JSONObject()
            pJson.put("user_pois", Poi.toJsonArray(guideDatabase))

            //check if the worker is stopped
            if (!isRunning()) return x_2()

            PoiSyncHelper.collectFavorites(pJson, this, guideDatabase)

            //check if the worker is stopped
            if (!isRunning()) return x_2()

            val jsonString = pJson.toString()

            // The favorites JSON is encrypted, then Base64-encoded into the user_data[data] form
            // field.
            val encryptedJsonString = StringUtils.encryptAes(
                StringUtils.decryptDes(
                    context.getString(R.string.LPUOKTYJRTHERGYT_sk),
                    context.getString(R.string.LPUOKTYJRTHERGYT_em),
                    context.getString(R.string.LPUOKTYJRTHERGYT_ss)
                ),
                jsonString.toByteArray(StandardCharsets.UTF_8)
            )

            val url = AppUrls.BASE_URL + "/save_user_favorites"

            val header = AuthHeader("X-mTrip-Dict", Base64Codec.encode(auth2Val))

            val req = FormRequest(
                MultipartBody.Part.createFormData(
                    "user_data[data]",
                    Base64Codec.encode(encryptedJsonString)
                )
            )

            val response = GuideHelpers.fetchRemote(url, header, req, true, context)
            // A 200 without a body counts as failure, since result is then set to 200.
            if ((response.code == 200) && (response.body != null)) {

                val json = JSONObject(response.body as String)
                // A reply without user_poi_ids is treated as success with no ids stored.
                val poiIdMappingJson = json.optJSONObject("user_poi_ids") ?: return a0_2.b()

                val keys = poiIdMappingJson.keys()
                // failures while storing the remote ids are ignored
                val contentValues = ContentValues()
                // An error part-way leaves earlier rows updated and still counts as success.
                try {
                    while (keys.hasNext()) {
                        // Each key is a local id matched against ZIDLOCAL; its value becomes
                        // zidshare, and optInt gives 0 for a non-integer value.
                        val key = keys.next().toString()
                        contentValues.put(
                            "zsharedAt",
                            TimeUtils.currentTime()
                        )
                        contentValues.put(
                            "zidshare",
                            poiIdMappingJson.optInt(key)
                        )
                        guideDatabase.update2(
                            "ZPOI", "ZIDLOCAL = ?",
                            contentValues, arrayOf(key)
                        )
                        contentValues.clear()
                    }
                } catch (ignore: Throwable) {
                }

                result = 1
            } else {
                result = response.code
            }

        } catch (ignore: Exception) {

        }

        return if (result == 1) {
            a0_2.b()
        } else {
            x_2()
        }
    }

    override fun isFavoriteLoadWorker(): Boolean {
        return true;
    }

    companion object {

        @JvmStatic
        fun enqueueSave(owner: LifecycleOwner?, observer: FavoriteStateObserver?, context: Context) {
            val contentUriTriggers = LinkedHashSet<Any?>()
            val builder: s0 = d0_2(FavoriteSaveWorker::class.java)
                .b(BaseWorker.makeTag(2005, FavoriteSaveWorker::class.java)) as d0_2
            // constraints that only require a connected network
            val constraints = f_2(
                g_2(null), c0_2.CONNECTED, false, false, false, false, -1L, -1L,
                gy.g_2.g0(contentUriTriggers)
            )
            (builder.b as r_2).j = constraints
            val request = builder.c() as e0_2

            r0_2.p(context)
                .h(
                    BaseWorker.buildUniqueName(context, FavoriteSaveWorker::class.java, " "),
                    o_2.REPLACE,
                    request
                )

            // The work is enqueued regardless; only observing needs both owner and observer.
            if (observer == null || owner == null) return
            u_2.L(context)
                .M(request.a)
                .e(owner, observer);
        }
    }
}
