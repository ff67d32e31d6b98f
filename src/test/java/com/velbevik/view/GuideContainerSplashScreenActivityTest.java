package com.velbevik.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Screen.find;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.splashscreen.SplashScreenFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.dialogs3.AlertDialogFragment;
import app.guide.loader.BookingLoginFragment;
import app.login.LoginFragment;
import app.webdialog2.LandingWebViewDialog;
import app.tasks.ConnectionMessages;
import server.Device;

@RunWith(RobolectricTestRunner.class)
public class GuideContainerSplashScreenActivityTest {

    @Test
    public void launcherLeadsToTheLoginScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Device.online(context);
        // As the launcher starts it.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        GuideContainerSplashScreenActivity activity = Robolectric.buildActivity(GuideContainerSplashScreenActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        Fragment splash = activity.getSupportFragmentManager().findFragmentById(R.id.splashscreenFragment);
        assertTrue(splash instanceof SplashScreenFragment);
        assertNotNull(splash.getView());

        // Play services' provider installs, the database is made from what the app ships, and the
        // notification question comes; the user says OK and turns notifications on in the
        // system's settings page, then comes back.
        AlertDialogFragment question = (AlertDialogFragment) waitFor(activity, AlertDialogFragment.class);
        assertEquals(context.getString(R.string.Get_notified__), question.getArguments().getString("title_key"));
        ((AlertDialog) question.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);

        // The landing page, then its go-login button.
        LandingWebViewDialog landing = (LandingWebViewDialog) waitFor(activity, LandingWebViewDialog.class);
        landing.getView().findViewById(R.id.goLoginBtn).performClick();
        LoginFragment login = (LoginFragment) waitFor(activity, LoginFragment.class);
        BookingLoginFragment booking = (BookingLoginFragment) login.loginFragment;
        assertNotNull(booking.getView());

        // A name and a booking number are sent; no server answers here, so the login screen shows
        // the connection error and the form is usable again.
        Device.online(context);
        ((EditTextFrameLayout) booking.formHolder.first).setText("Ada");
        ((EditTextFrameLayout) booking.formHolder.third).setText("ABC123");
        booking.submitButton.performClick();
        assertTrue(booking.submitButton.running);
        Fragment alert = waitFor(activity, AlertDialogFragment.class);
        assertNotNull(alert);
        assertEquals(ConnectionMessages.getConnectionErrorMessage(context), alert.getArguments().getString("KY_TEXT"));
        assertTrue(((EditTextFrameLayout) booking.formHolder.first).isEnabled());
    }

    /** Runs the main looper, the app's background work going on meanwhile, until the fragment shows. */
    private static Fragment waitFor(FragmentActivity activity, Class<?> type) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Fragment fragment = find(activity.getSupportFragmentManager(), type);
            if (fragment != null) {
                return fragment;
            }
        }
        throw new AssertionError(type + " not shown");
    }
}
