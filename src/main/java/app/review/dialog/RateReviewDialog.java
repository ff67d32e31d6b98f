/*
 * Shows a full-screen dialog for rating and reviewing one point of interest whose id travels in
 * the arguments. newInstance removes any fragment already registered under the class tag, stores
 * the id and shows the dialog. onCreate reads the id back. onViewCreated binds the views, wires
 * the back button and the validate waiting task, and asks a ReviewLoader, observed through
 * reviewObserver, to load data for that id. onDestroy unregisters the observer and drops every
 * view and model reference.
 */
package app.review.dialog;

import app.action.ButtonClickHandler;
import app.dialogs3.ActionDialogFragment;
import app.events.ActionDispatcher;
import app.guide.ui.ChangeObserver;
import app.guide.utils.GuideUtilsKt;
import app.poi.ReviewInfo;
import app.review.loader.ReviewLoader;
import app.util2.UsageTracker;
import app.viewmodel3.BaseViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.RatingBarWithView;
import com.velbevik.view.component.police.WaitingButton;

public class RateReviewDialog extends ActionDialogFragment {

    /**
     * Read from ID_POI_KEY in onCreate, so it is set before onViewCreated loads the review.
     */
    public int            poiId;
    public ReviewInfo     reviewPresenter;
    public EditText       reviewEditText;
    public RatingBarWithView ratingBar;
    public TextView       poiNameView;
    public View           validateButton;
    public WaitingButton  waitingValidationButton;
    public ReviewLoader reviewViewModel;
    /**
     * Receives ReviewLoader updates. It is registered in onViewCreated and unregistered in
     * onDestroy.
     */
    public ChangeObserver reviewObserver = new ChangeObserver(this, 2);


    public static void newInstance(int id, FragmentManager fm) {
        // The class name serves as the tag both for the removal and for the new dialog.
        ActionDialogFragment.removeFragmentByTag(fm, RateReviewDialog.class.toString());
        RateReviewDialog dialog = new RateReviewDialog();
        dialog.setStyle(STYLE_NORMAL, R.style.Theme_Mtrip_Dialog_FullScreen);
        Bundle args = new Bundle();
        args.putInt("ID_POI_KEY", id);
        dialog.setArguments(args);
        dialog.show(fm, RateReviewDialog.class.toString());
    }

    /** The key of the main voyage, which the review is saved under ("-1" when there is none). */
    public final String getTravelKey() {
        // The voyage id comes from the trip database and is turned into its decimal string.
        return String.valueOf(app.time.TimeUtils.getCurrentVoyageId(app.guide.store.TripDatabase.getInstance(getContext())));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.poiId = GuideUtilsKt.getIntArgument(getArguments(), "ID_POI_KEY");
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rate_review_activity_dialog, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        v.findViewById(R.id.backBtn).setOnClickListener(new ButtonClickHandler(this, 24));

        poiNameView = v.findViewById(R.id.poiNameTextView);
        reviewEditText = v.findViewById(R.id.reviewET);
        ratingBar = v.findViewById(R.id.ratingBarWV);
        validateButton = v.findViewById(R.id.validateBtn);
        validateButton.setEnabled(true);
        waitingValidationButton = v.findViewById(R.id.waitingValidationBtn);
        waitingValidationButton.setAutoEndLoading(false);
        // Pressing validate runs an ActionDispatcher with code 1 as the waiting task.
        waitingValidationButton.setWaitingTask(new ActionDispatcher(this, 1));

        // The loader is obtained together with the observer, and refreshWith then starts loading
        // for poiId.
        this.reviewViewModel = (ReviewLoader) BaseViewModel.obtain(this.reviewObserver, ReviewLoader.class, this);
        this.reviewViewModel.refreshWith(this.poiId);
        UsageTracker.trackActivity(getContext(), "Rate review activity");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        reviewPresenter = null;
        reviewEditText = null;
        ratingBar = null;
        poiNameView = null;
        validateButton = null;
        waitingValidationButton = null;
        // The observer is removed while both references still exist, and only afterwards nulled,
        // so the removal never receives null.
        if(reviewViewModel != null) {
            reviewViewModel.removeRepositoryObserver(reviewObserver);
            reviewViewModel = null;
        }
        reviewObserver = null;
    }

    /**
     * Positive, negative and dismiss callbacks are deliberately no-ops in this dialog.
     */
    @Override
    public final void onPositiveBtnClick(int requestCode, String tag, Object clickObject) {

    }

    @Override
    public final void onNegativeBtnClick(int requestCode, String tag, Object clickObject) {

    }

    @Override
    public final void onDialogDismiss(int requestCode) {

    }
}
