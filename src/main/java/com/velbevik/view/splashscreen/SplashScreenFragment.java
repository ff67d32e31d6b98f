/*
 * Runs the app's first screen: it makes sure the security provider is current, then starts
 * initialisation and finally shows a landing page or the login screen. onViewCreated wires views,
 * a permissions launcher and an ObjectHolder for dialogs, then asks ProviderInstaller to update
 * asynchronously. Success starts SplashInitTask; failure shows Google's resolution dialog or an
 * error dialog whose buttons either continue or send a report. Dialog button ids select what
 * happens next, and child screens are swapped inside one container by showChildFragment.
 */
package com.velbevik.view.splashscreen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.k_2;

import app.concurrent.AppExecutors;
import app.dialog.ClickActionHandler;
import app.events.ActionDispatcher;
import app.guide.utils.GuideUtilsKt;
import app.itinerary.action.ObjectHolder;
import app.login.LoginFragment;
import app.location2.BaseFragment;
import app.map.ui.MapViewUtils;
import app.poi.sync.DispatchRunnable;
import app.settings.SettingsData;
import app.startup.ProviderInstallCancelListener;
import app.startup.SplashInitTask;
import app.startup.SplashResultListener;
import app.task.ActionTask;
import app.task.CursorTask;
import app.tasks.SqlBuilder;
import app.ui.RenderEffects;
import app.util2.AppPrefs;
import app.util2.AppUtils;
import app.util2.Analytics;
import app.util2.BundleBuilder;
import app.webdialog.WebDialogFragment;
import app.webdialog2.DialogClickListener;
import app.webdialog2.LandingWebViewDialog;
import deeplink.DeepLinkUtils;

import com.globus.cosmos.guides.R;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;

public class SplashScreenFragment extends BaseFragment implements ProviderInstaller.ProviderInstallListener, DialogClickListener {
    public e.c_2 pendingTask;
    public View cancelButton;
    public View launchLogoView;
    public View mainDownloadLayout;
    public ObjectHolder dialogManager = null;
    public View waitingProgressView = null;
    /**
     * Holds the last provider install error code; it stays -500 until onProviderInstallFailed
     * stores a real one, and showInstallError turns it into text.
     */
    public int providerErrorCode = -500;

    /**
     * When DeepLinkUtils.hasBranchLink is false the landing web page is shown as a child dialog;
     * when it is true the landing page is skipped and login follows directly.
     */
    public static void openLandingOrLogin(final SplashScreenFragment splashScreenFragment) {
        if (!DeepLinkUtils.hasBranchLink(splashScreenFragment.getActivity())) {
            splashScreenFragment.getContext();
            if (!AppUtils.isBlank("https://landing.example/user/static/app-landing.html")) {
                LandingWebViewDialog landingDialog = new LandingWebViewDialog();
                landingDialog.setArguments(WebDialogFragment.createArguments(-1, "https://landing.example/user/static/app-landing.html", true, null, null,
                        false, -18, null, false, -1, false, false, null, false));
                splashScreenFragment.showChildFragment(landingDialog);
                return;
            }
        }
        splashScreenFragment.showLoginScreen();
    }

    public static void checkProviderThenProceed(SplashScreenFragment splashScreenFragment) {
        View view = splashScreenFragment.waitingProgressView;
        if (view != null) {
            // 4 is View.INVISIBLE, so the waiting spinner is hidden but keeps its layout space.
            view.setVisibility(4);
        }
        // The current time is captured before the work, so the callback is built with the moment
        // it started.
        long currentTimeMillis = System.currentTimeMillis();
        FragmentActivity activity = splashScreenFragment.getActivity();
        k_2 callback = new k_2(splashScreenFragment, currentTimeMillis, 1);
        Context applicationContext = activity.getApplicationContext();
        // With a branch link the callback's M() is called at once on this thread; otherwise
        // ActionTask runs on the disk executor and receives the callback.
        if (DeepLinkUtils.hasBranchLink(activity)) {
            callback.M();
        } else {
            AppExecutors.runDisk(new ActionTask(applicationContext, activity, callback, false, 8));
        }
    }

