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
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.WorkerParameters
import app.work.u_2
import com.bumptech.glide.e_2
import com.globus.cosmos.guides.R
import com.velbevik.workers.BaseWorker
import app.dispatch.r_2
import k7.g_2
import app.poi3.Poi
import app.playback.metrics.TravelRequests
import app.running.RunningState
import app.guide.store.TripDatabase
import util.StringUtils

/**
 * Worker to load the favorite from server.
 */
open class FavoriteLoadWorker(
    context: Context,
    workerParams: WorkerParameters
) : BaseWorker(context, workerParams) {

    companion object {

        /**
         * Any non-null response ends in a0_2.b(), even when parsing or storage threw; only a null
         * response returns x_2().
         */
        @JvmStatic
        fun loadFavorites(context: Context, state: RunningState): a0_2 {
            val guideDatabase = TripDatabase.getInstance(context)

            try {
                val response = TravelRequests.getUserFavorites(context)
                    ?: return x_2()
                // User POIs are committed in their own transaction, so they stay stored even if
                // the favorites pass below fails or is stopped.
                guideDatabase.beginTransaction2()
                e_2.a(
                    response.optJSONArray("user_pois"),
                    state,
                    guideDatabase
                )
                guideDatabase.setTransactionSuccessful()
                guideDatabase.endTransaction()

                val favorites = response.optJSONArray("favorites")
                // the array is not valid or it is empty
                if (favorites == null || favorites.a.size < 1) {
                    return a0_2.b()
                }

                guideDatabase.beginTransaction2()
                for (i in 0 until favorites.a.size) {
                    //check if the worker is stopped
                    if (!state.isRunning()) break
                    val des = favorites.b(i)
                    // A missing poi_id reads as -1 and falls back to user_poi_id, which is itself
                    // -1 when absent.
                    val poiId = StringUtils.optIntOr(-1, "poi_id", des)
                    if (poiId > 0) {
                        Poi.markFavorite(poiId, guideDatabase)
                    } else {
                        Poi.markFavorite2(StringUtils.optIntOr(-1, "user_poi_id", des), guideDatabase)
                    }
                }

                if (state.isRunning()) {
                    guideDatabase.setTransactionSuccessful()
                }

            } catch (ignore: Exception) {
            } finally {
                guideDatabase.endTransaction()
            }
            return a0_2.b()
        }


        /**
         * Enqueue a one time work to load the Favorite from server.
         */
        @JvmStatic
        fun enqueueLoad(owner: LifecycleOwner, observer: Observer<Any?>, context: Context) {
            // No content URI triggers are used; the set stays empty.
            val contentUriTriggers = LinkedHashSet<Any?>()
            val builder: s0 = d0_2(FavoriteLoadWorker::class.java)
                .b(BaseWorker.makeTag(2007, FavoriteLoadWorker::class.java)) as d0_2
            // constraints that only require a connected network
            val constraints = f_2(
                g_2(null), c0_2.CONNECTED, false, false, false, false, -1L, -1L,
                gy.g_2.g0(contentUriTriggers)
            )
            (builder.b as r_2).j = constraints
            val request = builder.c() as e0_2

            // Keyed by a per-class unique name with o_2.REPLACE, so repeated calls share one slot.
            r0_2.p(context)
                .h(
                    BaseWorker.buildUniqueName(context, FavoriteLoadWorker::class.java, " "),
                    o_2.REPLACE,
                    request
                )

            // Observes this request, scoped to owner's lifecycle.
            u_2.L(context)
                .M(request.a)
                .e(owner, observer)
        }
    }

    override fun getNotificationText(): String {
        return applicationContext.getString(R.string.Travel_content)
    }

    override fun getNotificationId(): Int {
        return 125
    }

    override fun createDefaultResult(): a0_2 {
        // Passes this worker as the RunningState so a stop is seen between favorites.
        return loadFavorites(applicationContext, this);
    }

}
