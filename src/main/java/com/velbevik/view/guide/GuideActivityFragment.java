/*
 * Builds the guide screen: a sticky-header recycler list plus near-by, favorite, search and
 * augmented-reality buttons inside a MotionLayout. onViewCreated finds the views and starts
 * observing the activity-scoped RefreshViewModel. It also registers lifecycle helpers and two
 * ActivityNavigator requests, then hands a GuideViewTask and a favorite loader to background
 * executors. createLaunchers registers the three ResultLaunchers that later dialog and permission
 * callbacks reuse. Location callbacks keyed by request codes 736 and 737 drive the waiting state
 * of the augmented-reality and near-by buttons, and onDestroy releases the registrations before
 * nulling the fields.
 */
package com.velbevik.view.guide;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentActivity;

import app.action.ButtonClickHandler;
import app.adapter.MultiTypeAdapter;
import add.poi.AddPoiDialog;
import app.task.CursorTask;
import app.concurrent.AppExecutors;
import app.location2.BaseFragment;
import app.guide3.GuideCallback;
import app.guide3.GuideFavoriteLoader;
import app.guide3.GuideGeofenceToggle;
import app.guide3.GuideObserver;
import app.guide3.GuideSyncTask;
import app.guide.utils.GuideUtilsKt;
import app.dispatch.LifecycleHelper;
import login.RegisterDialog;
import login.SignUpListener;
import app.guides.NavigationHelper;
import network.Connectivity;
import pending.ResultLauncher;
import permission.PermissionResults;
import app.poi3.Currency2;
import app.locale.UserPrefs;
import navigation.ActivityNavigator;
import app.cosmos.util.RecyclerSetup;
import app.refresh.RefreshState;
import app.refresh.RefreshViewModel;
import viewmodel2.ModelRetainer;
import app.ui.PreferenceStore;
import app.subject.picker.NortaRiaDialog;
import app.subject.picker.SubjectSelectionListener;
import nortaria.SubjectSelectListener;
import app.guide.theme.ThemeColors;
import app.transport.MotionListenerAdapter;
import app.helpers2.TravelUtils;
import app.util2.Analytics;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import viewtask.GuideViewTask;

import com.globus.cosmos.guides.R;
import com.velbevik.ar.AugmentedRealityActivity;
import com.velbevik.view.browse.list.favorite.workers.FavoriteLoadWorker;
import com.velbevik.view.component.OnClickWhenDisableLinearLayout;
import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView;
import com.velbevik.view.component.police.WaitingButton;

/**
 * Serves as its own click listener for the buttons and as the listener for subject-selection and
 * sign-up callbacks, each told apart by view id or request code.
 */
