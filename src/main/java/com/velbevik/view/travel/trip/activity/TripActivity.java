/*
 * Hosts the trip screen: it inflates and checks the trip layout, wires the header,
 * pull-to-refresh, settings and home buttons and a floating action menu, and observes four view
 * models through TripActivityObserver instances that each carry their own selector number.
 * onCreateValidate must run first, because it assigns the views, view models and navigator that
 * loadData, startNavigation and the dialog callbacks read. Data loading runs off the main thread,
 * with the trip and setting repositories loaded together by loadData. Location callbacks and
 * dialog button callbacks are filtered by request code before acting. onDestroy removes every
 * observer from its repository and clears the references set up at creation.
 */
package com.velbevik.view.travel.trip.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.poi.AnalyticsTracker;
import app.viewmodel.base.BaseViewModel;
import app.concurrent.AppExecutors;
import tripsearch.ActivityContract;
import app.dialog.GenericCallbackAdapter;
import app.dispatch.HeaderViews;
import app.dispatch.LifecycleHelper;
import app.events.FabMenu;
import app.guide.utils.GuideUtilsKt;
import app.trip.listener.TripActivityObserver;
import app.trip.listener.TripFabClickListener;
import app.trip.listener.TripLinkClickListener;
import app.trip.listener.TripLoadTask;
import app.loader.ContextLoader;
import app.trip4.LocationLoadTask;
import app.guides.NavigationHelper;
import navigator.ActivityNavigator;
import progress.WaitingDialogFragment;
import app.state2.LocationContract;
import tracking.TrackingHelper;
import app.transport.MultiModeTask;
import app.transport.TaskDispatcher;
import keyboard.KeyboardUtils;
import util.AppUtils;
import app.util2.UsageTracker;
import app.solvovia.ObjectWrapper;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.component.IconTextView;
import com.velbevik.view.component.ImageViewHalfScreen;
import com.velbevik.view.component.police.TextViewStyleBase;

import viewmodel.GuideObserver;
import viewmodel.GuideViewModel;
import viewmodel.SettingObserver;
import viewmodel.SettingViewModel;
import tripinfo.TripInfoObserver;
import viewmodel.TripInfoViewModel;
import viewmodel.TripObserver;
import viewmodel.TripViewModel;

/**
 * Acts as the ActivityContract and LocationContract for the trip screen; most of its state is
 * public fields that the listener and observer helpers created with this activity can reach.
 */
public class TripActivity extends BaseActivity implements ActivityContract, LocationContract {

    public static final int NO_FLAG = 0;
    public GuideViewModel guideViewModel;
    public View topBarView;
    public View canBeHiddenView;
    public TextView groupInfoNameView;
    public TripInfoViewModel tripInfoViewModel;
    public View homeButton;
    public LifecycleHelper lifecycleHelper;
    public TripViewModel tripViewModel;
    public SettingViewModel settingViewModel;
    public ActivityNavigator navigator;
    public FabMenu fabMenu;
    /**
     * The four view-model observers are created with the activity, each with a fixed selector
     * number. They are registered in onCreateValidate and removed and nulled in onDestroy, so they
     * are only live between those two calls.
     */
    public TripActivityObserver guideObserver = new TripActivityObserver(this, 4);
    public TripActivityObserver settingObserver = new TripActivityObserver(this, 2);
    public TripActivityObserver tripInfoObserver = new TripActivityObserver(this, 3);
    public TripActivityObserver tripObserver = new TripActivityObserver(this, 5);

    /**
     * Builds an intent for this activity with the FORCE_DL extra and hands it to
     * NavigationHelper.launchIntent with the flag true. onCreateValidate reads the extra back, so
     * launch(true, a) makes the first load run with forceFlag true.
     */
    public static void launch(boolean forceDl, FragmentActivity activity) {
        Intent intent = new Intent(activity, TripActivity.class);
        intent.putExtra("FORCE_DL", forceDl);
        NavigationHelper.launchIntent(activity, intent, true);
    }