    public final void showInstallError() {
        // Reports a non-fatal Throwable naming the Play services error text for providerErrorCode,
        // then shows a dialog whose id is R.string.error_installing_provider; onPositiveBtnClick
        // and onNegativeBtnClick match that id to resume startup or to send a report.
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        Throwable th = new Throwable("Can't install provider for " + googleApiAvailability.getErrorString(this.providerErrorCode));
        AppUtils.reportCrash(th, true);
        String string = getString(R.string.Contact_us);
        String string2 = getString(R.string.Continue);
        MapViewUtils.showLoadingDialog(R.string.error_installing_provider, string, string2, getString(R.string.error_installing_provider, "webtechsupport@company.example", googleApiAvailability.getErrorString(this.providerErrorCode)), null, this);
    }

    /** Once the landing page is closed, startup goes on to the login screen. */
    public final void continueStartup() {
        showLoginScreen();
    }

    public final void showLoginScreen() {
        // setRenderEffect exists only from API 31, so older devices skip the blurred logo overlay
        // and go straight to login.
        if (Build.VERSION.SDK_INT >= 31) {
            View view = getView();
            View parentView = view.findViewById(R.id.blurredLaunchLogoParent);
            View findViewById = view.findViewById(R.id.blurredLaunchLogoIV);
            Shader.TileMode tileMode = Shader.TileMode.CLAMP;
            findViewById.setRenderEffect(RenderEffects.createBlurEffect());
            // 0 is View.VISIBLE; the overlay is shown and animated before the login fragment is
            // placed.
            parentView.setVisibility(0);
            parentView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.launch_legacy_full_screen_animation));
        }
        showChildFragment(new LoginFragment());
    }

    @Override
    public final void onRetry() {
        // Initialisation restarts with SplashInitTask mode 1 only when the connectivity check
        // passes; otherwise the not-connected string resource is passed on.
        if (MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, this)) {
            AppExecutors.runBackground(new SplashInitTask(this, 1));
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // 9000 is the request code given to getErrorDialog in onProviderInstallFailed; other
        // request codes are ignored here.
        if (i != 9000) {
            return;
        }
        // -1 is Activity.RESULT_OK, meaning the user resolved the problem, so initialisation
        // starts; any other result ends in the install error dialog.
        if (i2 == -1) {
            AppExecutors.runBackground(new SplashInitTask(this, 0));
        } else {
            showInstallError();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.splash_screen_fragment, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.cancelButton = null;
        this.launchLogoView = null;
        this.waitingProgressView = null;
        // Callbacks held by the dialog manager and the registered launcher are released so they no
        // longer reference this destroyed fragment.
        ObjectHolder.releaseCallbacks(this.dialogManager);
        this.dialogManager = null;
        GuideUtilsKt.unregisterLauncher(this.pendingTask);
        this.pendingTask = null;
    }

    @Override
    public final void onNegativeBtnClick(int id, String className, Object obj) {
        super.onNegativeBtnClick(id, className, obj);
        // ObjectHolder sees every negative click first, then the id picks the action.
        ObjectHolder.onRequestResultDenied(id, this.dialogManager);
        // 57400 closes the activity with result 0, which is RESULT_CANCELED.
        if (id == 57400) {
            getActivity().setResult(0);
            getActivity().finish();
        } else if (id == 57200) {
            SettingsData.getInstance(getContext());
            String report = id + "__" + SettingsData.deviceInfo;
            FragmentActivity activity = getActivity();
            if (GuideUtilsKt.isActivityUnavailable(activity)) {
                return;
            }
            AppExecutors.runDisk(new CursorTask(activity, report, false, 29));
        } else if (id == R.string.error_installing_provider) {
            StringBuilder builder = new StringBuilder().append(id).append("__");
            SettingsData.getInstance(getContext());
            builder.append(SettingsData.deviceInfo);
            builder.append("\n Device is not secure against SSL exploit ");
            String report = builder.toString();
            FragmentActivity activity2 = getActivity();
            if (GuideUtilsKt.isActivityUnavailable(activity2)) {
                return;
            }
            AppExecutors.runDisk(new CursorTask(activity2, report, false, 29));
        }
    }

    @Override
    public final void onNeutralBtnClick(int i, String str, Object obj) {
        // Neutral clicks are handed entirely to the dialog manager, with no startup step.
        ObjectHolder.onRationaleAccepted(i, this.dialogManager, this);
    }

    @Override
    public final void onPositiveBtnClick(int id, String className, Object obj) {
        super.onPositiveBtnClick(id, className, obj);
        ObjectHolder.onPermissionResult(id, this.dialogManager, this);
        // After the dialog manager sees the click, 57000 restarts initialisation in mode 1, 57400
        // does so only when connected, and 57200 and the provider error continue in mode 0.
        if (id == 57000) {
            AppExecutors.runBackground(new SplashInitTask(this, 1));
        } else if (id == 57400) {
            if (MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, this)) {
                AppExecutors.runBackground(new SplashInitTask(this, 1));
            }
        } else if (id == 57200) {
            AppExecutors.runBackground(new SplashInitTask(this, 0));
        } else if (id == R.string.error_installing_provider) {
            AppExecutors.runBackground(new SplashInitTask(this, 0));
        }
    }

    @Override // com.google.android.gms.security.ProviderInstaller.ProviderInstallListener
    public final void onProviderInstallFailed(int i, Intent intent) {
        // Stored before any dialog, so showInstallError, whether reached here or from
        // onActivityResult, describes this failure.
        this.providerErrorCode = i;
        Context context = getContext();
        BundleBuilder bundleBuilder = new BundleBuilder(0);
        bundleBuilder.putString("action", "provider_install");
        bundleBuilder.putInt(i, "response");
        Analytics.checkApp(context);
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        // A user-resolvable error opens Google's dialog with request code 9000, whose outcome
        // arrives in onActivityResult; if no dialog is returned, the method still returns without
        // showInstallError. Other errors go straight to showInstallError.
        if (googleApiAvailability.isUserResolvableError(i)) {
            Dialog errorDialog = googleApiAvailability.getErrorDialog(this, i, 9000, new ProviderInstallCancelListener(this));
            if (errorDialog != null) {
                errorDialog.show();
                return;
            }
            return;
        }
        showInstallError();
    }

    @Override // com.google.android.gms.security.ProviderInstaller.ProviderInstallListener
    public final void onProviderInstalled() {
        Context context = getContext();
        BundleBuilder bundleBuilder = new BundleBuilder(0);
        bundleBuilder.putString("action", "provider_install");
        bundleBuilder.putInt(0, "response");
        Analytics.checkApp(context);
        // Startup continues in mode 0, the same path as a resolved error or the provider dialog's
        // positive button.
        AppExecutors.runBackground(new SplashInitTask(this, 0));
    }

    @Override
    public final void onStart() {
        super.onStart();
        GuideUtilsKt.isFragmentUnavailable(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.launchLogoView = view.findViewById(R.id.launchLogoIV);
        TextView textView = (TextView) view.findViewById(R.id.infoDlTV);
        ((TextView) view.findViewById(R.id.speedTV)).setText("");
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        this.waitingProgressView = view.findViewById(R.id.waitingProgressBar);
        this.mainDownloadLayout = view.findViewById(R.id.mainDlLL);
        View findViewById = view.findViewById(R.id.cancelBtn);
        this.cancelButton = findViewById;
        findViewById.setOnClickListener(new ClickActionHandler(this, 18));
        AppPrefs.getInstance(getContext()).getInt(-1, "app_version_code");
        // The permissions launcher and dialog manager are created before the provider install
        // starts, so its callbacks can use them.
        this.pendingTask = GuideUtilsKt.registerPermissionsLauncher(new SplashResultListener(this, 0), this);
        this.dialogManager = new ObjectHolder(false, new ActionDispatcher(this, 25), new SplashResultListener(this, 1), this);
        // When the fragment is unavailable, the provider install is never started.
        if (GuideUtilsKt.isFragmentUnavailable(this)) {
            return;
        }
        // The result comes back through onProviderInstalled or onProviderInstallFailed.
        ProviderInstaller.installIfNeededAsync(getContext(), this);
    }

    /**
     * Replaces whatever child is in the login container and tags the new one with its class name;
     * LoginFragment opens with its own animation, anything else with the landing one, and both
     * close with fragment_close.
     */
    public final void showChildFragment(BaseFragment baseFragment) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = SqlBuilder.beginTransaction(childFragmentManager, childFragmentManager);
        if (baseFragment instanceof LoginFragment) {
            transaction.setCustomAnimations(R.anim.login_fragment_open, R.anim.fragment_close, 0, 0);
        } else {
            transaction.setCustomAnimations(R.anim.landing_fragment_open, R.anim.fragment_close, 0, 0);
        }
        // Runs once the transaction has been committed
        DispatchRunnable onCommit = new DispatchRunnable(this, 13);
        transaction.runOnCommit(onCommit);
        transaction.replace(R.id.guide_sp_login_container, baseFragment, baseFragment.getClass().toString());
        transaction.commit();
    }
}
