/*
 * Hosts the launch splash screen and starts a referral session. Before super.onCreate, onCreate
 * takes one of three paths: a relaunch that only brought the task to the front finishes at once,
 * Android 12 and 12L get a translucent theme, and other versions install a splash screen
 * controller with a SplashCallback keep condition. onCreateValidate then inflates a layout that
 * must contain the splash fragment container. onStart initialises the referral session with the
 * intent's data.
 */
package com.velbevik.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import app.guide.utils.GuideUtilsKt;
import app.net.NetworkState;
import app.referral.ReferralInitListener;
import app.splash.SplashScreenController;
import app.splashcompat.SplashScreenApi31;
import app.ui.SplashCallback;
import app.util2.UsageTracker;

import com.globus.cosmos.guides.R;

import deeplink.MultiCallback;

import io.branch.referral.Branch;

public class GuideContainerSplashScreenActivity extends BaseActivity {


    public final static int defaultCode3;
    public final boolean isAndroid12Or12L;

    static {
        defaultCode3 = 0;
    }

    public GuideContainerSplashScreenActivity() {

        int version = Build.VERSION.SDK_INT;
        // SDK 31 is Android 12 and 32 is 12L; the flag is fixed at construction.
        this.isAndroid12Or12L = ((version == 31) || (version == 32));


    }

    @Override
    public final void backButton() {
        this.finish();

    }// end backButton

    @Override
    public final String getScreenName() {
        return "SplashScreen";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {


        // relaunched from the launcher while already running: nothing to show
        if (((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) && (this.getIntent().getData() == null)) {

            // super.onCreate must run even when finishing at once, since an activity that skips it
            // fails with SuperNotCalledException.
            super.onCreate(savedInstanceState);
            this.finish();

            return;

        } // end if


        // Android 12 and 12L use a translucent theme instead of the splash screen controller
        if (this.isAndroid12Or12L) {

            // The theme is set before super.onCreate so it applies before any view is created.
            setTheme(R.style.Theme_Black2_NoTitleBar_translucent_status_bar);
            super.onCreate(savedInstanceState);
            return;

        } // end if

        SplashScreenController splashScreenApi31;


        // Because 31 and 32 return above, the API 31 controller here runs only on SDK 33 and up;
        // below 31 the base controller is used.
        if ((Build.VERSION.SDK_INT >= 31)) {

            splashScreenApi31 = new SplashScreenApi31(this);

        } else {

            splashScreenApi31 = new SplashScreenController(this);


        } // end if else


        splashScreenApi31.install();
        splashScreenApi31.setKeepCondition(new SplashCallback(this));

        super.onCreate(savedInstanceState);

    } // end onCreate


    @Override
    public final void onCreateValidate(Bundle savedInstanceState) {

        super.onCreateValidate(savedInstanceState);


        Context context = getApplicationContext();


        View view = this.getLayoutInflater().inflate(R.layout.guide_container_guide_splash_screen_activity, null, false);

        // the layout must contain the splash screen fragment container
        if ((FragmentContainerView) com.bumptech.glide.d_2.findChildViewById(view, R.id.splashscreenFragment) == null) {

            // When the inflated layout lacks the container, this throws with the container id's
            // resource name.
            String resourceName = view.getResources().getResourceName(R.id.splashscreenFragment);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } // end if

        setContentView((FrameLayout) view);
        // The activity is tracked under the same name that getScreenName returns.
        UsageTracker.trackActivity(context, "SplashScreen");


    } // end onCreateValidate


    @Override
    public final void onStart() {

        super.onStart();


        MultiCallback multiCallback = new MultiCallback(this, 29);

        if (GuideUtilsKt.isActivityUnavailable(this)) {

            return;

        }// end if


        Intent intent = this.getIntent();


        // The intent's data, if any, is passed to the session; a null intent passes null.
        Branch.sessionBuilder(this).withCallback(new ReferralInitListener(multiCallback, 0)).withData((intent == null) ? null : intent.getData()).init();


    } // end onStart


    @Override
    public final void onTryCheckMemorySpace() {


        var networkAvailable = NetworkState.isInternetAvailable(this);


        // The download worker starts with -1, a fixed name and whether the internet is reachable
        // at this moment.
        GuideUtilsKt.startDownloadWorker(-1, this, "cosmos_guides", networkAvailable);

    } // end onTryCheckMemorySpace


} // end GuideContainerSplashScreenActivity
