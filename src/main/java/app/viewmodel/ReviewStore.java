/*
 * Activity-scoped view model. obtain fetches it through obtainActivityViewModel for the given
 * activity, and createLiveData supplies a ReviewStoreImpl.
 */
package app.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.f0_2;

import app.viewmodel.base.SourceViewModel;

import app.guide.utils.GuideUtilsKt;

public class ReviewStore extends SourceViewModel {
    public static ReviewStore obtain(FragmentActivity fragmentActivity) {
        return (ReviewStore) GuideUtilsKt.obtainActivityViewModel(ReviewStore.class, fragmentActivity);
    }

    @Override
    public final f0_2 createLiveData() {
        return new ReviewStoreImpl();
    }
}
