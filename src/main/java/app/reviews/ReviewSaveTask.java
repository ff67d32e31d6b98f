/*
 * Saves a user's rating and review for the fragment's POI off the main thread. doInBackground
 * first updates or inserts the rating row in ZUSERRATING and stores the reviewer name in the user
 * profile. It then writes a ReviewRecord through GuideDataStore and schedules a ScheduleSyncTask,
 * and any failure in that last stage is swallowed. onPreExecute shows a waiting dialog;
 * onPostExecute dismisses it, notifies a ReviewCallback and leaves the screen.
 */
package app.reviews;

import app.ui.BaseTask;

import app.poi.ReviewRecord;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;

import app.util2.UserPreferences;
import app.util2.AppUtils;

import app.tasks.SqlBuilder;

import app.time.TimeUtils;

import java.time.OffsetDateTime;

import app.poi3.Review;
import app.poi3.UserProfile;

import app.guide.store.BaseDao;
import app.guide.store.GuideDataStore;
import app.guide.store.TripDatabase;

import app.concurrent.AppExecutors;

import app.guide.utils.GuideUtilsKt;

import progress.WaitingDialogFragment;

import task.ScheduleSyncTask;

public final class ReviewSaveTask extends BaseTask {
    public final RateReviewFragment fragment;
    public final float rating;
    public final String reviewerName;
    public final String reviewText;

    public ReviewSaveTask(RateReviewFragment fragment, float rating, String reviewerName, String reviewText) {
        this.fragment = fragment;
        this.rating = rating;
        this.reviewerName = reviewerName;
        this.reviewText = reviewText;
    }

    @Override
    public final Object doInBackground() {
        RateReviewFragment fragment = this.fragment;
        int poiId = fragment.poiId;
        float rating = this.rating;
        // Negative ratings are clamped to 0 and every rating is then shifted up by one before
        // storage: -1.0 becomes 1.0 and 3.0 becomes 4.0.
        rating = Math.max(0.0f, rating);
        rating = rating + 1;

        BaseDao dao = fragment.getDateHelper();

        ContentValues values = new ContentValues();
        values.put("ZRATING", rating);
        values.put("ZPOI", poiId);
        values.put("ZCREATEDAT", TimeUtils.nowSeconds());

        // Any exception while querying counts as no existing row, so the code falls through to an
        // insert.
        boolean entryExists = false;
        try (Cursor cur = dao.queryTable("zuserrating",
            new String[] {"zuserrating.z_pk"},
            "ZPOI=?",
            new String[]{poiId + ""},
            null)) {
            if (cur != null) {
                entryExists = cur.moveToFirst();
            }
        } catch (Throwable fnae) {
            entryExists = false;
        }

        // The existing row is updated by POI; if the update reports no changed rows, the values
        // are inserted instead.
        if (entryExists) {
            int updated = dao.update2("ZUSERRATING", SqlBuilder.prefixed(poiId, "ZPOI="), values, null);
            if (updated <= 0) {
                dao.insert2("ZUSERRATING", values);
            }
        } else {
            // Only new rows get ZALREADYSUGGESTED set to false; an update leaves the stored flag
            // unchanged.
            values.put("ZALREADYSUGGESTED", false);
            dao.insert2("ZUSERRATING", values);
        }

        // The typed reviewer name replaces the display name saved in the user profile.
        Context context = fragment.getContext();
        UserProfile user = UserPreferences.getInstance(context).loadUserData(context);
        user.displayName = reviewerName;
        UserPreferences.getInstance(context).saveUserData(user, context);

        final int poiId2 = fragment.poiId;
        String reviewText = this.reviewText;

        Context ctx = fragment.getContext();
        try {
            TripDatabase storage = TripDatabase.getInstance(ctx);
            Review review = Review.findReview(poiId2, storage);

            // The record's name is always the localized "me" string and its id is -1; the typed
            // name reaches only the profile above.
            ReviewRecord record = new ReviewRecord();
            record.id = -1;
            record.poiShareId = poiId2;
            record.text = AppUtils.nonNullOr(reviewText, "");
            record.createdAt = OffsetDateTime.now();

            record.name = ctx.getString(R.string.me);

            // When an earlier review exists, its language and local id are reused, and
            // alreadySuggested is 1 only if that local id is not blank.
            if (review != null) {
                record.lang = review.language;
                final String localId = review.localId;
                record.localId = localId;
                record.alreadySuggested = !AppUtils.isBlank(localId) ? 1 : 0;
            }

            // Without a reused local id a fresh UUID is assigned, so the saved record always
            // carries a local id.
            record.localId = AppUtils.nonNullOr(record.localId, AppUtils.generateUuid());

            // save it
            GuideDataStore.getInstance(ctx).saveItemSafely(record, true);

            ScheduleSyncTask task = new ScheduleSyncTask(ctx, 4);
            AppExecutors executors = AppExecutors.getInstance();
            // The sync is scheduled only after saveItemSafely returns; an exception anywhere in
            // this block skips both the save and the sync.
            AppExecutors.execute(false, false, executors.foregroundExecutor, executors.backgroundExecutor, task);
        } catch (Throwable t) {
            // errors are ignored
        }

        // The result is always -1, and onPostExecute does not look at its value.
        return -1;
    }

    @Override
    public final void onPostExecute(Object result2) {
        Integer result = (Integer) result2;

        RateReviewFragment fragment = this.fragment;
        // If the fragment is gone by the time the background work ends, no UI work is done.
        if (GuideUtilsKt.isFragmentUnavailable(fragment)) {
            return;
        }

        WaitingDialogFragment.dismissIfShown(fragment);

        // The parent fragment is checked before the activity, so at most one callback is notified.
        if (fragment.getParentFragment() instanceof ReviewCallback) {
            ((ReviewCallback) fragment.getParentFragment()).onReviewFinished();
        } else if (fragment.getActivity() instanceof ReviewCallback) {
            ((ReviewCallback) fragment.getActivity()).onReviewFinished();
        }

        final Fragment parent = fragment.getParentFragment();
        // A dialog parent is dismissed; otherwise the activity is cast to BaseActivity and sent
        // back.
        if (parent instanceof DialogFragment) {
            ((DialogFragment) parent).dismiss();
        } else {
            ((BaseActivity) fragment.getActivity()).backButton();
        }
    }

    @Override
    public final void onPreExecute() {
        // Shows the waiting dialog under code 56500; onPostExecute later dismisses it.
        WaitingDialogFragment.showForCode(
            56500,
            fragment);
    }
}