    public HeaderViews headerViews;
    public ViewGroup menuItemLayout;
    public TrackingHelper trackingHelper;
    public AnalyticsTracker analyticsTracker;
    public View feedbackView;
    public SwipeRefreshLayout swipeRefresh;
    public View parentWelcomeView;
    public TextView welcomeUserView;
    /**
     * Built with the activity and the number 25 when the object is created; onDestroy clears it.
     */
    public ObjectWrapper objectWrapper = new ObjectWrapper(this, 25);
    /**
     * Built in onCreateValidate from the header logo image and the logo's width and height
     * fractions; cleared in onDestroy.
     */
    public GenericCallbackAdapter logoHelper;
    /**
     * A fifth observer with selector 1; onDestroy clears it along with the others.
     */
    public TripActivityObserver genericObserver = new TripActivityObserver(this, 1);
    /** Whether the trip list must load again; the trip screen's observers set it. */
    public final app.trip.listener.TripListState tripListState = new app.trip.listener.TripListState();
    /** The list of the user's trips and its adapter, when the screen shows one. */
    public androidx.recyclerview.widget.RecyclerView tripsRecyclerView;
    public androidx.recyclerview.widget.ListAdapter tripsAdapter;

    /**
     * Closes the screen by finishing the activity; nothing else is cleaned up here, since
     * onDestroy does that.
     */
    @Override
    public final void backButton() {
        finish();
        return;
    }

    /**
     * Delegates to ActivityNavigator.start with the navigator field, which exists only from the
     * end of onCreateValidate until onDestroy releases and nulls it.
     */
    @Override
    public final void startNavigation() {
        ActivityNavigator.start(this.navigator, this);
        return;
    }

