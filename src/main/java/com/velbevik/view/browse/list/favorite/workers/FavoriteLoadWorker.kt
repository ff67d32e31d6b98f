package com.velbevik.view.browse.list.favorite.workers

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.tasks.Processor2
import com.bumptech.glide.e_2
import com.globus.cosmos.guides.R
import com.velbevik.workers.BaseWorker
import app.poi3.Poi
import app.playback.metrics.TravelRequests
import app.running.RunningState
import app.guide.store.TripDatabase
import utils.AppUtils

/**
 * Worker to load the favorite from server.
 */
open class FavoriteLoadWorker(
    context: Context,
    workerParams: WorkerParameters
) : BaseWorker(context, workerParams) {

    companion object {

        /**
         * Any non-null response ends in success, even when parsing or storage threw; only a null
         * response returns a failure.
         */
        @JvmStatic
        fun loadFavorites(context: Context, state: RunningState): Processor2 {
            val guideDatabase = TripDatabase.getInstance(context)

            try {
                val response = TravelRequests.getUserFavorites(context)
                    ?: return Processor2.failure()
                // User POIs are committed in their own transaction, so they stay stored even if
                // the favorites pass below fails or is stopped.
                guideDatabase.beginTransaction2()
                e_2.importUserPois(
                    response.optJSONArray("user_pois"),
                    state,
                    guideDatabase
                )
                guideDatabase.setTransactionSuccessful()
                guideDatabase.endTransaction()

                val favorites = response.optJSONArray("favorites")
                // the array is not valid or it is empty
                if (favorites == null || favorites.length() < 1) {
                    return Processor2.success()
                }

                guideDatabase.beginTransaction2()
                for (i in 0 until favorites.length()) {
                    //check if the worker is stopped
                    if (!state.isRunning()) break
                    val des = favorites.optJSONObject(i)
                    // A missing poi_id reads as -1 and falls back to user_poi_id, which is itself
                    // -1 when absent.
                    val poiId = AppUtils.optIntOr(-1, "poi_id", des)
                    if (poiId > 0) {
                        Poi.markFavorite(poiId, guideDatabase)
                    } else {
                        Poi.markFavorite2(AppUtils.optIntOr(-1, "user_poi_id", des), guideDatabase)
                    }
                }

                if (state.isRunning()) {
                    guideDatabase.setTransactionSuccessful()
                }

            } catch (ignore: Exception) {
            } finally {
                guideDatabase.endTransaction()
            }
            return Processor2.success()
        }


        /**
         * Enqueue a one time work to load the Favorite from server.
         */
        @JvmStatic
        fun enqueueLoad(owner: LifecycleOwner, observer: Observer<Any?>, context: Context) {
            // constraints that only require a connected network
            val request = OneTimeWorkRequest.Builder(FavoriteLoadWorker::class.java)
                .addTag(BaseWorker.makeTag(2007, FavoriteLoadWorker::class.java))
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()

            // Keyed by a per-class unique name with REPLACE, so repeated calls share one slot.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    BaseWorker.buildUniqueName(context, FavoriteLoadWorker::class.java, " "),
                    ExistingWorkPolicy.REPLACE,
                    request
                )

            // Observes this request, scoped to owner's lifecycle.
            // The observer reads the project's WorkInfo.
            WorkManager.getInstance(context).getWorkInfoByIdLiveData(request.id)
                .observe(owner) { observer.onChanged(app.tasks.WorkInfo.from(it)) }
        }
    }

    override val notificationText: String
        get() = applicationContext.getString(R.string.Travel_content)

    override val notificationId: Int
        get() = 125

    override fun createDefaultResult(): Processor2 {
        // Passes this worker as the RunningState so a stop is seen between favorites.
        return loadFavorites(applicationContext, this);
    }

}
