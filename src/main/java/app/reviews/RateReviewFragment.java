/*
 * Hosts the rate-and-review screen for one point of interest whose id comes from the arguments.
 * onViewCreated wires the back and save buttons through ReviewActionListener and hides the login
 * panel. It then gets a SubjectViewModel through the activity, subscribes listener to its
 * repository, refreshes it with poiId and starts a background LoadTask. onLoginResult repeats that
 * load after a successful login. onDestroy drops the view references and unsubscribes listener, so
 * the view model keeps no link to a destroyed fragment.
 */
package app.reviews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.RatingBarWithView;

import app.util2.UsageTracker;
import app.util2.UserPreferences;

import app.location2.BaseFragment;

import app.action.SwitchObserver;

import app.viewmodel3.BaseViewModel;
import app.viewmodel3.SubjectViewModel;

import app.task.LoadTask;

import app.concurrent.AppExecutors;

import app.guide.utils.GuideUtilsKt;

import login.LoginResultListener;

public class RateReviewFragment extends BaseFragment implements LoginResultListener {

    /**
     * Stays 0 when the fragment has no arguments and becomes -10 when the arguments lack the key;
     * ReviewSaveTask reads it as the POI being rated.
     */
    public int poiId;
    public TextView poiNameView;
    public RatingBarWithView ratingBar;
    public EditText reviewEditText;
    public EditText nameEditText;
    public BaseViewModel presenter;
    public View loginLayout;
    public boolean showRating;
    /**
     * A single instance is kept so the same object registered in onViewCreated can be removed in
     * onDestroy.
     */
    public SwitchObserver listener = new SwitchObserver(this, 14);

    @Override
    public final void onLoginResult(int requestCode, int resultCode) {
        // Acts only for request code 54, and only while the view exists, the fragment is usable
        // and the user is now logged in; any other result is ignored.
        if (requestCode == 54
            && loginLayout != null
            && !GuideUtilsKt.isFragmentUnavailable(this)
            && UserPreferences.isLoggedIn(getContext())) {

            if (!GuideUtilsKt.isFragmentUnavailable(this)) {
                AppExecutors.runBackground(new LoadTask(this, 8));
            }
            // Once the login succeeds the login panel is no longer needed.
            loginLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            poiId = arguments.getInt("ID_POI_KEY", -10);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.guide_rate_review_new_activity, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.nameEditText = null;
        this.poiNameView = null;
        this.ratingBar = null;
        this.reviewEditText = null;
        this.loginLayout = null;
        // Unsubscribing before presenter is cleared stops the repository from calling back into
        // this fragment. The null check covers a fragment destroyed before onViewCreated ran.
        if (this.presenter != null) {
            this.presenter.removeRepositoryObserver(this.listener);
            this.presenter = null;
        }
        this.listener = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        View backBtn = view.findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new ReviewActionListener(this, 0));
        this.loginLayout = view.findViewById(R.id.logInLL);
        boolean isLoggedIn = UserPreferences.isLoggedIn(getContext());
        // Hidden whatever the login state is, so the panel starts out of sight for every user.
        loginLayout.setVisibility(View.GONE);

        nameEditText = (EditText) view.findViewById(R.id.nameET);
        // A logged-in user never sees the login prompt block.
        if (isLoggedIn) {
            view.findViewById(R.id.login_view_ll).setVisibility(View.GONE);
        }

        poiNameView = (TextView) view.findViewById(R.id.poiNameTextView);
        ratingBar = (RatingBarWithView) view.findViewById(R.id.ratingBarWV);
        reviewEditText = (EditText) view.findViewById(R.id.reviewET);
        View saveBtn = view.findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new ReviewActionListener(this, 1));

        SwitchObserver obj = this.listener;
        FragmentActivity activity = getActivity();
        BaseViewModel controllerBase = (BaseViewModel) GuideUtilsKt.obtainActivityViewModel(
            (Class<SubjectViewModel>) SubjectViewModel.class,
            activity);
        // The repository is observed with the activity as lifecycle owner, not this fragment,
        // which is why onDestroy must remove listener by hand.
        controllerBase.getRepository(true).observe(activity, obj);
        this.presenter = controllerBase;

        // The view model is pointed at this POI before the background task starts.
        controllerBase.refreshWith(this.poiId);
        if (!GuideUtilsKt.isFragmentUnavailable(this)) {
            AppExecutors.runBackground(new LoadTask(this, 8));
        }

        UsageTracker.trackActivity(this.getContext(), "Rate");
    }
}