    @Override
    public final void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent, so this view becomes the whole content. Its root is cast to
        // SwipeRefreshLayout further down, and that cast fails if the layout root is any other
        // type.
        View decorView = inflater.inflate(R.layout.trip_activity, null, false);
        // Every required view of the layout is checked; a missing one fails with its resource name.
        TextViewStyleBase textViewStyleBase = (TextViewStyleBase) d_2.findChildViewById(decorView, R.id.bookAPageBTN);
        // Starts true and is cleared below unless the launching intent asks for a forced load.
        boolean z = true;
        if (textViewStyleBase != null) {
            LinearLayout linearLayout = (LinearLayout) d_2.findChildViewById(decorView, R.id.bookAPageLL);
            if (linearLayout != null) {
                Group group = (Group) d_2.findChildViewById(decorView, R.id.canBeHiddenForSearchLL);
                if (group != null) {
                    View view = d_2.findChildViewById(decorView, R.id.fakeBkgView);
                    if (view != null) {
                        CoordinatorLayout decorView2 = (CoordinatorLayout) d_2.findChildViewById(decorView, R.id.feedbackMessageCL);
                        if (decorView2 != null) {
                            SwipeRefreshLayout decorView3 = (SwipeRefreshLayout) decorView;
                            Barrier barrier = (Barrier) d_2.findChildViewById(decorView, R.id.headerBarrier);
                            if (barrier != null) {
                                LinearLayout linearLayout2 = (LinearLayout) d_2.findChildViewById(decorView, R.id.menuItemLayout);
                                if (linearLayout2 != null) {
                                    LinearLayout linearLayout3 = (LinearLayout) d_2.findChildViewById(decorView, R.id.parentWelcomeLL);
                                    if (linearLayout3 != null) {
                                        View view2 = d_2.findChildViewById(decorView, R.id.shadowView);
                                        if (view2 != null) {
                                            // The top bar is searched on its own for the
                                            // notification container, home button and settings
                                            // button, so those IDs must be inside it and not only
                                            // somewhere in the layout.
                                            View topBarLayout = d_2.findChildViewById(decorView, R.id.top_bar_layoutFL);
                                            if (topBarLayout != null) {
                                                FragmentContainerView fragmentContainerView2 = (FragmentContainerView) d_2.findChildViewById(topBarLayout, R.id.fragment_notification);
                                                if (fragmentContainerView2 != null) {
                                                    IconTextView iconTextView = (IconTextView) d_2.findChildViewById(topBarLayout, R.id.homeBtn);
                                                    if (iconTextView != null) {
                                                        IconTextView iconTextView2 = (IconTextView) d_2.findChildViewById(topBarLayout, R.id.settingTv);
                                                        if (iconTextView2 != null) {
                                                            // Cast only to confirm that the top bar root is a
                                                            // FrameLayout; the local is not used again.
                                                            FrameLayout frameLayout = (FrameLayout) topBarLayout;
                                                            FragmentContainerView fragmentContainerView3 = (FragmentContainerView) d_2.findChildViewById(decorView, R.id.tripFragmentRoot);
                                                            if (fragmentContainerView3 != null) {
                                                                // The group info block must contain both the name
                                                                // text and the header logo image, which are looked
                                                                // up inside this view.
                                                                View groupInfoLayout = d_2.findChildViewById(decorView, R.id.tripGoupInfoOldLL);
                                                                if (groupInfoLayout != null) {
                                                                    TextViewStyleBase textViewStyleBase2 = (TextViewStyleBase) d_2.findChildViewById(groupInfoLayout, R.id.groupInfoNameTV);
                                                                    if (textViewStyleBase2 != null) {
                                                                        ImageViewHalfScreen imageViewHalfScreen = (ImageViewHalfScreen) d_2.findChildViewById(groupInfoLayout, R.id.headerLogoIV);
                                                                        if (imageViewHalfScreen != null) {
                                                                            // Confirms the group info root is a FrameLayout; the
                                                                            // group info text and image are read from the
                                                                            // checked children, not from this cast.
                                                                            FrameLayout frameLayout2 = (FrameLayout) groupInfoLayout;
                                                                            // Wraps the header logo image with selector 5. It is
                                                                            // stored as headerViews.groupInfo and read back
                                                                            // later to reach the image through its target field.
                                                                            GenericCallbackAdapter callbackAdapter = new GenericCallbackAdapter(imageViewHalfScreen, 5);
                                                                            TextViewStyleBase textViewStyleBase3 = (TextViewStyleBase) d_2.findChildViewById(decorView, R.id.welcome_user_tv);
                                                                            if (textViewStyleBase3 != null) {
                                                                                // Only the book-a-page button, background view,
                                                                                // shadow view and logo wrapper are kept in
                                                                                // HeaderViews; the other views checked above are
                                                                                // found again by ID once the content is set.
                                                                                HeaderViews headerViews2 = new HeaderViews();
                                                                                headerViews2.bookAPageButton = textViewStyleBase;
                                                                                headerViews2.fakeBackgroundView = view;
                                                                                headerViews2.shadowView = view2;
                                                                                headerViews2.groupInfo = callbackAdapter;
                                                                                this.headerViews = headerViews2;
                                                                                // Every lookup below goes through the activity, so
                                                                                // it has to come after this call; before it,
                                                                                // findViewById would not see the trip layout.
                                                                                setContentView(decorView3);
                                                                                ((TextViewStyleBase) this.headerViews.bookAPageButton).setVisibility(View.GONE);
                                                                                this.menuItemLayout = findViewById(R.id.menuItemLayout);
                                                                                this.feedbackView = findViewById(R.id.feedbackMessageCL);
                                                                                // This swipe layout is found by its own ID after the
                                                                                // content is set; the styled instance is the one
                                                                                // loadData later turns on.
                                                                                SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.guideLoadSwipeRefreshLayout);
                                                                                AppUtils.styleSwipeRefresh(swipeRefreshLayout);
                                                                                this.swipeRefresh = swipeRefreshLayout;
                                                                                // Pulling to refresh and the floating menu each get
                                                                                // their own TripFabClickListener bound to this
                                                                                // activity.
                                                                                this.swipeRefresh.setOnRefreshListener(new TripFabClickListener(this));
                                                                                this.canBeHiddenView = findViewById(R.id.canBeHiddenForSearchLL);
                                                                                this.topBarView = findViewById(R.id.top_bar_layoutFL);
                                                                                this.homeButton = findViewById(R.id.homeBtn);
                                                                                if (AppUtils.isBlank("https://www.tour-operator.example/user/static/app-landing.html")) {
                                                                                    this.homeButton.setVisibility(View.GONE);
                                                                                } else {
                                                                                    this.homeButton.setVisibility(View.VISIBLE);
                                                                                    this.homeButton.setOnClickListener(new TripLinkClickListener(this, 1));
                                                                                }
                                                                                // The settings button uses TripLinkClickListener
                                                                                // selector 0, while the home button above uses
                                                                                // selector 1.
                                                                                findViewById(R.id.settingTv).setOnClickListener(new TripLinkClickListener(this, 0));
                                                                                // Both fractions are read from dimension resources.
                                                                                // Note that the helper constructor below takes width
                                                                                // first and height second, the reverse of the order
                                                                                // they are read here.
                                                                                float appLogoHeaderPercentHeight = AppUtils.getFloatResource(R.dimen.appLogoHeaderPercentHeight, getApplicationContext());
                                                                                float appLogoHeaderPercentWidth = AppUtils.getFloatResource(R.dimen.appLogoHeaderPercentWidth, getApplicationContext());
                                                                                // Recovers the wrapper built during validation so
                                                                                // its target, the header logo image, can be passed
                                                                                // to the logo helper.
                                                                                GenericCallbackAdapter callbackAdapter2 = (GenericCallbackAdapter) this.headerViews.groupInfo;
                                                                                this.logoHelper = new GenericCallbackAdapter(appLogoHeaderPercentWidth, appLogoHeaderPercentHeight, ((ImageViewHalfScreen) callbackAdapter2.target));
                                                                                this.groupInfoNameView = (TextView) findViewById(R.id.groupInfoNameTV, 8);
                                                                                this.parentWelcomeView = findViewById(R.id.parentWelcomeLL, 8);
                                                                                this.welcomeUserView = (TextView) findViewById(R.id.welcome_user_tv, 8);
                                                                                // The menu is built from the shadow view and the FAB
                                                                                // parent and owns them until onDestroy calls release
                                                                                // on it.
                                                                                FabMenu fabMenu2 = new FabMenu(findViewById(R.id.shadowView), findViewById(R.id.fabParentID), this);
                                                                                this.fabMenu = fabMenu2;
                                                                                fabMenu2.listener = new TripFabClickListener(this);
                                                                                // Each view model is obtained at activity scope and
                                                                                // the live data it returns for true is observed with
                                                                                // this activity as lifecycle owner. The model is
                                                                                // stored only after observing, and onDestroy uses
                                                                                // that stored model to remove the same observer.
                                                                                TripActivityObserver observer = this.tripObserver;
                                                                                TripViewModel model = (TripViewModel) GuideUtilsKt.obtainActivityViewModel(TripViewModel.class, this);
                                                                                ((TripObserver) model.getLiveData(true)).observe(this, observer);
                                                                                this.tripViewModel = model;
                                                                                TripActivityObserver observer2 = this.settingObserver;
                                                                                SettingViewModel model2 = (SettingViewModel) GuideUtilsKt.obtainActivityViewModel(SettingViewModel.class, this);
                                                                                ((SettingObserver) model2.getLiveData(true)).observe(this, observer2);
                                                                                this.settingViewModel = model2;
                                                                                TripActivityObserver observer3 = this.tripInfoObserver;
                                                                                TripInfoViewModel model3 = (TripInfoViewModel) GuideUtilsKt.obtainActivityViewModel(TripInfoViewModel.class, this);
                                                                                ((TripInfoObserver) model3.getLiveData(true)).observe(this, observer3);
                                                                                this.tripInfoViewModel = model3;
                                                                                TripActivityObserver observer4 = this.guideObserver;
                                                                                GuideViewModel model4 = (GuideViewModel) GuideUtilsKt.obtainActivityViewModel(GuideViewModel.class, this);
                                                                                ((GuideObserver) model4.getLiveData(true)).observe(this, observer4);
                                                                                this.guideViewModel = model4;
                                                                                // Attaches an observer with selector 0 to this
                                                                                // activity's lifecycle; onDestroy detaches it
                                                                                // through the returned helper.
                                                                                this.lifecycleHelper = LifecycleHelper.attach(new TripActivityObserver(this, 0), this);
                                                                                Intent intent = getIntent();
                                                                                // z ends up equal to the FORCE_DL extra. A missing
                                                                                // intent or missing extra counts as false, so a
                                                                                // normal launch gives loadData(false, true) and
                                                                                // launch(true, ...) gives loadData(true, true).
                                                                                if (intent == null || !intent.getBooleanExtra("FORCE_DL", false)) {
                                                                                    z = false;
                                                                                }
                                                                                // reset is true here, so the first load also marks
                                                                                // the trip info view model as loading.
                                                                                loadData(z, true);
                                                                                TaskDispatcher taskDispatcher = new TaskDispatcher(this, 15);
                                                                                // Created after the first load is queued;
                                                                                // startNavigation and the dialog callbacks depend on
                                                                                // this field, so they have no navigator before this
                                                                                // line runs.
                                                                                this.navigator = new ActivityNavigator(60, 2460000, false, taskDispatcher, this);
                                                                                // A further TripLoadTask with selector 0 runs on the
                                                                                // background executor, separately from the two
                                                                                // repository loads started by loadData.
                                                                                AppExecutors.runBackground(new TripLoadTask(this, 0));
                                                                                // Records a usage event for this screen with the
                                                                                // label "Load travel".
                                                                                UsageTracker.trackActivity(getApplicationContext(), "Load travel");
                                                                                return;
                                                                            } else {
                                                                                throw new NullPointerException("Missing required view with ID: ".concat(decorView.getResources().getResourceName(R.id.welcome_user_tv)));
                                                                            }
                                                                        } else {
                                                                            throw new NullPointerException("Missing required view with ID: ".concat(groupInfoLayout.getResources().getResourceName(R.id.headerLogoIV)));
                                                                        }
                                                                    } else {
                                                                        throw new NullPointerException("Missing required view with ID: ".concat(groupInfoLayout.getResources().getResourceName(R.id.groupInfoNameTV)));
                                                                    }
                                                                } else {
                                                                    throw new NullPointerException("Missing required view with ID: ".concat(decorView.getResources().getResourceName(R.id.tripGoupInfoOldLL)));
                                                                }
                                                            } else {
                                                                throw new NullPointerException("Missing required view with ID: ".concat(decorView.getResources().getResourceName(R.id.tripFragmentRoot)));
                                                            }
                                                        } else {
                                                            throw new NullPointerException("Missing required view with ID: ".concat(topBarLayout.getResources().getResourceName(R.id.settingTv)));
                                                        }
                                                    } else {
                                                        throw new NullPointerException("Missing required view with ID: ".concat(topBarLayout.getResources().getResourceName(R.id.homeBtn)));
                                                    }
                                                } else {
                                                    throw new NullPointerException("Missing required view with ID: ".concat(topBarLayout.getResources().getResourceName(R.id.fragment_notification)));
                                                }
                                            } else {
                                                throw new NullPointerException("Missing required view with ID: ".concat(decorView.getResources().getResourceName(R.id.top_bar_layoutFL)));
                                            }
                                        } else {
                                            throw new NullPointerException("Missing required view with ID: ".concat(decorView.getResources().getResourceName(R.id.shadowView)));
                                        }
                                    } else {
                                        throw new NullPointerException("Missing required view with ID: ".concat(decorView.getResources().getResourceName(R.id.parentWelcomeLL)));
                                    }
                                } else {
                                    throw new NullPointerException("Missing required view with ID: ".concat(decorView.getResources().getResourceName(R.id.menuItemLayout)));
                                }
                            } else {
                                throw new NullPointerException("Missing required view with ID: ".concat(decorView.getResources().getResourceName(R.id.headerBarrier)));
                            }
                        } else {
                            throw new NullPointerException("Missing required view with ID: ".concat(decorView.getResources().getResourceName(R.id.feedbackMessageCL)));
                        }
                    } else {
                        throw new NullPointerException("Missing required view with ID: ".concat(decorView.getResources().getResourceName(R.id.fakeBkgView)));
                    }
                } else {
                    throw new NullPointerException("Missing required view with ID: ".concat(decorView.getResources().getResourceName(R.id.canBeHiddenForSearchLL)));
                }
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(decorView.getResources().getResourceName(R.id.bookAPageLL)));
            }
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(decorView.getResources().getResourceName(R.id.bookAPageBTN)));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BaseViewModel.removeObserverFromRepository(this.tripViewModel, this.tripObserver);
        this.tripViewModel = null;
        this.tripObserver = null;
        BaseViewModel.removeObserverFromRepository(this.settingViewModel, this.settingObserver);
        this.settingViewModel = null;
        this.settingObserver = null;
        BaseViewModel.removeObserverFromRepository(this.tripInfoViewModel, this.tripInfoObserver);
        this.tripInfoViewModel = null;
        this.tripInfoObserver = null;
        BaseViewModel.removeObserverFromRepository(this.guideViewModel, this.guideObserver);
        this.guideViewModel = null;
        this.guideObserver = null;
        this.headerViews = null;
        this.canBeHiddenView = null;
        this.parentWelcomeView = null;
        this.logoHelper = null;
        this.welcomeUserView = null;
        this.homeButton = null;
        FabMenu fabMenu2 = this.fabMenu;
        if (fabMenu2 != null) {
            fabMenu2.release();
            this.fabMenu = null;
        }
        this.topBarView = null;
        this.groupInfoNameView = null;
        this.swipeRefresh = null;
        this.feedbackView = null;
        this.objectWrapper = null;
        ViewGroup viewGroup = this.menuItemLayout;
        if (viewGroup != null) {
            // Child views are removed before the reference is dropped, so the menu container no
            // longer holds them.
            viewGroup.removeAllViews();
            this.menuItemLayout = null;
        }
        LifecycleHelper.detach(this.lifecycleHelper);
        this.lifecycleHelper = null;
        this.genericObserver = null;
        this.analyticsTracker = null;
        this.trackingHelper = null;
        ActivityNavigator.release(this.navigator);
        this.navigator = null;
    }

    @Override
    public final void onLocationReceived(int requestCode, Location location) {
        super.onLocationReceived(requestCode, location);
        if (requestCode == 726) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            AppExecutors.runDisk(new LocationLoadTask(this, latitude, longitude));
        }
    }

    @Override
    public final void onLocationWaitingEnd(int requestCode) {
        super.onLocationWaitingEnd(requestCode);
        if (requestCode == 726) {
            WaitingDialogFragment.dismissIfShown(this);
        }
    }

    @Override
    public final void onLocationWaitingStart(int requestCode) {
        super.onLocationWaitingStart(requestCode);
        if (requestCode == 726) {
            WaitingDialogFragment.showForCode(59600, this);
        }
    }

    @Override
    public final void onNegativeBtnClick(int requestCode, String tag, Object payload) {
        super.onNegativeBtnClick(requestCode, tag, payload);
        ActivityNavigator.handleNegativeBtn(requestCode, this, this.navigator);
        if (requestCode == R.string.Log_out_from_account) {
            logout();
        }
    }

    @Override
    public final void onNeutralBtnClick(int requestCode, String tag, Object payload) {
        super.onNeutralBtnClick(requestCode, tag, payload);
        ActivityNavigator.handleNeutralBtn(requestCode, this, this.navigator);
    }

    @Override
    public final void onPositiveBtnClick(int requestCode, String tag, Object payload) {
        super.onPositiveBtnClick(requestCode, tag, payload);
        ActivityNavigator.handlePositiveBtn(requestCode, this, this.navigator);
    }

    /**
     * Turns the refresh spinner on, and when reset is true also marks trip info as loading. It
     * then queues one MultiModeTask with mode 1 for the trip repository and one for the setting
     * repository, both carrying forceFlag and the repository's context. Nothing here turns the
     * spinner off. It needs swipeRefresh and both view models, so it is only valid between
     * onCreateValidate and onDestroy.
     */
    public final void loadData(boolean forceFlag, boolean reset) {
        this.swipeRefresh.setRefreshing(true);
        if (reset) {
            this.tripInfoViewModel.setLoading(true);
        }
        // The same live data that was observed with getLiveData(true) is requested with false and
        // used as a ContextLoader, whose context field is passed into the task.
        ContextLoader repository = (TripObserver) this.tripViewModel.getLiveData(false);
        AppExecutors.runDual(new MultiModeTask(repository, forceFlag, repository.context, 1));
        ContextLoader repository2 = (SettingObserver) this.settingViewModel.getLiveData(false);
        AppExecutors.runDual(new MultiModeTask(repository2, forceFlag, repository2.context, 1));
    }

    /**
     * Passing true hides the top bar and the group that can be hidden (8 is View.GONE); passing
     * false shows both (0 is View.VISIBLE) and also hides the soft keyboard. It does nothing while
     * finishing or after onDestroy has nulled either view.
     */
    public final void setChromeVisible(boolean toHide) {
        if (!isFinishing() && this.canBeHiddenView != null && this.topBarView != null) {
            int i = 0;
            this.topBarView.setVisibility(toHide ? 8 : 0);
            View view = this.canBeHiddenView;
            if (toHide) {
                i = 8;
            }
            view.setVisibility(i);
            if (!toHide) {
                KeyboardUtils.hideKeyboard(this);
            }
        }
    }
}
