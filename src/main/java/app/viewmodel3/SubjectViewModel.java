/*
 * Loads a Review from TripDatabase by id when refreshWith is called, and returns false from
 * shouldRefreshOnLoad.
 */
package app.viewmodel3;

import android.app.Application;
import android.content.Context;

import app.guide.store.TripDatabase;
import app.poi3.Review;

public class SubjectViewModel extends BaseViewModel {

	public SubjectViewModel(final Application application) {
		super(application);
	}

	@Override
	public final boolean shouldRefreshOnLoad() {
		return false;
	}

	@Override
	public final Object convert(final Context context, final Object arg) {
		return Review.findReview((Integer) arg, TripDatabase.getInstance(context));
	}

}
