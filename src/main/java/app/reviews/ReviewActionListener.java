/*
 * Click handler for the review form, where kind chooses the button: 0 closes the form and any
 * other value validates and saves it. Closing dismisses the parent when it is a DialogFragment and
 * otherwise calls backButton on the activity. Saving checks the rating, name and text in that
 * order, stops at the first failure with a message, and only then starts ReviewSaveTask on the
 * disk executor.
 */
package app.reviews;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;

import app.map.ui.MapViewUtils;
import app.concurrent.AppExecutors;

public final class ReviewActionListener implements View.OnClickListener {
    public final int kind;
    public final RateReviewFragment owner;

    public ReviewActionListener(RateReviewFragment rateReviewFragment, int n) {
        this.kind = n;
        this.owner = rateReviewFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                RateReviewFragment rateReviewFragment = owner;
                Fragment baseFragment = rateReviewFragment.getParentFragment();
                if (baseFragment instanceof DialogFragment) {
                    ((DialogFragment) baseFragment).dismiss();
                    break;
                } else {
                    ((BaseActivity) rateReviewFragment.getActivity()).backButton();
                    break;
                }
            default:
                RateReviewFragment fragment = owner;
                float rating = fragment.ratingBar.getRatingPosition();
                // A negative rating position is refused only while the rating is shown (showRating); otherwise
                // it is saved as is.
                if (fragment.showRating && rating < 0.0f) {
                    MapViewUtils.showMissingInfoDialog(R.string.Please_rate_this_place_by_taping_on_the_stars, fragment.getActivity());
                    break;
                } else {
                    String name = fragment.nameEditText.getText().toString();
                    // The minimum length is 1, and the same 1 fills the message's placeholder, so
                    // only an empty name is refused.
                    if (name.length() < 1) {
                        MapViewUtils.showOkMessage(fragment.getString(R.string.You_must_specify_your_name_or_nickname_of_at_least_decimalValue__characters, 1), fragment.getActivity());
                        break;
                    } else {
                        String review = fragment.reviewEditText.getText().toString();
                        // The review text follows the same rule as the name, so only empty text is
                        // refused.
                        if (review.length() < 1) {
                            MapViewUtils.showOkMessage(fragment.getString(R.string.The_description_must_have_at_least_decimalValue__characters, 1), fragment.getActivity());
                            break;
                        } else {
                            // Rating, name and review are read before the hand-off, so the task
                            // gets fixed values rather than live views.
                            AppExecutors.runDisk(new ReviewSaveTask(fragment, rating, name, review));
                        }
                    }
                }
                break;
        }
    }
}