public class GuideActivityFragment extends BaseFragment
        implements View.OnClickListener, SubjectSelectListener, SubjectSelectionListener, SignUpListener {

    public MultiTypeAdapter adapter;
    public StickyListHeadersRecyclerGridView recyclerView;

    public TextView backView;
    public Currency2 presenter;
    public Currency2 secondaryPresenter;

    public MotionLayout motionLayout;
    public WaitingButton nearByButton;
    public WaitingButton favoriteButton;
    public WaitingButton augmentedRealityButton;

    public ThemeColors themeColors;

    /**
     * Kept so that onDestroy can remove locationCallback from this view model's repository.
     */
    public RefreshViewModel locationViewModel;
    /**
     * Registration returned by LifecycleHelper.register for observer id 1, passed to release in
     * onDestroy.
     */
    public LifecycleHelper locationSubscription;

    /**
     * Built in onViewCreated; every dialog button result is forwarded to both, and both are
     * released in onDestroy.
     */
    public ActivityNavigator nearByRequest;
    public ActivityNavigator favoriteRequest;

    /**
     * Created in createLaunchers; the favorite and augmented-reality launchers are also handed to
     * PermissionResults on a positive dialog click.
     */
    public ResultLauncher nearByLauncher;
    public ResultLauncher favoriteLauncher;
    public ResultLauncher augmentedRealityLauncher;

    public View bannerView;

    public OnClickWhenDisableLinearLayout augmentedRealityLayout;

    public GuideGeofenceToggle listener = new GuideGeofenceToggle(this);

    /**
     * GuideObserver instances differ only by the integer passed first: 3 is handed to
     * FavoriteLoadWorker and 2 observes the repository. retryCallback is final, so onDestroy does
     * not null it.
     */
    public final GuideObserver retryCallback = new GuideObserver(3, this);
    public GuideObserver locationCallback = new GuideObserver(2, this);
    public GuideObserver nearByCallback = new GuideObserver(0, this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.guide_activity_fragment, container, false);

        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any view exists, so applyTextColor can use it once the back button is
        // found.
        themeColors = new ThemeColors(getContext());
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views
        backView = view.findViewById(R.id.backBtn);
        if (backView != null) {
            backView.setVisibility(View.GONE);
            backView.setVisibility(View.VISIBLE);
            // Back clicks go to a ButtonClickHandler with code 29, wired only when the layout has
            // a backBtn.
            backView.setOnClickListener(new ButtonClickHandler(this, 29));
        }

        bannerView = view.findViewById(R.id.bannerInclude);
        // bannerInclude has no null check, so the layout must contain it or this line throws.
        bannerView.setVisibility(View.GONE);

        nearByButton = (WaitingButton) view.findViewById(R.id.waitingNearByBtn);
        favoriteButton = (WaitingButton) view.findViewById(R.id.waitingFavoriteBtn);
        augmentedRealityButton = (WaitingButton) view.findViewById(R.id.waitingAugmentedRealityBtn);

        recyclerView = (StickyListHeadersRecyclerGridView) view.findViewById(R.id.recyclerViewList);
        RecyclerSetup.setup(recyclerView, false, 34, getContext());

        adapter = new MultiTypeAdapter(listener, 2);
        recyclerView.setAdapter(adapter);

        // Retains a model for the host activity, built with observer id 4; the returned value is
        // not kept.
        ModelRetainer.getOrCreate(new GuideObserver(4, this), getActivity());

        FragmentActivity activity = getActivity();
        // Obtained the same way GuideActivity obtains the view model it refreshes on result 309,
        // so when GuideActivity hosts this fragment a refresh reaches locationCallback.
        RefreshViewModel viewModel = (RefreshViewModel) GuideUtilsKt.obtainActivityViewModel(RefreshViewModel.class, activity);
        // The activity is the lifecycle owner here, so the observer outlives the fragment;
        // onDestroy therefore removes it explicitly.
        viewModel.getRepository(true).observe(activity, locationCallback);
        locationViewModel = viewModel;

        locationSubscription = LifecycleHelper.register(new GuideObserver(1, this), getActivity());

        AppSettings.getInstance(getContext());

        // The two navigators differ only in their first value (60 and 70) and their GuideSyncTask
        // id (0 and 1); the other arguments are shared.
        nearByRequest = new ActivityNavigator(
                60, 2460000,
                false,
                new GuideSyncTask(0, this), this);

        favoriteRequest = new ActivityNavigator(
                70, 2460000,
                false,
                new GuideSyncTask(1, this), this);

        // Motion Layout
        motionLayout = (MotionLayout) view.findViewById(R.id.guideMotionLayout);
        // Transition listener id 1 on the same layout whose progress onPause saves.
        motionLayout.setTransitionListener(new MotionListenerAdapter(this, 1));

        View localLayout = view.findViewById(R.id.localLL);
        if (localLayout != null) localLayout.setVisibility(View.VISIBLE);
        augmentedRealityLayout = (OnClickWhenDisableLinearLayout) view.findViewById(R.id.augmentedRealityBtn);
        AppSettings.getInstance(getContext());
        view.findViewById(R.id.cityAreaFragContainer).setVisibility(View.GONE);

        GuideViewTask viewTask = new GuideViewTask(this, view);
        AppExecutors executors = AppExecutors.getInstance();
        // GuideViewTask receives both the background and the main executor, plus this fragment and
        // its root view.
        AppExecutors.launch(false, false, executors.backgroundExecutor, executors.mainExecutor, viewTask);

        // The layout gets two listeners: onClick for ordinary clicks and GuideCallback 0 for
        // clicks while enabled.
        augmentedRealityLayout.setOnClickListener(this);
        augmentedRealityLayout.setOnClickWhenEnabledListener(new GuideCallback(0, this));
        view.findViewById(R.id.favoriteBtn).setOnClickListener(this);
        view.findViewById(R.id.searchBtn).setOnClickListener(this);
        view.findViewById(R.id.nearByBtn).setOnClickListener(this);

        // Queued last, after the adapter and buttons are assigned.
        AppExecutors.runBackground(new GuideFavoriteLoader(1, this));
    }

    @Override
    public final void createLaunchers() {
        super.createLaunchers();

        // Near-by and augmented-reality use permission launchers and favorite uses an
        // activity-result launcher; results reach GuideCallback ids 1, 2 and 3.
        nearByLauncher = GuideUtilsKt.registerPermissionsLauncher(new GuideCallback(1, this), this);
        favoriteLauncher = GuideUtilsKt.registerActivityLauncher(new GuideCallback(2, this), this);
        augmentedRealityLauncher = GuideUtilsKt.registerPermissionsLauncher(new GuideCallback(3, this), this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Dropping view references keeps the destroyed fragment from holding the view hierarchy.
        backView = null;
        nearByButton = null;
        favoriteButton = null;
        augmentedRealityButton = null;

        // Headers are cleared and the adapter is stopped while their references still exist, and
        // only then nulled.
        AppUtils.clearListHeaders(recyclerView);
        recyclerView = null;
        AppUtils.stopIfCancellable(adapter);
        adapter = null;
        augmentedRealityLayout = null;

        listener = null;
        motionLayout = null;

        presenter = null;
        secondaryPresenter = null;
        themeColors = null;
        // locationViewModel is null if onViewCreated never ran, so there is no observer to remove.
        if (locationViewModel != null) {
            locationViewModel.removeRepositoryObserver(locationCallback);
            locationViewModel = null;
        }
        // Nulled only after the removal above, which needs the same instance.
        locationCallback = null;
        nearByCallback = null;
        LifecycleHelper.release(locationSubscription);
        locationSubscription = null;

        // Each launcher is unregistered before its field is cleared.
        GuideUtilsKt.unregisterLauncher(nearByLauncher);
        nearByLauncher = null;
        GuideUtilsKt.unregisterLauncher(favoriteLauncher);
        favoriteLauncher = null;
        GuideUtilsKt.unregisterLauncher(augmentedRealityLauncher);
        augmentedRealityLauncher = null;

        ActivityNavigator.release(nearByRequest);
        nearByRequest = null;
        ActivityNavigator.release(favoriteRequest);
        favoriteRequest = null;

        bannerView = null;
    }

    @Override
    public final void onClick(View v) {
        // The augmented-reality, favorite, search and near-by clicks all go to one shared handler
        // keyed by view id.
        com.bumptech.glide.d_2.handleGuideButtonClick(v.getId(), this);
    }

    @Override
    public final void onSubjectSelected(int subject) {
        // The single-argument variant opens NortaRiaDialog for the subject in the child fragment
        // manager.
        NortaRiaDialog.showDialog(subject, getChildFragmentManager());
    }

    @Override
    public final void onSubjectSelected(int tripId, int subject, boolean connectingBottom) {
        // Opens AddPoiDialog for the trip and subject with fixed -1 and false values;
        // connectingBottom is not used.
        AddPoiDialog.showAddPoi(-1, tripId, subject, false, -1, getChildFragmentManager());
    }

    @Override
    public final void onSignUp(int requestCode) {
        // Only code 54, the code onNegativeBtnClick shows RegisterDialog with, counts as a
        // finished email sign-up.
        if (requestCode == 54) {
            Context context = getContext();
            Bundle bundle = new Bundle();
            bundle.putString("method", "email");
            Analytics.logEvent(context, "sign_up", bundle);

            // Favorites reload only for a logged-in user; the button is put into waiting before
            // the worker is enqueued with retryCallback.
            if (UserPreferences.isLoggedIn(context)) {
                favoriteButton.startWaiting();
                FavoriteLoadWorker.enqueueLoad(getViewLifecycleOwner(), retryCallback, getContext());
            }
        }
    }

    @Override
    public final void onPositiveBtnClick(int requestCode, String extraData, Object entity) {
        super.onPositiveBtnClick(requestCode, extraData, entity);

        // The same request code is forwarded to both navigators and to PermissionResults.
        ActivityNavigator.onPositive(requestCode, this, nearByRequest);
        ActivityNavigator.onPositive(requestCode, this, favoriteRequest);
        PermissionResults.handlePermissionResult(requestCode, favoriteLauncher, augmentedRealityLauncher, this);
    }

    @Override
    public final void onNeutralBtnClick(int requestCode, String extraData, Object entity) {
        ActivityNavigator.onNeutral(requestCode, this, nearByRequest);
        ActivityNavigator.onNeutral(requestCode, this, favoriteRequest);
    }

    @Override
    public final void onNegativeBtnClick(int requestCode, String extraData, Object entity) {
        super.onNegativeBtnClick(requestCode, extraData, entity);

        ActivityNavigator.onNegative(requestCode, this, nearByRequest);
        ActivityNavigator.onNegative(requestCode, this, favoriteRequest);
        // For code 59802, a logged-in user reloads favorites if Connectivity reports a connection;
        // otherwise the not-connected string goes to Connectivity. A logged-out user gets
        // RegisterDialog 54, which leads to onSignUp.
        if (requestCode == 59802) {
            if (UserPreferences.isLoggedIn(getContext())) {
                if (Connectivity.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, this)) {
                    FavoriteLoadWorker.enqueueLoad(getViewLifecycleOwner(), retryCallback, getContext());
                }
            } else {
                RegisterDialog.show(54, getChildFragmentManager());
            }
        }
    }

    @Override
    public final void onLocationReceived(int requestCode, Location receivedLocation) {
        // For 736, the wait ends and AugmentedRealityActivity opens if the activity is usable. For
        // 737, the location goes to CursorTask on the disk executor, and the near-by button is not
        // stopped here.
        if (requestCode == 736) {
            augmentedRealityButton.stopWaiting();
            FragmentActivity context = getActivity();
            if (!GuideUtilsKt.isActivityUnavailable(context)) {
                NavigationHelper.launchActivity(context, AugmentedRealityActivity.class, true);
            }
        } else if (requestCode == 737) {
            AppExecutors.runDisk(new CursorTask(this, receivedLocation, 21));
        }
    }

    @Override
    public final void onLocationOutOfBound(int requestCode, Location receivedLocation) {
        if (requestCode == 737) {
            nearByButton.stopWaiting();
        } else if (requestCode == 736) {
            augmentedRealityButton.stopWaiting();
        }

        // Both codes show the not-arrived dialog after their button stops waiting; any other code
        // does nothing.
        if (requestCode == 737 || requestCode == 736) {
            TravelUtils.showArrivalNotYetDialog(getActivity());
        }
    }

    /**
     * In every location callback, 737 maps to the near-by button and 736 to the augmented-reality
     * button; other codes change nothing.
     */
    @Override
    public final void onLocationWaitingStart(int requestCode) {
        if (requestCode == 737) {
            nearByButton.startWaiting();
        } else if (requestCode == 736) {
            augmentedRealityButton.startWaiting();
        }
    }

    @Override
    public final void onLocationWaitingEnd(int requestCode) {
        if (requestCode == 737) {
            nearByButton.stopWaiting();
        } else if (requestCode == 736) {
            augmentedRealityButton.stopWaiting();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Saves only when both views exist and the motion has left its start. For example,
        // progress 0.4 with item 12 first visible stores 12 and 0.4, while progress 0 keeps the
        // earlier saved values.
        if (motionLayout != null && recyclerView != null && motionLayout.getProgress() > 0.0F) {
            int firstVisible = recyclerView.computeFirstVisiblePosition();
            float y = motionLayout.getProgress();
            PreferenceStore prefs = UserPrefs.getInstance(getContext());
            prefs.putInt(firstVisible, "KY_KEY_SCROLL_STATE");
            prefs.putFloat("KY_KEY_SCROLL_STATE_TRAVEL_2_0_G", y);
        }
    }

    /**
     * Colors the back text with themeColors.blendColor for y; skipped when backView is null, as
     * after onDestroy or without a backBtn.
     */
    public final void applyTextColor(float y) {
        TextView x = backView;
        if (x != null) {
            x.setTextColor(themeColors.blendColor(y, true));
        }
    }

}
